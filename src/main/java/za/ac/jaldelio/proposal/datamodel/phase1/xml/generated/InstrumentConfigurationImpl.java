package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb.InstrumentConfigurationAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "InstrumentConfigurationImpl")
public class InstrumentConfigurationImpl extends InstrumentConfigurationAux {


    @Override
    @Constraints({
            // Zero or more simulations are allowed, so an empty list is valid.
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<InstrumentSimulation> getInstrumentSimulation() {
        // The cast relies on the superclass list actually being an XmlElementList; a plain list
        // would fail here with ClassCastException.
        return (XmlElementList<InstrumentSimulation>) super.getInstrumentSimulation();
    }

    /**
     * Overridden only to pass the superclass value through.
     */
    @Override
    public Object getAny() {
        return super.getAny();
    }

    /**
     * Sets the new value of Any.
     *
     * @param value allowed object is
     *              {@link Object }
     * @throws IllegalArgumentException if the new value is inconsistent with the declared constraints for this property.
     */
    @Override
    public void setAny(final Object value) throws IllegalArgumentException {
        // Declared as Object, so only the declared constraints limit what may be assigned.
        assignValue("_setAny", Object.class, getAny(), value, true);
    }

    public void setAnyNoValidation(final Object value) {
        assignValue("_setAny", Object.class, getAny(), value, false);
    }

    // Method required by reflection based property setting method, directly delegates to superclass.
    public void _setAny(Object value) {
        // Calls super directly; going through setAny would recurse into assignValue.
        super.setAny(value);
    }
}
