/*
 * Posts an ephemeris request to a local web script and turns its plain-text reply into Ephemeris
 * objects. The request can go through a proxy, with optional authentication, taken from the user
 * preferences. Reply lines must read "datetime ra dec". At the first line that does not fit,
 * parsing stops, the rest of the reply is kept and an exception is thrown. The field filled by
 * ephemerides is what unparsedServerReply returns, so call unparsedServerReply after ephemerides,
 * typically after catching its exception.
 */
package test.za.ac.salt.astro;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.datamodel.Ephemeris;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.ManagerUserPreferences;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.ProxyAuthentication;

/**
 * Implement access to the
 * <a href="http://localhost/cgi-bin/ephemerides.py">Python script for accessing JPL Horizons ephemerides</a>.
 * 
 */
public class HorizonsEphemeridesQuery {
  
  private static final String EPHEMERIS_SERVICE_URL = "http://localhost/cgi-bin/ephemerides.py";
  
  /**
   * Holds the reply text from the first malformed line onward. It is reset at the start of each
   * call.
   */
  private String unparsedServerReply = "";
  
  /**
   * Obtain ephemerides of a solar system object from a web service which accesses the JPL Horizons web service.
   * 
   * @param interval Time interval for which ephemerides are wanted.
   * @param identifier Identification of the target object as required by JPL Horizons
   * @param outputInterval Interval (in seconds) for which ephemerides are produced
   * @return List of ephemerides.
   * @throws Exception Thrown for a variety of reasons: invalid input, unparseable response from web service, etc.
   */
  public List<Ephemeris> ephemerides(Interval<Date> interval, String identifier, long outputInterval) throws Exception {
    unparsedServerReply = "";
    // Message for the first malformed line; it stays null while every line parses.
    String error = null;

    if(identifier == null) {
      throw new Exception("No identifier has been specified");
    }
    
    List<NameValuePair> parameters = new ArrayList<NameValuePair>();
    parameters.add(new BasicNameValuePair("identifier", identifier));
    // Milliseconds are turned into Unix seconds by integer division, so fractions of a second are
    // dropped. For example, 1295136000000 ms is sent as "1295136000".
    parameters.add(new BasicNameValuePair("start", String.valueOf(interval.getFrom().getTime()/1000)));
    parameters.add(new BasicNameValuePair("end", String.valueOf(interval.getTo().getTime()/1000)));
    parameters.add(new BasicNameValuePair("output_interval", String.valueOf(outputInterval)));
    
    URL ephemerisServiceUrl = new URL(EPHEMERIS_SERVICE_URL);
    String path = ephemerisServiceUrl.getPath();
    // URL.getPath returns an empty string when the URL has no path. The request needs at least
    // "/", because the host is given separately at execution.
    if(path.isEmpty()) {
      // An empty path is replaced by the root path
      path = "/";
    }
    HttpPost httpPost = new HttpPost(path);
    httpPost.setEntity(new UrlEncodedFormEntity(parameters));

    // 5*60*1000 = 300000 ms, or five minutes. It is used for both the connection timeout and the
    // socket read timeout.
    int readTimeout = 5*60*1000;
    DefaultHttpClient httpClient = new DefaultHttpClient();
    HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), readTimeout);
    HttpConnectionParams.setSoTimeout(httpClient.getParams(), readTimeout);
    // Port -1 makes HttpClient use the default port of the URL's scheme.
    HttpHost targetHost = new HttpHost(ephemerisServiceUrl.getHost(), -1, ephemerisServiceUrl.getProtocol());
    ManagerUserPreferences userPreferences = PIPTManager.getUserPreferencesValues();
    String proxyURLString = userPreferences.get("Proxy");
    // An absent or empty "Proxy" preference means a direct connection.
    URL proxyURL = (proxyURLString != null && !proxyURLString.isEmpty())?new URL(proxyURLString):null;
    HttpHost proxy = (proxyURL != null)?new HttpHost(proxyURL.getHost(), proxyURL.getPort()):null;
    if(proxy != null) {
      String useAuthenticationString = userPreferences.get("ProxyAuthentication");
      // Authentication is used only if the preference parses as true; Boolean.parseBoolean ignores
      // case.
      boolean useAuthentication = useAuthenticationString != null && !useAuthenticationString.isEmpty() && Boolean.parseBoolean(useAuthenticationString);
      if(useAuthentication) {
        ProxyAuthentication proxyAuthentication = ProxyAuthentication.getInstance();
        // Prompts for credentials only when none are valid yet. The second check below catches a
        // failed or cancelled attempt.
        if(!proxyAuthentication.isValid()) {
          proxyAuthentication.authenticate();
        }
        if(!proxyAuthentication.isValid()) {
          throw new MissingAuthenticationException("Proxy authentication failed");
        }
        String username = proxyAuthentication.getUsername();
        String password = new String(proxyAuthentication.getPassword());
        // The credentials are scoped to the proxy host and port only.
        httpClient.getCredentialsProvider().setCredentials(new AuthScope(proxyURL.getHost(), proxyURL.getPort()), 
                                                           new UsernamePasswordCredentials(username, password));
      }
      httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
    }
    
    HttpResponse response = httpClient.execute(targetHost, httpPost);

    StatusLine status = response.getStatusLine();
    // Any status other than 200 ends the call here. In that case unparsedServerReply stays empty.
    if(status.getStatusCode() != HttpStatus.SC_OK) {
      throw new Exception(status.getReasonPhrase());
    }
    
    List<Ephemeris> ephemerides = new ArrayList<Ephemeris>();
    // Lenient single-letter fields accept both "2011-2-7 9:5" and "2011-02-07 09:05". Times are
    // read as UT.
    SimpleDateFormat dateFormat = new SimpleDateFormat("y-M-d H:m");
    dateFormat.setTimeZone(AstronomicalData.UT);
    InputStream inputStream = response.getEntity().getContent();
    BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
    String line;
    boolean parseLines = true;
    StringBuilder unparsedContent = new StringBuilder();
    while((line = r.readLine()) != null) {
      line = line.trim();
      if(!parseLines) {
        unparsedContent.append(line).append("\n");
      } else {
        // Blank lines, and lines starting with "#" or "//", are skipped while parsing is still on.
        if(!line.isEmpty() && !line.startsWith("#") && !line.startsWith("//")) {
          // A valid line such as "2011-02-07T12:00 10.5 -15.3" splits into exactly three
          // whitespace-separated fields.
          String[] parts = line.split("\\s+");
          if(parts.length != 3) {
            error = "Illegal format for ephemeris information: " + line;
            unparsedContent.append(line).append("\n");
            // Once this flag is cleared, every later line, including comment lines, is only
            // collected.
            parseLines = false;
          } else {
            String[] dateParts = parts[0].split("T");
            if(dateParts.length != 2) {
              error = "Illegal datetime format: " + parts[0];
              unparsedContent.append(line).append("\n");
              parseLines = false;
            } else {
              // The "T" split rebuilds "2011-02-07 12:00" for the formatter. A ParseException here
              // propagates immediately, leaving unparsedServerReply empty.
              Date datetime = dateFormat.parse(dateParts[0] + " " + dateParts[1]);
              RightAscension ra = new RightAscension(Double.parseDouble(parts[1]));
              Declination dec = new Declination(Double.parseDouble(parts[2]));
              ephemerides.add(new Ephemeris(datetime, ra, dec, 0, 0, null));
            }
          }
        }
      }
    }
    // Stored before the error is thrown, so the caller can still inspect the unparsed text after
    // catching the exception.
    this.unparsedServerReply = unparsedContent.toString();
    if(error != null) {
      throw new Exception(error);
    }
    return ephemerides;
  }
  
  /** Data as obtained from the web service which was not parseable as ephemerides. */
  public String unparsedServerReply() {
    return unparsedServerReply;
  }
  
}
