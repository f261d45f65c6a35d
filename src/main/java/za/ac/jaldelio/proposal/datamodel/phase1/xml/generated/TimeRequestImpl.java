package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb.TimeRequestAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Subclass of the JAXB base that routes every setter through assignValue, so public setters
 * validate while the underscore methods only store the value.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TimeRequestImpl")
public class TimeRequestImpl extends TimeRequestAux {

    /**
     * GetSemester function implementation of XML Element Semester
     */
    @Override
    public Long getSemester() {
        return super.getSemester();
    }

    /**
     * SetSemester function implementation of XML Element Semester
     */
    @Override
    public void setSemester(Long value) throws IllegalArgumentException {
        // assignValue receives the current value and the new one; true asks for validation, which
        // may throw IllegalArgumentException.
        assignValue("_setSemester", Long.class, getSemester(), value, true);
    }

    /**
     * SetSemester function implementation of XML Element Semester, without validation
     */
    public void setSemesterNoValidation(Long value) {
        // Same route as setSemester but with validation off, for callers that must store a value
        // the checks would refuse.
        assignValue("_setSemester", Long.class, getSemester(), value, false);
    }

    /**
     * _SetSemester function implementation of XML Element Semester
     * Invoked by name from assignValue.
     */
    public void _setSemester(Long value) {
        // Raw store behind the public setters; assignValue finds it by the name "_setSemester", so
        // renaming it breaks those setters.
        super.setSemester(value);
    }

    /**
     * GetTotalRequestedTime function implementation for child element TotalRequestedTime
     */
    @Override
    public ExposureTime getTotalRequestedTime() {
        return super.getTotalRequestedTime();
    }

    /**
     * @return instance of ExposureTime element type
     */
    public synchronized ExposureTime getTotalRequestedTime(boolean createChildIfNeeded) {
        // Lazily creates an empty ExposureTime through the validating setter, so a new child is
        // assigned the same way as one passed in.
        if (createChildIfNeeded && getTotalRequestedTime() == null) {
            // Synchronized so two threads asking for the child cannot each create and assign a
            // different instance.
            setTotalRequestedTime(XmlElement.newInstance(ExposureTime.class));
        }
        return getTotalRequestedTime();
    }

    /**
     * SetTotalRequestedTime function implementation for child element TotalRequestedTime
     */
    @Override
    public void setTotalRequestedTime(ExposureTime exposureTime) throws IllegalArgumentException {
        // The method name string must match _setTotalRequestedTime exactly, since assignValue
        // looks it up by name.
        assignValue("_setTotalRequestedTime", ExposureTime.class, getTotalRequestedTime(), exposureTime, true);
    }

    /**
     * SetTotalRequestedTime function implementation for child element TotalRequestedTime, without validation
     */
    public void setTotalRequestedTimeNoValidation(ExposureTime exposureTime) {
        assignValue("_setTotalRequestedTime", ExposureTime.class, getTotalRequestedTime(), exposureTime, false);
    }

    /**
     * _SetTotalRequestedTime function implementation for child element TotalRequestedTime
     * Invoked by name from assignValue.
     */
    public void _setTotalRequestedTime(ExposureTime exposureTime) {
        // Bypasses validation; call setTotalRequestedTime or its NoValidation variant rather than
        // this directly.
        super.setTotalRequestedTime(exposureTime);
    }

    /**
     * GetMinimumUsefulTime function implementation for child element MinimumUsefulTime
     */
    @Override
    public ExposureTime getMinimumUsefulTime() {
        return super.getMinimumUsefulTime();
    }

    /**
     * @return instance of ExposureTime element type
     */
    public synchronized ExposureTime getMinimumUsefulTime(boolean createChildIfNeeded) {
        // Returns null when createChildIfNeeded is false and no child is set; otherwise a new
        // ExposureTime is created first.
        if (createChildIfNeeded && getMinimumUsefulTime() == null) {
            setMinimumUsefulTime(XmlElement.newInstance(ExposureTime.class));
        }
        return getMinimumUsefulTime();
    }

    /**
     * SetMinimumUsefulTime function implementation for child element MinimumUsefulTime
     */
    @Override
    public void setMinimumUsefulTime(ExposureTime exposureTime) throws IllegalArgumentException {
        // The method name string must match _setMinimumUsefulTime exactly, since assignValue looks
        // it up by name.
        assignValue("_setMinimumUsefulTime", ExposureTime.class, getMinimumUsefulTime(), exposureTime, true);
    }

    /**
     * SetMinimumUsefulTime function implementation for child element MinimumUsefulTime, without validation
     */
    public void setMinimumUsefulTimeNoValidation(ExposureTime exposureTime) {
        assignValue("_setMinimumUsefulTime", ExposureTime.class, getMinimumUsefulTime(), exposureTime, false);
    }

    /**
     * _SetMinimumUsefulTime function implementation for child element MinimumUsefulTime
     * Invoked by name from assignValue.
     */
    public void _setMinimumUsefulTime(ExposureTime exposureTime) {
        super.setMinimumUsefulTime(exposureTime);
    }

    /**
     * GetComments function implementation of XML Element Comments
     */
    @Override
    @Constraints(@Constraint(name = "minOccurs", value = "0"))
    public String getComments() {
        return super.getComments();
    }

    /**
     * SetComments function implementation of XML Element Comments
     */
    @Override
    public void setComments(String value) throws IllegalArgumentException {
        assignValue("_setComments", String.class, getComments(), value, true);
    }

    /**
     * SetComments function implementation of XML Element Comments, without validation
     */
    public void setCommentsNoValidation(String value) {
        assignValue("_setComments", String.class, getComments(), value, false);
    }

    /**
     * _SetComments function implementation of XML Element Comments
     * Invoked by name from assignValue.
     */
    public void _setComments(String value) {
        super.setComments(value);
    }

    /**
     * GetYear function implementation of XML Element Year
     */
    @Override
    public Long getYear() {
        return super.getYear();
    }

    /**
     * SetYear function implementation of XML Element Year
     */
    @Override
    public void setYear(Long value) throws IllegalArgumentException {
        // Validated setter for Year; the name "_setYear" must stay in step with the method below.
        assignValue("_setYear", Long.class, getYear(), value, true);
    }

    /**
     * SetYear function implementation of XML Element Year, without validation
     */
    public void setYearNoValidation(Long value) {
        assignValue("_setYear", Long.class, getYear(), value, false);
    }

    /**
     * _SetYear function implementation of XML Element Year
     * Invoked by name from assignValue.
     */
    public void _setYear(Long value) {
        super.setYear(value);
    }
}
