/*
 * HTTP client contract. post and get take an attempt count and return a response stream, and
 * disconnect ends the connection.
 */
package unnamed;

import java.io.InputStream;

public interface HttpClient2 {
	public InputStream post(String url, InputStream body, boolean flag, int retries);
	public InputStream get(String url, boolean flag, int retries);
	public void disconnect();
	public int getResponseCode();
	public int getContentLength();
}
