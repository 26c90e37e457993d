/*
 * Runs a subclass's blocking execute call on a new thread for each request. RestCallTask makes the
 * call on that thread and reports the outcome through the callback.
 */
package unnamed;

import java.util.Map;

public abstract class BackgroundRestCaller<T> {
    private static int callCount = 0;
    static final Logger LOG = ProximityUtils.createComponentLogger(BackgroundRestCaller.class.getName());
    static final ErrorLogger errorLog = ProximityUtils.createClassLogger(BackgroundRestCaller.class.getName());

    protected abstract T execute(String url, Map<String, String> headers, Object body, Class<T> resultClass);

    protected final void callInBackground(String apiUrl, Object body, Class<T> resultClass, ResponseCallback<T> callback) {
        try {
            Runnable task = new RestCallTask(this, apiUrl, (Map) null, body, resultClass, callback);
            // Threads are named BkgdRest-1, BkgdRest-2 and so on from a counter shared by the
            // whole class. If a thread can't be created or started, the error goes out as code
            // 10001 on the caller's own thread.
            Thread t = new Thread(task, "BkgdRest-" + ++callCount);
            t.start();
        } catch (Throwable e) {
            errorLog.error(e.getMessage());
            callback.onError(10001, e.getMessage());
        }

    }
}
