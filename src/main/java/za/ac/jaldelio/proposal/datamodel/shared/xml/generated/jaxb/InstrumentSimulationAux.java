package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/** 
 * Java class for InstrumentSimulationAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InstrumentSimulationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "name",
    "path",
    "comments"
})
@XmlRootElement(name = "InstrumentSimulationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class InstrumentSimulationAux
    extends Phase2XmlElement
{

    // Element order on output is Name, Path, Comments, as fixed by propOrder; reading a document
    // expects the same order.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String name;
    @XmlElement(name = "Path", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String path;
    @XmlElement(name = "Comments", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String comments;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
        // Path is kept as a plain string; nothing here checks that it names an existing file.
        return path;
    }

    /**
     * Sets the value of the path property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the comments property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComments() {
        return comments;
    }

    /**
     * Sets the value of the comments property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComments(String value) {
        // A null value omits the Comments element when marshalling.
        this.comments = value;
    }

}
