package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;

import com.garsazo.zda.agent.ZdaService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * Plays Android's part for the agent's ZdaService under Robolectric: creates the service once,
 * delivers the start requests the app and its receivers made, and hands the service's binder to
 * whoever binds it. Registration requests to Play services go to the GCM stand-in. Alarms that fall
 * due as the main looper's clock passes go off: their PendingIntents are sent.
 */
public class AgentHost {
    private final Application app;
    private ServiceController<ZdaService> controller = null;
    private int startId = 0;
    private int handled = 0;

    /**
     * Android gives every device an ANDROID_ID; Robolectric's settings start without one. Play
     * services (for GCM) count as installed.
     */
    public AgentHost(Application app) {
        this.app = app;
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c0ffee0a2d4");
        }
        GcmStandIn.install(app);
        ShadowAlarmManager.setAutoSchedule(true);
    }

    /**
     * Creates the service, as Android does on the first start or bind, and registers its binder.
     */
    public ZdaService create() {
        if (controller == null) {
            Intent intent = new Intent(app, ZdaService.class);
            controller = Robolectric.buildService(ZdaService.class, intent).create();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, ZdaService.class), controller.get().onBind(intent));
        }
        return controller.get();
    }

    /**
     * Delivers the start requests made since the last call: ZdaService's to the service, GCM
     * registrations to the GCM stand-in. Returns how many went to the service.
     */
    public int deliverStarts() {
        int delivered = 0;
        List<Intent> started = shadowOf(app).getAllStartedServices();
        for (; handled < started.size(); handled++) {
            Intent intent = started.get(handled);
            if (intent.getComponent() != null && ZdaService.class.getName().equals(intent.getComponent().getClassName())) {
                create();
                controller.withIntent(intent).startCommand(0, ++startId);
                delivered++;
            } else if (GcmStandIn.handles(intent)) {
                GcmStandIn.register(app, intent);
            }
        }
        return delivered;
    }

    public void destroy() {
        if (controller != null) {
            controller.destroy();
            controller = null;
        }
    }
}
