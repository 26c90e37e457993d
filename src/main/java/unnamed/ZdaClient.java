package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.garsazo.zda.agent.ZdaService;

import java.util.Vector;

/**
 * The app's handle on the agent. It starts and binds ZdaService; calls made before the binding
 * is up wait and run, in order, once it is.
 */
public class ZdaClient implements ZdaClient2, ServiceConnection
{
    static {
        if (PlatformHolder.getFactory() == null) {
            PlatformHolder.setFactory(new DefaultPlatformFactory());
        }
    }

    private static ZdaClient instance = null;

    private final Context context;
    private ZdaApi api = null;
    private boolean bound = false;
    private final Vector pendingCalls = new Vector();

    private ZdaClient(Context context)
    {
        this.context = context;
    }

    public static synchronized ZdaClient getInstance(Context context)
    {
        // A new application (a new process) gets a new client.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ZdaClient(context.getApplicationContext());
        }
        return instance;
    }

    private void call(Runnable apiCall)
    {
        synchronized (this) {
            if (api == null) {
                pendingCalls.addElement(apiCall);
                if (!bound) {
                    Intent intent = new Intent(context, ZdaService.class);
                    context.startService(intent);
                    bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                }
                return;
            }
        }
        apiCall.run();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        Vector calls;
        synchronized (this) {
            api = (ZdaApi) service;
            calls = (Vector) pendingCalls.clone();
            pendingCalls.removeAllElements();
        }
        for (int i = 0; i < calls.size(); i++) {
            ((Runnable) calls.elementAt(i)).run();
        }
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name)
    {
        api = null;
    }

    /**
     * Registers the app's API key and password with the agent; the callback receives the token
     * for the other calls in onAuthenticationComplete.
     */
    @Override
    public void authenticateWithContext(final String apiKey, final String password, final ZdaCallback callback, Object caller)
    {
        call(new Runnable() {
            @Override
            public void run() {
                api.authenticate(apiKey, password, callback);
            }
        });
    }

    /**
     * Reads the agent property with the given name; the callback receives "name=value".
     */
    @Override
    public void authenticate(final String token, final String name, final ZdaCallback callback)
    {
        call(new Runnable() {
            @Override
            public void run() {
                api.getProperty(token, name, callback);
            }
        });
    }

    /**
     * The callback hears onComplete(6) when location is now enabled, onComplete(5) when not.
     */
    @Override
    public void updateLocationOptIn(final String token, final boolean enabled, final ZdaCallback callback)
    {
        call(new Runnable() {
            @Override
            public void run() {
                api.setProperty(token, "locationEnabled", Boolean.toString(enabled), new ForwardingCallback(callback));
            }
        });
    }

    /**
     * The agent's server takes no XML requests.
     */
    @Override
    public void sendXml(String xml)
    {
        LogFacade.warn("ZdaClient: sendXml is not supported by this agent");
    }

    /**
     * The agent holds no identities of its own.
     */
    @Override
    public void getIdentities(String value, boolean flag, ZdaCallback callback)
    {
        ClientUtil.sendError(callback, 7);
    }

    @Override
    public synchronized void disconnect()
    {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
        api = null;
    }
}
