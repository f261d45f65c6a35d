package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb.RssPredefinedMaskAux;

/**
 * <p>Java class for RssPredefinedMaskImpl complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RssPredefinedMaskImpl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}RssPredefinedMaskAux">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssPredefinedMaskImpl")
public class RssPredefinedMaskImpl
        extends RssPredefinedMaskAux {

    /**
     * The mask type is one of the RssPredefinedMaskType constants or null.
     */
    @Override
    public RssPredefinedMaskType getMaskType() {
        return super.getMaskType();
    }

    /**
     * Sets the value of the maskType property.
     *
     * @param value allowed object is
     *              {@link RssPredefinedMaskType }
     */
    @Override
    public void setMaskType(RssPredefinedMaskType value)
            throws IllegalArgumentException {
        // Validation runs in assignValue before "_setMaskType" stores the value.
        assignValue("_setMaskType", RssPredefinedMaskType.class, getMaskType(), value, true);
    }

    /**
     * Does the same like {@code setMaskType} without any validation.
     * The visibility of the {@code _setMaskType} method is defined by the implementation but it should ideally be package private.
     */
    public void setMaskTypeNoValidation(RssPredefinedMaskType value) {
        // Skips validation only; the value still goes through assignValue and _setMaskType.
        assignValue("_setMaskType", RssPredefinedMaskType.class, getMaskType(), value, false);
    }

    /**
     * This method is used internally by setMaskType
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setMaskType(RssPredefinedMaskType value) {
        super.setMaskType(value);
    }

}
