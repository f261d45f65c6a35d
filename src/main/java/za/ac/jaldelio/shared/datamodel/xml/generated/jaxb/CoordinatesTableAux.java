package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.generated.Tracking;

/**
 * Path is written before Tracking because of propOrder; swapping the list changes the XML sequence
 * the schema expects.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CoordinatesTableAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
    "path",
    "tracking"
})
@XmlRootElement(name = "CoordinatesTableAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class CoordinatesTableAux
    extends Phase2XmlElement
{

    @XmlElement(name = "Path", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected String path;
    // The Tracking enum is written as an xs:string, so its XML value is the enum's mapped string
    // and not a nested element.
    @XmlElement(name = "Tracking", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    @XmlSchemaType(name = "string")
    protected Tracking tracking;

    /**
     * The path to the table.
     *
     * @return The path, which may be <code>null</code>.
     */
    public String getPath() {
        return path;
    }

    /**
     * Set the path.
     *
     * @param value The new path, which may be <code>null</code>.
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * The tracking mode.
     *
     * @return The tracking mode, which may be <code>null</code>.
     */
    public Tracking getTracking() {
        return tracking;
    }

    /**
     * Set the tracking mode.
     *
     * @param value The new tracking mode, which may be <code>null</code>.
     */
    public void setTracking(Tracking value) {
        this.tracking = value;
    }
}
