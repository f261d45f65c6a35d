/*
 * Checks proxy credentials by sending a "ping" POST to the server's web service through the proxy
 * named in the user preferences. A single lazily created instance is used. The no-argument
 * authenticate shows a dialog repeatedly until the credentials pass or the user cancels. The
 * two-argument form stores the credentials and then runs the check.
 */
package za.ac.jaldelio.pipt.manager;

import java.net.URL;

import javax.swing.JOptionPane;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

import za.ac.jaldelio.pipt.common.AbstractAuthentication;
import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.manager.gui.forms.ProxyAuthenticationPanel;

public class ProxyAuthentication extends AbstractAuthentication
{
    /**
     * 60 seconds, used for both the connect timeout and the socket read timeout.
     */
    private static final int READ_TIMEOUT = 60000;

    private static final String WEB_SERVICE = "webservices/index.php";

    private static ProxyAuthentication proxyAuthentication;

    /**
     * Created on the first call; every later call returns that same instance.
     */
    public static ProxyAuthentication getInstance()
    {
        if (proxyAuthentication == null)
        {
            proxyAuthentication = new ProxyAuthentication();
        }
        return proxyAuthentication;
    }
    
    private ProxyAuthentication()
    {
    	
    }
    
    @Override
    protected void checkAuthentication(String username, char[] password) throws Exception
    {
        // Test if a connection to the proposal tool's server can be made
        // through the proxy defined in the preferences
    	String serverURL = PIPTManager.getInstance().getServer().getURL();
        if (!serverURL.endsWith("/"))
        {
            serverURL += "/";
        }
        serverURL += WEB_SERVICE;
        URL url = new URL(serverURL);
        String path = url.getPath();
        if (path.isEmpty())
        {
            path = "/";
        }
        
        DefaultHttpClient httpClient = new DefaultHttpClient();

        // Time out to avoid waiting forever if the server is down
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), READ_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), READ_TIMEOUT);

        // Only the path is given here; the host and scheme go in separately at execute time, and
        // any query string in the server URL is dropped.
        HttpPost httpPost = new HttpPost(path);
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("method", new StringBody("ping"));
        httpPost.setEntity(entity);

        ManagerUserPreferences userPreferences = PIPTManager.getInstance().getUserPreferences();
        String proxyURLString = userPreferences.get("Proxy");
        if (proxyURLString == null || proxyURLString.isEmpty())
        {
            throw new IllegalStateException("No proxy defined");
        }
        URL proxyURL = new URL(proxyURLString);
        HttpHost proxy = new HttpHost(proxyURL.getHost(), proxyURL.getPort());
        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        // The credentials are scoped to the proxy's host and port only, so they are offered to the
        // proxy and not to the target server.
        httpClient.getCredentialsProvider().setCredentials(
                new AuthScope(proxyURL.getHost(), proxyURL.getPort()),
                new UsernamePasswordCredentials(username, new String(password)));
        
        // Port -1 makes the request use the default port of the server URL's scheme.
        HttpHost targetHost = new HttpHost(url.getHost(), -1, url.getProtocol());
        HttpResponse response = httpClient.execute(targetHost, httpPost);
        StatusLine status = response.getStatusLine();
        // Only status 200 counts as success. Status 407 means the proxy rejected the credentials,
        // and every other status is reported with its reason phrase.
        if (status.getStatusCode() == HttpStatus.SC_OK)
        {
            // Authentication successful
            return;
        }
        else if (status.getStatusCode() == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED)
        {
            throw new MissingAuthenticationException("Username or password wrong");
        }
        else
        {
            throw new Exception("The proxy authentication couldn't be checked: " + status.getReasonPhrase());
        }
    }
    
	/**
	 * The same panel is reused on each round, so the entered values stay in place. The error
	 * message is cleared after each dialog closes and set again only if the new check fails. The
	 * check runs on the static instance.
	 */
	@Override
	public void authenticate() {
		ProxyAuthenticationPanel authenticationPanel = new ProxyAuthenticationPanel();
		while (true)
        {
            int result = JOptionPane.showConfirmDialog(null, authenticationPanel.getComponent(),
                    "Proxy authentication", JOptionPane.OK_CANCEL_OPTION);
            authenticationPanel.setErrorMessage(null);
            
            // Get the username and password
            String username = authenticationPanel.getUsername();
            char[] password = authenticationPanel.getPassword();

            if (result == JOptionPane.OK_OPTION)
            {
                try
                {
                    // Check the entered credentials
                    proxyAuthentication.authenticate(username, password);
                    return;
                }
                catch (Exception e)
                {
                    // Failed to authenticate. Show the authentication
                    // dialog again with the error message.
                    authenticationPanel.setErrorMessage(e.getMessage());
                }
            }
            else
            {
                // User cancelled the authentication
                return;
            }
        }
	}
	
	/**
	 * The credentials are stored before the check, so they stay set even when checkAuthentication
	 * throws.
	 */
	public void authenticate(String username, char[] password) throws Exception {
		setUsername(username);
        setPassword(password);
        checkAuthentication(username, password);
	}

}
