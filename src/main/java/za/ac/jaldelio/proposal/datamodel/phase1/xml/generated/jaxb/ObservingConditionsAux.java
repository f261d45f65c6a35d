/*
 * Maps the observing conditions of a Phase 1 proposal to XML: a transparency level, a maximum
 * seeing value and a free-text description, written in that order. JAXB binds the fields directly,
 * and the accessors store and return values unchanged, with null meaning the element is absent.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservingConditionsAux", propOrder = {
    "transparency",
    "maximumSeeing",
    "description"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservingConditionsAux")
public class ObservingConditionsAux extends Phase1XmlElement {

    // The string schema type makes the Transparency enum appear in XML as its text value rather
    // than as a nested structure.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Transparency")
    @XmlSchemaType(name = "string")
    protected Transparency transparency;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "MaximumSeeing")
    protected SeeingValue maximumSeeing;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Description")
    protected String description;

    public Transparency getTransparency() {
        return transparency;
    }

    public void setTransparency(Transparency value) {
        this.transparency = value;
    }

    public SeeingValue getMaximumSeeing() {
        return maximumSeeing;
    }

    // The caller's SeeingValue instance is stored by reference, so later changes to that object
    // show up in this element.
    public void setMaximumSeeing(SeeingValue value) {
        this.maximumSeeing = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

}
