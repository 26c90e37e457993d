/*
 * Uploads a log file to a given URL through AuthClient. It sets credentials from the session's
 * registration properties when present, then adds time zone, platform and authorization headers.
 */
package unnamed;

import com.gimbal.internal.protocol.RegistrationProperties;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class LogFileUploader {
	private static final Logger log = ProximityUtils.createComponentLogger(LogFileUploader.class.getName());

	private AuthClient authClient;
	private ProximityStateEvent session;

	public LogFileUploader(AuthClient authClient, ProximityStateEvent session) {
		this.authClient = authClient;
		this.session = session;
	}

	public final void uploadFile(String uploadURL, File logFile) {
		Map<String, String> map = new HashMap<String, String>();
		RegistrationProperties regProps = session.getRegistrationProperties();
		// Without registration properties, the upload goes ahead with whatever credentials
		// authClient already holds.
		if (regProps != null) {
			authClient.setCredentials(regProps.getUserName(), regProps.getUserPassword());
		}
		map.put("X-Client-Timezone", TimeZone.getDefault().getID());
		map.put("X-Client-Platform", "android");
		map.put(AuthClient.AUTH_HEADER_NAME, AuthClient.AUTH_HEADER_VALUE);
		try {
			Logger logger = log;
			// The response is read here but not returned, so callers cannot tell whether the
			// upload succeeded.
			Response response = authClient.upload(uploadURL, logFile, map);
			if(response.isSuccessful()) {
				Logger resultLogger = log;
				logFile.getName();
			} else {
				Logger resultLogger = log;
				response.getErrorBody();
			}
		} catch (HttpException exception) {
			Logger logger = log;
			Integer.valueOf(exception.getStatusCode());
			exception.logDetails();
		}
    }
}
