/*
 * Adds constraint-aware accessors on top of the JAXB-bound DataTransferAux fields. Each setter
 * hands the current and new value to assignValue along with the name of a matching underscore
 * method. Only that underscore method writes the inherited field, through super. The NoValidation
 * variants differ only by passing false instead of true as the last argument.
 */
package za.ac.jaldelio.datamodel.transfer.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.datamodel.transfer.xml.generated.jaxb.DataTransferAux;

/**
 * Java class for DataTransferImpl complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DataTransferImpl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/DataTransfer}DataTransferAux">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *  
 */

@XmlType(name = "DataTransferImpl", namespace = "http://www.jaldelio.ac.za/DataTransfer")
public class DataTransferImpl extends DataTransferAux {

    @Override
    @Constraints({@Constraint(name="use", value = "required"), @Constraint(name="fixed", value = "1.0")})
    public Double getVersion() {
        return super.getVersion();
    }
    
    @Override
    public void setVersion(Double value) throws IllegalArgumentException {
        // The string must stay equal to the name of _setVersion below, because that method is the
        // one that writes the value.
        assignValue("_setVersion", Double.class, getVersion(), value, true);
    }

    public void setVersionNoValidation(Double value) {
        assignValue("_setVersion", Double.class, getVersion(), value, false);
    }

    public void _setVersion(Double value) {
        // Bypasses assignValue, and in this class it is the only call that writes the inherited
        // version field.
        super.setVersion(value);
    }
    @Override
    public XmlElementList<Object> getAny() {
        // The cast holds because the superclass creates the list lazily as an XmlElementList.
        return (XmlElementList<Object>) super.getAny();
    }
    @Override
    @Constraints({@Constraint(name="use", value = "required")})
    public String getType() {
        return super.getType();
    }
    
    @Override
    public void setType(String value) throws IllegalArgumentException {
        // Same pattern as setVersion, tied by name to _setType.
        assignValue("_setType", String.class, getType(), value, true);
    }

    public void setTypeNoValidation(String value) {
        assignValue("_setType", String.class, getType(), value, false);
    }

    public void _setType(String value) {
        super.setType(value);
    }
}
