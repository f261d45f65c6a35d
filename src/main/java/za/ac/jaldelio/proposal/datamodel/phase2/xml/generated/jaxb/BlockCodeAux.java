package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * Field access binding with a fixed element order: server code, PIPT code, then locked.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockCodeAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "serverBlockCode",
    "piptBlockCode",
    "locked"
})
@XmlRootElement(name = "BlockCodeAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class BlockCodeAux
    extends Phase2XmlElement
{

    @XmlElement(name = "ServerBlockCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String serverBlockCode;
    @XmlElement(name = "PiptBlockCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String piptBlockCode;
    // A boxed Boolean: null means the Locked element is absent, which callers must tell apart from
    // false.
    @XmlElement(name = "Locked", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean locked;

    /**
     * Gets the value of the serverBlockCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getServerBlockCode() {
        return serverBlockCode;
    }

    /**
     * Sets the value of the serverBlockCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setServerBlockCode(String value) {
        this.serverBlockCode = value;
    }

    /**
     * Gets the value of the piptBlockCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPiptBlockCode() {
        return piptBlockCode;
    }

    /**
     * Sets the value of the piptBlockCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPiptBlockCode(String value) {
        this.piptBlockCode = value;
    }

    /**
     * Gets the value of the locked property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isLocked() {
        return locked;
    }

    /**
     * Sets the value of the locked property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLocked(Boolean value) {
        this.locked = value;
    }

}
