package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the agent's server transactions. A subclass builds its request in execute2(), sends it
 * to the ZDA server URL through the platform HTTP client and reports its outcome to the listener
 * the agent's server link gives it.
 */
public abstract class NetworkTask implements Runnable
{
  /** Task type as checked in responses: -1 discovery, 0 config, 1 flush, 2 device info */
  protected int taskType;
  protected String url = null;
  protected boolean httpEnabled = false;
  /** Number of HTTP attempts */
  protected int retries = 1;
  protected TransactionStatus status = TransactionStatus.PENDING;
  protected int requestLength = 0;
  private HttpClient2 client = null;
  private TaskCallback listener = null;
  private ZdaEventLogger eventLogger = null;

  public NetworkTask(int taskType)
  {
    this.taskType = taskType;
  }

  public void setListener(TaskCallback listener)
  {
    this.listener = listener;
  }

  public abstract void execute2();

  @Override
  public void run()
  {
    execute2();
  }

  /**
   * Loads the server URL stored at discovery; HTTP stays disabled until one is known.
   */
  protected void loadServerConfig()
  {
    url = ZdaAgent.getInstance().getPrefs().getString("serverUrl");
    httpEnabled = url != null;
    retries = Math.max(1, ZdaAgent.getInstance().getConfig().getIntSetting(1015));
  }

  private HttpClient2 getClient()
  {
    if (client == null)
    {
      client = PlatformHolder.getFactory().createHttpClient();
      eventLogger = new ZdaEventLogger(ZdaEventType.HTTP_TRANSACTION);
      eventLogger.logBegin(Integer.toString(taskType));
    }
    return client;
  }

  private static byte[] readAll(InputStream is) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    try
    {
      int n = is.read(buf);
      while (n > 0)
      {
        out.write(buf, 0, n);
        n = is.read(buf);
      }
    }
    finally
    {
      is.close();
    }
    return out.toByteArray();
  }

  /**
   * GETs the task URL; null when the server did not answer 200.
   */
  protected String readString(boolean flag) throws IOException
  {
    InputStream is = getClient().get(url, flag, retries);
    status = is != null ? TransactionStatus.SUCCEEDED : TransactionStatus.FAILED;
    String response;
    try
    {
      response = is != null ? new String(readAll(is), "UTF-8") : null;
    }
    finally
    {
      finishTransaction();
    }
    return response;
  }

  /**
   * POSTs the body to the task URL; the caller reads the answer and calls finishTransaction.
   */
  protected InputStream sendStream(InputStream body)
  {
    InputStream is = getClient().post(url, body, false, retries);
    status = is != null ? TransactionStatus.SUCCEEDED : TransactionStatus.FAILED;
    return is;
  }

  protected byte[] sendBytes(byte[] data) throws IOException
  {
    requestLength = data.length;
    InputStream is = sendStream(new ByteArrayInputStream(data));
    byte[] response;
    try
    {
      response = is != null ? readAll(is) : null;
    }
    finally
    {
      finishTransaction();
    }
    return response;
  }

  /**
   * HTTP status of the last request, -1 before any answer.
   */
  protected int getResponseCode()
  {
    return client != null ? client.getResponseCode() : -1;
  }

  protected void finishTransaction()
  {
    if (client != null)
    {
      eventLogger.logEnd(status + "," + requestLength);
      client.disconnect();
    }
  }

  /**
   * A request message that names the device by its GUID.
   */
  protected ClientMessage createRequest() throws Exception
  {
    ClientMessage ml = new ClientMessage();
    Configuration2 request = (Configuration2) ml.request.getValue();
    ClientIdentity identity = (ClientIdentity) request.identity.getValue();
    identity.clientId.setText(ZdaAgent.getInstance().getTimerStore().getGuid());
    return ml;
  }

  /**
   * False when the server reports that it did not carry out a request of this task type (a
   * result other than 0). A client identity marked invalid means the server no longer knows
   * this device's registration.
   */
  protected boolean checkResponse(ModuleSettings settings, int taskType, ZdaCallback callback)
      throws CredentialsExpiredException
  {
    ClientIdentity identity = (ClientIdentity) settings.getEntryValue(settings.identity);
    if (identity != null && !identity.valid.getBoolean(true))
    {
      new ZdaEventLogger(ZdaEventType.CREDENTIALS_EXPIRED).logStart(Integer.toString(taskType));
      throw new CredentialsExpiredException("Registration rejected for task type " + taskType);
    }
    int result = settings.result.getInt8(0);
    if (result != 0)
    {
      LogFacade.warn("NetworkTask: task type " + taskType + " failed with result " + result);
      ClientUtil.sendErrorMessage(callback, 6, settings.reason.getText(ErrorMessages.getErrorMessage(6)));
      return false;
    }
    return true;
  }

  protected void notifyListener(boolean success, Object errorMessage)
  {
    if (listener != null)
    {
      listener.onTaskResult(success, success ? 0 : 2, errorMessage);
    }
  }
}
