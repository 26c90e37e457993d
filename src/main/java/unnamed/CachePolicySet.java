/*
 * A HashSet of BleDevice entries whose add goes through a policy that decides what happens when an
 * equal device is already present. KEEP_LATEST replaces the held entry with the new one.
 * KEEP_STRONGEST replaces it only if the new one has a higher getRssi value and otherwise returns
 * false.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public class CachePolicySet extends HashSet {
   private CachePolicy policy;

   public CachePolicySet(CachePolicy p_policy) {
      this.policy = p_policy;
   }

   private boolean addKeepingLatest(BleDevice p_bleDevice) {
      // Removing first matters because HashSet.add keeps the existing element when an equal one is
      // present, so without it the old object would stay.
      if(this.contains(p_bleDevice)) {
         this.remove(p_bleDevice);
      }

      return super.add(p_bleDevice);
   }

   private boolean addKeepingStrongest(BleDevice p_bleDevice) {
      if(this.contains(p_bleDevice)) {
         Iterator iter = this.iterator();

         BleDevice bleDevice;
         do {
            if(!iter.hasNext()) {
               return super.add(p_bleDevice);
            }

            bleDevice = (BleDevice)iter.next();
         } while(!bleDevice.equals(p_bleDevice));

         // Example: held RSSI -70 and new -60 means the held one is removed and the new one is
         // re-added through addWithPolicy, which then finds no equal entry; a new -80 returns
         // false and keeps -70.
         if(p_bleDevice.getRssi() > bleDevice.getRssi()) {
            this.remove(bleDevice);
            return this.addWithPolicy(p_bleDevice);
         }

         return false;
      } else {
         return super.add(p_bleDevice);
      }
   }

   public boolean addWithPolicy(BleDevice p_bleDevice) {
      switch(this.policy) {
      case KEEP_LATEST:
         return this.addKeepingLatest(p_bleDevice);
      case KEEP_STRONGEST:
         return this.addKeepingStrongest(p_bleDevice);
      default:
         return super.add(p_bleDevice);
      }
   }

   @Override
   public boolean add(Object object) {
	   return addWithPolicy((BleDevice) object);
   }
}
