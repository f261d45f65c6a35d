package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb.RssSpectroscopyAux;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * <p>Java class for RssSpectroscopyImpl complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RssSpectroscopyImpl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}RssSpectroscopyAux">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssSpectroscopyImpl")
public class RssSpectroscopyImpl
        extends RssSpectroscopyAux {

    /**
     * The grating type comes from the shared package, not this Phase1 package.
     */
    @Override
    public Grating getGrating() {
        return super.getGrating();
    }

    /**
     * Sets the value of the grating property.
     *
     * @param value allowed object is
     *              {@link Grating }
     */
    @Override
    public void setGrating(Grating value)
            throws IllegalArgumentException {
        // "_setGrating" must match the method name below, since assignValue looks it up by this
        // string.
        assignValue("_setGrating", Grating.class, getGrating(), value, true);
    }

    /**
     * Does the same like {@code setGrating} without any validation.
     * The visibility of the {@code _setGrating} method is defined by the implementation but it should ideally be package private.
     */
    public void setGratingNoValidation(Grating value) {
        assignValue("_setGrating", Grating.class, getGrating(), value, false);
    }

    /**
     * This method is used internally by setGrating
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setGrating(Grating value) {
        // Writes the parent field directly; calling setGrating would recurse.
        super.setGrating(value);
    }

}
