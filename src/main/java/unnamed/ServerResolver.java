/*
 * Resolves sightings whose payload digest the TransmitterStore does not hold yet by asking the
 * server through ProtocolClient. resolve saves such a sighting, sends a ResolveTransmittersRequest
 * and returns true; a digest already present makes it return false. The reply reaches
 * applyResponse through ResolveRequestCallback, which builds a TransmitterInternal with its
 * places, registers it in TransmitterRegistry under each lookup key with its DataMaskStore mask,
 * and hands any sighting stored under the first key to the handler. Failures only notify the event
 * sink.
 */
package unnamed;

import com.gimbal.protocol.ProtocolPlace;
import com.gimbal.proximity.core.service.protocol.ResolveTransmittersRequest;
import com.gimbal.proximity.core.service.protocol.ResolveTransmittersResponse;
import com.gimbal.proximity.core.sighting.Sighting;
import com.gimbal.proximity.impl.PlaceInternal;
import com.gimbal.proximity.impl.TransmitterInternal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public  class ServerResolver implements SightingResolver {
	private static final Logger logger = ProximityUtils.createComponentLogger(ServerResolver.class.getName());
	private static final ErrorLogger formattedLogger = ProximityUtils.createClassLogger(ServerResolver.class.getName());
	private TransmitterStore store;
	private TransmitterRegistry registry;
	private ResolvedSightingHandler handler;
	/**
	 * Package-private so ResolveRequestCallback can call completeRequest on it.
	 */
	ProtocolClient client;
	private PlaceRepository placeRepository;
	private ProximityEventSink sink;

	public ServerResolver(ResolvedSightingHandler handler, TransmitterRegistry registry, TransmitterStore store, ProtocolClient client, PlaceRepository placeRepository, ProximityEventSink sink) {
		this.store = store;
		this.registry = registry;
		this.handler = handler;
		this.client = client;
		this.placeRepository = placeRepository;
		this.sink = sink;
	}

	/**
	 * This and applyResponse both lock the resolver, so replies are applied or reported one at a
	 * time; the code and message are not used.
	 */
	synchronized void handleError(int errorCode, String errorMessage) {
		this.sink.notifyFailure();
	}

	final synchronized void applyResponse(ResolveTransmittersResponse response) {
		TransmitterInternal transmitter = new TransmitterInternal();
		transmitter.setIdentifier(response.getUuid());
		transmitter.setUuid(response.getExternalUuid());
		transmitter.setName(response.getName());
		transmitter.setOwnerId(response.getOwnerId());
		ArrayList places = new ArrayList();
		Iterator iterator = response.getPlaces().iterator();

		while(iterator.hasNext()) {
			ProtocolPlace protocolPlace = (ProtocolPlace)iterator.next();
			PlaceInternal place = new PlaceInternal();
			place.setId(protocolPlace.getId());
			place.setUuid(protocolPlace.getUuid());
			place.setName(protocolPlace.getName());
			// Without beacon settings the RSSI and interval setters are not called for that place.
			if(protocolPlace.getBeaconSettings() != null) {
				place.setArrivalRssi(protocolPlace.getBeaconSettings().getArrivalRssi());
				place.setDepartureRssi(protocolPlace.getBeaconSettings().getDepartureRssi());
				place.setDepartureInterval(protocolPlace.getBeaconSettings().getDepartureInterval());
				place.setBackgroundDepartureInterval(protocolPlace.getBeaconSettings().getDepartureInterval());
			}

			places.add(place);
		}

		transmitter.setPlaces(places);
		// With no lookup keys the transmitter is built but neither registered nor handed to the
		// handler.
		if(response.getLookupKeys() != null && !response.getLookupKeys().isEmpty()) {
			// The first key is registered and given its mask in upper case here, and again in its
			// given form by the loop below.
			String firstKey = ProximityUtils.toUpperCaseSafe((String) response.getLookupKeys().get(0));
			this.registry.register(transmitter, firstKey);
			if(response.getDataMasks() != null && response.getDataMasks().size() > 0) {
				String firstMask = (String) response.getDataMasks().get(0);
				DataMaskStore.getInstance().putMask(firstMask, firstKey);
			}

			int keyCount = response.getLookupKeys().size();
			int maskCount = response.getDataMasks() != null ? response.getDataMasks().size() : 0;

			// Mask i pairs with key i; for example three keys and two masks leave the third key
			// without a mask, and masks past the last key are ignored.
			for(int index = 0; index < keyCount; ++index) {
				String key = (String) response.getLookupKeys().get(index);
				if(maskCount > index) {
					String keyMask = (String) response.getDataMasks().get(index);
					DataMaskStore.getInstance().putMask(keyMask, key);
				}

				this.registry.register(transmitter, key);
			}

			// A sighting saved by resolve is found only if the store holds it under this
			// upper-case first key; it is removed before handling.
			Sighting storedSighting = this.store.getSighting(firstKey);
			if(storedSighting != null) {
				this.store.removeSighting(firstKey);
				List responsePlaces = response.getPlaces();
				response.getName();
				Integer.valueOf(responsePlaces.size());
				if(responsePlaces != null) {
					// A failed place update is logged and the stored sighting still goes to the
					// handler.
					try {
						this.placeRepository.updatePlaces(response.getUuid(), responsePlaces);
					} catch (Exception e) {
						formattedLogger.error("Unable to update places", e);
					}
				}

				this.handler.handle(storedSighting, transmitter);
			}
		}

	}

	protected final ResponseCallback<ResolveTransmittersResponse> responseCallback() {
		return new ResolveResponseCallback(this);
	}

	@Override
	public final boolean resolve(Sighting sighting, String receiverUuid) {
		boolean resolved;
		// A digest already in the store returns false without a new request; otherwise the
		// sighting is stored before the request, so a repeat of the same payload finds it there.
		if(!this.store.containsPayload(ProximityUtils.sha256Hex(sighting.getPayload())).booleanValue()) {
			resolved = true;
		} else {
			resolved = false;
		}

		if(resolved) {
			this.store.store(sighting);
			ResolveTransmittersRequest request = new ResolveTransmittersRequest();
			request.setPayload(sighting.getPayload());
			request.setReceiverUuid(receiverUuid);
			request.setSighting(sighting);
			this.client.requestResolve(request, new ResolveRequestCallback(this, request));
			resolved = true;
		} else {
			resolved = false;
		}

		return resolved;
	}
}
