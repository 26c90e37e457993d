/*
 * Process-wide decoder that picks a concrete decoder by the service id in each advertisement and
 * delegates to it; getInstance creates the single instance lazily under the class lock.
 */
package unnamed;

import com.gimbal.proximity.core.sighting.Sighting;

public class SightingDecoderRouter implements SightingDecoder {
	private static SightingDecoderRouter instance;
	private static final Logger logger = ProximityUtils.createComponentLogger(SightingDecoderRouter.class.getSimpleName());

	private SightingDecoderRouter() {
	}

	public static synchronized SightingDecoderRouter getInstance() {
		if(instance == null) {
			instance = new SightingDecoderRouter();
		}

		return instance;
	}

	@Override
	public final Sighting decode(RawAdvertisement advertisement, int rssi) {
		// The id is parsed from the hex form of the advertisement bytes and compared, ignoring
		// case, with each formatting-stripped known id.
		String serviceId = AdvertisementParser.parseServiceId(ProximityUtils.toHexString(advertisement.getData()));

		SightingDecoder decoder;
		if(serviceId.equalsIgnoreCase(ProximityUtils.stripFormatting(ServiceIds.PRIMARY))) {
			decoder = new PrimarySightingDecoder();
		} else if(serviceId.equalsIgnoreCase(ProximityUtils.stripFormatting(ServiceIds.STANDALONE))) {
			decoder = new StandaloneSightingDecoder();
		} else if(serviceId.equalsIgnoreCase(ProximityUtils.stripFormatting(ServiceIds.ALTERNATE))) {
			decoder = new AlternateSightingDecoder();
		} else {
			// An id matching none of the three goes to the fallback decoder; each call builds a
			// new decoder object.
			decoder = new FallbackSightingDecoder();
		}

		return decoder.decode(advertisement, rssi);
	}
}
