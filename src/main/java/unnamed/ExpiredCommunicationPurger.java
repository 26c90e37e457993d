/*
 * Keeps internal communications in shared preferences, keyed by identifier, and removes stale ones
 * inside a single transaction. The transaction is ended in a finally block whether or not the loop
 * completes. An IOException from the purge is swallowed.
 */
package unnamed;

import android.content.SharedPreferences;

import com.gimbal.internal.communication.InternalCommunication;

import java.io.IOException;

public class ExpiredCommunicationPurger extends PreferenceStore {

    private static final Logger logger = ProximityUtils.createComponentLogger(ExpiredCommunicationPurger.class.getName());

    public ExpiredCommunicationPurger(SharedPreferences prefs) {
        super(prefs, InternalCommunication.class);
        this.initialize();
    }

    @Override
    protected final Object toKey(Object obj) {
        InternalCommunication comm = (InternalCommunication) obj;
        return comm.getIdentifier();
    }

    public final void purgeExpired() {
        try {
            DatabaseTransaction tx = beginTransaction();
            
            try {
                Iterable<String> ids = this.keys();
                
                for(String key : ids) {
                    // For example, an expiry at day 0 with the current time at day 11 is 11 days
                    // past expiry, above the 10-day limit, so the entry goes even if it was
                    // delivered yesterday. An expiry time of 0 skips the expiry check.
                    InternalCommunication comm = (InternalCommunication) get(key);
                    
                    // undelivered entries, entries expired for 10 days and entries delivered 60 days ago are removed
                    boolean expired = comm.getDeliveryDate() == 0 ||
                            (comm.getExpiryTimeInMillis() != 0 &&
                             System.currentTimeMillis() - comm.getExpiryTimeInMillis() > 1000L * 60 * 60 * 24 * 10) || 
                            System.currentTimeMillis() - comm.getDeliveryDate() > 1000L * 60 * 60 * 24 * 60;
                    
                    if(expired) {
                        remove(tx, key);
                        
                        if(logger.isDebugEnabled()) {
                            logger.debug("Removed communication: " + JsonMapper.toJsonString(comm, 0));
                        }
                    }
                }
            } finally {                
                tx.end();
            }
        } catch (IOException exc) {            
            // a failed purge leaves the entries in place
        }
    }
}
