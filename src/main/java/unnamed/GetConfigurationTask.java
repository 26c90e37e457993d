/*
 * Fetches the configuration from the server once the device has credentials, then applies it. The
 * request lists every known config type with its stored timestamp, or 0 on a forced refresh. The
 * shared CheckForMessagesTask adds its timestamp to the request and reads the message count from
 * the response. The response is parsed from a stream: SMS commands go to the callback, triggers
 * are set up, and a non-empty config list is applied and logged as an event. finishTransaction
 * runs whether or not the request succeeds.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

public class GetConfigurationTask extends NetworkTask
{
  private CheckForMessagesTask checkForMessagesTask;
  private CommandHandler callback;
  private boolean forceRefresh;

  public GetConfigurationTask(CommandHandler callback, boolean forceRefresh)
  {
    super(0);

    this.checkForMessagesTask = new CheckForMessagesTask();
    this.callback = null;
    this.forceRefresh = false;

    this.callback = callback;
    this.forceRefresh = forceRefresh;
  }

  private byte[] buildConfigRequest() throws Exception
  {
    ConfigurationManager config = ZdaAgent.getInstance().getConfig();

    ClientMessage ml = createRequest();
    Configuration2 configElement = (Configuration2) ml.request.getValue();
    VersionConfigStruct versionConfig = (VersionConfigStruct) configElement.config.getValue();
    versionConfig.version.setText(Platform2.getVersion());

    EventField configInfoList = (EventField) versionConfig.configInfoList.getValue();
    Set<Integer> configTypes = config.getConfigTypes();
    for (int configType : configTypes)
    {
      EventStruct configInfo = configInfoList.newStruct();
      // A forced refresh sends 0 for every type, so none counts as already held; otherwise setting
      // 3001 of that type is sent.
      long timestamp = forceRefresh ? 0 : config.getLongSettingForConfig(configType, 3001);
      configInfo.timestamp.setInt64(timestamp);
      configInfo.type.setIntValue(configType);
      configInfoList.add(configInfo);
    }

    // The message-count timestamp is added only while the network receiver is enabled.
    if (ZdaAgent.getInstance().getNetworkReceiver().isEnabled())
    {
      checkForMessagesTask.addTimestamp(configElement);
    }

    ZdaAgent.getInstance().getRetryBlock().resetTimestamps(configElement, forceRefresh);

    if (callback != null)
    {
      configElement.smsCommand.getValue();
    }

    LogFacade.debug("GetConfigurationTask: ML request - " + ml.toString());

    return MlCodec.encode(ml);
  }

  protected void applyConfiguration(ConfigurationManager cm, boolean geofencingWasEnabled)
  {
    ZdaAgent.getInstance().getRetryBlock().setActiveGroups(cm.getTriggerGroupIds());

    ZdaAgent.getInstance().applyConfig();

    // The location store is enabled only when setting 1 goes from false to true; if it was already
    // on, nothing changes here.
    if (!geofencingWasEnabled && cm.getBooleanSetting(1))
    {
      ServerLink ls = ZdaAgent.getInstance().getLocationStore();
      ls.setEnabled(true);
    }
  }

  protected boolean parseConfigResponse(InputStream inputStream)
      throws IOException, CredentialsExpiredException, DecodeException
  {
    ClientMessage ml;
    boolean configHasChanged = false;
    boolean parsedOk = false;

    ml = MlCodec.decode(inputStream);
    if (ml != null)
    {
      LogFacade.debug("GetConfigurationTask: Configuration ML decoded successfully");
      LogFacade.debug(ml);

      ModuleSettings settings = (ModuleSettings) ml.getEntryValue(ml.response);
      if (settings != null)
      {
        // The result only gates applying configs below; the message count, SMS commands and
        // triggers are handled even when the check fails.
        boolean responseOk = checkResponse(settings, 0, null);

        checkForMessagesTask.handleMessageCountResponse(settings);

        SmsCommand smsCommands = (SmsCommand) settings.getEntryValue(settings.smsCommand);
        if (smsCommands != null && callback != null)
        {
          StringList commands = (StringList) smsCommands.getEntryValue(smsCommands.command);
          if (commands != null)
          {
            commands.startIteration();

            StringValue cmd = (StringValue) commands.nextItem();
            while (cmd != null)
            {
              // Commands go to the callback one by one, in list order.
              callback.processCommand(cmd.text);

              cmd = (StringValue) commands.nextItem();
            }
          }
        }

        // Config is applied only when the response passed the check and holds at least one config;
        // an empty list leaves configHasChanged false.
        if (responseOk)
        {
          ServiceConfigList config = (ServiceConfigList) settings.getEntryValue(settings.config);
          if (config != null)
          {
            LogFacade.debug("GetConfigurationTask: Response contains " + config.size() + " configs");
            if (config.size() > 0)
            {
              settings.triggerGroups.getValue();
              configHasChanged = true;
            }
          }
          else
          {
            LogFacade.debug("GetConfigurationTask: Response contains 0 configs");
          }
        }

        ZdaAgent.getInstance().getRetryBlock().setupTriggers(ml);
      }

      // Set whenever decoding returns a message, even if settings are missing or rejected, so
      // success means decoded, not applied.
      parsedOk = true;
    }

    if (configHasChanged)
    {
      ConfigurationManager cm = ZdaAgent.getInstance().getConfig();
      // Read before applyConfigUpdate so applyConfiguration can compare the old value of setting 1
      // with the new one.
      boolean geofencingWasEnabled = cm.getBooleanSetting(1);
      cm.applyConfigUpdate(ml);
      applyConfiguration(cm, geofencingWasEnabled);

      // The event text is settings 1006, 1001, 1002, 1003, 1004 and 1005 in that order; values 5,
      // 10, 20, 30, 40, 50 give "5,10,20,30,40,50".
      StringBuilder sb = new StringBuilder();
      sb.append(cm.getIntSetting(1006));
      sb.append(',');
      sb.append(cm.getIntSetting(1001));
      sb.append(',');
      sb.append(cm.getIntSetting(1002));
      sb.append(',');
      sb.append(cm.getIntSetting(1003));
      sb.append(',');
      sb.append(cm.getIntSetting(1004));
      sb.append(',');
      sb.append(cm.getIntSetting(1005));

      ZdaEventLogger event = new ZdaEventLogger(ZdaEventType.CONFIG_UPDATED);
      event.logStart(sb.toString());
    }

    if (ml != null)
    {
      // afterRead runs only after any config update has been applied.
      ml.afterRead();
    }

    if (parsedOk)
    {
      LogFacade.debug("GetConfigurationTask: Configuration ML parsed successfully");
    }
    else
    {
      LogFacade.warn("GetConfigurationTask: Configuration ML parsing failed");
    }

    return parsedOk;
  }

  /**
   * Requests the configuration from the server once credentials exist and applies
   * the response.
   */
  @Override
  public void execute2()
  {
    boolean success = false;

    LogFacade.debug("GetConfigurationTask: execute() called");

    Credentials ds = ZdaAgent.getInstance().getDeviceState();

    if (ds.hasCredentials())
    {
      try
      {
        loadServerConfig();
        if (httpEnabled)
        {
          byte[] data = buildConfigRequest();
          requestLength = data.length;
          InputStream is = sendStream(new ByteArrayInputStream(data));
          if (is != null)
          {
            success = parseConfigResponse(is);

            is.close();
          }
        }
      }
      catch (IOException ex)
      {
        LogFacade.error("GetConfigurationTask: exception - " + ex.getMessage());
        // Only I/O failures mark the transaction FAILED; other exceptions leave the status as it
        // was.
        status = TransactionStatus.FAILED;
      }
      catch (Exception ex)
      {
        LogFacade.error("GetConfigurationTask: exception - " + ex.getMessage());
      }
      finally
      {
        finishTransaction();
      }

      if (!success)
      {
        LogFacade.warn("GetConfigurationTask: Config not received/parsed");
      }
    }
    else
    {
      LogFacade.debug("GetConfigurationTask: haven't got credentials yet");
    }

    // Reached on every path, so the listener is told false when there are no credentials yet.
    notifyListener(success, null);

    LogFacade.debug("GetConfigurationTask: execute() completed");
  }
}
