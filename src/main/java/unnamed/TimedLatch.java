package unnamed;

public class TimedLatch implements Completable {
   private boolean opened = false;
   private Object lock = new Object();

   /**
    * Waits at most timeout ms (0 means no limit, per Object.wait) and returns whether complete()
    * has run. An interrupt just ends the wait early.
    */
   public boolean await(int timeout) {
      Object object = this.lock;
      synchronized(object) {
         if(!this.opened) {
            try {
               this.lock.wait(timeout);
            } catch (InterruptedException interruptedexception) {
               ;
            }
         }
      }

      return this.opened;
   }

   @Override
   public void complete() {
      Object object = this.lock;
      synchronized(object) {
         this.opened = true;
         // All waiters are woken, and the flag stays set, so later await calls return true at
         // once.
         this.lock.notifyAll();
      }
   }
}
