package unnamed;

import android.os.Binder;

/**
 * What ZdaService hands its clients when they bind: the agent's client API. Clients other than
 * the one that registered must present the token given to them in onAuthenticationComplete.
 */
public abstract class ZdaApi extends Binder {
    public abstract void authenticate(String apiKey, String password, ZdaCallback callback);

    public abstract void getProperty(String token, String name, ZdaCallback callback);

    public abstract void setProperty(String token, String name, String value, ZdaCallback callback);
}
