package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * The single Path element is the only content, and it is null when absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScientificJustificationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "path"
})
@XmlRootElement(name = "ScientificJustificationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class ScientificJustificationAux
    extends Phase2XmlElement
{

    // The path is stored as given, with no check that it exists or is well formed.
    @XmlElement(name = "Path", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String path;

    /**
     * Gets the value of the path property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPath() {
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

}
