/*
 * Binds the RSS observation mode to XML through JAXB as three child elements, Imaging,
 * Spectroscopy and FabryPerot. JAXB reads and writes the fields directly, and they marshal in that
 * order; the accessors only get and set them.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssSpectroscopy;

/**
 * The RSS observation mode. Allowed modes: imaging, spectroscopy and Fabry-Perot.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssModeAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", propOrder = {
        "imaging",
        "spectroscopy",
        "fabryPerot"
})
@XmlRootElement(name = "RssModeAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
public class RssModeAux
    extends Phase1XmlElement
{

    // A null field leaves its element out when marshalled, and unmarshalling sets the field only
    // if the element is present.
    @XmlElement(name = "Imaging", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected RssImaging imaging;
    @XmlElement(name = "Spectroscopy", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected RssSpectroscopy spectroscopy;
    @XmlElement(name = "FabryPerot", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    protected RssFabryPerot fabryPerot;

    
    // Returns null if the Imaging element was absent in the unmarshalled XML.
    public RssImaging getImaging() {
        return imaging;
    }

    
    public void setImaging(RssImaging value) {
        this.imaging = value;
    }

    
    public RssSpectroscopy getSpectroscopy() {
        return spectroscopy;
    }

    
    public void setSpectroscopy(RssSpectroscopy value) {
        this.spectroscopy = value;
    }

    
    public RssFabryPerot getFabryPerot() {
        return fabryPerot;
    }

    
    // Stores the value without checking the other two modes. JAXB does not call this setter
    // because it writes the field directly.
    public void setFabryPerot(RssFabryPerot value) {
        this.fabryPerot = value;
    }

}
