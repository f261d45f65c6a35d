/*
 * Exposes the JAXB-bound RSS detector settings: iterations, readout speed, row and column
 * pre-binning, pre- and post-shuffle, exposure time and type, detector mode, an optional detector
 * window, the prepare flag, detector calculation and gain. Each property has a getter, plus
 * validating and NoValidation setters that route the underscore setter's name with the old and new
 * values through the inherited assignValue. An underscore setter calls the superclass directly.
 * Exposure time and the window also have a synchronized getX(boolean) that creates a missing
 * instance. The nested window type holds a Height, which in turn holds a fixed arcseconds unit and
 * a Long value.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Bound as schema type RssDetectorImpl and puts accessors that go through assignValue over those
 * of RssDetectorAux.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssDetectorImpl")
public class RssDetectorImpl extends za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssDetectorAux {

    public RssDetectorImpl() {
    }

    /**
     * Iterations has no Constraints annotation; the Long is returned exactly as the superclass
     * holds it, null included.
     */
    public Long getIterations()
    {
        return super.getIterations();
    }

    /**
     * Passes getIterations() as the old value, plus the new one, to assignValue with validation
     * on; setIterationsNoValidation makes the same call with false.
     */
    public void setIterations(Long value) throws IllegalArgumentException
    {
            assignValue("_setIterations", Long.class, getIterations(), value, true);
    }

    public void setIterationsNoValidation(Long value)
    {
        assignValue("_setIterations", Long.class, getIterations(), value, false);
    }

    /**
     * Writes directly to the superclass with no assignValue step; the string "_setIterations" in
     * both public setters has to keep matching this method's name.
     */
    public void _setIterations(Long value)
    {
        super.setIterations(value);
    }

    /**
     * The default is recorded as the string Slow. It is metadata on the getter only, and the
     * getter returns the superclass value unchanged.
     */
    @Constraints({ @Constraint(name = "default", value = "Slow"), })
    public ReadoutSpeed getReadoutSpeed()
    {
        return super.getReadoutSpeed();
    }

    public void setReadoutSpeed(ReadoutSpeed value) throws IllegalArgumentException
    {
            assignValue("_setReadoutSpeed", ReadoutSpeed.class, getReadoutSpeed(), value, true);
    }

    public void setReadoutSpeedNoValidation(ReadoutSpeed value)
    {
        assignValue("_setReadoutSpeed", ReadoutSpeed.class, getReadoutSpeed(), value, false);
    }

    public void _setReadoutSpeed(ReadoutSpeed value)
    {
        super.setReadoutSpeed(value);
    }

    /**
     * Rows and columns both record a default of 2, which describes 2 x 2 pre-binning; neither
     * getter fills in that value itself.
     */
    @Constraints({ @Constraint(name = "default", value = "2"), })
    public Long getPreBinRows()
    {
        return super.getPreBinRows();
    }

    public void setPreBinRows(Long value) throws IllegalArgumentException
    {
            assignValue("_setPreBinRows", Long.class, getPreBinRows(), value, true);
    }

    public void setPreBinRowsNoValidation(Long value)
    {
        assignValue("_setPreBinRows", Long.class, getPreBinRows(), value, false);
    }

    public void _setPreBinRows(Long value)
    {
        super.setPreBinRows(value);
    }

    @Constraints({ @Constraint(name = "default", value = "2"), })
    public Long getPreBinCols()
    {
        return super.getPreBinCols();
    }

    public void setPreBinCols(Long value) throws IllegalArgumentException
    {
            assignValue("_setPreBinCols", Long.class, getPreBinCols(), value, true);
    }

    public void setPreBinColsNoValidation(Long value)
    {
        assignValue("_setPreBinCols", Long.class, getPreBinCols(), value, false);
    }

    public void _setPreBinCols(Long value)
    {
        super.setPreBinCols(value);
    }

    /**
     * Both shuffle counts record a default of 0 in the constraint metadata; this getter and
     * getPostShuffle return the superclass value unchanged.
     */
    @Constraints({ @Constraint(name = "default", value = "0"), })
    public Long getPreShuffle()
    {
        return super.getPreShuffle();
    }

    public void setPreShuffle(Long value) throws IllegalArgumentException
    {
            assignValue("_setPreShuffle", Long.class, getPreShuffle(), value, true);
    }

    public void setPreShuffleNoValidation(Long value)
    {
        assignValue("_setPreShuffle", Long.class, getPreShuffle(), value, false);
    }

    public void _setPreShuffle(Long value)
    {
        super.setPreShuffle(value);
    }

    @Constraints({ @Constraint(name = "default", value = "0"), })
    public Long getPostShuffle()
    {
        return super.getPostShuffle();
    }

    public void setPostShuffle(Long value) throws IllegalArgumentException
    {
            assignValue("_setPostShuffle", Long.class, getPostShuffle(), value, true);
    }

    public void setPostShuffleNoValidation(Long value)
    {
        assignValue("_setPostShuffle", Long.class, getPostShuffle(), value, false);
    }

    public void _setPostShuffle(Long value)
    {
        super.setPostShuffle(value);
    }

    /**
     * Exposure time uses the shared data-model ExposureTime element and has no constraint, but
     * unlike the scalar properties it can be created on demand below.
     */
    public za.ac.jaldelio.shared.datamodel.xml.ExposureTime getExposureTime()
    {
        return super.getExposureTime();
    }

    /**
     * Synchronized check-then-create. With ensureExistence true and no exposure time, a new
     * ExposureTime from XmlElement.newInstance is stored through the validating setExposureTime
     * and then read back. With false it only reads and may return null.
     */
    public synchronized za.ac.jaldelio.shared.datamodel.xml.ExposureTime getExposureTime(boolean ensureExistence)
    {
        if (ensureExistence && getExposureTime() == null)
            setExposureTime(XmlElement.newInstance(za.ac.jaldelio.shared.datamodel.xml.ExposureTime.class));

        return getExposureTime();
    }

    public void setExposureTime(za.ac.jaldelio.shared.datamodel.xml.ExposureTime value) throws IllegalArgumentException
    {
            assignValue("_setExposureTime", za.ac.jaldelio.shared.datamodel.xml.ExposureTime.class, getExposureTime(), value, true);
    }

    public void setExposureTimeNoValidation(za.ac.jaldelio.shared.datamodel.xml.ExposureTime value)
    {
        assignValue("_setExposureTime", za.ac.jaldelio.shared.datamodel.xml.ExposureTime.class, getExposureTime(), value, false);
    }

    public void _setExposureTime(za.ac.jaldelio.shared.datamodel.xml.ExposureTime value)
    {
        super.setExposureTime(value);
    }

    /**
     * The default is recorded as Science; as elsewhere it lives in the annotation and the getter
     * does not apply it.
     */
    @Constraints({ @Constraint(name = "default", value = "Science"), })
    public ExposureType getExposureType()
    {
        return super.getExposureType();
    }

    public void setExposureType(ExposureType value) throws IllegalArgumentException
    {
            assignValue("_setExposureType", ExposureType.class, getExposureType(), value, true);
    }

    public void setExposureTypeNoValidation(ExposureType value)
    {
        assignValue("_setExposureType", ExposureType.class, getExposureType(), value, false);
    }

    public void _setExposureType(ExposureType value)
    {
        super.setExposureType(value);
    }

    /**
     * Detector mode is typed with the shared RSS DetMode class rather than a same-package type
     * such as ExposureType; its recorded default is Normal.
     */
    @Constraints({ @Constraint(name = "default", value = "Normal"), })
    public za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode getDetMode()
    {
        return super.getDetMode();
    }

    public void setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode value) throws IllegalArgumentException
    {
            assignValue("_setDetMode", za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.class, getDetMode(), value, true);
    }

    public void setDetModeNoValidation(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode value)
    {
        assignValue("_setDetMode", za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.class, getDetMode(), value, false);
    }

    public void _setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode value)
    {
        super.setDetMode(value);
    }

    /**
     * minOccurs 0 makes the window optional, so null here means no window is set;
     * getRssDetectorWindow(true) creates one.
     */
    @Constraints({ @Constraint(name = "minOccurs", value = "0"), })
    public za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow getRssDetectorWindow()
    {
        return super.getRssDetectorWindow();
    }

    /**
     * Same on-demand creation as getExposureTime(true), here for the nested RssDetectorWindow
     * type.
     */
    public synchronized za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow getRssDetectorWindow(boolean ensureExistence)
    {
        if (ensureExistence && getRssDetectorWindow() == null)
            setRssDetectorWindow(XmlElement.newInstance(za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.class));

        return getRssDetectorWindow();
    }

    public void setRssDetectorWindow(za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow value) throws IllegalArgumentException
    {
            assignValue("_setRssDetectorWindow", za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.class, getRssDetectorWindow(), value, true);
    }

    public void setRssDetectorWindowNoValidation(za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow value)
    {
        assignValue("_setRssDetectorWindow", za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.class, getRssDetectorWindow(), value, false);
    }

    public void _setRssDetectorWindow(za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow value)
    {
        super.setRssDetectorWindow(value);
    }

    /**
     * Returns a boxed Boolean despite the is prefix, with a recorded default of true. Unboxing a
     * null result to boolean throws NullPointerException.
     */
    @Constraints({ @Constraint(name = "default", value = "true"), })
    public Boolean isPrepare()
    {
        return super.isPrepare();
    }

    /**
     * The old value comes from isPrepare(), the only getter in this class not named getX.
     */
    public void setPrepare(Boolean value) throws IllegalArgumentException
    {
            assignValue("_setPrepare", Boolean.class, isPrepare(), value, true);
    }

    public void setPrepareNoValidation(Boolean value)
    {
        assignValue("_setPrepare", Boolean.class, isPrepare(), value, false);
    }

    public void _setPrepare(Boolean value)
    {
        super.setPrepare(value);
    }

    /**
     * Detector calculation has no constraint and no on-demand creation variant, so it is read and
     * set like the scalar properties.
     */
    public DetectorCalculation getDetectorCalculation()
    {
        return super.getDetectorCalculation();
    }

    public void setDetectorCalculation(DetectorCalculation value) throws IllegalArgumentException
    {
            assignValue("_setDetectorCalculation", DetectorCalculation.class, getDetectorCalculation(), value, true);
    }

    public void setDetectorCalculationNoValidation(DetectorCalculation value)
    {
        assignValue("_setDetectorCalculation", DetectorCalculation.class, getDetectorCalculation(), value, false);
    }

    public void _setDetectorCalculation(DetectorCalculation value)
    {
        super.setDetectorCalculation(value);
    }

    /**
     * Gain records a default of Faint in the constraint metadata.
     */
    @Constraints({ @Constraint(name = "default", value = "Faint"), })
    public Gain getGain()
    {
        return super.getGain();
    }

    public void setGain(Gain value) throws IllegalArgumentException
    {
            assignValue("_setGain", Gain.class, getGain(), value, true);
    }

    public void setGainNoValidation(Gain value)
    {
        assignValue("_setGain", Gain.class, getGain(), value, false);
    }

    public void _setGain(Gain value)
    {
        super.setGain(value);
    }

    /**
     * Nested window type bound as FakeType-26; its only property is the Height element, which can
     * be created on demand.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-26")
    public static class RssDetectorWindowImpl extends za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssDetectorAux.RssDetectorWindowAux {

        public RssDetectorWindowImpl() {
        }

        public za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.Height getHeight()
        {
            return super.getHeight();
        }

        /**
         * Synchronized like the outer ensureExistence getters; a created Height is stored through
         * the validating setHeight.
         */
        public synchronized za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.Height getHeight(boolean ensureExistence)
        {
            if (ensureExistence && getHeight() == null)
                setHeight(XmlElement.newInstance(za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.Height.class));

            return getHeight();
        }

        public void setHeight(za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.Height value) throws IllegalArgumentException
        {
                assignValue("_setHeight", za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.Height.class, getHeight(), value, true);
        }

        public void setHeightNoValidation(za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.Height value)
        {
            assignValue("_setHeight", za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.Height.class, getHeight(), value, false);
        }

        public void _setHeight(za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector.RssDetectorWindow.Height value)
        {
            super.setHeight(value);
        }

        /**
         * Innermost type, bound as FakeType-27, pairing a unit string with a Long value.
         */
        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-27")
        public static class HeightImpl extends za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.RssDetectorAux.RssDetectorWindowAux.HeightAux {

            public HeightImpl() {
            }

            /**
             * Height units are fixed to arcseconds, whereas the focus position in RssConfigImpl
             * uses microns; the getter returns the superclass value unchanged.
             */
            @Constraints({ @Constraint(name = "fixed", value = "arcseconds"), })
            public String getUnits()
            {
                return super.getUnits();
            }

            public void setUnits(String value) throws IllegalArgumentException
            {
                    assignValue("_setUnits", String.class, getUnits(), value, true);
            }

            public void setUnitsNoValidation(String value)
            {
                assignValue("_setUnits", String.class, getUnits(), value, false);
            }

            public void _setUnits(String value)
            {
                super.setUnits(value);
            }

            /**
             * Unlike the focus position value, the height value records no default constraint.
             */
            public Long getValue()
            {
                return super.getValue();
            }

            /**
             * Validation is on here, as in every public setter without the NoValidation suffix.
             */
            public void setValue(Long value) throws IllegalArgumentException
            {
                    assignValue("_setValue", Long.class, getValue(), value, true);
            }

            public void setValueNoValidation(Long value)
            {
                assignValue("_setValue", Long.class, getValue(), value, false);
            }

            public void _setValue(Long value)
            {
                super.setValue(value);
            }
        }
    }
}
