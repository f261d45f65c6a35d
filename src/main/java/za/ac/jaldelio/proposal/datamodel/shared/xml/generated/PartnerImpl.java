package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.PartnerAux;

/**
 * Details of the partner
 * 
 */
@XmlType(name = "PartnerImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class PartnerImpl
    extends PartnerAux
    implements Referenceable
{


    /**
     * Partner's pressure by time in the semester.
     * <p>
     * Now, this is a List<->XmlClass mapping where the TimeDistribution is represented within the corresponding
     * TimeDistributionImpl.
     * 
     */
    @Override
    @Constraints(value = {
        @Constraint(name = "minOccurs", value = "0"), 
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    @SuppressWarnings("unchecked")
    public XmlElementList<Partner.TimeDistribution> getTimeDistribution() {
        // The cast is unchecked; it holds only while the list the superclass creates really is an
        // XmlElementList, otherwise a ClassCastException occurs here.
        return (XmlElementList <Partner.TimeDistribution> ) super.getTimeDistribution();
    }

    /**
     * Name of the partner or country
     * 
     */
    @Override
    @Constraints(value = {
        @Constraint(name = "default", value = "South Africa")
    })
    public PartnerName getName() {
        return super.getName();
    }

    /**
     * Name of the partner or country
     * 
     */
    @Override
    public void setName(PartnerName value) throws IllegalArgumentException {
        // Validation is on, so an unacceptable value surfaces as an IllegalArgumentException; the
        // declared default "South Africa" above is metadata only and is not applied by this getter
        // or setter.
        assignValue("_setName", PartnerName.class, getName(), value, true);
    }

    /**
     * Name of the partner or country
     */
    public void setNameNoValidation(PartnerName value) {
        // Same call with validation off.
        assignValue("_setName", PartnerName.class, getName(), value, false);
    }

    /**
     * Name of the partner or country
     */
    public void _setName(PartnerName value) {
        // Reflective target of the two name setters; keep its name in step with the "_setName"
        // strings.
        super.setName(value);
    }

    /**
     * Id of the element
     * 
     */
    @Override
    public String getId() {
        return super.getId();
    }

    /**
     * Id of the element
     * 
     */
    @Override
    public void setId(String value) throws IllegalArgumentException {
        assignValue("_setId", String.class, getId(), value, true);
    }

    /**
     * Id of the element
     */
    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    /**
     * Id of the element
     */
    @Override
    public void _setId(String value) {
        // Overrides a member of the parent types, so the id written here is the one Referenceable
        // exposes.
        super.setId(value);
    }


    /**
     * The schema type name is a placeholder distinct from the other nested types; it must stay
     * unique within the namespace or JAXB reports a type-name clash.
     */
    @XmlType(name = "FakeType-10", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    public static class TimeDistributionImpl
            extends PartnerAux.TimeDistributionAux
    {


        /**
         * In case a partner has a quarters/semester distribution, here is the actual numbered semester for which this time distribution applies.
         *         For semester proposals this value is ignored.
         * 
         */
        @Override
        public Long getSemester()
        {
            return super.getSemester();
        }

        /**
         * In case a partner has a quarters/semester distribution, here is the actual numbered semester for which this time distribution applies.
         *         For semester proposals this value is ignored.
         * 
         */
        @Override
        public void setSemester(Long value) throws IllegalArgumentException {
            // Takes a boxed Long, so null is a possible value and reaches assignValue as such.
            assignValue("_setSemester", Long.class, getSemester(), value, true);
        }

        /**
         * In case a partner has a quarters/semester distribution, here is the actual numbered semester for which this time distribution applies.
         *         For semester proposals this value is ignored.
         */
        public void setSemesterNoValidation(Long value) {
            assignValue("_setSemester", Long.class, getSemester(), value, false);
        }

        /**
         * In case a partner has a quarters/semester distribution, here is the actual numbered semester for which this time distribution applies.
         *         For semester proposals this value is ignored.
         */
        public void _setSemester(Long value) {
            super.setSemester(value);
        }

        /**
         * The kind of units; this attribute value is for the time being always %.
         * 
         */
        @Override
        @Constraints(value = {
            @Constraint(name = "fixed", value = "%")
        })
        public String getUnits() {
            return super.getUnits();
        }

        /**
         * The kind of units; this attribute value is for the time being always %.
         * 
         */
        @Override
        public void setUnits(String value) throws IllegalArgumentException {
            // The constraint fixes units at "%", so with validation on any other text is expected
            // to be rejected, while the NoValidation variant can store it.
            assignValue("_setUnits", String.class, getUnits(), value, true);
        }

        /**
         * The kind of units; this attribute value is for the time being always %.
         */
        public void setUnitsNoValidation(String value) {
            assignValue("_setUnits", String.class, getUnits(), value, false);
        }

        /**
         * The kind of units; this attribute value is for the time being always %.
         */
        public void _setUnits(String value) {
            super.setUnits(value);
        }

        /**
         * The actual value of the time distribution.
         * 
         */
        @Override
        public Long getValue() {
            return super.getValue();
        }

        /**
         * The actual value of the time distribution.
         * 
         */
        @Override
        public void setValue(Long value) throws IllegalArgumentException {
            // The number is read in the units above, e.g. 25 with units "%" means a quarter of the
            // time.
            assignValue("_setValue", Long.class, getValue(), value, true);
        }

        /**
         * The actual value of the time distribution.
         */
        public void setValueNoValidation(Long value) {
            assignValue("_setValue", Long.class, getValue(), value, false);
        }

        /**
         * The actual value of the time distribution.
         */
        public void _setValue(Long value) {
            super.setValue(value);
        }

        /**
         * Number describing the year in the XML attribute of the Partner element is valid for.
         * 
         */
        @Override
        public Long getYear()
        {
            return super.getYear();
        }

        /**
         * Number describing the year in the XML attribute of the Partner element is valid for.
         * 
         */
        @Override
        public void setYear(Long value) throws IllegalArgumentException {
            assignValue("_setYear", Long.class, getYear(), value, true);
        }

        /**
         * Number describing the year in the XML attribute of the Partner element is valid for.
         */
        public void setYearNoValidation(Long value) {
            assignValue("_setYear", Long.class, getYear(), value, false);
        }

        /**
         * Number describing the year in the XML attribute of the Partner element is valid for.
         */
        public void _setYear(Long value) {
            super.setYear(value);
        }

    }

}
