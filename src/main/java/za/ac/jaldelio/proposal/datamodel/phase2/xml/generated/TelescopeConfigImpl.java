/*
 * Wraps TelescopeConfigAux so that each scalar or child-element property is written through the
 * inherited assignValue, using the same three-writer pattern: a public setter passing true, a
 * NoValidation variant passing false, and a raw _set method that alone calls the superclass
 * setter. The optional children, OnSkyPositionAngle and GuideStar, also get a synchronized getter
 * that can create a missing child on demand. These children are implemented by the two nested
 * static classes, which apply the same pattern to their own fields. Payload configurations are
 * exposed as a list of element references, and the class is marked Referenceable.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.TelescopeConfigAux;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TelescopeConfigImpl")
public class TelescopeConfigImpl
    extends TelescopeConfigAux
    implements Referenceable
{


    /**
     * The default of 1 is only recorded here as constraint metadata; the getter passes the
     * superclass value through and does not substitute 1 for a missing value.
     */
    @Constraints(@Constraint(name = "default", value = "1"))
    @Override
    public Long getIterations() {
        return super.getIterations();
    }

    @Override
    public void setIterations(Long value)
        throws IllegalArgumentException
    {
        // The string passed first equals the name of the raw setter below; renaming _setIterations
        // without changing this string would make the two differ.
        assignValue("_setIterations", Long.class, getIterations(), value, true);
    }

    public void setIterationsNoValidation(Long value) {
        assignValue("_setIterations", Long.class, getIterations(), value, false);
    }

    public void _setIterations(Long value) {
        super.setIterations(value);
    }

    @Constraints(@Constraint(name = "minOccurs", value = "0"))
    @Override
    public TelescopeConfig.OnSkyPositionAngle getOnSkyPositionAngle() {
        return super.getOnSkyPositionAngle();
    }

    /**
     * With ensureExistence false this behaves like the plain getter and may return null. With
     * true, a missing angle is created via XmlElement.newInstance and stored through the
     * validating setter, so the IllegalArgumentException that setter declares can surface here.
     */
    public synchronized TelescopeConfig.OnSkyPositionAngle getOnSkyPositionAngle(boolean ensureExistence) {
        // The null check and the creation happen while holding this object's monitor, so two
        // callers of this synchronized method cannot both see null and each store a fresh
        // instance.
        if ((ensureExistence&&(getOnSkyPositionAngle() == null)) ) {
            setOnSkyPositionAngle(XmlElement.newInstance(TelescopeConfig.OnSkyPositionAngle.class));
        }
        // The value is re-read through the getter rather than reusing the new instance, so the
        // caller gets whatever the setter left stored.
        return getOnSkyPositionAngle();
    }

    @Override
    public void setOnSkyPositionAngle(TelescopeConfig.OnSkyPositionAngle value)
        throws IllegalArgumentException
    {
        // The current value is read before assignValue runs, so assignValue receives both the old
        // and new angle.
        assignValue("_setOnSkyPositionAngle", TelescopeConfig.OnSkyPositionAngle.class, getOnSkyPositionAngle(), value, true);
    }

    public void setOnSkyPositionAngleNoValidation(TelescopeConfig.OnSkyPositionAngle value) {
        assignValue("_setOnSkyPositionAngle", TelescopeConfig.OnSkyPositionAngle.class, getOnSkyPositionAngle(), value, false);
    }

    public void _setOnSkyPositionAngle(TelescopeConfig.OnSkyPositionAngle value) {
        super.setOnSkyPositionAngle(value);
    }

    @Constraints(@Constraint(name = "minOccurs", value = "0"))
    @Override
    public TelescopeConfig.GuideStar getGuideStar() {
        return super.getGuideStar();
    }

    /**
     * Same create-on-demand rule as getOnSkyPositionAngle(boolean): false returns the stored guide
     * star or null, while true first stores a new one when none is set.
     */
    public synchronized TelescopeConfig.GuideStar getGuideStar(boolean ensureExistence) {
        if ((ensureExistence&&(getGuideStar() == null)) ) {
            setGuideStar(XmlElement.newInstance(TelescopeConfig.GuideStar.class));
        }
        return getGuideStar();
    }

    @Override
    public void setGuideStar(TelescopeConfig.GuideStar value)
        throws IllegalArgumentException
    {
        // Passes true; setGuideStarNoValidation sends the same arguments with false.
        assignValue("_setGuideStar", TelescopeConfig.GuideStar.class, getGuideStar(), value, true);
    }

    public void setGuideStarNoValidation(TelescopeConfig.GuideStar value) {
        assignValue("_setGuideStar", TelescopeConfig.GuideStar.class, getGuideStar(), value, false);
    }

    public void _setGuideStar(TelescopeConfig.GuideStar value) {
        super.setGuideStar(value);
    }

    @Constraints(@Constraint(name = "maxOccurs", value = "unbounded"))
    @Override
    public XmlElementList<ElementReference> getPayloadConfig() {
        // The cast is checked at run time only against XmlElementList; the ElementReference
        // element type is not verified by it.
        return ((XmlElementList<ElementReference> ) super.getPayloadConfig());
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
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

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void setId(String value)
        throws IllegalArgumentException
    {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    @Override
    public void _setId(String value) {
        super.setId(value);
    }


    /**
     * A static nested class, so it needs no enclosing TelescopeConfigImpl instance. It extends the
     * nested Aux type and applies the same three-writer pattern to useParallacticAngle, units and
     * value.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-69")
    public static class OnSkyPositionAngleImpl
        extends TelescopeConfigAux.OnSkyPositionAngleAux
    {


        @Override
        public String getUseParallacticAngle() {
            return super.getUseParallacticAngle();
        }

        @Override
        public void setUseParallacticAngle(String value)
            throws IllegalArgumentException
        {
            assignValue("_setUseParallacticAngle", String.class, getUseParallacticAngle(), value, true);
        }

        public void setUseParallacticAngleNoValidation(String value) {
            assignValue("_setUseParallacticAngle", String.class, getUseParallacticAngle(), value, false);
        }

        public void _setUseParallacticAngle(String value) {
            super.setUseParallacticAngle(value);
        }

        /**
         * Units is optional and fixed to degrees only in this metadata; setUnits below does not
         * compare its argument with degrees itself and simply forwards it to assignValue.
         */
        @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "fixed", value = "degrees")
        })
        @Override
        public String getUnits() {
            return super.getUnits();
        }

        @Override
        public void setUnits(String value)
            throws IllegalArgumentException
        {
            assignValue("_setUnits", String.class, getUnits(), value, true);
        }

        public void setUnitsNoValidation(String value) {
            assignValue("_setUnits", String.class, getUnits(), value, false);
        }

        public void _setUnits(String value) {
            super.setUnits(value);
        }

        @Override
        public Double getValue() {
            return super.getValue();
        }

        @Override
        public void setValue(Double value)
            throws IllegalArgumentException
        {
            // The angle value is a boxed Double, so null can be passed on to assignValue as well
            // as a number.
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
     * Static nested implementation of the guide star child. It holds coordinates and a magnitude
     * and uses the same setter trio as the outer class.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-70")
    public static class GuideStarImpl
        extends TelescopeConfigAux.GuideStarAux
    {


        @Override
        public Coordinates getCoordinates() {
            return super.getCoordinates();
        }

        /**
         * With true and no coordinates stored, a new Coordinates from XmlElement.newInstance is
         * stored through the validating setter before the getter is read again; with false, this
         * may return null.
         */
        public synchronized Coordinates getCoordinates(boolean ensureExistence) {
            if ((ensureExistence&&(getCoordinates() == null)) ) {
                setCoordinates(XmlElement.newInstance(Coordinates.class));
            }
            return getCoordinates();
        }

        @Override
        public void setCoordinates(Coordinates value)
            throws IllegalArgumentException
        {
            assignValue("_setCoordinates", Coordinates.class, getCoordinates(), value, true);
        }

        public void setCoordinatesNoValidation(Coordinates value) {
            assignValue("_setCoordinates", Coordinates.class, getCoordinates(), value, false);
        }

        public void _setCoordinates(Coordinates value) {
            super.setCoordinates(value);
        }

        @Override
        public Double getMagnitude() {
            return super.getMagnitude();
        }

        @Override
        public void setMagnitude(Double value)
            throws IllegalArgumentException
        {
            // Passes true; setMagnitudeNoValidation sends identical arguments with false.
            assignValue("_setMagnitude", Double.class, getMagnitude(), value, true);
        }

        public void setMagnitudeNoValidation(Double value) {
            assignValue("_setMagnitude", Double.class, getMagnitude(), value, false);
        }

        public void _setMagnitude(Double value) {
            super.setMagnitude(value);
        }

    }

}
