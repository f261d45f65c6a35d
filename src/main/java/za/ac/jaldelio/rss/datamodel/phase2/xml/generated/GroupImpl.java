package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.GroupAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * 
 *         The RSS part of a ItemGroup for RSS
 *       
 *       
 */
@SuppressWarnings("all")
@XmlType(name = "GroupImpl", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class GroupImpl
    extends GroupAux
{


    /**
     * Gets the value of the rss.
     * 
     * <p>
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
     */
    @Override
    @Constraints(
        value = {
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
    public XmlElementList<ElementReference> getRss() {
        // Narrows the inherited list to XmlElementList. The list is live, so edits go straight
        // into this object, and maxOccurs unbounded places no limit on its length.
        return ((XmlElementList<ElementReference> ) super.getRss());
    }

}
