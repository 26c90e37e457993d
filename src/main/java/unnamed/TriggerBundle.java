/*
 * Groups one trigger's condition, action and filter with the TriggerManager that owns them. The
 * three parts are fixed by the constructor and exposed only through getters, while the manager is
 * a package-visible final field.
 */
package unnamed;

class TriggerBundle {
    private TriggerCallback filter;
    private ZdaEventLogger action;
    private SensorData condition;
    final TriggerManager trigger;

    TriggerBundle(TriggerManager trigger, SensorData condition, ZdaEventLogger action, TriggerCallback filter) {
        this.trigger = trigger;
        this.condition = condition;
        this.action = action;
        this.filter = filter;
    }

    public SensorData getCondition() {
        return this.condition;
    }

    public ZdaEventLogger getAction() {
        return this.action;
    }

    public TriggerCallback getFilter() {
        return this.filter;
    }
}
