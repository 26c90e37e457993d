/*
 * Fans one event out to every registered ComponentModule. Each listener gets its own BroadcastTask
 * on the owning bus's executor, and every listener receives the same payload object.
 */
package unnamed;

import java.util.Iterator;

final class ListenerBroadcaster extends ListenerCollection<ComponentModule>
{
    final ComponentEventBus owner;

    ListenerBroadcaster(ComponentEventBus eventBus)
    {
        owner = eventBus;
    }

    public final void broadcast(String str, Object ob)
    {
        Iterator<ComponentModule> it = iterator();
        ComponentModule listener;

        // The update clause runs after the body, so each listener is read from the iterator before
        // its task is submitted.
        for (; it.hasNext(); owner.executor.execute(new BroadcastTask(this, listener, str, ob)))
        {
            listener = it.next();
        }
    }
}
