/*
 * Creates a Push whose push type is set by property name from the trigger. An instant push maps to
 * INSTANT and a time trigger to TIME_TRIGGERED, while place triggers leave the type unset.
 */
package unnamed;

import com.gimbal.android.Push;

public final class PushFactory {

    private static PropertySetter<Push> pushWriter = new PropertySetter<Push>(Push.class);

    public static Push createPush(TriggerType trigger) {
        Push push = new Push();
        if (trigger == TriggerType.INSTANT_PUSH) {
            pushWriter.setIfNotNull(push, "pushType", Push.PushType.INSTANT);
        } else if (trigger == TriggerType.TIME_TRIGGERED) {
            pushWriter.setIfNotNull(push, "pushType", Push.PushType.TIME_TRIGGERED);
        }
        return push;
    }
}
