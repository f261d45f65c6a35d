/*
 * Wraps the target data held by the TargetAux superclass behind setters that route every change
 * through the inherited assignValue, and implements Referenceable. For most properties, the
 * validating setter and the NoValidation setter pass the same four arguments to assignValue: the
 * name of the matching underscore setter, the value type, the current value and the new value. The
 * two differ only in the final flag, which is true or false. The underscore setters write straight
 * to the superclass. Overloads taking ensureExistence create a missing child element through
 * XmlElement.newInstance and store it through the validating setter before returning it.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.TargetAux;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.CoordinatesTable;
import za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

/**
 * The type is registered with JAXB under the name TargetImpl in the proposal's shared namespace,
 * separate from the superclass it extends.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "TargetImpl")
public class TargetImpl extends TargetAux implements Referenceable{
	public String getTargetCode() {
        return super.getTargetCode();
    }

    /**
     * This is the checked path: it passes true as the last argument to assignValue, and the method
     * declares IllegalArgumentException for a value it rejects.
     */
    public void setTargetCode(String value) throws IllegalArgumentException {
        assignValue("_setTargetCode", String.class, getTargetCode(), value, true);
    }

    /**
     * This uses the same call as setTargetCode but with false as the flag, so it is the path to
     * use when the value must be stored without the checks tied to that flag.
     */
    public void setTargetCodeNoValidation(String value) {
        assignValue("_setTargetCode", String.class, getTargetCode(), value, false);
    }

    /**
     * The underscore setter is the method named by the string literal in both setters above, and
     * it writes to the superclass without going through assignValue. If it is renamed, those
     * literals must change with it.
     */
    public void _setTargetCode(String value) {
        super.setTargetCode(value);
    }

    public Coordinates getCoordinates() {
        return super.getCoordinates();
    }

    /**
     * The method is synchronized on this object, so concurrent calls with true cannot both see
     * null and each create a Coordinates. With false it is the plain getter and may return null.
     */
    public synchronized Coordinates getCoordinates(boolean ensureExistence) {
        if (ensureExistence && getCoordinates() == null) {
            // The new element is stored through the validating setter, so it takes the same
            // assignValue path as a value set by a caller.
            setCoordinates(XmlElement.newInstance(Coordinates.class));
        }
        // The value is read back rather than the local instance returned, so the caller gets
        // whatever the superclass holds after assignValue has run.
        return getCoordinates();
    }

    public void setCoordinates(Coordinates value) throws IllegalArgumentException {
        assignValue("_setCoordinates", Coordinates.class, getCoordinates(), value, true);
    }

    public void setCoordinatesNoValidation(Coordinates value) {
        assignValue("_setCoordinates", Coordinates.class, getCoordinates(), value, false);
    }

    public void _setCoordinates(Coordinates value) {
        super.setCoordinates(value);
    }

    public CoordinatesTable getCoordinatesTable() {
        return super.getCoordinatesTable();
    }

    /**
     * This follows the same check, create and re-read sequence as getCoordinates(boolean), for the
     * coordinates table.
     */
    public synchronized CoordinatesTable getCoordinatesTable(boolean ensureExistence) {
        if (ensureExistence && getCoordinatesTable() == null) {
            setCoordinatesTable(XmlElement.newInstance(CoordinatesTable.class));
        }
        return getCoordinatesTable();
    }

    public void setCoordinatesTable(CoordinatesTable value) throws IllegalArgumentException {
        assignValue("_setCoordinatesTable", CoordinatesTable.class, getCoordinatesTable(), value, true);
    }

    public void setCoordinatesTableNoValidation(CoordinatesTable value) {
        assignValue("_setCoordinatesTable", CoordinatesTable.class, getCoordinatesTable(), value, false);
    }

    public void _setCoordinatesTable(CoordinatesTable value) {
        super.setCoordinatesTable(value);
    }

    public HorizonsEphemerides getHorizonsEphemerides() {
        return super.getHorizonsEphemerides();
    }

    /**
     * Passing true on a target with no Horizons ephemerides creates an empty one and stores it.
     * Passing false returns null in that case.
     */
    public synchronized HorizonsEphemerides getHorizonsEphemerides(boolean ensureExistence) {
        if (ensureExistence && getHorizonsEphemerides() == null) {
            setHorizonsEphemerides(XmlElement.newInstance(HorizonsEphemerides.class));
        }
        return getHorizonsEphemerides();
    }

    public void setHorizonsEphemerides(HorizonsEphemerides value) throws IllegalArgumentException {
        assignValue("_setHorizonsEphemerides", HorizonsEphemerides.class, getHorizonsEphemerides(), value, true);
    }

    public void setHorizonsEphemeridesNoValidation(HorizonsEphemerides value) {
        assignValue("_setHorizonsEphemerides", HorizonsEphemerides.class, getHorizonsEphemerides(), value, false);
    }

    public void _setHorizonsEphemerides(HorizonsEphemerides value) {
        super.setHorizonsEphemerides(value);
    }

    public String getDummyTarget() {
        return super.getDummyTarget();
    }

    /**
     * The dummy-target flag is a String rather than a Boolean, so any text the checks allow is
     * stored as given.
     */
    public void setDummyTarget(String value) throws IllegalArgumentException {
        assignValue("_setDummyTarget", String.class, getDummyTarget(), value, true);
    }

    public void setDummyTargetNoValidation(String value) {
        assignValue("_setDummyTarget", String.class, getDummyTarget(), value, false);
    }

    public void _setDummyTarget(String value) {
        super.setDummyTarget(value);
    }

    public MagnitudeRange getMagnitudeRange() {
        return super.getMagnitudeRange();
    }

    /**
     * The magnitude range is created on demand by the same pattern, so callers can fill in its
     * fields without first testing for null.
     */
    public synchronized MagnitudeRange getMagnitudeRange(boolean ensureExistence) {
        if (ensureExistence && getMagnitudeRange() == null) {
            setMagnitudeRange(XmlElement.newInstance(MagnitudeRange.class));
        }
        return getMagnitudeRange();
    }

    public void setMagnitudeRange(MagnitudeRange value) throws IllegalArgumentException {
        assignValue("_setMagnitudeRange", MagnitudeRange.class, getMagnitudeRange(), value, true);
    }

    public void setMagnitudeRangeNoValidation(MagnitudeRange value) {
        assignValue("_setMagnitudeRange", MagnitudeRange.class, getMagnitudeRange(), value, false);
    }

    public void _setMagnitudeRange(MagnitudeRange value) {
        super.setMagnitudeRange(value);
    }

    /**
     * The constraints allow zero or any number of finding charts, so an empty list is valid.
     */
    @Constraints(value = {
    		@Constraint(name = "minOccurs", value = "0"),
    		@Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<FindingChart> getFindingChart() {
    	// The raw cast assumes the inherited list is an XmlElementList at runtime. If it is some
    	// other list type, the cast throws ClassCastException.
    	return (XmlElementList) super.getFindingChart();
    }

    public Boolean isMandatory() {
        return super.isMandatory();
    }

    /**
     * This uses Boolean.class, not boolean, so the boxed value, including null, is what reaches
     * assignValue.
     */
    public void setMandatory(Boolean value) throws IllegalArgumentException {
        assignValue("_setMandatory", Boolean.class, isMandatory(), value, true);
    }

    public void setMandatoryNoValidation(Boolean value) {
        assignValue("_setMandatory", Boolean.class, isMandatory(), value, false);
    }

    public void _setMandatory(Boolean value) {
        super.setMandatory(value);
    }

    public TargetType getTargetType() {
        return super.getTargetType();
    }

    public void setTargetType(TargetType value) throws IllegalArgumentException {
        assignValue("_setTargetType", TargetType.class, getTargetType(), value, true);
    }

    public void setTargetTypeNoValidation(TargetType value) {
        assignValue("_setTargetType", TargetType.class, getTargetType(), value, false);
    }

    public void _setTargetType(TargetType value) {
        super.setTargetType(value);
    }

    /**
     * The minOccurs 0 constraint marks the periodic ephemeris as optional, so this getter can
     * return null. The ensureExistence overload below is the way to get a non-null element.
     */
    @Constraints(@Constraint(name = "minOccurs", value = "0"))
    public PeriodicTargetEphemeris getPeriodicTargetEphemeris() {
        return super.getPeriodicTargetEphemeris();
    }

    public synchronized PeriodicTargetEphemeris getPeriodicTargetEphemeris(boolean ensureExistence) {
        if (ensureExistence && getPeriodicTargetEphemeris() == null) {
            setPeriodicTargetEphemeris(XmlElement.newInstance(PeriodicTargetEphemeris.class));
        }
        return getPeriodicTargetEphemeris();
    }

    public void setPeriodicTargetEphemeris(PeriodicTargetEphemeris value) throws IllegalArgumentException {
        assignValue("_setPeriodicTargetEphemeris", PeriodicTargetEphemeris.class, getPeriodicTargetEphemeris(), value, true);
    }

    public void setPeriodicTargetEphemerisNoValidation(PeriodicTargetEphemeris value) {
        assignValue("_setPeriodicTargetEphemeris", PeriodicTargetEphemeris.class, getPeriodicTargetEphemeris(), value, false);
    }

    public void _setPeriodicTargetEphemeris(PeriodicTargetEphemeris value) {
        super.setPeriodicTargetEphemeris(value);
    }

    public String getName() {
        return super.getName();
    }

    public void setName(String value) throws IllegalArgumentException {
        assignValue("_setName", String.class, getName(), value, true);
    }

    public void setNameNoValidation(String value) {
        assignValue("_setName", String.class, getName(), value, false);
    }

    public void _setName(String value) {
        super.setName(value);
    }

    public String getId() {
        return super.getId();
    }

    /**
     * The id goes through the same validating path as the other properties. setIdNoValidation and
     * _setId skip that flag and assignValue respectively.
     */
    public void setId(String value) throws IllegalArgumentException {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    public void _setId(String value) {
        super.setId(value);
    }
}
