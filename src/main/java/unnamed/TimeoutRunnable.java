/*
 * Main-thread task that reports an ad request timeout to the timeout thread's owner.
 */
package unnamed;

class TimeoutRunnable implements Runnable{

    AdRequestTimeoutThread thread;
    TimeoutRunnable(AdRequestTimeoutThread thread) { this.thread = thread; }

    @Override
    public void run() {
        thread.owner.onAdRequestTimeout();
    }
}
