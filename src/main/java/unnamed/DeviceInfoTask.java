package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DeviceInfoTask extends NetworkTask
{
  private boolean force = false;
  private byte[] encodedRequest = null;
  private byte[] key = null;

  /**
   * Creates a new device information task.
   *
   * @param forceSend if true, the device information is always sent to the server. Otherwise,
   *        it is only sent if it differs from the device information last stored
   */
  public DeviceInfoTask(boolean forceSend)
  {
    super(2);
    force = forceSend;

    // Generate the crytographic key, to be used to encrypt this info
    // locally at rest.
    key = CryptoUtils.generateKey();
  }

  /**
   * Compares the device info in the request with the device info last stored,
   * ignoring the time.
   *
   * @return true if the device info has changed, has not been stored yet or could
   *         not be read, false otherwise
   */
  private boolean hasDeviceInfoChanged(ClientMessage request)
  {
    // Any failure while reading or decoding the stored copy falls through to true, so the info is
    // sent again.
    try
    {
      InputStream fileIn = FileStore.openFile(FileStore.getFilesDirPath() + "deviceInfo.dat");
      if (fileIn != null)
      {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads until read() returns 0 or -1, collecting the whole file.
        int bytesRead = fileIn.read(buf);
        while (bytesRead > 0)
        {
          byteOut.write(buf, 0, bytesRead);
          bytesRead = fileIn.read(buf);
        }

        fileIn.close();

        byte[] decryptedDeviceInfo = Platform2.aesDecrypt(byteOut.toByteArray(), key);
        ClientMessage ml = MlCodec.decode(decryptedDeviceInfo);
        DeviceInfoStruct storedDeviceInfo = extractDeviceInfo(ml);
        DeviceInfoStruct newDeviceInfo = extractDeviceInfo(request);

        // If either side lacks device info, it counts as changed.
        if (storedDeviceInfo != null && newDeviceInfo != null)
        {
          // The stored time is overwritten with the new one so the comparison ignores it.
          storedDeviceInfo.time.setInt64(newDeviceInfo.time.getInt64(0));
          if (storedDeviceInfo.isEqualTo(newDeviceInfo))
          {
            return false;
          }
        }
      }
    }
    catch (Exception e)
    {
      LogFacade.error("Error reading previous device info.");
    }

    return true;
  }

  /**
   * Returns null when the message, its configuration or its device info is absent.
   */
  private static DeviceInfoStruct extractDeviceInfo(ClientMessage ml)
  {
    if (ml != null)
    {
      Configuration2 config = (Configuration2) ml.request.getValue();
      if (config != null)
      {
        return (DeviceInfoStruct) config.deviceInfo.getValue();
      }
    }

    return null;
  }

  private boolean processResponse(byte[] serverResponse) throws IOException, CredentialsExpiredException, DecodeException
  {
    boolean success = false;

    ClientMessage ml = MlCodec.decode(serverResponse);
    if (ml != null)
    {
      LogFacade.debug("DeviceInfoTask: ML decoded successfully");
      LogFacade.debug(ml.toString());

      ModuleSettings settings = (ModuleSettings) ml.getEntryValue(ml.response);
      if (settings != null)
      {
        // Success needs a decoded message, a settings struct and a passing checkResponse.
        if (checkResponse(settings, 2, null))
        {
          success = true;
          LogFacade.debug("DeviceInfoTask: transaction succeeded");
        }
      }
    }

    return success;
  }

  /**
   * Deleting the stored copy makes the next non-forced run treat the info as changed and send it.
   */
  public static void clearCachedDeviceInfo()
  {
    String devInfoFilename = FileStore.getFilesDirPath() + "deviceInfo.dat";
    FileStore.deleteFile(devInfoFilename);
  }

  private ClientMessage buildDeviceInfoRequest() throws Exception
  {
    ClientMessage ml = createRequest();
    Configuration2 config = (Configuration2) ml.request.getValue();
    DeviceInfoStruct devInfo = (DeviceInfoStruct) config.deviceInfo.getValue();

    // Seconds since the epoch.
    devInfo.time.setInt64(System.currentTimeMillis() / 1000);

    devInfo.version.setText(Platform2.getVersion());

    // Each optional field is set only when its source returns a non-empty value.
    String model = DeviceInfo.getModel();
    if (!StringUtils.isEmpty(model))
    {
      devInfo.deviceName.setText(model);
    }

    String osVersion = DeviceInfo.getOsVersion();
    if (!StringUtils.isEmpty(osVersion))
    {
      devInfo.platformVersion.setText(osVersion);
    }

    String manufacturer = DeviceInfo.getManufacturer();
    if (!StringUtils.isEmpty(manufacturer))
    {
      devInfo.manufacturer.setText(manufacturer);
    }

    String imei = DeviceInfo.getDeviceId();
    if (!StringUtils.isEmpty(imei))
    {
      devInfo.imei.setText(imei);
    }

    String sim = DeviceInfo.getSubscriberId();
    if (!StringUtils.isEmpty(sim))
    {
      devInfo.imsi.setText(sim);
    }

    DeviceInfo.configureDevice((RetryCountValue) devInfo.deviceType.getValue());

    String homeCountry = DeviceInfo.getHomeCountryCode();
    if (!StringUtils.isEmpty(homeCountry))
    {
      devInfo.country.setText(homeCountry);
    }

    String home = DeviceInfo.getHomeNetworkName();
    if (!StringUtils.isEmpty(home))
    {
      devInfo.homeOperator.setText(home);
    }

    String mac = DeviceInfo.getMacAddress();
    if (!StringUtils.isEmpty(mac))
    {
      devInfo.deviceMac.setString(mac);
    }

    String packageName = DeviceInfo.getPackageName();
    if (!StringUtils.isEmpty(packageName))
    {
      devInfo.applicationId.setText(packageName);
    }

    String applicationName = DeviceInfo.getAppName();
    if (!StringUtils.isEmpty(applicationName))
    {
      devInfo.applicationName.setText(applicationName);
    }

    String applicationVersion = DeviceInfo.getAppVersion();
    if (!StringUtils.isEmpty(applicationVersion))
    {
      devInfo.applicationVersion.setText(applicationVersion);
    }

    return ml;
  }

  /**
   * Encrypts the last sent device info and persists it in the file store.
   *
   * @throws IOException if a store access fails
   */
  private void saveDeviceInfo() throws IOException
  {
    String filename = FileStore.getFilesDirPath() + "deviceInfo.dat";

    // encodedRequest is the exact payload last sent; this must run after a send has set it.
    byte[] encryptedDeviceInfo = Platform2.aesEncrypt(encodedRequest, key);

    ByteArrayInputStream data = new ByteArrayInputStream(encryptedDeviceInfo);
    FileStore.writeFile(filename, data);
  }

  /**
   * Sends the device information to the server if forced or if it has changed, and
   * stores it once the server has accepted it.
   */
  @Override
  public void execute2()
  {
    boolean success = false;

    LogFacade.debug("DeviceInfoTask: execute() called");

    try
    {
      ClientMessage request = buildDeviceInfoRequest();

      // If the caller hasn't chosen to force new device info or the device info hasn't
      // changed, we don't need to send the device info again
      if (!force)
      {
        // The result is kept in force, so later runs of this same instance skip the comparison.
        force = hasDeviceInfoChanged(request);
        if (force)
        {
          LogFacade.debug("Device info has changed (or hasn't been sent yet), sending now");
        }
        else
        {
          LogFacade.debug("Device info has not changed");
          // Nothing needs sending, which counts as success.
          success = true;
        }
      }
      else
      {
        LogFacade.debug("Force is set so sending device info now.");
      }

      if (force)
      {
        LogFacade.debug("DeviceInfoTask: ML request - " + request.toString());

        loadServerConfig();

        if (httpEnabled)
        {
          encodedRequest = MlCodec.encode(request);
          byte[] serverResponse = sendBytes(encodedRequest);

          if (serverResponse != null)
          {
            if (processResponse(serverResponse))
            {
              // Persist the sent device info so that later runs can detect changes
              saveDeviceInfo();
              success = true;
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      LogFacade.error("DeviceInfoTask: exception - " + e.getMessage());
    }

    // Called once on every path, including exceptions.
    notifyListener(success, null);

    LogFacade.debug("DeviceInfoTask: execute() completed");
  }
}
