package stub.sesame;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the Sesame name resolver service (CDS Strasbourg), which the catalog look-up in
 * za.ac.jaldelio.pipt.common.catalog.SesameTargetNameResolver calls. It answers GET requests whose
 * raw query string is the URL-encoded target name with Sesame's XML format (-ox), looking the name
 * up (ignoring case and repeated spaces) in its own small table of objects. An unknown name gets a
 * Target without any resolver result, as Sesame reports "Nothing found".
 *
 * Start: java -cp CLASSPATH stub.sesame.SesameStandIn [port] (default port 18093, on 127.0.0.1).
 */
public class SesameStandIn {

	public static final int DEFAULT_PORT = 18093;

	/**
	 * The table: object name, RA and Dec (J2000, degrees), proper motion in RA and Dec (mas/yr),
	 * V magnitude, object type, aliases (separated by |).
	 */
	private static final String[][] OBJECTS = {
		{ "alf Lyr", "279.23473479", "38.78368896", "200.94", "286.23", "0.03", "Star", "Vega|HD 172167|HR 7001" },
		{ "alf CMa", "101.28715533", "-16.71611586", "-546.01", "-1223.07", "-1.46", "Star", "Sirius|HD 48915|HR 2491" },
		{ "alf Ori", "88.79293899", "7.40706400", "27.54", "11.30", "0.42", "Star", "Betelgeuse|HD 39801|HR 2061" },
		{ "eta Car", "161.26477538", "-59.68443937", "-7.6", "1.0", "4.8", "Star", "Eta Carinae|HD 93308" },
		{ "M 31", "10.68470833", "41.26875000", null, null, "3.44", "Galaxy", "NGC 224|Andromeda Galaxy" },
		{ "NGC 300", "13.72291667", "-37.68438889", null, null, "8.1", "Galaxy", "ESO 295-20" },
		{ "LMC", "80.89375000", "-69.75611111", null, null, "0.9", "Galaxy", "Large Magellanic Cloud" }
	};

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("Sesame stand-in listening on http://127.0.0.1:" + port + "/cgi-bin/nph-sesame/-ox/~SNV");
	}

	/**
	 * Starts the stand-in on the given port of 127.0.0.1 and returns the server (stop it with
	 * stop(0)).
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// Every path gets the same XML answer, so the -ox and ~SNV options in the URL are ignored
		// here, unlike Sesame, whose output format and resolvers follow those path options.
		server.createContext("/", SesameStandIn::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String name = query == null ? "" : URLDecoder.decode(query, "UTF-8");
		byte[] body = response(name).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Returns the Sesame XML answer for the given name.
	 */
	static String response(String name) {
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Sesame>\n<Target option=\"SNV\">\n");
		xml.append("  <name>").append(escape(name)).append("</name>\n");
		String[] object = find(name);
		if (object == null) {
			xml.append("  <Resolver name=\"S=Simbad (stand-in)\">\n    <INFO>*** Nothing found ***</INFO>\n  </Resolver>\n");
		} else {
			xml.append("  <Resolver name=\"S=Simbad (stand-in)\">\n");
			xml.append("    <otype>").append(object[6]).append("</otype>\n");
			xml.append("    <jradeg>").append(object[1]).append("</jradeg>\n");
			xml.append("    <jdedeg>").append(object[2]).append("</jdedeg>\n");
			if (object[3] != null) {
				xml.append("    <pm><pmRA>").append(object[3]).append("</pmRA><pmDE>").append(object[4]).append("</pmDE></pm>\n");
			}
			xml.append("    <mag band=\"V\"><v>").append(object[5]).append("</v></mag>\n");
			xml.append("    <oname>").append(escape(object[0])).append("</oname>\n");
			for (String alias : object[7].split("\\|")) {
				xml.append("    <alias>").append(escape(alias)).append("</alias>\n");
			}
			xml.append("  </Resolver>\n");
		}
		xml.append("</Target>\n</Sesame>\n");
		return xml.toString();
	}

	/**
	 * Only the table's names and aliases resolve, unlike Sesame, which searches whole catalogues.
	 */
	private static String[] find(String name) {
		String key = normalize(name);
		for (String[] object : OBJECTS) {
			if (normalize(object[0]).equals(key)) {
				return object;
			}
			for (String alias : object[7].split("\\|")) {
				if (normalize(alias).equals(key)) {
					return object;
				}
			}
		}
		return null;
	}

	private static String normalize(String name) {
		return name.trim().replaceAll("\\s+", " ").toLowerCase(Locale.US);
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
