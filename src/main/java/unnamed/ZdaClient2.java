/*
 * Client operations: authentication with or without a context object, sending XML, fetching
 * identities, updating location opt-in and disconnecting; results come back through ZdaCallback.
 */
package unnamed;

public interface ZdaClient2
{
    void authenticate(String first, String second, ZdaCallback callback);

    void sendXml(String xml);

    void getIdentities(String value, boolean flag, ZdaCallback callback);

    void disconnect();

    void authenticateWithContext(String first, String second, ZdaCallback callback, Object context);

    void updateLocationOptIn(String token, boolean enabled, ZdaCallback callback);
}
