package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb.RssFabryPerotAux;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;

/**
 * <p>Java class for RssFabryPerotImpl complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RssFabryPerotImpl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}RssFabryPerotAux">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssFabryPerotImpl")
public class RssFabryPerotImpl
        extends RssFabryPerotAux {

    /**
     * Overridden only so this subclass owns the accessor that the setters below read the current
     * value from.
     */
    @Override
    public FabryPerotMode getFabryPerotMode() {
        return super.getFabryPerotMode();
    }

    /**
     * Sets the value of the fabryPerotMode property.
     *
     * @param value allowed object is
     *              {@link FabryPerotMode }
     */
    @Override
    public void setFabryPerotMode(FabryPerotMode value)
            throws IllegalArgumentException {
        // The setter goes through assignValue with validation on; assignValue calls
        // _setFabryPerotMode by name, so renaming that method breaks every setter.
        assignValue("_setFabryPerotMode", FabryPerotMode.class, getFabryPerotMode(), value, true);
    }

    /**
     * Does the same like {@code setFabryPerotMode} without any validation.
     * The visibility of the {@code _setFabryPerotMode} method is defined by the implementation but it should ideally be package private.
     */
    public void setFabryPerotModeNoValidation(FabryPerotMode value) {
        // Same path with the validation flag false; the old value is still passed so the change
        // can be handled like any other.
        assignValue("_setFabryPerotMode", FabryPerotMode.class, getFabryPerotMode(), value, false);
    }

    /**
     * This method is used internally by setFabryPerotMode
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setFabryPerotMode(FabryPerotMode value) {
        // Writes the parent field directly; calling setFabryPerotMode here would recurse back into
        // assignValue.
        super.setFabryPerotMode(value);
    }
}
