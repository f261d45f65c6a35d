/*
 * Holds a list of EtalonWavelength entries, bound by JAXB to repeated Wavelength elements in the
 * shared RSS namespace. JAXB reads and writes the field directly, and callers change the list only
 * through the getter, since there is no setter.
 */
package za.ac.jaldelio.rss.datamodel.shared.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

/**
 * This class is just an auxiliary one.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonPatternAux", propOrder = {
        "wavelength"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonPatternAux")
public class EtalonPatternAux extends Phase2XmlElement {

    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "Wavelength")
    protected List<EtalonWavelength> wavelength;

    public List<EtalonWavelength> getWavelength() {
        if (wavelength == null) {
            // The list is created on first access as an XmlElementList tied to this element and
            // the name "Wavelength"; later calls return that same instance, so additions through
            // it persist.
            wavelength = new XmlElementList<EtalonWavelength>(this, "Wavelength");
        }
        return this.wavelength;
    }

}
