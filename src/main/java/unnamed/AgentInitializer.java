package unnamed;

import android.content.pm.PackageManager;

import com.garsazo.zda.agent.ZdaService;

/**
 * Starts the agent for the service. The service runs it from several start paths; only the
 * first run initializes, later runs find the service started and do nothing.
 */
public class AgentInitializer implements Runnable {
	private final ZdaService service;
	private final ZdaCallback callback;

	public AgentInitializer(ZdaService service, ZdaCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void run() {
		synchronized (service) {
			if (ZdaService.isStarted(service)) {
				return;
			}
			String[] permissions = ZdaService.getPermissions();
			for (int i = 0; i < permissions.length; i++) {
				if (service.checkCallingOrSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					LogFacade.warn("AgentInitializer: permission not granted - " + permissions[i]);
				}
			}
			if (!ZdaService.checkPermitted(service, callback)) {
				ZdaService.setStatusText(service, "Not permitted");
				return;
			}
			ZdaService.setStarted(service, true);
			try {
				ZdaAgent.getInstance().initialize();
				ZdaService.setStatusText(service, "Started");
			} catch (Exception e) {
				LogFacade.error("AgentInitializer: exception starting agent - " + e.getMessage());
				ZdaService.setStatusText(service, "Failed: " + e.getMessage());
				ZdaService.setStarted(service, false);
				ClientUtil.sendErrorMessage(callback, 0, e.getMessage());
			}
			ZdaService.refreshForeground(service);
		}
	}
}
