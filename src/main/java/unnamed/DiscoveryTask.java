package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DiscoveryTask extends NetworkTask
{
  /** API key */
  private String apiKey;
  /** Password */
  private String password;
  /** Callback handler */
  private ZdaCallback callback;
  /** Flag indicating that discovery is being compelled */
  private boolean forceDiscovery;
  /** Flag indicating the discovery api key has changed since last call */
  private boolean apiKeyChanged;
  /** URL for ZDA server */
   private String serverUrl;
  /** URL for inbox server */
  private String inboxUrl;

  /**
   * Construct a discovery task for the specified api key and password
   *
   * @param apiKey discovery api key
   * @param password user's password
   * @param callback optional callback handler to receive results
   */
  public DiscoveryTask(String apiKey, String password, ZdaCallback callback,
      boolean forceDiscovery)
  {
    super(-1);

    // Fields are reset to defaults and then overwritten with the arguments.
    this.callback = null;
    this.apiKey = null;
    this.password = null;
    this.forceDiscovery = false;
    this.apiKeyChanged = false;
    this.serverUrl = null;
    this.inboxUrl = null;

    this.apiKey = apiKey;
    this.password = password;
    this.callback = callback;
    this.forceDiscovery = forceDiscovery;
  }

  /**
   * Parses the endpoints contained in the given string
   *
   * @param response JSON response to parse
   *
   * @return {@code true if successful}
   */
  private boolean parseEndpoints(String response)
  {
    try
    {
      // Both endpoints must be present; a missing key throws, leaving that field null and the
      // result false.
      JSONTokener tokener = new JSONTokener(response);
      JSONObject json = new JSONObject(tokener);

      JSONObject endpoints = json.getJSONObject("endpoints");
      serverUrl = endpoints.getString("zda");
      inboxUrl = endpoints.getString("inboxurl");
    }
    catch (JSONException e)
    {
      LogFacade.error("DiscoveryTask: Exception parsing JSON - " + e.getMessage());
    }

    return serverUrl != null && inboxUrl != null;
  }

  /**
   * Returns a value indicating whether the task needs to discover
   *
   * Discovery is required if:
   * - It is forced
   * - Endpoints are missing
   * - The credentials are missing
   * - The API key has changed since last discovery
   *
   * @return {@code true} if discovery is required
   */
  private boolean needsDiscovery()
  {
    Credentials ds = ZdaAgent.getInstance().getDeviceState();
    // apiKeyChanged is only ever set to true here and is never cleared for this instance.
    if (ds.hasCredentials() && !ds.getApiKey().equals(apiKey))
    {
      apiKeyChanged = true;
    }

    String serverUrlFromStore =
        ZdaAgent.getInstance().getPrefs().getString("serverUrl");

    String inboxUrlFromStore =
        ZdaAgent.getInstance().getPrefs().getString("inboxUrl");

    return forceDiscovery || serverUrlFromStore == null || inboxUrlFromStore == null
        || !ds.hasCredentials() || apiKeyChanged;
  }

  /**
   * Saves the endpoints in the store
   *
   * @return {@code true} if successful
   */
  private boolean saveEndpoints()
  {
    PropertiesStore prefs = ZdaAgent.getInstance().getPrefs();

    // If the api key has changed or the stored endpoint doesn't match the one we've just got, reset state
    String serverUrlFromStore =
        prefs.getString("serverUrl");
    // On first discovery no server URL is stored, so only a changed api key triggers a reset.
    if (apiKeyChanged
        ||
        serverUrlFromStore != null && !serverUrlFromStore.equals(serverUrl))
    {
      LogFacade.debug(
          "DiscoveryTask: The api key or server endpoint has changed, resetting state");
      // Reset runs before the new endpoints are written, so they are stored after it.
      ZdaAgent.getInstance().reset(null);
    }

    prefs.putString("serverUrl", serverUrl);
    prefs.putString("inboxUrl", inboxUrl);

    return true;
  }

  /**
   * Builds the discovery URL for the api key and enables HTTP for this task.
   */
  @Override
  protected void loadServerConfig()
  {
    StringBuilder sb = new StringBuilder(Platform2.getDiscoveryUrl());
    // Ensures exactly one separator between the base URL and the encoded key.
    char endChar = sb.charAt(sb.length() - 1);
    if (endChar != '/')
    {
      sb.append('/');
    }

    try
    {
      sb.append(URLEncoder.encode(apiKey, "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      // Fallback to the platform default encoding if UTF-8 is reported unsupported.
      sb.append(URLEncoder.encode(apiKey));
    }

    url = sb.toString();
    httpEnabled = true;
    retries = 1;
  }

  /**
   * Discovers the endpoints if needed, then registers on success or reports the
   * error to the callback.
   */
  @Override
  public void execute2()
  {
    boolean success = false;

    LogFacade.debug("DiscoveryTask: execute() called");

    // Default error code when no more specific one is set below.
    int error = 1;
    String errorMessage = null;

    try
    {
      // Missing parameters are reported through the callback and return at once, without
      // registering.
      if (apiKey == null)
      {
        ClientUtil.sendFormattedError(callback, 9, new Object[] { "apiKey" });
        LogFacade.debug("DiscoveryTask: execute() failed due to invalid/missing apiKey parameter");
        return;
      }

      if (password == null)
      {
        ClientUtil.sendFormattedError(callback, 9, new Object[] { "password" });
        LogFacade.debug("DiscoveryTask: execute() failed due to invalid/missing password parameter");
        return;
      }

      if (needsDiscovery())
      {
        LogFacade.debug("DiscoveryTask: We need to discover.");

        loadServerConfig();
        if (httpEnabled)
        {
          String response = readString(false);
          if (response != null)
          {
            String responseFormatted = response;
            LogFacade.debug("Discovery response:\n" + responseFormatted);
            if (parseEndpoints(response))
            {
              if (saveEndpoints())
              {
                success = true;
              }
              else
              {
                LogFacade.warn("DiscoveryTask: failed to process results");
              }
            }
            else
            {
              LogFacade.warn("DiscoveryTask: invalid response from server");
              error = 7;
            }
          }
          else
          {
            // A null response is split by status: a not-found status is recorded as a succeeded
            // transaction, anything else as error 2.
            if (getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
            {
              status = TransactionStatus.SUCCEEDED;
              LogFacade.warn("DiscoveryTask: api key not recognised");
            }
            else
            {
              LogFacade.warn("DiscoveryTask: failed to send request to server");
              error = 2;
            }
          }
        }
        else
        {
          LogFacade.warn("DiscoveryTask: failed to send request to server because HTTP is disabled");
          error = 2;
        }
      }
      else
      {
        LogFacade.debug("DiscoveryTask: No need to discover.");
        // Existing endpoints and credentials for this key are reused, and registration still
        // proceeds.
        success = true;
      }
    }
    catch (Exception e)
    {
      LogFacade.error("DiscoveryTask: exception - " + e.getMessage());
      errorMessage = e.getMessage();
      // An exception's message takes precedence, reported with error code 0.
      error = 0;
    }

    // Callback and register failures are logged only; they do not reach the callback.
    try
    {
      if (success)
      {
        ServerLink ls = ZdaAgent.getInstance().getLocationStore();
        ls.register(apiKey, password, callback);
      }
      else
      {
        if (errorMessage != null)
        {
          ClientUtil.sendErrorMessage(callback, error, errorMessage);
        }
        else
        {
          ClientUtil.sendError(callback, error);
        }
      }
    }
    catch (Exception e)
    {
      LogFacade.error("DiscoveryTask: Exception - " + e.getMessage());
    }

    LogFacade.debug("DiscoveryTask: execute() completed");
  }
}
