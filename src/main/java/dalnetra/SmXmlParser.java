/*
 * SAX handler that adds slits, reference stars, arcs, parameters and history items to the Dalnetra
 * given to the constructor as each element is met. Start tags create objects from their
 * attributes, with defaults for missing optional ones. Text is gathered between tags and used only
 * when a historyitem ends. Non-numeric ids are replaced by numbers from static counters, so
 * numbering goes on across parser instances. The no-argument constructor leaves the Dalnetra null.
 */
package dalnetra;

import java.io.CharArrayWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads a dalnetra XML file into a {@link Dalnetra}
 *
 */
public class SmXmlParser extends DefaultHandler {
    Dalnetra myDalnetra;
    /**
     * Holds an element's character data; it is cleared at every start tag, so it keeps only the
     * text read since the last one.
     */
    private CharArrayWriter contents = new CharArrayWriter();
    /**
     * These counters are static and shared by every parser instance.
     */
    private static int slitIdCounter=1;
    private static int refstarIdCounter=1;
    /**
     * Matches only ids made of decimal digits: "12" is parsed, while "12a", "-3" or " 12" get a
     * generated id.
     */
    private Pattern INTEGER_PATTERN= Pattern.compile("^(\\d+)$");

    public SmXmlParser() {
        myDalnetra=null;
    }

    public SmXmlParser(Dalnetra sm) {
        myDalnetra = sm;
    }

    public void startElement(String namespaceURI,
                             String localName, // local name
                             String qName, // qualified name
                             Attributes attr) throws SAXException {
        // Because of this reset, a historyitem's text is whatever follows the last start tag
        // before its end tag.
        contents.reset();
        if (localName.equals("slit")) {
            String prio = attr.getValue("priority");
            String mag  = attr.getValue("mag");

            // if the slit ID is not numeric assign one
            String idString=attr.getValue("id");
            int id;

            // A slit needs an id attribute; matching on a null id throws a NullPointerException.
            Matcher matcher = INTEGER_PATTERN.matcher(idString);
            if (matcher.matches())
                id=Integer.parseInt(idString);
            else {
                // For example, the ids "A" and then "B" become 1 and 2, while the original text is
                // kept as the label.
                id=slitIdCounter;
                slitIdCounter++;
            }
            
            // tilt may not be present
            String tiltString = attr.getValue("tilt");
            // A missing or empty tilt means 0; xce, yce, width and length are required, and
            // parseDouble throws on any that is missing.
            double tilt=0.;
            if (tiltString!=null && !tiltString.isEmpty())
                tilt=Double.parseDouble(tiltString);
             // When absent, priority defaults to 0.99 and magnitude to 0.0.
             GSlit myslit =
                    new GSlit(id,
                            idString,  // We use the idString as Label for a slit 
                            Double.parseDouble(attr.getValue("xce")),
                            Double.parseDouble(attr.getValue("yce")),
                            Double.parseDouble(attr.getValue("width")),
                            Double.parseDouble(attr.getValue("length")),
                            tilt,
                            Double.parseDouble(prio != null ? prio : "0.99"),
                            Double.parseDouble(mag != null ? mag : "0.0"),
                            myDalnetra);
             myDalnetra.addSlit(myslit);
        }
        if (localName.equals("refstar")) {
            // The radius defaults to 0.5 when it is missing or empty; every reference star also
            // gets a fixed value of 1.0.
            double radius = (attr.getValue("radius") != null && !attr.getValue("radius").isEmpty())?
                Double.parseDouble(attr.getValue("radius")) : 0.5;
            String mag  = attr.getValue("mag");

            // if the refstar ID is not numeric assign one
            String idString=attr.getValue("id");
            int id;

            Matcher matcher = INTEGER_PATTERN.matcher(idString);
            if (matcher.matches())
                id=Integer.parseInt(idString);
            else {
                id=refstarIdCounter;
                refstarIdCounter++;
            }

            GRefstar myrefstar =
                    new GRefstar(id,
                            idString,
                            Double.parseDouble(attr.getValue("xce")),
                            Double.parseDouble(attr.getValue("yce")),
                            radius,
                            1.0,
                            Double.parseDouble(mag != null ? mag : "0.0"),
                            myDalnetra);
            myDalnetra.addRefstar(myrefstar);

        }            
        if (localName.equals("arc")) {
            String prio = attr.getValue("priority");
            String mag  = attr.getValue("mag");
            // An arc needs an id made of digits, since parseInt throws otherwise, and its integer
            // priority defaults to 1.
            GArc myarc =
                    new GArc(Integer.parseInt(attr.getValue("id")),
                            Double.parseDouble(attr.getValue("xce")), 
                            Double.parseDouble(attr.getValue("yce")), 
                            Double.parseDouble(attr.getValue("width")),
                            Double.parseDouble(attr.getValue("radius")),
                            Double.parseDouble(attr.getValue("segstart")),
                            Double.parseDouble(attr.getValue("segend")),
                            Integer.parseInt(prio != null ? prio : "1"),
                            myDalnetra);
            myDalnetra.addArc(myarc);                    
        }
        // parameter elements have name= and value= attributes
        if (localName.equals("parameter")) {
            // Each parameter's name and value are passed to setProperty as plain strings.
            myDalnetra.setProperty(attr.getValue("name"),attr.getValue("value"));
        }
    }

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (localName.equals("historyitem")) {
            // History text is trimmed of leading and trailing whitespace before it is added.
            myDalnetra.addHistory(contents.toString().trim());
        }
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may deliver an element's text in several pieces, so each piece is appended rather
        // than replacing the last.
        contents.write(ch, start, length);
    }
}
