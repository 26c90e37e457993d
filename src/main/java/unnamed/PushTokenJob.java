/*
 * Scheduled job that keeps the push registration id in line with the configuration. It registers
 * when no id is stored or the app version code has changed. It unregisters when an id exists but
 * the config is no longer registered. Each operation blocks the job thread until the registrar's
 * callback completes.
 */
package unnamed;

import com.gimbal.internal.protocol.PushProperties;

public final class PushTokenJob extends BaseJob {
    private final PushRegistrar registrar;
    private ProximityStateEvent config;
    private AppVersionInfo appInfo;

    public PushTokenJob(JobScheduler scheduler, Clock clock, PushRegistrar registrar, ProximityStateEvent config, AppVersionInfo appInfo) {
        super(scheduler, clock, "PushTokenJob");
        this.registrar = registrar;
        this.config = config;
        this.appInfo = appInfo;
    }

    private boolean isVersionChanged(int lastAppVersionCode) {
        return this.appInfo.isVersionDifferent(lastAppVersionCode);
    }

    /**
     * While retries are pending, this is always true. Otherwise, no push properties gives false,
     * and having no stored id needs GCM available, registered state and a sender id. A stored id
     * with all three is required only if the version code changed, for example stored 5 and
     * current 6. A stored id missing any of the three stays true, so doJob can consider
     * unregistering.
     */
    private boolean isRegistrationRequired() {
        boolean required = true;
        PushProperties props = this.config.getPushProperties();
        if (this.getRetryCount() <= 0) {
            if (props == null) {
                required = false;
            } else if (props.getPushRegistrationId() == null) {
                if (!this.config.isGcmAvailable() || !this.config.isRegistered() || props == null || props.getSenderId() == null) {
                    required = false;
                }
            } else if (this.config.isGcmAvailable() && this.config.isRegistered() && props.getSenderId() != null) {
                if (!this.isVersionChanged(props.getApplicationVersion())) {
                    required = false;
                }
            }
        }

        return required;
    }

    @Override
    protected final long getDelayMillis() {
        // When nothing is required, the fixed value 4611686018427387903 replaces the base delay.
        return this.isRegistrationRequired() ? super.getDelayMillis() : 4611686018427387903L;
    }

    @Override
    public final void onScheduled() {
        if (this.isRegistrationRequired()) {
            super.onScheduled();
        }

    }

    @Override
    public final void doJob() throws Exception {
        PushProperties props = this.config.getPushProperties();
        String gcmId = props.getPushRegistrationId();
        // A changed version code falls through to the else branch, so an existing id is registered
        // again rather than kept.
        if (gcmId != null && !this.isVersionChanged(props.getApplicationVersion())) {
            if (this.config.isGcmAvailable() && !this.config.isRegistered()) {
                BlockingResult<Void> result = new BlockingResult<>();
                this.registrar.unregister(gcmId, result);
                result.await();
            }
        } else if (this.config.isGcmAvailable() && this.config.isRegistered() && props.getSenderId() != null) {
            BlockingResult<Void> result = new BlockingResult<>();
            this.registrar.register(result);
            result.await();
        }

    }
}
