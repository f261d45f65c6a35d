/*
 * Binds a group element holding a list of ElementReference entries written as repeated Rss
 * children. The list is created only when first asked for, so callers of getRss never receive
 * null.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GroupAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", propOrder = {
    "rss"
})
@XmlRootElement(name = "GroupAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class GroupAux
    extends Phase2XmlElement
{

    @XmlElement(name = "Rss", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected List<ElementReference> rss;

    // On first call this builds an XmlElementList tied to this element under the name "Rss" and
    // keeps it, so later calls and JAXB see the same list; with no entries the list is empty
    // rather than null.
    public List<ElementReference> getRss() {
        if (rss == null) {
            rss = new XmlElementList<ElementReference>((Phase2XmlElement) this, "Rss");
        }
        return rss;
    }

}
