package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb.RssAux;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;

/**
 * <p>Java class for RssImpl complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType name="RssImpl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}RssAux">
 *       &lt;sequence>
 *         &lt;element name="Polarimetry" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}RssAux.PolarimetryAux">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssImpl")
public class RssImpl
        extends RssAux
        implements Referenceable {

    @Override
    public DalneTra getDalneTra() {
        return super.getDalneTra();
    }

    /**
     * Creates a new instance and sets it, if there is none.
     *
     * @param ensureExistence whether to create the instance if there is none
     */
    public synchronized DalneTra getDalneTra(boolean ensureExistence) {
        // The check and the creation share this synchronized method, so two callers on the same
        // object cannot both create and set a new DalneTra.
        if (ensureExistence && (getDalneTra() == null)) {
            // Creation goes through setDalneTra, so the new instance passes validation like any
            // value a caller sets.
            setDalneTra(XmlElement.<DalneTra> newInstance(DalneTra.class));
        }
        return getDalneTra();
    }

    /**
     * Sets the value of the dalneTra property.
     *
     * @param value allowed object is
     *              {@link DalneTra }
     */
    @Override
    public void setDalneTra(DalneTra value)
            throws IllegalArgumentException {
        // assignValue reaches the field through the method named "_setDalneTra"; the name string
        // and the method below must stay in step.
        assignValue("_setDalneTra", DalneTra.class, getDalneTra(), value, true);
    }

    /**
     * Does the same like {@code setDalneTra} without any validation.
     * The visibility of the {@code _setDalneTra} method is defined by the implementation but it should ideally be package private.
     */
    public void setDalneTraNoValidation(DalneTra value) {
        assignValue("_setDalneTra", DalneTra.class, getDalneTra(), value, false);
    }

    /**
     * This method is used internally by setDalneTra
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setDalneTra(DalneTra value) {
        // Bypasses assignValue; calling setDalneTra here would recurse.
        super.setDalneTra(value);
    }

    /**
     * The "default" constraint records Normal as the value to assume for detMode; this getter
     * itself returns whatever is stored, possibly null.
     */
    @Override
    @Constraints(@Constraint(name = "default", value = "Normal"))
    public DetMode getDetMode() {
        return super.getDetMode();
    }

    /**
     * Sets the value of the detMode property.
     *
     * @param value allowed object is
     *              {@link DetMode }
     */
    @Override
    public void setDetMode(DetMode value)
            throws IllegalArgumentException {
        assignValue("_setDetMode", DetMode.class, getDetMode(), value, true);
    }

    /**
     * Does the same like {@code setDetMode} without any validation.
     * The visibility of the {@code _setDetMode} method is defined by the implementation but it should ideally be package private.
     */
    public void setDetModeNoValidation(DetMode value) {
        assignValue("_setDetMode", DetMode.class, getDetMode(), value, false);
    }

    /**
     * This method is used internally by setDetMode
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setDetMode(DetMode value) {
        super.setDetMode(value);
    }

    /**
     * The minOccurs 0 constraint marks polarimetry as optional, so null is a legal state and
     * callers must allow for it.
     */
    @Override
    @Constraints(@Constraint(name = "minOccurs", value = "0"))
    public Rss.Polarimetry getPolarimetry() {
        return super.getPolarimetry();
    }

    /**
     * Creates a new instance and sets it, if there is none.
     *
     * @param ensureExistence whether to create the instance if there is none
     */
    public synchronized Rss.Polarimetry getPolarimetry(boolean ensureExistence) {
        // Lazily creates the optional Polarimetry only when asked; plain getPolarimetry() never
        // creates one.
        if (ensureExistence && (getPolarimetry() == null)) {
            setPolarimetry(XmlElement.<Rss.Polarimetry> newInstance(Rss.Polarimetry.class));
        }
        return getPolarimetry();
    }

    /**
     * Sets the value of the polarimetry property.
     *
     * @param value allowed object is
     *              {@link Rss.Polarimetry }
     */
    @Override
    public void setPolarimetry(Rss.Polarimetry value)
            throws IllegalArgumentException {
        assignValue("_setPolarimetry", Rss.Polarimetry.class, getPolarimetry(), value, true);
    }

    /**
     * Does the same like {@code setPolarimetry} without any validation.
     * The visibility of the {@code _setPolarimetry} method is defined by the implementation but it should ideally be package private.
     */
    public void setPolarimetryNoValidation(Rss.Polarimetry value) {
        assignValue("_setPolarimetry", Rss.Polarimetry.class, getPolarimetry(), value, false);
    }

    /**
     * This method is used internally by setPolarimetry
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setPolarimetry(Rss.Polarimetry value) {
        super.setPolarimetry(value);
    }

    @Override
    public RssMode getMode() {
        return super.getMode();
    }

    /**
     * Creates a new instance and sets it, if there is none.
     *
     * @param ensureExistence whether to create the instance if there is none
     */
    public synchronized RssMode getMode(boolean ensureExistence) {
        // Same lazy creation as the other ensureExistence getters, made atomic per object by
        // synchronized.
        if (ensureExistence && (getMode() == null)) {
            setMode(XmlElement.<RssMode> newInstance(RssMode.class));
        }
        return getMode();
    }

    /**
     * Sets the value of the mode property.
     *
     * @param value allowed object is
     *              {@link RssMode }
     */
    @Override
    public void setMode(RssMode value)
            throws IllegalArgumentException {
        assignValue("_setMode", RssMode.class, getMode(), value, true);
    }

    /**
     * Does the same like {@code setMode} without any validation.
     * The visibility of the {@code _setMode} method is defined by the implementation but it should ideally be package private.
     */
    public void setModeNoValidation(RssMode value) {
        assignValue("_setMode", RssMode.class, getMode(), value, false);
    }

    /**
     * This method is used internally by setMode
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setMode(RssMode value) {
        super.setMode(value);
    }

    @Override
    public String getName() {
        return super.getName();
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    @Override
    public void setName(String value)
            throws IllegalArgumentException {
        // Name and id are strings; validation of their content happens inside assignValue, not
        // here.
        assignValue("_setName", String.class, getName(), value, true);
    }

    /**
     * Does the same like {@code setName} without any validation.
     * The visibility of the {@code _setName} method is defined by the implementation but it should ideally be package private.
     */
    public void setNameNoValidation(String value) {
        assignValue("_setName", String.class, getName(), value, false);
    }

    /**
     * This method is used internally by setName
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setName(String value) {
        super.setName(value);
    }

    @Override
    public String getId() {
        return super.getId();
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    @Override
    public void setId(String value)
            throws IllegalArgumentException {
        assignValue("_setId", String.class, getId(), value, true);
    }

    /**
     * Does the same like {@code setId} without any validation.
     * The visibility of the {@code _setId} method is defined by the implementation but it should ideally be package private.
     */
    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    /**
     * This method is used internally by setId
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    @Override
    public void _setId(String value) {
        super.setId(value);
    }

    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}RssAux.PolarimetryAux">
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "FakeType-4")
    public static class PolarimetryImpl
            extends RssAux.PolarimetryAux {

        /**
         * Polarimetry type values are limited to the PolarimetryType constants.
         */
        @Override
        public PolarimetryType getPolarimetryType() {
            return super.getPolarimetryType();
        }

        /**
         * Sets the value of the polarimetryType property.
         *
         * @param value allowed object is
         *              {@link PolarimetryType }
         */
        @Override
        public void setPolarimetryType(PolarimetryType value)
                throws IllegalArgumentException {
            // "_setPolarimetryType" must name the method below exactly, since assignValue finds it
            // by that string.
            assignValue("_setPolarimetryType", PolarimetryType.class, getPolarimetryType(), value, true);
        }

        /**
         * Does the same like {@code setPolarimetryType} without any validation.
         * The visibility of the {@code _setPolarimetryType} method is defined by the implementation but it should ideally be package private.
         */
        public void setPolarimetryTypeNoValidation(PolarimetryType value) {
            assignValue("_setPolarimetryType", PolarimetryType.class, getPolarimetryType(), value, false);
        }

        /**
         * This method is used internally by setPolarimetryType
         * to assign the value to a private property.
         * The subclasses use this method to access the
         * parent property directly.
         */
        public void _setPolarimetryType(PolarimetryType value) {
            super.setPolarimetryType(value);
        }

    }

}
