/*
 * Event whose source is an XmlElement, giving listeners that element's non-schema warnings either
 * as a whole map or looked up by key.
 */
package za.ac.jaldelio.datamodel;

import java.util.EventObject;
import java.util.Map;

@SuppressWarnings("serial")
public class WarningEvent extends EventObject {
    public WarningEvent(XmlElement xmlElement) {
        super(xmlElement);
    }

    public XmlElement getSource() {
        return (XmlElement)source;
    }

    public Map<String, String> getWarnings() {
        return getSource().getNonSchemaWarnings();
    }

    public String getWarning(String key) {
        return getSource().getNonSchemaWarning(key);
    }
}
