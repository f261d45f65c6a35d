/*
 * Gives each block property of BlockAux four entry points: a getter that delegates to the
 * superclass, a setter that passes the old and new value to assignValue with the flag true, a
 * NoValidation setter that makes the same call with false, and an underscore setter that writes
 * straight to the superclass. assignValue receives the underscore setter's name as a string, and
 * that string is the only link between the two. Repeated properties (semesters, sub-blocks, links)
 * have getters only and are changed through the returned XmlElementList. Three nested-element
 * properties also have a synchronized getter that can create an empty element on demand. The
 * nested MinimumLunarAngularDistanceImpl repeats the scheme for a value and its units.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SeeingConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.BlockAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MaximumLunarPhase;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Binds the class under the Phase2 namespace as type BlockImpl; Referenceable is implemented
 * alongside the id accessors near the end of the class.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockImpl")
public class BlockImpl extends BlockAux implements Referenceable {
    
    @Override
    public MaximumLunarPhase getMaximumLunarPhase() {
        return super.getMaximumLunarPhase();
    }

    /**
     * Returns the lunar-phase element, first creating an empty one with XmlElement.newInstance
     * when ensureExistence is true and none is set; with false it acts like the plain getter.
     * Creation goes through the checking setter, so this call can throw IllegalArgumentException
     * like any other set. Synchronizing on this stops two synchronized callers from both seeing
     * null and each installing a separate instance.
     */
    public synchronized MaximumLunarPhase getMaximumLunarPhase(boolean ensureExistence) {
        if (ensureExistence && this.getMaximumLunarPhase() == null) {
            this.setMaximumLunarPhase(XmlElement.newInstance(MaximumLunarPhase.class));
        }
        return this.getMaximumLunarPhase();
    }

    @Override
    public void setMaximumLunarPhase(MaximumLunarPhase value) throws IllegalArgumentException {
        // Hands assignValue the underscore setter's name, the declared type, the value held now
        // and the new value, with the flag true. The current value is read before the call, so
        // assignValue sees both the old and the new state.
        this.assignValue("_setMaximumLunarPhase", MaximumLunarPhase.class, this.getMaximumLunarPhase(), value, true);
    }

    public void setMaximumLunarPhaseNoValidation(MaximumLunarPhase value) {
        // Differs from the setter above only in the final false flag. The string is not checked by
        // the compiler, so renaming _setMaximumLunarPhase requires updating both calls by hand.
        this.assignValue("_setMaximumLunarPhase", MaximumLunarPhase.class, this.getMaximumLunarPhase(), value, false);
    }

    /**
     * Writes directly to the superclass with no assignValue call, so whatever assignValue does
     * with the old and new values is bypassed when this is called on its own.
     */
    public void _setMaximumLunarPhase(MaximumLunarPhase value) {
        super.setMaximumLunarPhase(value);
    }


    @Override
    public String getBlockCode() {
        return super.getBlockCode();
    }

    @Override
    public void setBlockCode(String value) throws IllegalArgumentException {
        // Same pattern with String as the declared type; every single-valued property below
        // follows this shape.
        this.assignValue("_setBlockCode", String.class, this.getBlockCode(), value, true);
    }

    public void setBlockCodeNoValidation(String value) {
        this.assignValue("_setBlockCode", String.class, this.getBlockCode(), value, false);
    }

    public void _setBlockCode(String value) {
        super.setBlockCode(value);
    }


    @Override
    @Constraints({@Constraint(name = "minOccurs", value="0")})
    public Long getMaxVisits() {
        return super.getMaxVisits();
    }

    @Override
    public void setMaxVisits(Long value) throws IllegalArgumentException {
        this.assignValue("_setMaxVisits", Long.class, this.getMaxVisits(), value, true);
    }

    public void setMaxVisitsNoValidation(Long value) {
        this.assignValue("_setMaxVisits", Long.class, this.getMaxVisits(), value, false);
    }

    public void _setMaxVisits(Long value) {
        super.setMaxVisits(value);
    }


    @Override
    public Boolean isNotForObserving() {
        return super.isNotForObserving();
    }

    @Override
    public void setNotForObserving(Boolean value) throws IllegalArgumentException {
        // Boolean rather than boolean, so null can be stored and passed on, and callers that unbox
        // isNotForObserving must allow for it.
        this.assignValue("_setNotForObserving", Boolean.class, this.isNotForObserving(), value, true);
    }

    public void setNotForObservingNoValidation(Boolean value) {
        this.assignValue("_setNotForObserving", Boolean.class, this.isNotForObserving(), value, false);
    }

    public void _setNotForObserving(Boolean value) {
        super.setNotForObserving(value);
    }


    /**
     * There is no setter for this property: semesters are added and removed on the returned list,
     * and maxOccurs unbounded sets no upper limit on its size.
     */
    @Override
    @Constraints({@Constraint(name = "maxOccurs", value="unbounded")})
    public XmlElementList<BlockSemester> getBlockSemester() {
        // The raw cast relies on the superclass list being an XmlElementList at run time; any
        // other List type would fail here with ClassCastException.
        return (XmlElementList) super.getBlockSemester();
    }


    @Override
    public BlockType getBlockType() {
        return super.getBlockType();
    }

    @Override
    public void setBlockType(BlockType value) throws IllegalArgumentException {
        // The parameter type limits what can be stored to SCIENCE, CALIBRATION or null.
        this.assignValue("_setBlockType", BlockType.class, this.getBlockType(), value, true);
    }

    public void setBlockTypeNoValidation(BlockType value) {
        this.assignValue("_setBlockType", BlockType.class, this.getBlockType(), value, false);
    }

    public void _setBlockType(BlockType value) {
        super.setBlockType(value);
    }


    @Override
    public Boolean isCharged() {
        return super.isCharged();
    }

    @Override
    public void setCharged(Boolean value) throws IllegalArgumentException {
        // Boolean like the not-for-observing flag, with the same null case for callers that unbox
        // it.
        this.assignValue("_setCharged", Boolean.class, this.isCharged(), value, true);
    }

    public void setChargedNoValidation(Boolean value) {
        this.assignValue("_setCharged", Boolean.class, this.isCharged(), value, false);
    }

    public void _setCharged(Boolean value) {
        super.setCharged(value);
    }



    @Override
    public SeeingConstraint getSeeingConstraint() {
        return super.getSeeingConstraint();
    }

    /**
     * Same create-on-demand logic as getMaximumLunarPhase(boolean): a new SeeingConstraint is made
     * only when requested and absent, and an existing one is returned untouched.
     */
    public synchronized SeeingConstraint getSeeingConstraint(boolean ensureExistence) {
        if (ensureExistence && this.getSeeingConstraint() == null) {
            this.setSeeingConstraint(XmlElement.newInstance(SeeingConstraint.class));
        }
        return this.getSeeingConstraint();
    }

    @Override
    public void setSeeingConstraint(SeeingConstraint value) throws IllegalArgumentException {
        this.assignValue("_setSeeingConstraint", SeeingConstraint.class, this.getSeeingConstraint(), value, true);
    }

    public void setSeeingConstraintNoValidation(SeeingConstraint value) {
        this.assignValue("_setSeeingConstraint", SeeingConstraint.class, this.getSeeingConstraint(), value, false);
    }

    public void _setSeeingConstraint(SeeingConstraint value) {
        super.setSeeingConstraint(value);
    }



    @Override
    @Constraints({@Constraint(name = "minOccurs", value="0")})
    public String getContinuousVisit() {
        return super.getContinuousVisit();
    }

    @Override
    public void setContinuousVisit(String value) throws IllegalArgumentException {
        this.assignValue("_setContinuousVisit", String.class, this.getContinuousVisit(), value, true);
    }

    public void setContinuousVisitNoValidation(String value) {
        this.assignValue("_setContinuousVisit", String.class, this.getContinuousVisit(), value, false);
    }

    public void _setContinuousVisit(String value) {
        super.setContinuousVisit(value);
    }


    @Override
    @Constraints({@Constraint(name = "minOccurs", value="0")})
    public XMLGregorianCalendar getExpiryDate() {
        return super.getExpiryDate();
    }

    @Override
    public void setExpiryDate(XMLGregorianCalendar value) throws IllegalArgumentException {
        this.assignValue("_setExpiryDate", XMLGregorianCalendar.class, this.getExpiryDate(), value, true);
    }

    public void setExpiryDateNoValidation(XMLGregorianCalendar value) {
        this.assignValue("_setExpiryDate", XMLGregorianCalendar.class, this.getExpiryDate(), value, false);
    }

    public void _setExpiryDate(XMLGregorianCalendar value) {
        super.setExpiryDate(value);
    }


    @Override
    @Constraints({@Constraint(name = "maxOccurs", value="unbounded")})
    public XmlElementList<ElementReference> getSubBlock() {
        return (XmlElementList) super.getSubBlock();
    }


    @Override
    @Constraints({@Constraint(name = "minOccurs", value="0"),@Constraint(name = "maxOccurs", value="unbounded")})
    public XmlElementList<Link> getLinkedTo() {
        return (XmlElementList) super.getLinkedTo();
    }


    @Override
    @Constraints({@Constraint(name = "minOccurs", value="0")})
    public Moon getMoon() {
        return super.getMoon();
    }

    @Override
    public void setMoon(Moon value) throws IllegalArgumentException {
        this.assignValue("_setMoon", Moon.class, this.getMoon(), value, true);
    }

    public void setMoonNoValidation(Moon value) {
        this.assignValue("_setMoon", Moon.class, this.getMoon(), value, false);
    }

    public void _setMoon(Moon value) {
        super.setMoon(value);
    }



    @Override
    public Block.MinimumLunarAngularDistance getMinimumLunarAngularDistance() {
        return super.getMinimumLunarAngularDistance();
    }

    /**
     * Creates an element of the Block.MinimumLunarAngularDistance type on demand, exactly as the
     * other ensureExistence getters do. The concrete class returned is whatever
     * XmlElement.newInstance produces for that type.
     */
    public synchronized Block.MinimumLunarAngularDistance getMinimumLunarAngularDistance(boolean ensureExistence) {
        if (ensureExistence && this.getMinimumLunarAngularDistance() == null) {
            this.setMinimumLunarAngularDistance(XmlElement.newInstance(Block.MinimumLunarAngularDistance.class));
        }
        return this.getMinimumLunarAngularDistance();
    }

    @Override
    public void setMinimumLunarAngularDistance(Block.MinimumLunarAngularDistance value) throws IllegalArgumentException {
        this.assignValue("_setMinimumLunarAngularDistance", Block.MinimumLunarAngularDistance.class, this.getMinimumLunarAngularDistance(), value, true);
    }

    public void setMinimumLunarAngularDistanceNoValidation(Block.MinimumLunarAngularDistance value) {
        this.assignValue("_setMinimumLunarAngularDistance", Block.MinimumLunarAngularDistance.class, this.getMinimumLunarAngularDistance(), value, false);
    }

    public void _setMinimumLunarAngularDistance(Block.MinimumLunarAngularDistance value) {
        super.setMinimumLunarAngularDistance(value);
    }


    @Override
    public Transparency getTransparency() {
        return super.getTransparency();
    }

    @Override
    public void setTransparency(Transparency value) throws IllegalArgumentException {
        this.assignValue("_setTransparency", Transparency.class, this.getTransparency(), value, true);
    }

    public void setTransparencyNoValidation(Transparency value) {
        this.assignValue("_setTransparency", Transparency.class, this.getTransparency(), value, false);
    }

    public void _setTransparency(Transparency value) {
        super.setTransparency(value);
    }


    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String value) throws IllegalArgumentException {
        this.assignValue("_setName", String.class, this.getName(), value, true);
    }

    public void setNameNoValidation(String value) {
        this.assignValue("_setName", String.class, this.getName(), value, false);
    }

    public void _setName(String value) {
        super.setName(value);
    }


    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void setId(String value) throws IllegalArgumentException {
        // The id goes through the same checked assignValue call as every other field;
        // setIdNoValidation below passes false instead.
        this.assignValue("_setId", String.class, this.getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        this.assignValue("_setId", String.class, this.getId(), value, false);
    }

    /**
     * Unlike the other underscore setters this one overrides a supertype method, so calls to
     * _setId made through a supertype reference also land here and write through to BlockAux.
     */
    @Override
    public void _setId(String value) {
        super.setId(value);
    }


    /**
     * Applies the same accessor scheme to the minimum lunar angular distance element, which holds
     * a Double value and a units string.
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-42")
    public static class MinimumLunarAngularDistanceImpl extends MinimumLunarAngularDistanceAux {

        @Override
        @Constraints({@Constraint(name = "fixed", value = "degrees")})
        public String getUnits() {
            return super.getUnits();
        }

        @Override
        public void setUnits(String value) throws IllegalArgumentException {
            this.assignValue("_setUnits", String.class, this.getUnits(), value, true);
        }

        public void setUnitsNoValidation(String value) {
            this.assignValue("_setUnits", String.class, this.getUnits(), value, false);
        }

        public void _setUnits(String value) {
            super.setUnits(value);
        }


        @Override
        public Double getValue() {
            return super.getValue();
        }

        @Override
        public void setValue(Double value) throws IllegalArgumentException {
            // Double rather than double, so null can be passed through to assignValue.
            this.assignValue("_setValue", Double.class, this.getValue(), value, true);
        }

        public void setValueNoValidation(Double value) {
            this.assignValue("_setValue", Double.class, this.getValue(), value, false);
        }

        public void _setValue(Double value) {
            super.setValue(value);
        }
    }
}
