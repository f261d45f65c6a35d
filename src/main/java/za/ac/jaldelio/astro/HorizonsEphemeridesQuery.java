package za.ac.jaldelio.astro;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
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

import za.ac.jaldelio.datamodel.Ephemeris;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.manager.ManagerUserPreferences;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.ProxyAuthentication;

/**
 * Class implementing the ephemeris query to NASA's Horizons service
 *
 * @see Ephemeris
 *
 */
public class HorizonsEphemeridesQuery implements EphemeridesQuery {
	public static final String EPHEMERIS_SERVICE_URL = "http://ephemeris-service.example/finder_chart/ephemerides.cgi";
	private String ephemerisServiceUrl;
	/**
	 * Holds the lines left unparsed by the latest call to ephemerides. It is reset at the start of
	 * every call.
	 */
	private String unparsedServerReply = "";

	/**
	 * Constructs the {@link HorizonsEphemeridesQuery}
	 *
	 * @param ephemerisServiceUrl URL of the ephemeris service
	 */
	public HorizonsEphemeridesQuery(String ephemerisServiceUrl) {
		this.ephemerisServiceUrl = ephemerisServiceUrl;
	}

	/**
	 * Obtain ephemerides from the web interface.
	 *
	 * @param interval Time interval (UTC) for the ephemerides
	 * @param identifier Identifier used to search for the object by the Horizons system
	 * @param outputInterval Output interval that the Horizons system should provide
	 * @return List of {@link Ephemeris} objects
	 * @throws Exception in case of any problem
	 */
	@Override
	public List<Ephemeris> ephemerides(Interval<Date> interval, String identifier, long outputInterval) throws Exception {
		// Reset first, so a call that fails before parsing never reports the leftover reply of an
		// earlier call.
		unparsedServerReply = "";
		String error = null;
		if(identifier == null) {
			throw new Exception("No identifier has been specified");
		}
		// Start and end are sent as whole seconds since the Unix epoch. The integer division drops
		// milliseconds, so 1500 ms becomes 1.
		List<NameValuePair> parameters = new ArrayList<>();

		// identifier
		parameters.add(new BasicNameValuePair("identifier", identifier));
		// start
		parameters.add(new BasicNameValuePair("start", String.valueOf(interval.getFrom().getTime()/1000)));
		// end
		parameters.add(new BasicNameValuePair("end", String.valueOf(interval.getTo().getTime()/1000)));
		// output_interval
		parameters.add(new BasicNameValuePair("output_interval", String.valueOf(outputInterval)));

		// parse the URL
		URL ephemerisServiceUrl = new URL(this.ephemerisServiceUrl);
		String path = ephemerisServiceUrl.getPath();
		// Only the path goes into the request and the host is passed separately, so an empty path
		// must become "/" to give a valid request line.
		if(path.isEmpty()) {
			path = "/";
		}

		// create POST request
		HttpPost httpPost = new HttpPost(path);
		httpPost.setEntity(new UrlEncodedFormEntity(parameters));

		// Used as both the connection and the socket timeout: 5 * 60 * 1000 = 300000 ms.
		int readTimeout =  5 * 60 * 1000; // 5 minutes

		// execute the request to the web service
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), readTimeout);
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), readTimeout);

		// getPort() is -1 when the URL has no explicit port, and HttpHost then uses the default
		// port of the scheme.
		HttpHost targetHost = new HttpHost(ephemerisServiceUrl.getHost(), ephemerisServiceUrl.getPort(), ephemerisServiceUrl.getProtocol());

		// Should we need to use a proxy?
		ManagerUserPreferences userPreferences = PIPTManager.getUserPreferencesValues();
		String proxyURLString = userPreferences.get("Proxy");
		URL proxyURL = proxyURLString != null && !proxyURLString.isEmpty() ?
			new URL(proxyURLString) : null;
		HttpHost proxy = proxyURL != null ? new HttpHost(proxyURL.getHost(), proxyURL.getPort()) : null;
		if(proxy != null) {
			// Should we need to use proxy authentication?
			String useAuthenticationString = userPreferences.get("ProxyAuthentication");
			boolean useAuthentication = useAuthenticationString != null && !useAuthenticationString.isEmpty() ?
				Boolean.parseBoolean(useAuthenticationString) : false;
			if(useAuthentication) {
				ProxyAuthentication proxyAuthentication = ProxyAuthentication.getInstance();
				// Authenticate only when no valid credentials are held, then check again. If they
				// are still invalid, the request is never sent.
				if(!proxyAuthentication.isValid()) {
					proxyAuthentication.authenticate();
				}
				if(!proxyAuthentication.isValid()) {
					throw new MissingAuthenticationException("Proxy authentication failed");
				}
				String username = proxyAuthentication.getUsername();
				String password =  new String(proxyAuthentication.getPassword());
				// The credentials are scoped to the proxy's host and port only.
				httpClient.getCredentialsProvider().setCredentials(
					new AuthScope(proxyURL.getHost(), proxyURL.getPort()),
					new UsernamePasswordCredentials(username, password));
			}

			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// get the content
		HttpResponse response = httpClient.execute(targetHost, httpPost);

		StatusLine status = response.getStatusLine();
		if(status.getStatusCode() != 200) {
			// Only used for the error message: the parameters and the whole response body are each
			// joined into a single line.
			List<String> params = parameters.stream().map(p -> p.getName() + '=' + p.getValue()).collect(Collectors.toList());

			InputStream errorStream = response.getEntity().getContent();
			BufferedReader r = new BufferedReader(new InputStreamReader(errorStream));
			StringBuilder errorMessage = new StringBuilder();
			for (String line; (line = r.readLine()) != null;) {
				errorMessage.append(line).append(" ");
			}

			throw new Exception("Horizons ephemerides query to " + this.ephemerisServiceUrl + " failed for parameters " + String.join(", ", params) + ": [" + errorMessage.toString().trim() + "]");
		}

		List<Ephemeris> ephemerides = new ArrayList<>();
		SimpleDateFormat dateFormat = new SimpleDateFormat("y-M-d H:m");
		dateFormat.setTimeZone(AstronomicalData.UT);

		InputStream inputStream = response.getEntity().getContent();
		BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
		boolean parseLines = true;
		StringBuilder unparsedContent = new StringBuilder();
		String line;
		// After the first bad line, parsing stops but reading goes on. That line and all later
		// ones end up in unparsedServerReply, which is stored before the exception is thrown.
		while ((line = r.readLine()) != null) {
			line = line.trim();
			if (!parseLines) {
				unparsedContent.append(line).append("\n");
				continue;
			}
			if (line.isEmpty() || line.startsWith("#") || line.startsWith("//")) {
				continue;
			}
			// split line into parts as tokens separated by whitespace
			String[] parts = line.split("\\s+");
			// Expected tokens: a datetime with a T separator, RA, Dec, RA rate, Dec rate and
			// magnitude.
			if (parts.length != 6) {
				error = "Illegal format for ephemeris information: " + line;
				unparsedContent.append(line).append("\n");
				parseLines = false;
				continue;
			}

			String[] dateParts = parts[0].split("T");
			if (dateParts.length != 2) {
				error = "Illegal datetime format: " + parts[0];
				unparsedContent.append(line).append("\n");
				parseLines = false;
				continue;
			}

			// parse(String) ignores trailing text, so any seconds after H:m are dropped. A
			// ParseException or NumberFormatException here propagates at once and leaves
			// unparsedServerReply empty.
			Date datetime = dateFormat.parse(dateParts[0] + " " + dateParts[1]);
			RightAscension ra = new RightAscension(Double.parseDouble(parts[1]));
			Declination dec = new Declination(Double.parseDouble(parts[2]));
			double ra_rate  = Double.parseDouble(parts[3]);
			double dec_rate  = Double.parseDouble(parts[4]);

			// Magnitude could be "n/a".
			Double mag = !parts[5].equals("n/a") ?
				Double.parseDouble(parts[5]) : null;

			ephemerides.add(new Ephemeris(datetime, ra, dec, ra_rate, dec_rate, mag));
		}
		unparsedServerReply = unparsedContent.toString();
		if (error != null) {
			throw new Exception(error);
		}

		return ephemerides;
	}

	/**
	 * Returns the rest of the non-parseable server reply.
	 * In case of errors in the input, this method can be used to look deeper
	 * into the problem.
	 *
	 * @return the unparsed part of the server reply due to illegal characters.
	 */
	public String unparsedServerReply() {
		return unparsedServerReply;
	}
}
