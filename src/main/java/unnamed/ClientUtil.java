package unnamed;

public class ClientUtil {

	/**
	 * Helper function to send an error to the client callback
	 * 
	 * @param client
	 *            the client callback to return information to
	 * @param errorCode
	 *            the error code to report
	 */
	public static void sendError(ZdaCallback client, int errorCode) {
		sendErrorMessage(client, errorCode, ErrorMessages
				.getErrorMessage(errorCode));
	}

	/**
	 * Helper function to send an error code and message to the client
	 * 
	 * @param client
	 *            the client to return information to
	 * @param errorCode
	 *            the error code to report
	 * @param error
	 *            the error message to report
	 */
	public static void sendErrorMessage(ZdaCallback client, int errorCode,
			String error) {
		// A null client is ignored. An exception thrown by the callback is logged and not passed
		// on, so reporting an error never fails the caller.
		if (client != null) {
			// Send the error to the client
			try {
				client.onError(errorCode, error);
			} catch (Exception e) {
				LogFacade
						.error("Exception returning error to client - "
								+ e.getMessage());
			}
		}
	}

	/**
	 * Formats an error message based upon the error code and passes it to the
	 * client.
	 * 
	 * @param client
	 *            the client to return information to
	 * @param errorCode
	 *            error code to report
	 * @param values
	 *            values to pass to the string formatter
	 */
	public static void sendFormattedError(ZdaCallback client, int errorCode,
			Object[] values) {

		// Get the error string message and format it with any values for the
		// replacement parameters
		String fmt = ErrorMessages.getErrorMessage(errorCode);
		// The values fill the placeholders in the message that the code looks up.
		fmt = StringUtils.formatPlaceholders(fmt, values);

		sendErrorMessage(client, errorCode, fmt);
	}

	public static void executeURL2(String url, String guidParameter,
			GuidProvider guidProvider, String proxyUrl, String portNumber) {

		try {

			// Check input
			if (url == null) {
				// Thrown so that the catch below logs it like any other failure.
				throw new Exception("URL is null");
			}

			// Add any parameters
			StringBuffer fullUrl = new StringBuffer();
			fullUrl.append(url);

			// Add a hash parameter if a parameter value has been specified
			if (guidParameter != null) {

				// Hash the parameter value together with the provider's GUID
				String guid = CryptoUtils
						.hash(guidParameter + guidProvider.getGuid());

				// Add the hashed GUID to the parameter string
				if (url.indexOf('?') != -1) {
					// The URL already has a parameter so append the hashed GUID
					// as the next parameter
					fullUrl.append('&');
				} else {
					// The URL has no parameters so append the hashed GUID as
					// the only parameter
					fullUrl.append('?');
				}
				fullUrl.append("hash=");
				fullUrl.append(guid);
			}

			// Execute the URL
			Platform2.openUrl(fullUrl.toString(), proxyUrl, portNumber);

		} catch (Exception e) {
			LogFacade.error("executeURL() exception - " + e.getMessage());
		}
	}
}
