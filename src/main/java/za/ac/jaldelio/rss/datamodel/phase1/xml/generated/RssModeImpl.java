package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb.RssModeAux;

/**
 * <p>Java class for RssModeImpl complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="RssModeImpl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}RssModeAux">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssModeImpl")
public class RssModeImpl
        extends RssModeAux {

    /**
     * Fabry-Perot, spectroscopy and imaging are three separate properties of the mode; none of
     * these accessors clears the others.
     */
    @Override
    public RssFabryPerot getFabryPerot() {
        return super.getFabryPerot();
    }

    /**
     * Creates a new instance and sets it, if there is none.
     *
     * @param ensureExistence whether to create the instance if there is none
     */
    public synchronized RssFabryPerot getFabryPerot(boolean ensureExistence) {
        // The test and the set happen under this object's lock, so at most one RssFabryPerot is
        // created by concurrent callers.
        if (ensureExistence && (getFabryPerot() == null)) {
            setFabryPerot(XmlElement.<RssFabryPerot> newInstance(RssFabryPerot.class));
        }
        return getFabryPerot();
    }

    /**
     * Sets the value of the fabryPerot property.
     *
     * @param value allowed object is
     *              {@link RssFabryPerot }
     */
    @Override
    public void setFabryPerot(RssFabryPerot value)
            throws IllegalArgumentException {
        // The current value is read before assignment and passed along with the new one to
        // assignValue.
        assignValue("_setFabryPerot", RssFabryPerot.class, getFabryPerot(), value, true);
    }

    /**
     * Does the same like {@code setFabryPerot} without any validation.
     * The visibility of the {@code _setFabryPerot} method is defined by the implementation but it should ideally be package private.
     */
    public void setFabryPerotNoValidation(RssFabryPerot value) {
        assignValue("_setFabryPerot", RssFabryPerot.class, getFabryPerot(), value, false);
    }

    /**
     * This method is used internally by setFabryPerot
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setFabryPerot(RssFabryPerot value) {
        super.setFabryPerot(value);
    }

    @Override
    public RssSpectroscopy getSpectroscopy() {
        return super.getSpectroscopy();
    }

    /**
     * Creates a new instance and sets it, if there is none.
     *
     * @param ensureExistence whether to create the instance if there is none
     */
    public synchronized RssSpectroscopy getSpectroscopy(boolean ensureExistence) {
        // Creates an empty RssSpectroscopy on demand; the result is only null when ensureExistence
        // is false and nothing is set.
        if (ensureExistence && (getSpectroscopy() == null)) {
            setSpectroscopy(XmlElement.<RssSpectroscopy> newInstance(RssSpectroscopy.class));
        }
        return getSpectroscopy();
    }

    /**
     * Sets the value of the spectroscopy property.
     *
     * @param value allowed object is
     *              {@link RssSpectroscopy }
     */
    @Override
    public void setSpectroscopy(RssSpectroscopy value)
            throws IllegalArgumentException {
        assignValue("_setSpectroscopy", RssSpectroscopy.class, getSpectroscopy(), value, true);
    }

    /**
     * Does the same like {@code setSpectroscopy} without any validation.
     * The visibility of the {@code _setSpectroscopy} method is defined by the implementation but it should ideally be package private.
     */
    public void setSpectroscopyNoValidation(RssSpectroscopy value) {
        assignValue("_setSpectroscopy", RssSpectroscopy.class, getSpectroscopy(), value, false);
    }

    /**
     * This method is used internally by setSpectroscopy
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setSpectroscopy(RssSpectroscopy value) {
        super.setSpectroscopy(value);
    }

    @Override
    public RssImaging getImaging() {
        return super.getImaging();
    }

    /**
     * Creates a new instance and sets it, if there is none.
     *
     * @param ensureExistence whether to create the instance if there is none
     */
    public synchronized RssImaging getImaging(boolean ensureExistence) {
        // Lazy creation as above; the new RssImaging is attached through the validating setter.
        if (ensureExistence && (getImaging() == null)) {
            setImaging(XmlElement.<RssImaging> newInstance(RssImaging.class));
        }
        return getImaging();
    }

    /**
     * Sets the value of the imaging property.
     *
     * @param value allowed object is
     *              {@link RssImaging }
     */
    @Override
    public void setImaging(RssImaging value)
            throws IllegalArgumentException {
        assignValue("_setImaging", RssImaging.class, getImaging(), value, true);
    }

    /**
     * Does the same like {@code setImaging} without any validation.
     * The visibility of the {@code _setImaging} method is defined by the implementation but it should ideally be package private.
     */
    public void setImagingNoValidation(RssImaging value) {
        assignValue("_setImaging", RssImaging.class, getImaging(), value, false);
    }

    /**
     * This method is used internally by setImaging
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setImaging(RssImaging value) {
        // Direct parent write used by assignValue; must not call setImaging, which would loop.
        super.setImaging(value);
    }

}
