/*
 * Mutable holder for one place visit: the place, its entry and exit times, and the communications
 * tied to the visit. It has no logic and keeps the references it is given.
 */
package unnamed;

import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.places.InternalPlace;

import java.util.List;

/**
 * Container that groups together what happened on a place visit.
 */
public final class PlaceVisit {
    private InternalPlace place;
    /**
     * Boxed Long, so that an unset time stays null instead of reading as zero.
     */
    private Long entryTime;
    private Long exitTime;
    private List<InternalCommunication> communications;
    
    public PlaceVisit() {
    }
    
    public void setPlace(InternalPlace place) {
        this.place = place;
    }
    
    public InternalPlace getPlace() {
        return place;
    }
    
    public void setEntryTime(Long entryTime) {
        this.entryTime = entryTime;
    }
    
    public Long getEntryTime() {
        return entryTime;
    }
    
    public void setExitTime(Long exitTime) {
        this.exitTime = exitTime;
    }
    
    public Long getExitTime() {
        return exitTime;
    }
    
    public void setCommunications(List<InternalCommunication> communications) {
        // The list reference is kept as given, so any later changes the caller makes to the list
        // show through here.
        this.communications = communications;
    }
    
    public List<InternalCommunication> getCommunications() {
        return communications;
    }
}
