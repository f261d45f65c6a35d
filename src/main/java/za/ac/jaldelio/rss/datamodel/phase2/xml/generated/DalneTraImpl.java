/*
 * Wraps the JAXB-bound DalneTra fields so that every public setter routes through assignValue,
 * passing the name of a matching underscore method, the property type, the current value and the
 * new value, while only that underscore method writes the superclass field. Element-valued
 * properties also get a getter with a create flag that builds a missing child with
 * XmlElement.newInstance and stores it through the validating setter. The nested MOSImpl and
 * DalneTraFileImpl repeat this pattern one level down at a time, so the tree DalneTra, MOS,
 * DalneTraFile and Path is filled in the same way at each level.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.DalneTraAux;

@XmlType(name = "DalneTraImpl", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class DalneTraImpl extends DalneTraAux {

    @Override
    public RssPredefinedMask getPredefinedMask() {
        return super.getPredefinedMask();
    }

    /**
     * With create false this behaves like the plain getter and may return null; with create true a
     * new RssPredefinedMask is built only when none is stored, so an existing mask is returned
     * unchanged. Locking on this instance keeps two concurrent create calls on one object from
     * both seeing null and each installing a new mask.
     */
    public synchronized RssPredefinedMask getPredefinedMask(boolean create) {
        if (create) {
            if (getPredefinedMask() == null) {
                setPredefinedMask(XmlElement.newInstance(RssPredefinedMask.class));
            }
        }
        return getPredefinedMask();
    }

    @Override
    public void setPredefinedMask(RssPredefinedMask newValue) throws IllegalArgumentException {
        // Passes true as the last argument, unlike the NoValidation variant, which passes false;
        // both name _setPredefinedMask as the method that stores the value.
        assignValue("_setPredefinedMask", RssPredefinedMask.class, getPredefinedMask(), newValue, true);
    }

    public void setPredefinedMaskNoValidation(RssPredefinedMask newValue) {
        assignValue("_setPredefinedMask", RssPredefinedMask.class, getPredefinedMask(), newValue, false);
    }

    /**
     * Writes the superclass field directly, without going through assignValue.
     */
    public void _setPredefinedMask(RssPredefinedMask newValue) {
        super.setPredefinedMask(newValue);
    }

    @Override
    public DalneTra.MOS getMOS() {
        return super.getMOS();
    }

    /**
     * Works like the create getter for the mask: a missing MOS is created and stored through
     * setMOS, which uses the validating path.
     */
    public synchronized DalneTra.MOS getMOS(boolean create) {
        if (create) {
            if (getMOS() == null) {
                setMOS(XmlElement.newInstance(DalneTra.MOS.class));
            }
        }
        return getMOS();
    }

    @Override
    public void setMOS(DalneTra.MOS newValue) throws IllegalArgumentException {
        assignValue("_setMOS", DalneTra.MOS.class, getMOS(), newValue, true);
    }

    public void setMOSNoValidation(DalneTra.MOS newValue) {
        assignValue("_setMOS", DalneTra.MOS.class, getMOS(), newValue, false);
    }

    public void _setMOS(DalneTra.MOS newValue) {
        super.setMOS(newValue);
    }

    @XmlType(name = "FakeType-28", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    public static class MOSImpl extends DalneTraAux.MOSAux {

        @Override
        public DalneTra.MOS.DalneTraFile getDalneTraFile() {
            return super.getDalneTraFile();
        }

        /**
         * The same create-on-demand rule, applied to the file element held by a MOS.
         */
        public synchronized DalneTra.MOS.DalneTraFile getDalneTraFile(boolean create) {
            if (create) {
                if (getDalneTraFile() == null) {
                    setDalneTraFile(XmlElement.newInstance(DalneTra.MOS.DalneTraFile.class));
                }
            }
            return getDalneTraFile();
        }

        @Override
        public void setDalneTraFile(DalneTra.MOS.DalneTraFile newValue) throws IllegalArgumentException {
            assignValue("_setDalneTraFile", DalneTra.MOS.DalneTraFile.class, getDalneTraFile(), newValue, true);
        }

        public void setDalneTraFileNoValidation(DalneTra.MOS.DalneTraFile newValue) {
            assignValue("_setDalneTraFile", DalneTra.MOS.DalneTraFile.class, getDalneTraFile(), newValue, false);
        }

        public void _setDalneTraFile(DalneTra.MOS.DalneTraFile newValue) {
            super.setDalneTraFile(newValue);
        }

        @XmlType(name = "FakeType-29", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        public static class DalneTraFileImpl
            extends DalneTraAux.MOSAux.DalneTraFileAux
        {

            /**
             * Path is a String, so unlike the element properties above it has no create getter,
             * and only the two setters and the raw _setPath change it.
             */
            @Override
            public String getPath() {
                return super.getPath();
            }

            @Override
            public void setPath(String newValue) throws IllegalArgumentException {
                assignValue("_setPath", String.class, getPath(), newValue, true);
            }

            public void setPathNoValidation(String newValue) {
                assignValue("_setPath", String.class, getPath(), newValue, false);
            }

            public void _setPath(String newValue) {
                super.setPath(newValue);
            }

        }

    }

}
