/*
 * Holds one spectrograph configuration's name and spectrum geometry, plus a shared static list
 * that load fills from an XML stream. load builds a validating Xerces SAX reader with external
 * entities turned off. Its SpectrographXmlParser appends one configuration to CONFIGS for each
 * configuration element. load does not clear the list, so each call adds to what earlier calls put
 * there.
 */
package dalnetra;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Data structure for a spectrograph configuration
 */
public class SpectrographConfig {
    /**
     * A static {@link List} of the available spectrograph configurations
     */
    public static final List<SpectrographConfig> CONFIGS=new ArrayList<>();

    String name;
    private double length;
    private double offset;
    private double height;
    private double polarisationSplit;
    private double yExtension;

    public SpectrographConfig(String name, double length, double offset, double height, double polarisationSplit, double yExtension) {
        this.name = name;
        this.length = length;
        this.offset = offset;
        this.height = height;
        this.polarisationSplit = polarisationSplit;
        this.yExtension = yExtension;

    }

    /**
     * toString returns the name, so any display of this object as text shows its name.
     */
    public String toString() {
        return name;
    }

    public static void load(InputSource is) {
        try {
            // Setting this system property makes XMLReaderFactory return the Xerces parser, which
            // the Apache schema feature and property below need.
            System.setProperty("org.xml.sax.driver","org.apache.xerces.parsers.SAXParser");
            XMLReader xr = XMLReaderFactory.createXMLReader();
            // do not resolve external entities
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            SpectrographXmlParser handler = new SpectrographXmlParser();
            xr.setContentHandler(handler);
            xr.setFeature("http://xml.org/sax/features/validation", true);
            xr.setFeature("http://apache.org/xml/features/validation/schema", true);
            // The schema is read from a path relative to the working directory, so validation
            // depends on where the program is started.
            xr.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", "src/resources/text/spectrographconfig.xsd");
            xr.parse(is);
        } catch (Exception e) {
            System.err.println("[spectrographconfig] "+e);
        }
    }

    public String getName() {
        return name;
    }

    public double getLength() {
        return length;
    }

    public double getOffset() {
        return offset;
    }

    public double getHeight() {
        return height;
    }

    public double getPolarisationSplit() {
        return polarisationSplit;
    }

    public double getYExtension() {
        return yExtension;
    }

}
