package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.nir.datamodel.phase2.xml.DitherStep;

/**
 * This class represents a dither pattern
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherPatternAux", propOrder = {
    "ditherStep"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherPatternAux")
public class DitherPatternAux extends Phase2XmlElement
{
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherStep")
    protected List<DitherStep> ditherStep;

    /**
     * Gets the value of the ditherStep property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ditherStep property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDitherStep().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link za.ac.jaldelio.nir.datamodel.phase2.xml.DitherStep}
     * <p/>
     */
    public List<DitherStep> getDitherStep() {
        // The list is created only on first access, so a step list absent from the XML reads as
        // empty rather than null.
        if (ditherStep == null) {
            // An XmlElementList is used instead of a plain list and is given this element as its
            // owner and "DitherStep" as the element name, so the list is tied to this parent.
            ditherStep = new XmlElementList<>(this, "DitherStep");
        }
        // The live list is returned, not a copy, so callers add or remove steps through it. That
        // is why there is no setter.
        return ditherStep;
    }
}
