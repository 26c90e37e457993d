/*
 * Performs blocking HTTP GET and POST requests over HttpURLConnection with a retry loop. Each
 * attempt opens a fresh connection with 30-second connect and read timeouts, and a 200 response
 * returns the body stream at once. Any other code or exception disconnects, waits three seconds
 * and tries again. The latest connection and response code are kept in fields, so getResponseCode,
 * getContentLength and disconnect refer to the most recent attempt. Callers read the returned
 * stream first and then call disconnect.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpClientImpl implements HttpClient2 {
	/**
	 * Connection of the latest attempt. It stays open after a successful request so the returned
	 * stream remains readable until disconnect.
	 */
	private HttpURLConnection connection;
	/**
	 * Starts at -1 and keeps the last code actually received. An attempt that throws before a
	 * response leaves the earlier value in place.
	 */
	private int responseCode;
	
	public HttpClientImpl() {
		this.connection = null;
		this.responseCode = -1;
	}

	@Override
	public int getContentLength() {
		int length = -1;
		if(this.connection != null) {
			length = this.connection.getContentLength();
		}
		
		return length;
	}

	@Override
	public InputStream post(String url, InputStream body, boolean flag, int retries) {
		URL target;
		int attempt;
		LogFacade.debug("HTTPClient.post: posting to " + url);
		try {
			target = new URL(url);
		}
		catch(MalformedURLException e) {
			LogFacade.error("HTTPClient.post: invalid url - " + e.getMessage());
			return null;
		}
		
		attempt = 0;
		ByteArrayOutputStream buffered = null;
		
		while (attempt < retries) {
			LogFacade.debug("HTTPClient.post() try " + (attempt + 1) + " of " + retries);
			InputStream response = null;
			try {
				this.connection = (HttpURLConnection)target.openConnection();
				this.connection.setConnectTimeout(30000);
				this.connection.setReadTimeout(30000);
				this.connection.setRequestMethod("POST");
				this.connection.setDoOutput(true);
				this.connection.setDoInput(true);
				this.connection.setRequestProperty("Content-type", "application/octet-stream");
				this.connection.setRequestProperty("Connection", "close");
				this.connection.connect();
				OutputStream out = this.connection.getOutputStream();
				// The body stream can be read only once, so it is copied into memory on the first
				// attempt and the same bytes are replayed on every retry.
				if(buffered == null) {
					ByteArrayOutputStream copy = new ByteArrayOutputStream();
					while(true) {
						int read = body.read();
						if(read == -1) {
							break;
						}
						
						copy.write(read);
					}
					buffered = copy;
				}
				
				buffered.writeTo(out);
				
				out.flush();
				out.close();
				this.responseCode = this.connection.getResponseCode();
				// Only 200 counts as success, and any other code is retried like an error. If
				// getInputStream fails, null is returned with no further attempt.
				if(this.responseCode == 200) {
					try {
						response = this.connection.getInputStream();
					}
					catch(Exception e) {
						LogFacade.error("Failed to get response from server - " + e.getMessage());
					}
					
					return response;
				}
				
				LogFacade.warn("HTTPClient.post: response code - " + this.responseCode);
				this.connection.disconnect();
				try {
					Thread.sleep(3000);
				}
				catch(InterruptedException e) {
				}
			}
			catch(Exception e) {
				LogFacade.error("HTTPClient.post: Failed post msg via http - " + e.getMessage());
				if(this.connection != null) {
					this.connection.disconnect();
				}
				try {
					Thread.sleep(3000);
				}
				catch(InterruptedException e1) {
				}
			}

			++attempt;
		}
		
		return null;
	}

	@Override
	public InputStream get(String url, boolean flag, int retries) {
		URL target;
		int attempt;
		LogFacade.debug("HTTPClient.get: getting " + url);
		try {
			target = new URL(url);
		}
		catch(MalformedURLException e) {
			LogFacade.error("HTTPClient.get: invalid url - " + e.getMessage());
			return null;
		}

		attempt = 0;
		
		while (attempt < retries) {
			LogFacade.debug("HTTPClient.get() try " + (attempt + 1) + " of " + retries);
			InputStream response = null;
			try {
				this.connection = (HttpURLConnection)target.openConnection();
				this.connection.setConnectTimeout(30000);
				this.connection.setReadTimeout(30000);
				this.connection.setRequestMethod("GET");
				this.connection.setDoOutput(false);
				this.connection.setDoInput(true);
				this.connection.connect();
				this.responseCode = this.connection.getResponseCode();
				if(this.responseCode == 200) {
					try {
						response = this.connection.getInputStream();
					}
					catch(Exception e) {
						LogFacade.error("Failed to get response from server - " + e.getMessage());
					}
					
					return response;
				}
				
				LogFacade.warn("HTTPClient.get: response code - " + this.responseCode);
				this.connection.disconnect();
				try {
					Thread.sleep(3000);
				}
				catch(InterruptedException e) {
				}
			}
			catch(Exception e) {
				LogFacade.error("HTTPClient.get: Failed get msg via http - " + e.getMessage());
				if(this.connection != null) {
					this.connection.disconnect();
				}
				try {
					Thread.sleep(3000);
				}
				catch(InterruptedException e1) {
				}
			}

			++attempt;
		}
		
		return null;
	}

	@Override
	public int getResponseCode() {
		return this.responseCode;
	}

	@Override
	public void disconnect() {
		if(this.connection != null) {
			try {
				this.connection.disconnect();
			}
			catch(Exception e) {
			}
			
			this.connection = null;
		}
	}
}
