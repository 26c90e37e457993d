/*
 * Callbacks through which client operations report back: completion and error codes,
 * authentication results, location fixes, identity lists, versions, XML replies and notifications.
 */
package unnamed;

public interface ZdaCallback
{
    void onComplete(int code, String  message);

    void onError(int code, String  message);

    void onAuthenticationComplete(String result);

    void onLocationShotResponse(LocationFix2 location);

    void onMessageNotify(int first, int second, int third, int fourth, String[]  values);

    void onLocationUpdate(LocationFix2 location);

    void onGetIdentitiesResponse(IdentityData[]  identities);

    void onVersionResponse(String version);

    void onUpdateIdentityResponse(IdentityData[] identities);

    void onXmlResponse(int code, String xml);
}
