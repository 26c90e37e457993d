/*
 * Holds the client's API key, password, token, client id, project name and security level, and
 * persists them in the agent's PropertiesStore. ZdaAgent.updateState runs after each load, set and
 * clear. Key and password are AES-encrypted with CryptoUtils.getEncryptionKey and stored
 * hex-encoded; the other fields are stored as plain strings. Every public method is synchronized
 * on the instance, so callers see one consistent set.
 */
package unnamed;

public class Credentials {
    private String apiKey = null;
    private String password = null;
    private String token = null;
    private String projectName;
    private String clientId = null;
    private int clientSecurity = 0;

    /**
     * Key and password are written only when both are non-empty; otherwise the stored encrypted
     * values stay as they were. Each putString saves the whole store, so one call can save up to
     * six times, and a failure partway is only logged.
     */
    private synchronized void saveCredentials() {
        try {
            PropertiesStore store = ZdaAgent.getInstance().getPrefs();

            if (StringUtils.isEmpty(apiKey) == false && StringUtils.isEmpty(password) == false) {
                byte[] key = CryptoUtils.getEncryptionKey();
                store.putString("apiKey", StringUtils.toHex(Platform2.aesEncrypt(apiKey.getBytes("UTF-8"), key)));
                store.putString("password", StringUtils.toHex(Platform2.aesEncrypt(password.getBytes("UTF-8"), key)));
            }

            store.putString("client_id", clientId);
            store.putString("project_name", projectName);
            store.putString("client_token", token);
            store.putString("client_security", Integer.toString(clientSecurity));
        }
        catch (Exception e) {
            // Just carry on.
            LogFacade.error("Exception saving credentials - " + e.getMessage());
        }
    }

    private synchronized void generateToken() {
        // The hash input includes current wall-clock milliseconds, so the same key and password
        // give a different token at another moment.
        token = CryptoUtils.hash(apiKey + password + System.currentTimeMillis());
    }

    public synchronized String getApiKey() {
        return apiKey;
    }

    public synchronized void setCredentials(String apiKey, String password, String clientId, int clientSecurity, String projectName) {
        // A null key or password rejects the whole update and leaves every field unchanged; empty
        // strings are accepted.
        if ((apiKey == null) || (password == null)) {
            LogFacade.error("Can't update credentials - null values not allowed");
            return;
        }

        // The check must run before the fields are overwritten, because it compares against the old
        // key and password. A new token is issued from the new values when none exists or either
        // value changed.
        boolean newToken = StringUtils.isEmpty(token) || !StringUtils.equalsNullSafe(this.apiKey, apiKey) || !StringUtils.equalsNullSafe(this.password, password);

        this.apiKey = apiKey;
        this.password = password;
        this.clientId = clientId;
        this.clientSecurity = clientSecurity;
        this.projectName = projectName;

        // The token is generated after the fields are assigned, so it is built from the new key
        // and password.
        if (newToken) {
            this.generateToken();
        }

        saveCredentials();

        // Runs after both memory and store hold the new values.
        ZdaAgent.getInstance().updateState();
    }

    public synchronized boolean matchesToken(String tokenParam) {
        // A null on either side gives false; the comparison is an exact, case-sensitive equals.
        if (token != null && tokenParam != null) {
            return token.equals(tokenParam);
        } else {
            return false;
        }
    }

    public synchronized boolean matchesCredentials(String givenKey, String givenPassword) {
        // hasCredentials first ensures apiKey and password are non-null before equals is called on
        // them.
        return (hasCredentials() && (givenKey != null) && (givenPassword != null) && apiKey.equals(givenKey)
                && password.equals(givenPassword));
    }

    public synchronized String getPassword() {
        return password;
    }

    public synchronized String getClientId() {
        return clientId;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getProjectName() {
        return projectName;
    }

    public synchronized void loadCredentials() {
        try {
            PropertiesStore store = ZdaAgent.getInstance().getPrefs();

            String encryptedStr = store.getString("apiKey");
            String encryptedPwd = store.getString("password");

            // If either stored value is missing, the in-memory key and password are left as they
            // are.
            if (StringUtils.isEmpty(encryptedStr) == false && StringUtils.isEmpty(encryptedPwd) == false) {
                byte[] key = CryptoUtils.getEncryptionKey();

                byte[] encrypted = StringUtils.fromHex(encryptedStr);
                byte[] decrypted = Platform2.aesDecrypt(encrypted, key);

                apiKey = new String(decrypted, "UTF-8");

                encrypted = StringUtils.fromHex(encryptedPwd);
                decrypted = Platform2.aesDecrypt(encrypted, key);

                password = new String(decrypted, "UTF-8");
            }

            clientId = store.getString("client_id");
            projectName = store.getString("project_name");
            token = store.getString("client_token");
            // Reset before parsing, so an absent or non-numeric value such as "abc" leaves level
            // 0.
            clientSecurity = 0;
            String securityStr = store.getString("client_security");
            if (securityStr != null) {
                try {
                    clientSecurity = Integer.parseInt(securityStr);
                }
                catch (NumberFormatException e) {
                    // Ignore, just use the default.
                }
            }
        }
        catch (Exception e) {
            // Just carry on.
            LogFacade.error("Exception loading credentials - " + e.getMessage());
        }

        // Runs even when loading failed and only logged.
        ZdaAgent.getInstance().updateState();
    }

    public synchronized boolean hasCredentials() {
        return (apiKey != null && password != null);
    }

    public synchronized void clearCredentials() {
        // Memory is cleared before the store, so the fields are null even if the store calls fail.
        apiKey = null;
        password = null;
        clientId = null;
        clientSecurity = 0;
        projectName = null;
        token = null;

        try {
            PropertiesStore store = ZdaAgent.getInstance().getPrefs();
            store.putString("apiKey", null);
            store.putString("password", null);
            store.putString("client_id", null);
            store.putString("project_name", null);
            store.putString("client_token", null);
            store.putString("client_security", null);
        }
        catch (Exception e) {
            // Just carry on.
            LogFacade.error("Exception clearing credentials - " + e.getMessage());
        }

        ZdaAgent.getInstance().updateState();
    }

    /**
     * Clients registered without security (level 0) may read and change the agent's settings and
     * log.
     */
    public synchronized boolean isDebugAccessAllowed() {
        return hasCredentials() && clientSecurity == 0;
    }

    public synchronized boolean isAuthenticated() {
        // Requires level 1 and a token, while isDebugAccessAllowed requires level 0, so both can
        // never be true at once.
        return (apiKey != null && password != null && token != null
                && clientSecurity == 1);
    }

    public synchronized void clearToken() {
        // Clears only the token, in memory and in the store; key, password and the other fields
        // stay.
        token = null;
        try {
            PropertiesStore store = ZdaAgent.getInstance().getPrefs();
            store.putString("client_token", null);
        }
        catch (Exception e) {
            // Just carry on.
            LogFacade.error("Exception clearing token - " + e.getMessage());
        }
    }
}
