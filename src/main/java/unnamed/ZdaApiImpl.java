package unnamed;

import com.garsazo.zda.agent.ZdaService;

/**
 * The binder ZdaService returns. Authentication runs discovery and registration on the agent's
 * server link; property calls go to ConfigCommands once the token matches.
 */
public class ZdaApiImpl extends ZdaApi {
    private final ZdaService service;
    private final ConfigCommands commands = new ConfigCommands();

    public ZdaApiImpl(ZdaService service) {
        this.service = service;
    }

    private boolean checkToken(String token, ZdaCallback callback) {
        if (!ZdaService.checkPermitted(service, callback)) {
            return false;
        }
        if (!ZdaAgent.getInstance().getDeviceState().matchesToken(token)) {
            ClientUtil.sendError(callback, 5);
            return false;
        }
        return true;
    }

    @Override
    public void authenticate(String apiKey, String password, ZdaCallback callback) {
        new ZdaEventLogger(ZdaEventType.ZDA_API_INVOKED).logStart("authenticate");
        if (ZdaService.checkPermitted(service, callback)) {
            ZdaAgent.getInstance().getLocationStore().queue(new DiscoveryTask(apiKey, password, callback, false), null);
        }
    }

    @Override
    public void getProperty(String token, String name, ZdaCallback callback) {
        if (checkToken(token, callback)) {
            commands.getProperty(callback, name);
        }
    }

    @Override
    public void setProperty(String token, String name, String value, ZdaCallback callback) {
        if (checkToken(token, callback)) {
            commands.setProperty(callback, name, value);
        }
    }
}
