/*
 * Holds the details of an earlier proposal as a JAXB-bound layer over PreviousProposalAux: code,
 * status, title, publications, and ExposureTime amounts for allocated and observed time. Each
 * setter passes the name of its underscore method, plus the old and new values, to assignValue.
 * The flag is true for the plain setter and false for the NoValidation one, and only the
 * underscore method writes to the superclass. The two ExposureTime properties also offer
 * synchronized getX(boolean) methods that create an empty ExposureTime on demand.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.PreviousProposalAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

@XmlType(name = "PreviousProposalImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class PreviousProposalImpl
    extends PreviousProposalAux
{


    /**
     * Optional in the schema, so callers must handle a null allocated time.
     */
    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public ExposureTime getAllocatedTime() {

        return super.getAllocatedTime();
   
    }

    /**
     * With true and no value set, installs a new ExposureTime through the validating setter and
     * returns the stored one. Synchronized so concurrent callers on one object end up sharing the
     * single created instance.
     */
    public synchronized ExposureTime getAllocatedTime(boolean ensureExistence) {
        
        if (ensureExistence) {
        
            if (getAllocatedTime() == null) {
            
                setAllocatedTime(XmlElement.newInstance(ExposureTime.class));
            
            }
        
        }
            
        return getAllocatedTime();
        
    }

    public void setAllocatedTime(ExposureTime allocatedTime)
        throws IllegalArgumentException
    {
        // The string names _setAllocatedTime, the only method that writes this field; true selects
        // the validating path, false is used by the NoValidation twin.
        assignValue("_setAllocatedTime", ExposureTime.class, getAllocatedTime(), allocatedTime, true);
    }

    public void setAllocatedTimeNoValidation(ExposureTime allocatedTime) {
        assignValue("_setAllocatedTime", ExposureTime.class, getAllocatedTime(), allocatedTime, false);
    }

    public void _setAllocatedTime(ExposureTime allocatedTime) {
        super.setAllocatedTime(allocatedTime);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public ExposureTime getObservedTime() {

        return super.getObservedTime();
   
    }

    /**
     * Same as getAllocatedTime(boolean) but for a separate field, so creating one leaves the other
     * null.
     */
    public synchronized ExposureTime getObservedTime(boolean ensureExistence) {
        
        if (ensureExistence) {
        
            if (getObservedTime() == null) {
            
                setObservedTime(XmlElement.newInstance(ExposureTime.class));
            
            }
        
        }
            
        return getObservedTime();
        
    }

    public void setObservedTime(ExposureTime observedTime)
        throws IllegalArgumentException
    {
        assignValue("_setObservedTime", ExposureTime.class, getObservedTime(), observedTime, true);
    }

    public void setObservedTimeNoValidation(ExposureTime observedTime) {
        assignValue("_setObservedTime", ExposureTime.class, getObservedTime(), observedTime, false);
    }

    public void _setObservedTime(ExposureTime observedTime) {
        super.setObservedTime(observedTime);
    }

    /**
     * A plain String with no ensureExistence variant; only the two ExposureTime properties have
     * one.
     */
    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public String getPublications() {

        return super.getPublications();
   
    }

    public void setPublications(String publications)
        throws IllegalArgumentException
    {
        assignValue("_setPublications", String.class, getPublications(), publications, true);
    }

    public void setPublicationsNoValidation(String publications) {
        assignValue("_setPublications", String.class, getPublications(), publications, false);
    }

    public void _setPublications(String publications) {
        super.setPublications(publications);
    }

    /**
     * Status and code carry no minOccurs annotation, unlike title, publications and both times.
     */
    public String getStatus() {

        return super.getStatus();
   
    }

    public void setStatus(String status)
        throws IllegalArgumentException
    {
        assignValue("_setStatus", String.class, getStatus(), status, true);
    }

    public void setStatusNoValidation(String status) {
        assignValue("_setStatus", String.class, getStatus(), status, false);
    }

    public void _setStatus(String status) {
        super.setStatus(status);
    }

    public String getCode() {

        return super.getCode();
   
    }

    public void setCode(String code)
        throws IllegalArgumentException
    {
        assignValue("_setCode", String.class, getCode(), code, true);
    }

    public void setCodeNoValidation(String code) {
        assignValue("_setCode", String.class, getCode(), code, false);
    }

    public void _setCode(String code) {
        super.setCode(code);
    }

    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public String getTitle() {

        return super.getTitle();
   
    }

    public void setTitle(String title)
        throws IllegalArgumentException
    {
        assignValue("_setTitle", String.class, getTitle(), title, true);
    }

    public void setTitleNoValidation(String title) {
        assignValue("_setTitle", String.class, getTitle(), title, false);
    }

    public void _setTitle(String title) {
        super.setTitle(title);
    }

}
