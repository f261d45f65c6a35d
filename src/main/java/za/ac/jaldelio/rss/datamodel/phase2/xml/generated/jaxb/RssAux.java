package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

/**
 * Holds the JAXB field mapping for an Rss element: each protected field binds to a child element
 * of the same capitalised name in the Phase2 namespace, and id binds to an attribute. Field access
 * lets JAXB read and write the fields directly. The propOrder fixes the marshalled order of the
 * twelve children, from Name through EnableNonStandardSetup. Scalar accessors store and return
 * values as given, with null meaning absent, while the two calibration lists are created lazily
 * and tied back to this element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
    "name",
    "rssProcedure",
    "rssConfig",
    "rssDetector",
    "minimumSN",
    "cycles",
    "dithering",
    "rssCalibration",
    "useNoArc",
    "rssNonChargedCalibration",
    "inCalibration",
    "enableNonStandardSetup"
})
@XmlRootElement(name = "RssAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssAux
    extends Phase2XmlElement
{

    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected String name;
    @XmlElement(name = "RssProcedure", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssProcedure rssProcedure;
    @XmlElement(name = "RssConfig", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssConfig rssConfig;
    @XmlElement(name = "RssDetector", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssDetector rssDetector;
    // The XML type is unsignedInt, whose range of 0 to 4294967295 goes past the int maximum of
    // 2147483647, so a Long is used; for example, 3000000000 fits here but would overflow an int.
    @XmlElement(name = "MinimumSN", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long minimumSN;
    @XmlElement(name = "Cycles", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long cycles;
    @XmlElement(name = "Dithering", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected Dithering dithering;
    // This list and rssNonChargedCalibration hold the same element type but are kept under
    // different element names, so an entry's list decides which XML element it is written as.
    @XmlElement(name = "RssCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected List<RssCalibration> rssCalibration;
    // Boolean wrappers give three states, where null means the element is missing; unboxing a null
    // result from isUseNoArc into a boolean throws a NullPointerException.
    @XmlElement(name = "UseNoArc", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected Boolean useNoArc;
    @XmlElement(name = "RssNonChargedCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected List<RssCalibration> rssNonChargedCalibration;
    @XmlElement(name = "InCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected Boolean inCalibration;
    @XmlElement(name = "EnableNonStandardSetup", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected Boolean enableNonStandardSetup;
    // id is an attribute, so it is not in propOrder, which orders only child elements.
    @XmlAttribute(name = "id")
    protected String id;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public RssProcedure getRssProcedure() {
        return rssProcedure;
    }

    public void setRssProcedure(RssProcedure value) {
        this.rssProcedure = value;
    }

    public RssConfig getRssConfig() {
        return rssConfig;
    }

    public void setRssConfig(RssConfig value) {
        this.rssConfig = value;
    }

    public RssDetector getRssDetector() {
        return rssDetector;
    }

    public void setRssDetector(RssDetector value) {
        this.rssDetector = value;
    }

    public Long getMinimumSN() {
        return minimumSN;
    }

    // The value is stored without a range check, so a negative Long is kept here even though the
    // schema type is unsigned.
    public void setMinimumSN(Long value) {
        this.minimumSN = value;
    }

    public Long getCycles() {
        return cycles;
    }

    public void setCycles(Long value) {
        this.cycles = value;
    }

    public Dithering getDithering() {
        return dithering;
    }

    public void setDithering(Dithering value) {
        this.dithering = value;
    }

    // On first access this builds an XmlElementList tied to this element under "RssCalibration"
    // and keeps it, so the getter never returns null and later additions go into the same list.
    public List<RssCalibration> getRssCalibration() {
        if (rssCalibration == null) {
            rssCalibration = new XmlElementList<RssCalibration>((Phase2XmlElement) this, "RssCalibration");
        }
        return rssCalibration;
    }

    public Boolean isUseNoArc() {
        return useNoArc;
    }

    public void setUseNoArc(Boolean value) {
        this.useNoArc = value;
    }

    // Follows the same lazy pattern, but the list is tied under "RssNonChargedCalibration", so its
    // entries are kept apart from the charged calibrations.
    public List<RssCalibration> getRssNonChargedCalibration() {
        if (rssNonChargedCalibration == null) {
            rssNonChargedCalibration = new XmlElementList<RssCalibration>((Phase2XmlElement) this, "RssNonChargedCalibration");
        }
        return rssNonChargedCalibration;
    }

    public Boolean isInCalibration() {
        return inCalibration;
    }

    public void setInCalibration(Boolean value) {
        this.inCalibration = value;
    }

    // Returns null when the flag was never set, so a caller must tell an absent value apart from
    // false.
    public Boolean isEnableNonStandardSetup() {
        return enableNonStandardSetup;
    }

    public void setEnableNonStandardSetup(Boolean value) {
        this.enableNonStandardSetup = value;
    }

    public String getId() {
        return id;
    }

    // Stores the attribute value as given; nothing here checks it for uniqueness or format.
    public void setId(String value) {
        this.id = value;
    }

}
