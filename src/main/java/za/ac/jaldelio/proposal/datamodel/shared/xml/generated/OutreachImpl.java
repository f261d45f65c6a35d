package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.OutreachAux;

/**
 * An assortment of resources that are useful for conveying the content of the proposal to
 * wider audiences
 * 
 */
@XmlType(name = "OutreachImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class OutreachImpl
    extends OutreachAux
{


    /**
     * A one or two paragraph summary of the proposal.  This could be used to illustrate your
     * proposal for PR activities.
     * 
     */
    @Override
    @Constraints(value = {
        @Constraint(name = "minOccurs", value = "0")
    })
    public String getSummary() {
        return super.getSummary();
    }

    /**
     * A one or two paragraph summary of the proposal.  This could be used to illustrate your
     * proposal for PR activities.
     * 
     */
    @Override
    public void setSummary(String value) throws IllegalArgumentException {
        // The setter routes through assignValue by naming the raw setter "_setSummary" as a
        // string; renaming that method without changing the string breaks this call, which the
        // compiler will not catch.
        assignValue("_setSummary", String.class, getSummary(), value, true);
    }

    /**
     * A one or two paragraph summary of the proposal.  This could be used to illustrate your
     * proposal for PR activities.
     */
    public void setSummaryNoValidation(String value) {
        // Identical to setSummary except that the final flag is false, so this path is meant for
        // loading or bulk edits where the value is stored unchecked.
        assignValue("_setSummary", String.class, getSummary(), value, false);
    }

    /**
     * A one or two paragraph summary of the proposal.  This could be used to illustrate your
     * proposal for PR activities.
     */
    public void _setSummary(String value) {
        // Writes straight into the superclass field and is the target that assignValue invokes by
        // name; calling it directly skips assignValue entirely.
        super.setSummary(value);
    }

    /**
     * Under certain conditions SALT can disseminate some text about your project to the
     * media.
     * 
     */
    @Override
    public Boolean isAllowDisplaying() {
        return super.isAllowDisplaying();
    }

    /**
     * Under certain conditions SALT can disseminate some text about your project to the
     * media.
     * 
     */
    @Override
    public void setAllowDisplaying(Boolean value) throws IllegalArgumentException {
        // The current value is read before the change and handed over with the new one, so
        // assignValue sees both old and new values.
        assignValue("_setAllowDisplaying", Boolean.class, isAllowDisplaying(), value, true);
    }

    /**
     * Under certain conditions SALT can disseminate some text about your project to the
     * media.
     */
    public void setAllowDisplayingNoValidation(Boolean value) {
        assignValue("_setAllowDisplaying", Boolean.class, isAllowDisplaying(), value, false);
    }

    /**
     * Under certain conditions SALT can disseminate some text about your project to the
     * media.
     */
    public void _setAllowDisplaying(Boolean value) {
        super.setAllowDisplaying(value);
    }

}
