/*
 * Runnable that delivers one named event with its payload to a single ComponentModule listener on
 * the broadcaster's executor.
 */
package unnamed;

final class BroadcastTask
    implements Runnable
{
    private ListenerBroadcaster broadcaster;
    private ComponentModule listener;
    private String eventName;
    private Object payload;

    BroadcastTask(ListenerBroadcaster broadcaster, ComponentModule listener, String eventName, Object payload)
    {
        this.broadcaster = broadcaster;
        this.listener = listener;
        this.eventName = eventName;
        this.payload = payload;
    }

    @Override
    public final void run()
    {
        try
        {
            // An exception from the listener is caught here and not rethrown, so it does not leave
            // the executor's thread. The catch collects the listener class and the message.
            listener.onEvent(eventName, payload);
        }
        catch (Exception e)
        {
            Logger logger = broadcaster.owner.logger;
            Object aobj[] = new Object[2];
            aobj[0] = listener.getClass();
            aobj[1] = e.getMessage();
        }
    }
}
