/*
 * Builds the proximity background components from the app and proximity contexts: the location and
 * place communication handlers, the delayed-communication job, the location upload job and the
 * communication refresher. All five are started through the component manager on the first
 * occurrence of either trigger: a state event reporting started, or the registration properties
 * changing to a registered value. The module registers for registration changes on the shared
 * properties as soon as it is constructed. A flag ensures the components are started only once.
 */
package unnamed;

import com.gimbal.internal.protocol.RegistrationProperties;

/**
 * Wires up the various data processing pieces that power the proximity services.
 */
public class ProximityModule implements ComponentModule {
	private static final Logger logger = ProximityUtils.createComponentLogger(ProximityModule.class.getName());

	private final ComponentManager componentManager;
	private final JobScheduler jobScheduler;
	private final Clock clock;

	private LocationCommunicationHandler communicationHandler;
	private PlaceCommunicationHandler placeHandler;

	private DelayedCommunicationJob dispatcher;

	private LocationsUploadJob syncService;

    private CommunicationRefresher refresher;

	/**
	 * Set on the first initialization and never cleared, so later start or registration events
	 * start nothing.
	 */
	private boolean initialized;

	public ProximityModule(AppContext appContext, ProximityContext proximityContext) {
		this.componentManager = proximityContext.getComponentManager();
		this.jobScheduler = proximityContext.getJobScheduler();
		this.clock = proximityContext.getClock();

		this.communicationHandler = new LocationCommunicationHandler(jobScheduler, clock, appContext.getCommunicationStore(), appContext.getCommunicationRequester(), proximityContext.getProperties());
		this.placeHandler = new PlaceCommunicationHandler(jobScheduler, clock, proximityContext.getProperties(), proximityContext.getDeviceInfo(), proximityContext.getPlaceStore());
		this.dispatcher = new DelayedCommunicationJob(jobScheduler, clock, appContext.getScheduledCommunicationStore(), appContext.getCommunicationScheduler());
		this.syncService = new LocationsUploadJob(jobScheduler, clock, proximityContext.getTransport(), appContext.getLocationStore(), proximityContext.getProperties(), proximityContext.getDeviceInfo(), proximityContext.getLocationManager().getLocationSource());
		// Registers this module for the key that onPropertyChanged checks.
		proximityContext.getProperties().addListener(this, "Registration_Properties");

        this.refresher = new CommunicationRefresher(jobScheduler, clock, appContext.getCommunicationService());
	}

	private void initializeComponents() {
        if (!initialized) {
            // The flag is set before the components are started, so a second call made while they
            // are starting returns at once.
            initialized = true;

            componentManager.start(communicationHandler);
            componentManager.start(placeHandler);
            componentManager.start(dispatcher);
            componentManager.start(syncService);
            componentManager.start(refresher);
        }

	}

	/**
	 * @return the LocationCommunicationHandler
	 */
	public LocationCommunicationHandler getCommunicationHandler() {
		return communicationHandler;
	}

	public void onStateChanged(ProximityStateEvent event) {
		if (event.isStarted()) {
			initializeComponents();
		}
	}

	@Override
	public void onPropertyChanged(String key, Object value) {
		if ("Registration_Properties".equals(key)) {
			// The instanceof check also rejects null. Only a registered value triggers start, and
			// becoming unregistered stops nothing.
			if (value instanceof RegistrationProperties && ((RegistrationProperties)value).registered()) {
				initializeComponents();
			}
		}
	}

	/**
	 * @return the dispatcher
	 */
	public DelayedCommunicationJob getDispatcher() {
		return dispatcher;
	}
}
