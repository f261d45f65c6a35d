package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;

/**
 * Base for instrument configurations: one element of any type followed by a list of
 * InstrumentSimulation elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "InstrumentConfigurationAux", propOrder = {
    "any",
    "instrumentSimulation"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "InstrumentConfigurationAux")
public class InstrumentConfigurationAux extends Phase1XmlElement {

    // Lax: an element JAXB knows is unmarshalled to its bound class, and any other is kept as a
    // DOM element.
    @XmlAnyElement(lax = true)
    protected Object any;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "InstrumentSimulation")
    protected List<InstrumentSimulation> instrumentSimulation;

    public Object getAny() {
        return any;
    }

    public void setAny(Object value) {
        this.any = value;
    }

    /**
     * Gets the value of the instrumentSimulation property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the instrumentSimulation property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInstrumentSimulation().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InstrumentSimulation }
     */
    public List<InstrumentSimulation> getInstrumentSimulation() {
        // Created on first access, so callers never get null; an empty list means no
        // InstrumentSimulation elements.
        if (instrumentSimulation == null) {
            // XmlElementList is given this element and the element name, tying list entries to
            // their parent.
            instrumentSimulation = new XmlElementList<>(this, "InstrumentSimulation");
        }
        return this.instrumentSimulation;
    }

}
