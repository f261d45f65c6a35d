package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb.DalneTraAux;

/**
 * <p>Java class for DalneTraImpl complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DalneTraImpl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}DalneTraAux">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "DalneTraImpl")
public class DalneTraImpl
        extends DalneTraAux {

    @Override
    public RssPredefinedMask getPredefinedMask() {
        return super.getPredefinedMask();
    }

    /**
     * Creates a new instance and sets it, if there is none.
     *
     * @param ensureExistence whether to create the instance if there is none
     */
    public synchronized RssPredefinedMask getPredefinedMask(boolean ensureExistence) {
        // A slit mask may hold a predefined mask and MOS data; this getter only creates the
        // predefined mask and does not touch MOS.
        if (ensureExistence && (getPredefinedMask() == null)) {
            setPredefinedMask(XmlElement.<RssPredefinedMask> newInstance(RssPredefinedMask.class));
        }
        return getPredefinedMask();
    }

    /**
     * Sets the value of the predefinedMask property.
     *
     * @param value allowed object is
     *              {@link RssPredefinedMask }
     */
    @Override
    public void setPredefinedMask(RssPredefinedMask value)
            throws IllegalArgumentException {
        // Validation is done by assignValue; the stored value changes only through
        // _setPredefinedMask.
        assignValue("_setPredefinedMask", RssPredefinedMask.class, getPredefinedMask(), value, true);
    }

    /**
     * Does the same like {@code setPredefinedMask} without any validation.
     * The visibility of the {@code _setPredefinedMask} method is defined by the implementation but it should ideally be package private.
     */
    public void setPredefinedMaskNoValidation(RssPredefinedMask value) {
        assignValue("_setPredefinedMask", RssPredefinedMask.class, getPredefinedMask(), value, false);
    }

    /**
     * This method is used internally by setPredefinedMask
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setPredefinedMask(RssPredefinedMask value) {
        super.setPredefinedMask(value);
    }

    @Override
    public DalneTra.MOS getMOS() {
        return super.getMOS();
    }

    /**
     * Creates a new instance and sets it, if there is none.
     *
     * @param ensureExistence whether to create the instance if there is none
     */
    public synchronized DalneTra.MOS getMOS(boolean ensureExistence) {
        // Lazily creates the MOS part under this object's lock, so concurrent callers share one
        // instance.
        if (ensureExistence && (getMOS() == null)) {
            setMOS(XmlElement.<DalneTra.MOS> newInstance(DalneTra.MOS.class));
        }
        return getMOS();
    }

    /**
     * Sets the value of the mos property.
     *
     * @param value allowed object is
     *              {@link DalneTra.MOS }
     */
    @Override
    public void setMOS(DalneTra.MOS value)
            throws IllegalArgumentException {
        // The property is spelled MOS in accessor names; "_setMOS" must keep that exact
        // capitalisation.
        assignValue("_setMOS", DalneTra.MOS.class, getMOS(), value, true);
    }

    /**
     * Does the same like {@code setMOS} without any validation.
     * The visibility of the {@code _setMOS} method is defined by the implementation but it should ideally be package private.
     */
    public void setMOSNoValidation(DalneTra.MOS value) {
        assignValue("_setMOS", DalneTra.MOS.class, getMOS(), value, false);
    }

    /**
     * This method is used internally by setMOS
     * to assign the value to a private property.
     * The subclasses use this method to access the
     * parent property directly.
     */
    public void _setMOS(DalneTra.MOS value) {
        super.setMOS(value);
    }

    /**
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/RSS/Phase1}DalneTraAux.MOSAux">
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "FakeType-3")
    public static class MOSImpl
            extends DalneTraAux.MOSAux {

        @Override
        public String getDescription() {
            return super.getDescription();
        }

        /**
         * Sets the value of the description property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        @Override
        public void setDescription(String value)
                throws IllegalArgumentException {
            // Description is free text; any content checks belong to assignValue's validation
            // step.
            assignValue("_setDescription", String.class, getDescription(), value, true);
        }

        /**
         * Does the same like {@code setDescription} without any validation.
         * The visibility of the {@code _setDescription} method is defined by the implementation but it should ideally be package private.
         */
        public void setDescriptionNoValidation(String value) {
            assignValue("_setDescription", String.class, getDescription(), value, false);
        }

        /**
         * This method is used internally by setDescription
         * to assign the value to a private property.
         * The subclasses use this method to access the
         * parent property directly.
         */
        public void _setDescription(String value) {
            // Parent setter reached directly, so assignValue does not call itself again.
            super.setDescription(value);
        }

    }

}
