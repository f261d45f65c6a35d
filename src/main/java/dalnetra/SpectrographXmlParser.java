/*
 * SAX handler that turns each configuration element into a SpectrographConfig and appends it to
 * the static SpectrographConfig.CONFIGS list; other elements are ignored. The attributes
 * speclength, specoffset, specheight, polsplit_y and ext_y become length, offset, height,
 * polarisation split and y extension. All five must parse as doubles, or parseDouble throws and
 * ends the parse.
 */
package dalnetra;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class SpectrographXmlParser extends DefaultHandler {

    public SpectrographXmlParser() {}

    public void startElement(String namespaceURI,
                             String localName, // local name
                             String qName, // qualified name
                             Attributes attr) throws SAXException {
        if (localName.equals("configuration")) {
            SpectrographConfig myConfig=new SpectrographConfig(
                    attr.getValue("name"),
                    Double.parseDouble(attr.getValue("speclength")),
                    Double.parseDouble(attr.getValue("specoffset")),
                    Double.parseDouble(attr.getValue("specheight")),
                    Double.parseDouble(attr.getValue("polsplit_y")),
                    Double.parseDouble(attr.getValue("ext_y"))
            );
            SpectrographConfig.CONFIGS.add(myConfig);
        }
    }

}
