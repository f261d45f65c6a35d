/*
 * Wraps the generated JAXB proposal semester element, which holds the year and semester, title,
 * abstract, read-me text, an optional night log summary, an outreach object and an optional,
 * repeatable list of time transfers. Each scalar property has a validating setter and a
 * NoValidation twin. Both pass assignValue the name of the matching underscore method, the
 * property type, the current value and the new value, and differ only in the final true or false
 * flag. The underscore methods are the only ones that write to the superclass, and
 * getOutreach(true) lazily creates the outreach object.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeTransfer;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.ProposalSemesterAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;

@XmlType(name = "ProposalSemesterImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class ProposalSemesterImpl
    extends ProposalSemesterAux
{
    public ProposalSemesterImpl() {
    }

    @Override
    public Long getSemester() {
        return super.getSemester();
    }

    /**
     * Reads the current value first so assignValue gets both old and new. Because the Long is
     * boxed, either may be null.
     */
    @Override
    public void setSemester(Long value)
        throws IllegalArgumentException
    {
        assignValue("_setSemester", Long.class, getSemester(), value, true);
    }

    public void setSemesterNoValidation(Long value) {
        assignValue("_setSemester", Long.class, getSemester(), value, false);
    }

    public void _setSemester(Long value) {
        super.setSemester(value);
    }

    @Override
    public Outreach getOutreach() {
        return super.getOutreach();
    }

    /**
     * With ensureExistence true and no outreach set, creates an empty Outreach via
     * XmlElement.newInstance and stores it through setOutreach, so even this implicit creation
     * takes the validating path. With false it just returns the current value, which may be null.
     * It is synchronized on this object, so two concurrent callers of this method cannot both
     * create one.
     */
    public synchronized Outreach getOutreach(boolean ensureExistence) {
        if ((ensureExistence)&&(getOutreach() == null)) {
            setOutreach(XmlElement.newInstance(Outreach.class));
        }
        return getOutreach();
    }

    @Override
    public void setOutreach(Outreach value)
        throws IllegalArgumentException
    {
        assignValue("_setOutreach", Outreach.class, getOutreach(), value, true);
    }

    public void setOutreachNoValidation(Outreach value) {
        assignValue("_setOutreach", Outreach.class, getOutreach(), value, false);
    }

    public void _setOutreach(Outreach value) {
        super.setOutreach(value);
    }

    @Override
    public String getReadMe() {
        return super.getReadMe();
    }

    @Override
    public void setReadMe(String value)
        throws IllegalArgumentException
    {
        assignValue("_setReadMe", String.class, getReadMe(), value, true);
    }

    public void setReadMeNoValidation(String value) {
        assignValue("_setReadMe", String.class, getReadMe(), value, false);
    }

    public void _setReadMe(String value) {
        super.setReadMe(value);
    }

    /**
     * minOccurs 0 makes the night log summary optional, so null is a normal result here; title and
     * abstract carry no such constraint.
     */
    @Override
    @Constraints( {
        @Constraint(name = "minOccurs", value = "0") }
    )
    public String getNightlogSummary() {
        return super.getNightlogSummary();
    }

    @Override
    public void setNightlogSummary(String value)
        throws IllegalArgumentException
    {
        assignValue("_setNightlogSummary", String.class, getNightlogSummary(), value, true);
    }

    public void setNightlogSummaryNoValidation(String value) {
        assignValue("_setNightlogSummary", String.class, getNightlogSummary(), value, false);
    }

    public void _setNightlogSummary(String value) {
        super.setNightlogSummary(value);
    }

    /**
     * Because the list is optional and unbounded, an empty list is valid. It is a raw cast of the
     * superclass list, and with no setter this getter is the only access.
     */
    @Override
    @Constraints( {
        @Constraint(name = "minOccurs", value = "0"), 
        @Constraint(name = "maxOccurs", value = "unbounded") }
    )
    public XmlElementList<TimeTransfer> getTimeTransfer() {
        return ((XmlElementList)super.getTimeTransfer());
    }

    @Override
    public String getAbstract() {
        return super.getAbstract();
    }

    @Override
    public void setAbstract(String value)
        throws IllegalArgumentException
    {
        assignValue("_setAbstract", String.class, getAbstract(), value, true);
    }

    public void setAbstractNoValidation(String value) {
        assignValue("_setAbstract", String.class, getAbstract(), value, false);
    }

    public void _setAbstract(String value) {
        super.setAbstract(value);
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public void setTitle(String value)
        throws IllegalArgumentException
    {
        assignValue("_setTitle", String.class, getTitle(), value, true);
    }

    public void setTitleNoValidation(String value) {
        assignValue("_setTitle", String.class, getTitle(), value, false);
    }

    public void _setTitle(String value) {
        super.setTitle(value);
    }

    @Override
    public Long getYear() {
        return super.getYear();
    }

    @Override
    public void setYear(Long value)
        throws IllegalArgumentException
    {
        assignValue("_setYear", Long.class, getYear(), value, true);
    }

    public void setYearNoValidation(Long value) {
        assignValue("_setYear", Long.class, getYear(), value, false);
    }

    public void _setYear(Long value) {
        super.setYear(value);
    }

}
