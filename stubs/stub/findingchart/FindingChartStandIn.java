package stub.findingchart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;

/**
 * STAND-IN for the finding chart service (za.ac.jaldelio.pipt.manager.FindingChartGeneration). A
 * POST to /finding-chart with the finding chart parameters (object_name, ra, dec, pa, mode,
 * proposal_code, pi_name, image_server, output_format) returns a chart drawn from them: a field of
 * 10 arcminutes around the target position, with the target marked, a compass rotated by the
 * position angle and the parameters as annotations. There are no survey images; the field is
 * blank. The output format is png, jpg or pdf.
 *
 * Registered by stub.piptserver.PiptServerStandIn on the same port.
 */
public class FindingChartStandIn
{
    public static void register(HttpServer server)
    {
        server.createContext("/finding-chart", FindingChartStandIn::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException
    {
        Map<String, PiptServerStandIn.Part> form = PiptServerStandIn.Multipart.parse(exchange);
        String format = text(form, "output_format", "png").toLowerCase(Locale.US);
        if (!form.containsKey("ra") || !form.containsKey("dec")) {
            reply(exchange, 400, "text/plain", "The target position (ra, dec) is missing.".getBytes("UTF-8"));
            return;
        }
        BufferedImage image = draw(form);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            if (format.equals("pdf")) {
                Document document = new Document(new Rectangle(image.getWidth(), image.getHeight()), 0, 0, 0, 0);
                PdfWriter.getInstance(document, bytes);
                document.open();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                document.add(Image.getInstance(png.toByteArray()));
                document.close();
                reply(exchange, 200, "application/pdf", bytes.toByteArray());
            } else if (format.equals("png") || format.equals("jpg") || format.equals("jpeg")) {
                ImageIO.write(image, format.equals("png") ? "png" : "jpg", bytes);
                reply(exchange, 200, "image/" + (format.equals("png") ? "png" : "jpeg"), bytes.toByteArray());
            } else {
                reply(exchange, 400, "text/plain", ("Unsupported output format: " + format).getBytes("UTF-8"));
            }
        } catch (Exception e) {
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static String text(Map<String, PiptServerStandIn.Part> form, String name, String defaultValue)
    {
        return form.containsKey(name) ? form.get(name).text() : defaultValue;
    }

    private static BufferedImage draw(Map<String, PiptServerStandIn.Part> form)
    {
        int size = 600;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLACK);
        double ra = Double.parseDouble(text(form, "ra", "0"));
        double dec = Double.parseDouble(text(form, "dec", "0"));
        double pa = Double.parseDouble(text(form, "pa", "0"));
        int c = size / 2;
        g.drawOval(c - 15, c - 15, 30, 30);
        g.drawLine(c - 30, c, c - 18, c);
        g.drawLine(c + 18, c, c + 30, c);
        g.drawLine(c, c - 30, c, c - 18);
        g.drawLine(c, c + 18, c, c + 30);
        // slit or field orientation at the position angle (measured from north through east)
        AffineTransform old = g.getTransform();
        g.rotate(Math.toRadians(-pa), c, c);
        g.setStroke(new BasicStroke(2));
        g.setColor(Color.BLUE);
        g.drawRect(c - 4, c - 150, 8, 300);
        g.setTransform(old);
        g.setColor(Color.BLACK);
        // north up, east to the left, as on the sky
        g.drawString("N", size - 45, 40);
        g.drawLine(size - 40, 90, size - 40, 50);
        g.drawString("E", size - 85, 95);
        g.drawLine(size - 40, 90, size - 70, 90);
        g.drawString(text(form, "object_name", "") + " (" + text(form, "proposal_code", "") + "; " + text(form, "pi_name", "") + ")", 20, 30);
        g.drawString(String.format(Locale.US, "RA %.5f deg, Dec %.5f deg, PA %.1f deg", ra, dec, pa), 20, 50);
        g.drawString("Mode: " + text(form, "mode", "") + "   Survey: " + text(form, "image_server", ""), 20, 70);
        g.drawString("Field: 10' x 10'", 20, size - 20);
        g.dispose();
        return image;
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException
    {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
