package stub.horizons;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;

/**
 * STAND-IN for the Horizons ephemeris service that za.ac.jaldelio.astro.HorizonsEphemeridesQuery
 * calls: a POST to /horizons with identifier, start and end (Unix seconds) and output_interval
 * (minutes) returns one line per time step, "yyyy-M-dTH:m RA Dec RA-rate Dec-rate magnitude"
 * (degrees, arcseconds per hour). The positions come from the stand-in's own small table of
 * objects (position at 2026-01-01 0:00 UT and a constant rate of motion); an unknown identifier
 * is refused.
 *
 * Registered by stub.piptserver.PiptServerStandIn on the same port.
 */
public class HorizonsStandIn
{
    /**
     * Identifier, RA and Dec at the reference time (degrees), RA and Dec rate (arcsec/hour),
     * V magnitude.
     */
    private static final String[][] OBJECTS = {
        { "1", "260.0", "-23.5", "30.0", "-4.0", "7.8" },        // Ceres
        { "2", "300.5", "-10.2", "45.0", "10.0", "9.1" },        // Pallas
        { "499", "280.2", "-24.0", "150.0", "5.0", "1.2" },      // Mars
        { "599", "95.3", "23.1", "-20.0", "1.5", "-2.4" },       // Jupiter
        { "1P", "120.0", "-30.0", "60.0", "25.0", "11.5" }       // Halley
    };

    private static final long REFERENCE_TIME = 1767225600L;

    public static void register(HttpServer server)
    {
        server.createContext("/horizons", HorizonsStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        Map<String, PiptServerStandIn.Part> form = PiptServerStandIn.Multipart.parse(exchange);
        String[] object = null;
        String identifier = form.containsKey("identifier") ? form.get("identifier").text().trim() : "";
        for (String[] o : OBJECTS) {
            if (o[0].equalsIgnoreCase(identifier)) {
                object = o;
            }
        }
        if (object == null) {
            reply(exchange, 400, "No ephemeris for target \"" + identifier + "\"");
            return;
        }
        long start;
        long end;
        long step;
        try {
            start = Long.parseLong(form.get("start").text().trim());
            end = Long.parseLong(form.get("end").text().trim());
            step = 60 * Long.parseLong(form.get("output_interval").text().trim());
        } catch (Exception e) {
            reply(exchange, 400, "start, end and output_interval must be integers");
            return;
        }
        if (step <= 0 || end < start || (end - start) / step > 100000) {
            reply(exchange, 400, "Illegal time interval or step size");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d'T'H:m", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder lines = new StringBuilder("# time ra dec ra_rate dec_rate mag\n");
        double ra0 = Double.parseDouble(object[1]);
        double dec0 = Double.parseDouble(object[2]);
        double raRate = Double.parseDouble(object[3]);
        double decRate = Double.parseDouble(object[4]);
        for (long t = start; t <= end; t += step) {
            double hours = (t - REFERENCE_TIME) / 3600.0;
            // Declination stops at ±90 here instead of carrying on over the pole as a real track
            // does.
            double dec = Math.max(-90, Math.min(90, dec0 + decRate * hours / 3600.0));
            double ra = ((ra0 + raRate * hours / 3600.0 / Math.cos(Math.toRadians(dec))) % 360 + 360) % 360;
            // The magnitude is the table's fixed value at every step, whereas a real ephemeris
            // gives one that changes with distance and phase.
            lines.append(format.format(new Date(t * 1000))).append(' ')
                 .append(String.format(Locale.US, "%.6f %.6f %.4f %.4f %s", ra, dec, raRate, decRate, object[5]))
                 .append('\n');
        }
        reply(exchange, 200, lines.toString());
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException
    {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
