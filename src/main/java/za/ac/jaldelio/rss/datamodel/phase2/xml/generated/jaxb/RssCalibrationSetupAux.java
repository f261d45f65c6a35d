package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Field-bound JAXB type; Rss references are always written before RssCalibration, and the id is an
 * attribute so it sits outside propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssCalibrationSetupAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
    "rss",
    "rssCalibration"})

@XmlRootElement(name = "RssCalibrationSetupAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class RssCalibrationSetupAux 
   extends Phase2XmlElement
{

    // A repeated element: each Rss child becomes one ElementReference entry, in document order.
    @XmlElement(name = "Rss", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected List<ElementReference> rss;
    @XmlElement(name = "RssCalibration", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected RssCalibration rssCalibration;
    // Written as an unqualified id attribute; null omits the attribute entirely.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the rss property.
     * 
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rss property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRss().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ElementReference }
     * 
     * 
     */
    public List<ElementReference> getRss() {
        // The list is created lazily, so this getter never returns null and there is deliberately
        // no setter; callers modify the returned list in place.
        if (rss == null) {
            // An XmlElementList tied to this object under the name Rss is used instead of a plain
            // list, so edits made through it are associated with this element's Rss property.
            rss = new XmlElementList<ElementReference>(
               this, 
               "Rss");
        }
        return this.rss;
    }

    /**
     * Gets the value of the rssCalibration property.
     * 
     * @return
     *     possible object is
     *     {@link RssCalibration }
     *     
     */
    public RssCalibration getRssCalibration() {
        return rssCalibration;
    }

    /**
     * Sets the value of the rssCalibration property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssCalibration }
     *     
     */
    public void setRssCalibration(RssCalibration value) {
        this.rssCalibration = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
