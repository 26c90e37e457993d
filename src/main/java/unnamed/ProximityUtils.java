/*
 * Static helpers for the proximity code. They convert between protocol, organization and internal
 * place types, build arrival and departure events, and handle JSON through lazily created shared
 * mappers. They also cover hex and SHA-256 encoding, passphrase cleanup, logger creation and
 * startup of the platform contexts. The class also serves as a Clock backed by the system time and
 * the default time zone. Both mappers are created on first use inside synchronized getters, so
 * concurrent first calls share one instance.
 */
package unnamed;

import android.app.Application;

import com.gimbal.internal.location.services.InternalPlaceEvent;
import com.gimbal.internal.places.InternalAttribute;
import com.gimbal.internal.places.InternalPlace;
import com.gimbal.protocol.ProtocolPlace;
import com.gimbal.protocol.ProtocolPlaceAttribute;
import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.qsl.faar.protocol.PlaceAttribute;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public final class ProximityUtils implements Clock {
    /**
     * The two mappers are configured the same way. The primary backs fromJson and toJson, and the
     * secondary is handed out through getSecondaryJsonMapper.
     */
    private static JsonMapper primaryJsonMapper;
    private static JsonMapper secondaryJsonMapper;

    public static Logger createComponentLogger(String name) {
        return new Logger(name);
    }

    public static InternalPlaceEvent createArrivalEvent(InternalPlace place) {
        InternalPlaceEvent placeEvent = new InternalPlaceEvent();
        // Only the arrival time is set; no departure time is written.
        placeEvent.setArrivalTimeMillis(place.getEntryTimeMillis());
        placeEvent.setEventType(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT);
        placeEvent.setPlaceUuid(place.getUuid());
        placeEvent.setPlaceId(place.getId());
        return placeEvent;
    }

    public static InternalPlaceEvent createArrivalEventWithFence(InternalPlace place, FenceType fenceType, String fenceId, double latitude, double longitude) {
        // Starts from a plain arrival event and adds the fence and coordinates on top of it.
        InternalPlaceEvent placeEvent = createArrivalEvent(place);
        placeEvent.setFenceType(fenceType);
        placeEvent.setFenceId(fenceId);
        placeEvent.setlatitude(latitude);
        placeEvent.setLongitude(longitude);
        return placeEvent;
    }

    public static InternalPlace toInternalPlace(ProtocolPlace protocolPlace) {
        return copyProtocolPlace(protocolPlace, new InternalPlace());
    }

    /**
     * Fills in the given place and returns it. When the source has no attribute list, the target's
     * existing attributes are left as they are rather than cleared. Each attribute is copied into
     * a new object, so the two places share no attribute instances.
     */
    public static InternalPlace copyProtocolPlace(ProtocolPlace protocolPlace, InternalPlace internalPlace) {
        internalPlace.setId(protocolPlace.getId());
        internalPlace.setUuid(protocolPlace.getUuid());
        internalPlace.setName(protocolPlace.getName());
        if (protocolPlace.getAttributes() != null) {
            List<InternalAttribute> internalAttributes = new ArrayList<InternalAttribute>();
            for (ProtocolPlaceAttribute protocolPlaceAttribute : protocolPlace.getAttributes()) {
                InternalAttribute internalAttribute = new InternalAttribute();
                internalAttribute.setKey(protocolPlaceAttribute.getKey());
                internalAttribute.setValue(protocolPlaceAttribute.getValue());
                internalAttributes.add(internalAttribute);
            }
            internalPlace.setAttributes(internalAttributes);
        }
        return internalPlace;
    }

    public static ProtocolPlace toProtocolPlace(OrganizationPlace place) {
        ProtocolPlace protocolPlace = new ProtocolPlace();
        protocolPlace.setId(place.getId());
        protocolPlace.setUuid(place.getUuid());
        protocolPlace.setName(place.getName());
        // With no attribute list on the source, no attributes are set on the new protocol place.
        if (place.getPlaceAttributes() != null) {
            List<ProtocolPlaceAttribute> protocolAttributes = new ArrayList<ProtocolPlaceAttribute>();
            for (PlaceAttribute placeAttribute : place.getPlaceAttributes()) {
                ProtocolPlaceAttribute protocolAttribute = new ProtocolPlaceAttribute();
                protocolAttribute.setKey(placeAttribute.getKey());
                protocolAttribute.setValue(placeAttribute.getValue());
                protocolAttributes.add(protocolAttribute);
            }
            protocolPlace.setAttributes(protocolAttributes);
        }
        return protocolPlace;
    }

    public static OrganizationPlaceEvent toOrganizationPlaceEvent(InternalPlaceEvent placeEvent, Long organizationId) {
        OrganizationPlaceEvent organizationPlaceEvent = new OrganizationPlaceEvent();
        organizationPlaceEvent.setOrganizationId(organizationId);
        organizationPlaceEvent.setPlaceId(placeEvent.getPlaceId());
        organizationPlaceEvent.setlatitude(placeEvent.getlatitude());
        organizationPlaceEvent.setLongitude(placeEvent.getLongitude());

        // Any event type other than arrival is reported as "LEFT" with the departure time. A null
        // event type throws NullPointerException here.
        if (placeEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT)) {
            organizationPlaceEvent.setType("AT");
            organizationPlaceEvent.setTime(placeEvent.getArrivalTimeMillis());
        } else {
            organizationPlaceEvent.setType("LEFT");
            organizationPlaceEvent.setTime(placeEvent.getDepartureTimeMillis());
        }

        return organizationPlaceEvent;
    }

    /**
     * Any failure inside the mapper, checked or unchecked, is wrapped in ProximityRuntimeException
     * with the parse error type.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return getPrimaryJsonMapper().fromJson(clazz, json);
        } catch (Exception e) {
            throw new ProximityRuntimeException(ProximityErrorType.PROXIMITY_INTERNAL_JSON_PARSE_ERROR, e);
        }
    }

    /**
     * Serialization failures are wrapped the same way, using the jsonify error type.
     */
    public static <T> String toJson(T object) {
        try {
            return getPrimaryJsonMapper().toJson(object);
        } catch (Exception e) {
            throw new ProximityRuntimeException(ProximityErrorType.PROXIMITY_INTERNAL_JSONIFY_ERROR, e);
        }
    }

    public static String toHexString(byte[] bytes) {
        // A null array throws ProximityException, while an empty array gives an empty string.
        if (bytes == null) {
            throw new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
        }

        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps negative bytes as two digits: -1 becomes "ff" rather than a
            // sign-extended value, and the later uppercasing turns it into "FF".
            builder.append(String.format("%02x", Integer.valueOf(b & 0xff)));
        }

        String result = builder.toString();
        result = result.toUpperCase();
        return result;
    }

    public static void initialize(Application context) {
        // ProximityContext is initialized first because the beacon check below reads its instance.
        // Beacon scanning starts only when the beacon configuration is enabled.
        ProximityContext.initialize(context);
        PlacesBootstrap.initialize(context);
        BeaconBootstrap.initialize(context);
        AppContext.initialize(context);

        if (ProximityContext.getInstance().getBeaconConfiguration().isEnabled()) {
			BeaconBootstrap.getInstance().start(context);
		}
    }

    public static ErrorLogger createClassLogger(String name) {
        return new ErrorLogger(name);
    }

    public static InternalPlaceEvent createDepartureEventWithFence(InternalPlace place, FenceType fenceType, String fenceId, double latitude, double longitude) {
        // Unlike the arrival helpers, this builds the event directly and sets both the entry and
        // exit times.
        InternalPlaceEvent placeEvent = new InternalPlaceEvent();
        placeEvent.setArrivalTimeMillis(place.getEntryTimeMillis());
        placeEvent.setDepartureTimeMillis(place.getExitTimeMillis());
        placeEvent.setEventType(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT);
        placeEvent.setPlaceUuid(place.getUuid());
        placeEvent.setPlaceId(place.getId());
        placeEvent.setFenceType(fenceType);
        placeEvent.setFenceId(fenceId);
        placeEvent.setlatitude(latitude);
        placeEvent.setLongitude(longitude);
        return placeEvent;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    public static synchronized JsonMapper getSecondaryJsonMapper() {
        if (secondaryJsonMapper == null) {
            secondaryJsonMapper = new JsonMapper();
            secondaryJsonMapper.registerHandler(new JsonConfigurator());
        }
        return secondaryJsonMapper;
    }

    public static String toUpperCaseSafe(String passphrase) {
        // Returns null for null input instead of throwing.
        return passphrase != null ?  passphrase.toUpperCase() : null;
    }

    private static synchronized JsonMapper getPrimaryJsonMapper() {
        if (primaryJsonMapper == null) {
            primaryJsonMapper = new JsonMapper();
            primaryJsonMapper.registerHandler(new JsonConfigurator());
        }
        return primaryJsonMapper;
    }
    /**
     * Reads two characters per byte, high digit first. Example: "FF" gives (15 << 4) + 15 = 255,
     * which casts to the byte -1. A non-hex character throws ProximityException. An odd length
     * makes charAt(i + 1) run past the end and throw StringIndexOutOfBoundsException.
     */
    public static byte[] fromHexString(String hex)
    {
        if (hex == null) {
            throw new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
        }

        int len = hex.length();
        // Integer division sizes the array at half the character count, rounded down.
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            byte byte1 = (byte) Character.digit(hex.charAt(i), 16);
            byte byte2 = (byte) Character.digit(hex.charAt(i + 1), 16);
            if (byte1 < 0 || byte2 < 0) {
                throw new ProximityException(ProximityErrorCode.PROXIMITY_UNKNOWN_TYPE);
            }
            data[i / 2] = (byte) ((byte1 << 4) + byte2);
        }
        return data;
    }

    public static String stripFormatting(String passphrase) {
        // Removes angle brackets, hyphens and spaces; none of these is special in a regular
        // expression at these positions. Example: "<ab-cd ef>" becomes "abcdef".
        return passphrase != null ? passphrase.replaceAll("<", "").replaceAll(">", "").replaceAll("-", "").replaceAll(" ", "") : null;
    }

    public static String sha256Hex(String string) {
        // Returns the digest as 64 uppercase hex characters. If SHA-256 is unavailable, the input
        // is returned unchanged. The bytes come from the platform default charset, and a null
        // input throws NullPointerException.
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(string.getBytes());
            byte [] thedigest = messageDigest.digest();

            return toHexString(thedigest);
        } catch (NoSuchAlgorithmException e) {
            return string;
        }
    }
}
