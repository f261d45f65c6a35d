/*
 * Gives a Bvit instrument element managed accessors for its neutral density filter, iris size,
 * shutter open time, comparison star V magnitude, dithering, mode, name, id and filter. Each
 * property follows one pattern. A plain getter reads the superclass. setX and setXNoValidation
 * both call assignValue with the name of _setX, the type, the old value and the new one, and
 * differ only in the final true or false. _setX writes straight to the superclass. Properties that
 * hold nested elements also get a synchronized getter that creates the element on demand.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.IrisSize;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb.BvitAux;
import za.ac.jaldelio.bvit.datamodel.shared.xml.generated.BvitFilter;
import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitImpl" )
public class BvitImpl
    extends BvitAux
    implements Referenceable
{

    public NeutralDensityFilter getNeutralDensityFilter() {
        return super.getNeutralDensityFilter();
    }

    public void setNeutralDensityFilter(NeutralDensityFilter value)
        throws IllegalArgumentException
    {
        // The current value is read before the write and passed along, so assignValue receives
        // both the old and the new value; null is passed on like any other value.
        assignValue("_setNeutralDensityFilter", NeutralDensityFilter.class, getNeutralDensityFilter(), value, true);
    }

    public void setNeutralDensityFilterNoValidation(NeutralDensityFilter value) {
        assignValue("_setNeutralDensityFilter", NeutralDensityFilter.class, getNeutralDensityFilter(), value, false);
    }

    public void _setNeutralDensityFilter(NeutralDensityFilter value) {
        super.setNeutralDensityFilter(value);
    }

    public IrisSize getIrisSize() {
        return super.getIrisSize();
    }

    /**
     * With ensureExistence true and no iris size set, this creates one via XmlElement.newInstance
     * and stores it through setIrisSize, so the validating path runs. It then reads the getter
     * again, so it returns whatever that setter left in place.
     */
    public synchronized IrisSize getIrisSize(boolean ensureExistence) {
        if (ensureExistence&&(getIrisSize() == null)) {
            setIrisSize(XmlElement.newInstance(IrisSize.class));
        }
        return getIrisSize();
    }

    public void setIrisSize(IrisSize value)
        throws IllegalArgumentException
    {
        assignValue("_setIrisSize", IrisSize.class, getIrisSize(), value, true);
    }

    public void setIrisSizeNoValidation(IrisSize value) {
        assignValue("_setIrisSize", IrisSize.class, getIrisSize(), value, false);
    }

    public void _setIrisSize(IrisSize value) {
        super.setIrisSize(value);
    }

    public ExposureTime getShutterOpenTime() {
        return super.getShutterOpenTime();
    }

    /**
     * Same create-on-demand pattern as getIrisSize; locking on this keeps apart only concurrent
     * callers of the synchronized getters, not callers of the plain setters.
     */
    public synchronized ExposureTime getShutterOpenTime(boolean ensureExistence) {
        if (ensureExistence&&(getShutterOpenTime() == null)) {
            setShutterOpenTime(XmlElement.newInstance(ExposureTime.class));
        }
        return getShutterOpenTime();
    }

    public void setShutterOpenTime(ExposureTime value)
        throws IllegalArgumentException
    {
        assignValue("_setShutterOpenTime", ExposureTime.class, getShutterOpenTime(), value, true);
    }

    public void setShutterOpenTimeNoValidation(ExposureTime value) {
        assignValue("_setShutterOpenTime", ExposureTime.class, getShutterOpenTime(), value, false);
    }

    public void _setShutterOpenTime(ExposureTime value) {
        super.setShutterOpenTime(value);
    }

    public Double getComparisonStarVMag() {
        return super.getComparisonStarVMag();
    }

    /**
     * Double is a boxed type, so null is accepted as an argument and handed to assignValue like
     * any other value.
     */
    public void setComparisonStarVMag(Double value)
        throws IllegalArgumentException
    {
        assignValue("_setComparisonStarVMag", Double.class, getComparisonStarVMag(), value, true);
    }

    public void setComparisonStarVMagNoValidation(Double value) {
        assignValue("_setComparisonStarVMag", Double.class, getComparisonStarVMag(), value, false);
    }

    public void _setComparisonStarVMag(Double value) {
        super.setComparisonStarVMag(value);
    }

    /**
     * minOccurs 0 marks dithering as optional; use getDithering(true) to get an instance even when
     * none is set.
     */
    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public Dithering getDithering() {
        return super.getDithering();
    }

    public synchronized Dithering getDithering(boolean ensureExistence) {
        if (ensureExistence&&(getDithering() == null)) {
            setDithering(XmlElement.newInstance(Dithering.class));
        }
        return getDithering();
    }

    public void setDithering(Dithering value)
        throws IllegalArgumentException
    {
        assignValue("_setDithering", Dithering.class, getDithering(), value, true);
    }

    public void setDitheringNoValidation(Dithering value) {
        assignValue("_setDithering", Dithering.class, getDithering(), value, false);
    }

    public void _setDithering(Dithering value) {
        super.setDithering(value);
    }

    public BvitMode getMode() {
        return super.getMode();
    }

    /**
     * Takes one of the two BvitMode constants; strings other than the two mode names are rejected
     * by BvitMode.fromValue, not by this setter.
     */
    public void setMode(BvitMode value)
        throws IllegalArgumentException
    {
        assignValue("_setMode", BvitMode.class, getMode(), value, true);
    }

    public void setModeNoValidation(BvitMode value) {
        assignValue("_setMode", BvitMode.class, getMode(), value, false);
    }

    public void _setMode(BvitMode value) {
        super.setMode(value);
    }

    public String getName() {
        return super.getName();
    }

    public void setName(String value)
        throws IllegalArgumentException
    {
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

    public void setId(String value)
        throws IllegalArgumentException
    {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    /**
     * Bypasses assignValue entirely, so calling it directly skips whatever that method does with
     * the old and new values.
     */
    public void _setId(String value) {
        super.setId(value);
    }

    public BvitFilter getFilter() {
        return super.getFilter();
    }

    /**
     * BvitFilter comes from the shared data model, not from this package.
     */
    public void setFilter(BvitFilter value)
        throws IllegalArgumentException
    {
        assignValue("_setFilter", BvitFilter.class, getFilter(), value, true);
    }

    public void setFilterNoValidation(BvitFilter value) {
        assignValue("_setFilter", BvitFilter.class, getFilter(), value, false);
    }

    public void _setFilter(BvitFilter value) {
        super.setFilter(value);
    }

}
