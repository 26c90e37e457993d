/*
 * Resolves a sighting through the TransmitterRegistry, looked up by the sha256Hex digest of its
 * payload, and returns false on a miss so a chain can try its next resolver. On a hit it maps the
 * transmitter identifier to the raw payload in the shared map, sets temperature and battery on
 * both objects, and passes them to the handler. Those readings are unmasked with the DataMaskStore
 * mask for the same digest when mask and data each have at least two bytes, and otherwise are
 * copied from the sighting.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;
import com.gimbal.proximity.impl.TransmitterInternal;

import java.util.Map;

public class KnownTransmitterResolver implements SightingResolver {
    private static final Logger logger = ProximityUtils.createComponentLogger(KnownTransmitterResolver.class.getSimpleName());
    private Map<String, String> payloadsByIdentifier;
    private TransmitterRegistry registry;
    private ResolvedSightingHandler handler;

    public KnownTransmitterResolver(ResolvedSightingHandler handler, TransmitterRegistry reg, Map<String, String> map) {
        this.registry = reg;
        this.handler = handler;
        this.payloadsByIdentifier = map;
    }

    @Override
    public final boolean resolve(Sighting sighting, String receiverUuid) {
        boolean resolved = true;
        String payload = sighting.getPayload();
        String payloadHash = ProximityUtils.sha256Hex(payload);
        TransmitterInternal transmitterInternal = this.registry.getTransmitter(payloadHash);
        if (transmitterInternal != null) {
            this.payloadsByIdentifier.put(transmitterInternal.getIdentifier(), sighting.getPayload());
            byte[] mask = DataMaskStore.getInstance().getMask(payloadHash);
            // The hex data is decoded only when a mask exists, so a missing mask sends the
            // sighting down the else branch.
            byte[] maskedData = mask != null ? ProximityUtils.fromHexString(sighting.getGen4MaskedData()) : null;
            if (mask != null && mask.length >= 2 && maskedData != null && maskedData.length >= 2) {
                // temperature and battery level are unmasked from the first two bytes
                byte firstByte = maskedData[0];
                // Example: mask byte 0x10 XOR data byte 0x5A gives 0x4A, which is 74, so
                // temperature is 4; the & 255 keeps the raw value in 0..255, so temperature lies
                // in -70..185.
                int rawTemperature = (mask[0] ^ firstByte) & 255;
                int temperature = rawTemperature - 70;
                // Only bits 6 and 7 of the XOR survive, so battery is 0 to 3; for example 0xC0 XOR
                // 0x00 gives 3, and sign extension of the bytes does not change those bits.
                int battery = (maskedData[1] ^ mask[1]) >> 6 & 3;
                sighting.setTemperature(temperature);
                sighting.setBatteryLevel(battery);
                transmitterInternal.setTemperature(temperature);
                transmitterInternal.setBattery(battery);
                this.handler.handle(sighting, transmitterInternal);
            } else {
                transmitterInternal.setBattery(sighting.getBatteryLevel());
                transmitterInternal.setTemperature(sighting.getTemperature());
                this.handler.handle(sighting, transmitterInternal);
            }
        } else {
            resolved = false;
        }

        return resolved;
    }
}
