/*
 * Runnable that performs one call through BackgroundRestCaller.execute and reports the outcome to
 * a ResponseCallback, mapping failures to error codes.
 */
package unnamed;

import java.util.Map;

final class RestCallTask implements Runnable {
    private BackgroundRestCaller caller;
    /**
     * Holds the URL passed on as execute's first argument.
     */
    private String name;
    private Map headers;
    private Object body;
    private Class resultType;
    private ResponseCallback callback;

    RestCallTask(BackgroundRestCaller caller, String name, Map headers, Object body, Class resultType, ResponseCallback callback) {
        this.caller = caller;
        this.name = name;
        this.headers = headers;
        this.body = body;
        this.resultType = resultType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            Object result = this.caller.execute(this.name, this.headers, this.body, this.resultType);
            // onSuccess sits inside the try, so if it throws, the Throwable branch also calls
            // onError with 10001.
            this.callback.onSuccess(result);
        } catch (RestException e) {
            try {
                BackgroundRestCaller.errorLog.error(e.getMessage());
                // A RestException supplies its own status code, and any other Throwable is
                // reported with the fixed code 10001. The inner catches keep a throwing callback
                // from propagating further; its failure is only logged.
                this.callback.onError(e.getStatusCode(), e.getMessage());
            } catch (Throwable inner) {
                BackgroundRestCaller.errorLog.error(inner.getMessage());
            }
        } catch (Throwable e) {
            try {
                BackgroundRestCaller.errorLog.error(e.getMessage());
                this.callback.onError(10001, e.getMessage());
            } catch (Throwable inner) {
                BackgroundRestCaller.errorLog.error(inner.getMessage());
            }
        }

    }
}
