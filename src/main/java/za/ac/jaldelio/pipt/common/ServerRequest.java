package za.ac.jaldelio.pipt.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import za.ac.jaldelio.pipt.manager.ManagerUserPreferences;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.ProxyAuthentication;

/**
 * A template for a server request from the PIPT components.
 */
public class ServerRequest {
	private String name;
	private String command;
	private UserAuthentication authentication;
	private String server;
	private String path;
	private ServerResponseParser responseParser;
	private static final ObjectReader JSON_READER = new ObjectMapper().reader();
	private int readTimeout;

	/**
	 * Sets the period after which waiting for a server response should time out.
	 * <p>
	 * The initial value for this attribute is 10 seconds.
	 * 
	 * @param readTimeout the read timeout for this server request
	 */
	public void setReadTimeout(int readTimeout) {
		// The value is in milliseconds and is used as both the connection and the read timeout.
		this.readTimeout = readTimeout;
	}

	/** The default read timeout in milliseconds. */
	private static final int DEFAULT_READ_TIMEOUT = 10*1000;
	
	/** The Base64 encoder used for sending user credentials. */
	private static final org.apache.commons.codec.binary.Base64 ENCODER =
		new org.apache.commons.codec.binary.Base64();
	
	/** The files queued for sending via {@link #request(RequestParameter...)}. */
	private SentFile[] files;
	
	/**
	 * Constructs a server request.
	 * 
	 * @param name the name of the request
	 * @param command the name of the action that the server is to take
	 * @param server the server that the request is to be sent to
	 * @param path the path relative to the server
	 * @param responseParser the response parser for the server's response
	 */
	public ServerRequest(String name, String command, String server, String path, ServerResponseParser responseParser) {
		this.name = name;
		this.command = command;
		this.server = server;
		this.path = path;
		this.responseParser = responseParser;
		readTimeout = DEFAULT_READ_TIMEOUT;
	}

	/**
	 * Sends a server request, attaching the supplied parameters.  The parameters are
	 * posted in the request as regular HTML form fields.
	 * 
	 * @param requestParameters the parameters of the request
	 * @return the server's response as the appropriate type
	 * @throws Exception if a connection or other I/O error occurs
	 */
	public Object request(RequestParameter... requestParameters) throws Exception {
		MultipartEntity entity = new MultipartEntity();
		// The server action is sent as the form field "method", ahead of the caller's parameters.
		entity.addPart("method", new StringBody(command));
		
		for (RequestParameter requestParameter : requestParameters) {
			entity.addPart(requestParameter.getName(), new StringBody(requestParameter.getValue()));
		}
		
		if (authentication != null) {
			// Authentication is attempted once if not yet valid; if it still fails, the request is
			// abandoned before any connection is made.
			if (!authentication.isValid()) authentication.authenticate();
			if (authentication.isValid()) {
				// Credentials are sent as Base64 of their UTF-8 bytes, with surrounding whitespace
				// trimmed from the encoded text.
				String encodedUsername = encode(authentication.getUsername()).trim();
				String encodedPassword = encode(authentication.getPassword()).trim();
				entity.addPart("username", new StringBody(encodedUsername));
				entity.addPart("password", new StringBody(encodedPassword));
			} else {
				throw new MissingAuthenticationException("Not authenticated");
			}
		}
		
		String serverURL = server;
		// Joins server and path with a single slash on the server side; e.g. "a" and "b" give
		// "a/b", and so do "a/" and "b".
		if (!serverURL.endsWith("/")) serverURL = serverURL + "/";
		serverURL += path;
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Default 10*1000 = 10 seconds for both connecting and waiting for data.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), readTimeout);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), readTimeout);
		
		Object o; // the parsed server response
		try {
			URL url = new URL(serverURL);
			// Only the URL path goes into the POST; scheme, host and port travel in targetHost,
			// and any query part is not sent. An empty path becomes "/".
			String path = url.getPath();
			if (path.isEmpty()) path = "/";
			HttpPost httpPost = new HttpPost(path);
			httpPost.setEntity(entity);
			
			if (files != null) {
				// Add the queued files to the request as body parts whose
				// names begin with "file_".
				long t = System.currentTimeMillis();
                for (int i = 0; i < files.length; i++) {
                    SentFile sentFile = files[i];
                    // Parts are added after setEntity; this still works because the post holds
                    // this same entity object, which is written only at execute. Timestamp plus
                    // index keeps part names distinct, e.g. file_<millis>_0, file_<millis>_1.
                    entity.addPart("file_" + t + "_" + i, new FileBody(sentFile.getFile(), sentFile.getMimeType()));
                }
			}

			// getPort() is -1 when the URL names no port, which HttpHost takes as the scheme's
			// default port.
			HttpHost targetHost = new HttpHost(url.getHost(), url.getPort(), url.getProtocol());

			// Handle proxy, if any.
			ManagerUserPreferences userPreferences = PIPTManager.getUserPreferencesValues();
			String proxyURLString = userPreferences.get("Proxy");
			// An unset or empty Proxy preference means a direct connection.
			URL proxyURL = ((proxyURLString != null) && !proxyURLString.isEmpty()) ? new URL(proxyURLString) : null;
			HttpHost proxy = (proxyURL != null) ? new HttpHost(proxyURL.getHost(), proxyURL.getPort()) : null;

			if (proxy != null) {
				String useAuthenticationString = userPreferences.get("ProxyAuthentication");
				boolean useAuthentication = 
						(useAuthenticationString != null) && !useAuthenticationString.isEmpty() &&
						Boolean.parseBoolean(useAuthenticationString);
				if (useAuthentication) {
					ProxyAuthentication proxyAuthentication = ProxyAuthentication.getInstance();
					if (!proxyAuthentication.isValid()) proxyAuthentication.authenticate();
					if (proxyAuthentication.isValid()) {
						String username = proxyAuthentication.getUsername();
						String password = new String(proxyAuthentication.getPassword());
						// The credentials are scoped to the proxy host and port, so they are not
						// offered to the target server.
						httpClient.getCredentialsProvider().setCredentials(
							new AuthScope(proxyURL.getHost(), proxyURL.getPort()),
							new UsernamePasswordCredentials(username, password));
					} else {
						throw new MissingAuthenticationException("Proxy authentication failed");
					}
				}
				httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			HttpResponse response = httpClient.execute(targetHost, httpPost);

			StatusLine status = response.getStatusLine();
			// Any status other than 200, including other 2xx codes and redirects, is treated as an
			// error naming the full target URI.
			if (status.getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception(status.getReasonPhrase() + " [for " + targetHost.toURI() + httpPost.getURI() + "]");
			}

			InputStream inputStream = response.getEntity().getContent();
			try {
				// The stream is closed even if parsing throws.
				o = responseParser.parse(inputStream);
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
			// Errors are printed to standard error and rethrown unchanged.
			System.err.println(e.getMessage());
			throw e;
		} finally {
			// Each request creates its own client, so shutting it down here releases its
			// connections whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		
		return o; // the parsed server response

	}
	
	/**
	 * Sets the authentication used for this request.
	 * 
	 * @param authentication an authentication object representing the user's login credentials
	 */
	public void setAuthentication(UserAuthentication authentication) {
		this.authentication = authentication;
	}
	
	/**
	 * Sets the files to be sent in this request.  The files are
	 * queued for sending via {@link #request(RequestParameter...)}.
	 * 
	 * @param files an array of file objects to be sent with this request
	 */
	public void setFiles(SentFile[] files) {
		this.files = files;
	}
	
	/**
	 * Parses the server response.  The exact return type varies according
	 * to the given response parser.
	 * 
	 * @param response an input stream of the raw bytes of the server response
	 * @return the parsed server response
	 * @throws Exception if a connection or I/O error occurs
	 */
	private Object parseResponse(InputStream response) throws Exception {
		InputStream parsedStream = response;
		
		// In debug mode the stream is wrapped so the response is also written to standard error.
		if (DebugMode.isDebugMode()) {
			System.err.println("Server response for request:");
			parsedStream = new LoggingInputStream(response, System.err);
		}
		
		return responseParser.parse(parsedStream);
	}
	
	/**
	 * Returns the name of the request.
	 * 
	 * @return the name of the request
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Encodes a string in the format needed in a server request.
	 * 
	 * @param text the string to be encoded
	 * @return the encoded string
	 * @throws UnsupportedEncodingException if the encoding is not supported by the underlying platform
	 */
	public static String encode(String text) throws UnsupportedEncodingException {
		// Returns null for null input; otherwise Base64 of the UTF-8 bytes, e.g. "ab" becomes
		// "YWI=".
		return (text != null) ? new String(ENCODER.encode(text.getBytes("UTF-8"))) : null;
	}
	
	/**
	 * Encodes a character array in the format needed in a server request.
	 * 
	 * @param text the character array to be encoded
	 * @return the encoded character array
	 * @throws UnsupportedEncodingException if the encoding is not supported by the underlying platform
	 */
	public static String encode(char[] text) throws UnsupportedEncodingException {
		// Same as the String overload; the characters are turned into a String before encoding.
		return (text != null) ? new String(ENCODER.encode(new String(text).getBytes("UTF-8"))) : null;
	}
	
	/**
	 * A functional interface for objects able to parse a server response.
	 */
	public interface ServerResponseParser {
		public Object parse(InputStream response) throws Exception;
	}
	
	/**
	 * Sent file objects wrap other file objects and also give their MIME type.
	 */
	public static class SentFile {
		private File file;
		private String mimeType;
		
		public SentFile(File file, String mimeType) {
			this.file = file;
			this.mimeType = mimeType;
		}
		
		public File getFile() {
			return file;
		}
		
		public String getMimeType() {
			return mimeType;
		}
	}

}
