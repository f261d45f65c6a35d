/*
 * Puts an access layer over the JAXB-bound acquisition data in AcquisitionAux. Each getter returns
 * the inherited value. Each public setter passes assignValue the name of the matching underscore
 * method, the property type, the current value and the new value, with true for the plain setter
 * and false for the NoValidation variant. Only the underscore setters write straight to the
 * superclass. Optional nested elements (blind offset, telescope config, target, coordinates and
 * the two offsets) also get getX(true) accessors that create an empty instance on demand. The
 * nested BlindOffsetImpl, NorthOffsetImpl and EastOffsetImpl repeat this pattern for the
 * blind-offset subtree.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.AcquisitionAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "AcquisitionImpl")
public class AcquisitionImpl extends AcquisitionAux implements Referenceable {

    // --- findingChart

    @Override
    @Constraints({
            // The list may be empty and has no upper bound on its number of finding charts.
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<FindingChart> getFindingChart() {
        // Generic types are erased at run time, so this cast only checks that the object is an
        // XmlElementList; the types of its elements are not checked here.
        return (XmlElementList<FindingChart>) super.getFindingChart();
    }

    // --- blindOffset

    @Override
    @Constraints(@Constraint(name = "minOccurs", value = "0"))
    public Acquisition.BlindOffset getBlindOffset() {
        // Marked minOccurs 0, so the blind offset is optional and this may return null.
        return super.getBlindOffset();
    }

    /**
     * Lazy accessor: when ensureExistence is true and no blind offset is set yet, a fresh one from
     * XmlElement.newInstance is stored through the validating setter first. For example, on a new
     * acquisition the first getBlindOffset(true) creates and returns an instance, later calls
     * return that same instance, and getBlindOffset(false) just returns the current value,
     * possibly null. Because the method is synchronized, its null check and creation cannot
     * interleave with another synchronized call on this object.
     */
    public synchronized Acquisition.BlindOffset getBlindOffset(boolean ensureExistence) {
        if (ensureExistence && getBlindOffset() == null) {
            // Goes through setBlindOffset, not _setBlindOffset, so the new instance reaches
            // assignValue with the flag set to true; if that setter throws, the exception
            // propagates to the caller.
            setBlindOffset(XmlElement.newInstance(Acquisition.BlindOffset.class));
        }
        return getBlindOffset();
    }

    @Override
    public void setBlindOffset(Acquisition.BlindOffset value) throws IllegalArgumentException {
        // Hands assignValue the name of the underscore setter, the property type, the current
        // value and the new one; the final true is the only difference from
        // setBlindOffsetNoValidation.
        assignValue("_setBlindOffset", Acquisition.BlindOffset.class, getBlindOffset(), value, true);
    }

    public void setBlindOffsetNoValidation(Acquisition.BlindOffset value) {
        assignValue("_setBlindOffset", Acquisition.BlindOffset.class, getBlindOffset(), value, false);
    }

    /**
     * The underscore setters are the only methods here that write the inherited field directly.
     * assignValue receives their names as string literals, so renaming one of these methods does
     * not update those strings.
     */
    public void _setBlindOffset(Acquisition.BlindOffset value) {
        super.setBlindOffset(value);
    }


    // --- telescopeConfig

    @Override
    public ElementReference getTelescopeConfig() {
        return super.getTelescopeConfig();
    }

    /**
     * Same create-on-demand pattern as getBlindOffset(boolean), here producing an empty
     * ElementReference.
     */
    public synchronized ElementReference getTelescopeConfig(boolean ensureExistence) {
        if (ensureExistence && getTelescopeConfig() == null) {
            setTelescopeConfig(XmlElement.newInstance(ElementReference.class));
        }
        return getTelescopeConfig();
    }

    @Override
    public void setTelescopeConfig(ElementReference value) throws IllegalArgumentException {
        assignValue("_setTelescopeConfig", ElementReference.class, getTelescopeConfig(), value, true);
    }

    public void setTelescopeConfigNoValidation(ElementReference value) {
        assignValue("_setTelescopeConfig", ElementReference.class, getTelescopeConfig(), value, false);
    }

    public void _setTelescopeConfig(ElementReference value) {
        super.setTelescopeConfig(value);
    }

    // --- name

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String value) throws IllegalArgumentException {
        // Unlike the element properties, name has no ensure-existence accessor; within this class
        // it is written only through assignValue or _setName.
        assignValue("_setName", String.class, getName(), value, true);
    }

    public void setNameNoValidation(String value) {
        assignValue("_setName", String.class, getName(), value, false);
    }

    public void _setName(String value) {
        super.setName(value);
    }

    // --- id

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void setId(String value) throws IllegalArgumentException {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    @Override
    public void _setId(String value) {
        super.setId(value);
    }

    // --- target

    @Override
    public ElementReference getTarget() {
        return super.getTarget();
    }

    /**
     * Target is an ElementReference like telescopeConfig; getTarget(true) creates and stores an
     * empty one only when none is set.
     */
    public synchronized ElementReference getTarget(boolean ensureExistence) {
        if (ensureExistence && getTarget() == null) {
            setTarget(XmlElement.newInstance(ElementReference.class));
        }
        return getTarget();
    }

    @Override
    public void setTarget(ElementReference value) throws IllegalArgumentException {
        assignValue("_setTarget", ElementReference.class, getTarget(), value, true);
    }

    public void setTargetNoValidation(ElementReference value) {
        assignValue("_setTarget", ElementReference.class, getTarget(), value, false);
    }

    public void _setTarget(ElementReference value) {
        super.setTarget(value);
    }

    // --- inner classes ---

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-43")
    public static class BlindOffsetImpl extends AcquisitionAux.BlindOffsetAux {

        // --- coordinates

        @Override
        public Coordinates getCoordinates() {
            return super.getCoordinates();
        }

        /**
         * The blind-offset subtree mirrors the outer pattern: getCoordinates(true) creates empty
         * Coordinates when none are set and stores them through the validating setter.
         */
        public synchronized Coordinates getCoordinates(boolean ensureExistence) {
            if (ensureExistence && getCoordinates() == null) {
                setCoordinates(XmlElement.newInstance(Coordinates.class));
            }
            return getCoordinates();
        }

        @Override
        public void setCoordinates(Coordinates value) throws IllegalArgumentException {
            assignValue("_setCoordinates", Coordinates.class, getCoordinates(), value, true);
        }

        public void setCoordinatesNoValidation(Coordinates value) {
            assignValue("_setCoordinates", Coordinates.class, getCoordinates(), value, false);
        }

        public void _setCoordinates(Coordinates value) {
            super.setCoordinates(value);
        }

        // --- magnitude

        @Override
        public Double getMagnitude() {
            return super.getMagnitude();
        }

        @Override
        public void setMagnitude(Double value) throws IllegalArgumentException {
            // Magnitude is a boxed Double, so null can reach assignValue as either the old or the
            // new magnitude.
            assignValue("_setMagnitude", Double.class, getMagnitude(), value, true);
        }

        public void setMagnitudeNoValidation(Double value) {
            assignValue("_setMagnitude", Double.class, getMagnitude(), value, false);
        }

        public void _setMagnitude(Double value) {
            super.setMagnitude(value);
        }

        // --- north offset

        @Override
        public Acquisition.BlindOffset.NorthOffset getNorthOffset() {
            return super.getNorthOffset();
        }

        /**
         * North and east offsets are separate nested elements, each created on demand here and
         * each carrying its own units and value.
         */
        public synchronized Acquisition.BlindOffset.NorthOffset getNorthOffset(boolean ensureExistence) {
            if (ensureExistence && getNorthOffset() == null) {
                setNorthOffset(XmlElement.newInstance(Acquisition.BlindOffset.NorthOffset.class));
            }
            return getNorthOffset();
        }

        @Override
        public void setNorthOffset(Acquisition.BlindOffset.NorthOffset value) throws IllegalArgumentException {
            assignValue("_setNorthOffset", Acquisition.BlindOffset.NorthOffset.class, getNorthOffset(), value, true);
        }

        public void setNorthOffsetNoValidation(Acquisition.BlindOffset.NorthOffset value) {
            assignValue("_setNorthOffset", Acquisition.BlindOffset.NorthOffset.class, getNorthOffset(), value, false);
        }

        public void _setNorthOffset(Acquisition.BlindOffset.NorthOffset value) {
            super.setNorthOffset(value);
        }

        // --- east offset

        @Override
        public Acquisition.BlindOffset.EastOffset getEastOffset() {
            return super.getEastOffset();
        }

        public synchronized Acquisition.BlindOffset.EastOffset getEastOffset(boolean ensureExistence) {
            if (ensureExistence && getEastOffset() == null) {
                setEastOffset(XmlElement.newInstance(Acquisition.BlindOffset.EastOffset.class));
            }
            return getEastOffset();
        }

        @Override
        public void setEastOffset(Acquisition.BlindOffset.EastOffset value) throws IllegalArgumentException {
            assignValue("_setEastOffset", Acquisition.BlindOffset.EastOffset.class, getEastOffset(), value, true);
        }

        public void setEastOffsetNoValidation(Acquisition.BlindOffset.EastOffset value) {
            assignValue("_setEastOffset", Acquisition.BlindOffset.EastOffset.class, getEastOffset(), value, false);
        }

        public void _setEastOffset(Acquisition.BlindOffset.EastOffset value) {
            super.setEastOffset(value);
        }

        // --- inner classes ---

        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-44")
        public static class NorthOffsetImpl extends AcquisitionAux.BlindOffsetAux.NorthOffsetAux {
            /**
             * JAXB needs a no-argument constructor to unmarshal this type.
             */
            public NorthOffsetImpl() {
            }

            // --- units

            @Override
            @Constraints(@Constraint(name = "fixed", value = "arcseconds"))
            public String getUnits() {
                // Constrained to the fixed value "arcseconds", so the offset value is in
                // arcseconds; the setter itself passes any String on to assignValue.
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

            // --- value

            @Override
            public Double getValue() {
                return super.getValue();
            }

            @Override
            public void setValue(Double value) throws IllegalArgumentException {
                // The value is a bare Double; its unit comes from getUnits, not from this number.
                assignValue("_setValue", Double.class, getValue(), value, true);
            }

            public void setValueNoValidation(Double value) {
                assignValue("_setValue", Double.class, getValue(), value, false);
            }

            public void _setValue(Double value) {
                super.setValue(value);
            }
        }

        /**
         * EastOffsetImpl has the same members as NorthOffsetImpl and differs only in its
         * superclass and XML type name.
         */
        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-45")
        public static class EastOffsetImpl extends AcquisitionAux.BlindOffsetAux.EastOffsetAux {
            public EastOffsetImpl() {
            }

            // --- units

            @Override
            @Constraints(@Constraint(name = "fixed", value = "arcseconds"))
            public String getUnits() {
                return super.getUnits();
            }

            @Override
            public void setUnits(String value) throws IllegalArgumentException {
                // The same fixed-arcseconds rule applies here as for the north offset's units.
                assignValue("_setUnits", String.class, getUnits(), value, true);
            }

            public void setUnitsNoValidation(String value) {
                assignValue("_setUnits", String.class, getUnits(), value, false);
            }

            public void _setUnits(String value) {
                super.setUnits(value);
            }

            // --- value

            @Override
            public Double getValue() {
                return super.getValue();
            }

            @Override
            public void setValue(Double value) throws IllegalArgumentException {
                assignValue("_setValue", Double.class, getValue(), value, true);
            }

            public void setValueNoValidation(Double value) {
                assignValue("_setValue", Double.class, getValue(), value, false);
            }

            public void _setValue(Double value) {
                super.setValue(value);
            }
        }
    }
}
