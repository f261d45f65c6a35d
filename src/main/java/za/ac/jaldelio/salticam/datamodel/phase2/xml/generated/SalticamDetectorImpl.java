/*
 * Adds assignValue routing over the inherited detector settings, giving each property a validating
 * setter, a NoValidation setter and an underscore setter that alone writes to the superclass.
 * Scalar settings, such as iterations, readout speed, pre-binning, exposure type, detector mode
 * and gain, follow this pattern directly. Windows are kept in a list whose getter carries
 * occurrence limits. The nested WindowImpl applies the same pattern to each window's size and
 * centre coordinates, with on-demand creation of each part. WidthImpl and HeightImpl do the same
 * for a unit string and a Long value.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb.SalticamDetectorAux;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

@XmlType(name = "SalticamDetectorImpl",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")

public class SalticamDetectorImpl extends SalticamDetectorAux {
    public SalticamDetectorImpl() {
        super();
    }

    /**
     * The default of 1 is constraint metadata only; this getter adds no fallback of its own and
     * returns whatever the superclass holds.
     */
    @Override
    @Constraints({
            @Constraint(name = "default", value = "1")
    })
    public Long getIterations() {
        return super.getIterations();
    }

    @Override
    public void setIterations(Long value) throws IllegalArgumentException {
        // assignValue receives the method name to write through, the property type, the current
        // value and the new value; the final true is the only thing separating this from the
        // NoValidation form. Keep the string "_setIterations" in step with the method name below,
        // because the compiler does not check it.
        assignValue("_setIterations", Long.class, getIterations(), value, true);
    }

    public void setIterationsNoValidation(Long value) {
        // Same arguments as setIterations except false, so a caller that must store a value
        // without the checks, such as an intermediate state while editing, uses this form.
        assignValue("_setIterations", Long.class, getIterations(), value, false);
    }

    /**
     * The only method here that writes to the superclass field, and the target named by both
     * setters above; calling it directly skips assignValue entirely.
     */
    public void _setIterations(Long value) {
        super.setIterations(value);
    }

    @Override
    public ReadoutSpeed getReadoutSpeed() {
        return super.getReadoutSpeed();
    }

    @Override
    public void setReadoutSpeed(ReadoutSpeed value) throws IllegalArgumentException {
        // ReadoutSpeed has no default constraint here, unlike iterations, exposure type and
        // detector mode.
        assignValue("_setReadoutSpeed", ReadoutSpeed.class, getReadoutSpeed(), value, true);
    }

    public void setReadoutSpeedNoValidation(ReadoutSpeed value) {
        assignValue("_setReadoutSpeed", ReadoutSpeed.class, getReadoutSpeed(), value, false);
    }

    public void _setReadoutSpeed(ReadoutSpeed value) {
        super.setReadoutSpeed(value);
    }

    @Override
    public Long getPreBinRows() {
        return super.getPreBinRows();
    }

    @Override
    public void setPreBinRows(Long value) throws IllegalArgumentException {
        // Rows and columns of pre-binning are separate Long properties, each with its own setter
        // trio, so setting one never touches the other.
        assignValue("_setPreBinRows", Long.class, getPreBinRows(), value, true);
    }

    public void setPreBinRowsNoValidation(Long value) {
        assignValue("_setPreBinRows", Long.class, getPreBinRows(), value, false);
    }

    public void _setPreBinRows(Long value) {
        super.setPreBinRows(value);
    }

    @Override
    public Long getPreBinCols() {
        return super.getPreBinCols();
    }

    @Override
    public void setPreBinCols(Long value) throws IllegalArgumentException {
        assignValue("_setPreBinCols", Long.class, getPreBinCols(), value, true);
    }

    public void setPreBinColsNoValidation(Long value) {
        assignValue("_setPreBinCols", Long.class, getPreBinCols(), value, false);
    }

    public void _setPreBinCols(Long value) {
        super.setPreBinCols(value);
    }

    /**
     * The defaults Science and Normal on this getter and getDetMode are annotation values only and
     * are not applied in this class.
     */
    @Override
    @Constraints({
            @Constraint(name = "default", value = "Science")
    })
    public ExposureType getExposureType() {
        return super.getExposureType();
    }

    @Override
    public void setExposureType(ExposureType value) throws IllegalArgumentException {
        assignValue("_setExposureType", ExposureType.class, getExposureType(), value, true);
    }

    public void setExposureTypeNoValidation(ExposureType value) {
        assignValue("_setExposureType", ExposureType.class, getExposureType(), value, false);
    }

    public void _setExposureType(ExposureType value) {
        super.setExposureType(value);
    }

    @Override
    @Constraints({
            @Constraint(name = "default", value = "Normal")
    })
    public DetMode getDetMode() {
        return super.getDetMode();
    }

    @Override
    public void setDetMode(DetMode value) throws IllegalArgumentException {
        assignValue("_setDetMode", DetMode.class, getDetMode(), value, true);
    }

    public void setDetModeNoValidation(DetMode value) {
        assignValue("_setDetMode", DetMode.class, getDetMode(), value, false);
    }

    public void _setDetMode(DetMode value) {
        super.setDetMode(value);
    }
    /**
     * Annotates the window list with bounds of zero to 42 entries; the getter itself does not
     * enforce them, and elements are added through the returned list rather than through a setter.
     */
    @Override
    @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "42")
    })
    public XmlElementList<SalticamDetector.Window> getWindow() {
        // The cast to XmlElementList has no element check; it fails with ClassCastException only
        // if the superclass list is not an XmlElementList.
        return (XmlElementList<SalticamDetector.Window>) super.getWindow();
    }

    @Override
    public Gain getGain() {
        return super.getGain();
    }

    @Override
    public void setGain(Gain value) throws IllegalArgumentException {
        // Gain is the last detector setting and is written like the others, through "_setGain"
        // with validation enabled.
        assignValue("_setGain", Gain.class, getGain(), value, true);
    }

    public void setGainNoValidation(Gain value) {
        assignValue("_setGain", Gain.class, getGain(), value, false);
    }

    public void _setGain(Gain value) {
        super.setGain(value);
    }

    /**
     * Adds the same setter routing to a single detector window, whose height, centre right
     * ascension, centre declination and width are each objects that can be created on demand.
     */
    @XmlType(name = "FakeType-9",
            namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")

    public static class WindowImpl extends WindowAux {
        @Override
        public SalticamDetector.Window.Height getHeight() {
            return super.getHeight();
        }

        /**
         * With ensureExistence true and no height set, builds a new Height through
         * XmlElement.newInstance and stores it through the validating setter before returning it.
         * Synchronized on the window, so concurrent callers of this method share one created
         * instance instead of each replacing the other's.
         */
        public synchronized SalticamDetector.Window.Height getHeight(boolean ensureExistence) {
            if (ensureExistence && getHeight() == null) {
                setHeight(XmlElement.newInstance(SalticamDetector.Window.Height.class));
            }

            return getHeight();
        }

        @Override
        public void setHeight(SalticamDetector.Window.Height value) throws IllegalArgumentException {
            // Passing getHeight() as the current value lets assignValue see both the old and the
            // new object in a single call.
            assignValue("_setHeight", SalticamDetector.Window.Height.class, getHeight(), value, true);
        }

        public void setHeightNoValidation(SalticamDetector.Window.Height value) {
            assignValue("_setHeight", SalticamDetector.Window.Height.class, getHeight(), value, false);
        }

        public void _setHeight(SalticamDetector.Window.Height value) {
            super.setHeight(value);
        }
    
        @Override
        public RightAscension getCentreRA() {
            return super.getCentreRA();
        }

        /**
         * Same on-demand pattern for the centre right ascension; with false it returns null when
         * the window has no centre set.
         */
        public synchronized RightAscension getCentreRA(boolean ensureExistence) {
            if (ensureExistence && getCentreRA() == null) {
                setCentreRA(XmlElement.newInstance(RightAscension.class));
            }

            return getCentreRA();
        }

        @Override
        public void setCentreRA(RightAscension value) throws IllegalArgumentException {
            // The centre coordinates are set separately, so a window can hold a right ascension
            // without a declination until both have been assigned.
            assignValue("_setCentreRA", RightAscension.class, getCentreRA(), value, true);
        }

        public void setCentreRANoValidation(RightAscension value) {
            assignValue("_setCentreRA", RightAscension.class, getCentreRA(), value, false);
        }

        public void _setCentreRA(RightAscension value) {
            super.setCentreRA(value);
        }
    
        @Override
        public Declination getCentreDec() {
            return super.getCentreDec();
        }

        /**
         * Creates a missing declination only on request, and it is created independently of the
         * right ascension above.
         */
        public synchronized Declination getCentreDec(boolean ensureExistence) {
            if (ensureExistence && getCentreDec() == null) {
                setCentreDec(XmlElement.newInstance(Declination.class));
            }

            return getCentreDec();
        }

        @Override
        public void setCentreDec(Declination value) throws IllegalArgumentException {
            assignValue("_setCentreDec", Declination.class, getCentreDec(), value, true);
        }

        public void setCentreDecNoValidation(Declination value) {
            assignValue("_setCentreDec", Declination.class, getCentreDec(), value, false);
        }

        public void _setCentreDec(Declination value) {
            super.setCentreDec(value);
        }
    
        @Override
        public SalticamDetector.Window.Width getWidth() {
            return super.getWidth();
        }

        /**
         * Completes the four on-demand getters of the window; width follows the same null check
         * and creation order as height.
         */
        public synchronized SalticamDetector.Window.Width getWidth(boolean ensureExistence) {
            if (ensureExistence && getWidth() == null) {
                setWidth(XmlElement.newInstance(SalticamDetector.Window.Width.class));
            }

            return getWidth();
        }

        @Override
        public void setWidth(SalticamDetector.Window.Width value) throws IllegalArgumentException {
            assignValue("_setWidth", SalticamDetector.Window.Width.class, getWidth(), value, true);
        }

        public void setWidthNoValidation(SalticamDetector.Window.Width value) {
            assignValue("_setWidth", SalticamDetector.Window.Width.class, getWidth(), value, false);
        }

        public void _setWidth(SalticamDetector.Window.Width value) {
            super.setWidth(value);
        }
        

        /**
         * Holds one window width as a unit string and a Long value, each with the validating,
         * NoValidation and underscore setter trio.
         */
        @XmlType(name = "FakeType-10",
                namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")

        public static class WidthImpl extends WidthAux {
            /**
             * The fixed value arcseconds is recorded as metadata; setUnits below still accepts any
             * string and passes it to assignValue.
             */
            @Override
            @Constraints({
                    @Constraint(name = "fixed", value = "arcseconds")
            })
            public String getUnits() {
                return super.getUnits();
            }
        
            @Override
            public void setUnits(String value) throws IllegalArgumentException {
                assignValue("_setUnits", String.class, getUnits(), value, true);
            }

            public void setUnitsNoValidation(String value) {
                assignValue("_setUnits", String.class, getUnits(), value, false);
            }

            public void _setUnits(String value) {
                super.setUnits(value);
            }
        
            @Override
            public Long getValue() {
                return super.getValue();
            }
        
            @Override
            public void setValue(Long value) throws IllegalArgumentException {
                // Writes the numeric width through "_setValue"; the units are not consulted when
                // the value changes.
                assignValue("_setValue", Long.class, getValue(), value, true);
            }

            public void setValueNoValidation(Long value) {
                assignValue("_setValue", Long.class, getValue(), value, false);
            }

            public void _setValue(Long value) {
                super.setValue(value);
            }
        
        }
            

        /**
         * Mirrors WidthImpl member for member for the window height, so a change to one should
         * normally be repeated in the other.
         */
        @XmlType(name = "FakeType-11",
                namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")

        public static class HeightImpl extends HeightAux {
            /**
             * Same fixed arcseconds constraint as the width units, again attached only as
             * annotation metadata.
             */
            @Override
            @Constraints({
                    @Constraint(name = "fixed", value = "arcseconds")
            })
            public String getUnits() {
                return super.getUnits();
            }
        
            @Override
            public void setUnits(String value) throws IllegalArgumentException {
                assignValue("_setUnits", String.class, getUnits(), value, true);
            }

            public void setUnitsNoValidation(String value) {
                assignValue("_setUnits", String.class, getUnits(), value, false);
            }

            public void _setUnits(String value) {
                super.setUnits(value);
            }
        
            @Override
            public Long getValue() {
                return super.getValue();
            }
        
            @Override
            public void setValue(Long value) throws IllegalArgumentException {
                // Stores the height number through assignValue with validation; NoValidation
                // passes false for the same call.
                assignValue("_setValue", Long.class, getValue(), value, true);
            }

            public void setValueNoValidation(Long value) {
                assignValue("_setValue", Long.class, getValue(), value, false);
            }

            public void _setValue(Long value) {
                // Writes the height number straight to the superclass, bypassing assignValue.
                super.setValue(value);
            }
        
        }
            
    }
            
}
