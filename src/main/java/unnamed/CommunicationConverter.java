/*
 * Converts between content descriptors from the server, internal communications and the public
 * Communication type, and maps place event types to trigger types. Public Communication fields are
 * written by property name through one shared PropertySetter using setIfNotNull. Incoming
 * descriptors become InternalCommunication objects tagged with the trigger of the event that
 * fetched them. Outgoing conversion computes the delivery date relative to the current time.
 */
package unnamed;

import com.gimbal.android.Communication;
import com.gimbal.internal.communication.InternalCommunication;
import com.gimbal.internal.location.services.InternalPlaceEvent;
import com.gimbal.internal.places.InternalAttribute;
import com.qsl.faar.protocol.content.ContentAttributes;
import com.qsl.faar.protocol.content.ContentDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This class holds utility methods that can convert to and from Android and internal communications.
 */
public final class CommunicationConverter {

    private static PropertySetter<Communication> converter = new PropertySetter<Communication>(Communication.class);

    /**
     * Only arrive and depart map to a trigger. Any other event type yields null, and that null
     * then flows into fetchForEvent and becomes the type of the converted communications.
     */
    public static TriggerType toTrigger(InternalPlaceEvent.InternalPlaceEventType eventType) {
        if (eventType == InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT) {
            return TriggerType.PLACE_ENTRY;
        } else if (eventType == InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT) {
            return TriggerType.PLACE_EXIT;
        } else {
            return null;
        }
    }

    public static Communication toCommunication(InternalCommunication communication) {
        Communication newComm = new Communication();

        if (communication != null) {
            converter.setIfNotNull(newComm, "description", communication.getDescription());
            converter.setIfNotNull(newComm, "title", communication.getTitle());
            converter.setIfNotNull(newComm, "expiryTimeInMillis", communication.getExpiryTimeInMillis());
            converter.setIfNotNull(newComm, "identifier", communication.getIdentifier());
            converter.setIfNotNull(newComm, "uRL", communication.getContentUrl());
            // Delivery date is the current time plus the delay. For example, a delay of 30 seconds
            // converted at time T gives T + 30000 milliseconds, so converting the same
            // communication twice gives different values.
            converter.setIfNotNull(newComm, "deliveryDate", communication.getDelayInSeconds() * 1000L + new Date().getTime());

            List<InternalAttribute> attributes = communication.getAttributes();
            
            // An absent or empty attribute list leaves the attributes property untouched.
            if (attributes != null && attributes.size() > 0) {
                AttributeMap attributeMap = new AttributeMap();

                for (InternalAttribute attribute : attributes) {
                    attributeMap.put(attribute.getKey(), attribute.getValue());
                }

                converter.setIfNotNull(newComm, "attributes", attributeMap);
            }
        }
        
        return newComm;
    }

    
    /**
     * A null attribute map yields an empty list rather than null; attrs itself must be non-null.
     */
    private static List<InternalAttribute> toAttributes(ContentAttributes attrs){
    	List<InternalAttribute> attributes = new ArrayList<InternalAttribute>(); 
    	
    	Map<String,String> map  = attrs.getAttributes();
    	if(map != null) {
            for(String key : map.keySet()){
            	InternalAttribute attr = new InternalAttribute();
            	
            	attr.setKey(key);
            	attr.setValue(map.get(key));
            	attributes.add(attr);
            	
            }
    	}

    	return attributes;

    }
    
    public static List<Communication> toCommunications(Collection<InternalCommunication> proCommunications) {
        List<Communication> newComms = new ArrayList<Communication>();

        // Null elements are skipped here, unlike toCommunication, which turns a null argument into
        // an empty Communication.
        for (InternalCommunication communication : proCommunications) {
            if (communication != null) {
                Communication newComm = toCommunication(communication);
                newComms.add(newComm);
            }
        }

        return newComms;
    }
    
    /**
     * Each descriptor becomes exactly one InternalCommunication, with the given trigger as its
     * type. The array must be non-null.
     */
    public static List<InternalCommunication> fromDescriptors(ContentDescriptor[] comms, TriggerType trigger){
    	
    	List<InternalCommunication> newComms = new ArrayList<InternalCommunication>();
        
    	for(ContentDescriptor d : comms){
            InternalCommunication comm = new InternalCommunication();
            comm.setType(trigger);
            comm.setTitle(d.getTitle());
            comm.setDescription(d.getDescription());            
            comm.setExpiryTimeInMillis(d.getExpires());
            comm.setIdentifier(d.getUuid());
            comm.setContentUrl(d.getContentUrl());
            
            // Frequency limit and delay are copied only when present, so missing values keep the
            // InternalCommunication defaults.
            if (d.getFrequencyLimitInHours() != null) {
            	comm.setFrequencyLimitInHours(d.getFrequencyLimitInHours());
            }
            if (d.getDelayInSeconds() != null) {
            	comm.setDelayInSeconds(d.getDelayInSeconds());
            }

            // add attributes
            comm.setAttributes(toAttributes(d.getContentAttributes()));
            newComms.add(comm);
    	}

        return newComms;
    }
}
