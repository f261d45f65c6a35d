package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.BlockVisitAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * 
 * <p>Java class for BlockVisitImpl complex type.
 * 
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockVisitImpl")
public class BlockVisitImpl extends BlockVisitAux {
    

    /**
     * Same four-method pattern per property: getter, validating setter, NoValidation setter and a
     * raw underscore setter found by name.
     */
    @Override
    public Long getSemester() {
        return super.getSemester();
    }

    @Override
    public void setSemester(Long value) throws IllegalArgumentException {
        // The literal "_setSemester" must keep matching the method below for the reflective call
        // to work.
        assignValue("_setSemester", Long.class, getSemester(), value, true);
    }

    public void setSemesterNoValidation(Long value) {
        assignValue("_setSemester", Long.class, getSemester(), value, false);
    }

    public void _setSemester(Long value) {
        super.setSemester(value);
    }

    /**
     * Gets the value of the blockCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getBlockCode() {
        return super.getBlockCode();
    }

    /**
     * Sets the value of the blockCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setBlockCode(String value) throws IllegalArgumentException {
        assignValue("_setBlockCode", String.class, getBlockCode(), value, true);
    }

    public void setBlockCodeNoValidation(String value) {
        assignValue("_setBlockCode", String.class, getBlockCode(), value, false);
    }

    public void _setBlockCode(String value) {
        super.setBlockCode(value);
    }

    /**
     * Gets the value of the blockVisitStatus property.
     * 
     * @return
     *     possible object is
     *     {@link BlockVisitStatus }
     *     
     */
    @Override
    public BlockVisitStatus getBlockVisitStatus() {
        return super.getBlockVisitStatus();
    }

    /**
     * Sets the value of the blockVisitStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link BlockVisitStatus }
     *     
     */
    @Override
    public void setBlockVisitStatus(BlockVisitStatus value) throws IllegalArgumentException {
        // The enum class is passed so assignValue can find _setBlockVisitStatus(BlockVisitStatus).
        assignValue("_setBlockVisitStatus", BlockVisitStatus.class, getBlockVisitStatus(), value, true);
    }

    public void setBlockVisitStatusNoValidation(BlockVisitStatus value) {
        assignValue("_setBlockVisitStatus", BlockVisitStatus.class, getBlockVisitStatus(), value, false);
    }

    public void _setBlockVisitStatus(BlockVisitStatus value) {
        super.setBlockVisitStatus(value);
    }

    /**
     * Gets the value of the totalTime property.
     * 
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *     
     */
    @Override
    public ExposureTime getTotalTime() {
        return super.getTotalTime();
    }

    /**
     * Gets the value of the totalTime property.
     * 
     * @param ensureExistence
     * If true lazy creation will be attempted, i.e. a non-existing totalTime will be created.
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *     
     */
    public synchronized ExposureTime getTotalTime(boolean ensureExistence) {
        // Synchronized so that a check-then-create race cannot make two ExposureTime objects.
        if (ensureExistence && getTotalTime() == null) {
            // Goes through the validating setter, so creation can throw IllegalArgumentException.
            setTotalTime(XmlElement.newInstance(ExposureTime.class));
        }
        // Returns what was stored, not the new local instance.
        return getTotalTime();
    }

    /**
     * Sets the value of the totalTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *     
     */
    @Override
    public void setTotalTime(ExposureTime value) throws IllegalArgumentException {
        assignValue("_setTotalTime", ExposureTime.class, getTotalTime(), value, true);
    }

    public void setTotalTimeNoValidation(ExposureTime value) {
        assignValue("_setTotalTime", ExposureTime.class, getTotalTime(), value, false);
    }

    public void _setTotalTime(ExposureTime value) {
        super.setTotalTime(value);
    }

    /**
     * Gets the value of the overheadTime property.
     * 
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *     
     */
    @Override
    public ExposureTime getOverheadTime() {
        return super.getOverheadTime();
    }

    /**
     * Gets the value of the overheadTime property.
     * 
     * @param ensureExistence
     * If true lazy creation will be attempted, i.e. a non-existing overheadTime will be created.
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *     
     */
    public synchronized ExposureTime getOverheadTime(boolean ensureExistence) {
        // Same lazy, locked creation as totalTime, kept per instance.
        if (ensureExistence && getOverheadTime() == null) {
            setOverheadTime(XmlElement.newInstance(ExposureTime.class));
        }
        return getOverheadTime();
    }

    /**
     * Sets the value of the overheadTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *     
     */
    @Override
    public void setOverheadTime(ExposureTime value) throws IllegalArgumentException {
        assignValue("_setOverheadTime", ExposureTime.class, getOverheadTime(), value, true);
    }

    public void setOverheadTimeNoValidation(ExposureTime value) {
        assignValue("_setOverheadTime", ExposureTime.class, getOverheadTime(), value, false);
    }

    public void _setOverheadTime(ExposureTime value) {
        super.setOverheadTime(value);
    }

    /**
     * Gets the value of the poolCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    @Constraints({
        // poolCode is optional here (minOccurs 0), so null is allowed.
        @Constraint(name = "minOccurs", value = "0")
    })
    public String getPoolCode() {
        return super.getPoolCode();
    }

    /**
     * Sets the value of the poolCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setPoolCode(String value) throws IllegalArgumentException {
        assignValue("_setPoolCode", String.class, getPoolCode(), value, true);
    }

    public void setPoolCodeNoValidation(String value) {
        assignValue("_setPoolCode", String.class, getPoolCode(), value, false);
    }

    public void _setPoolCode(String value) {
        super.setPoolCode(value);
    }

    /**
     * Gets the value of the moon property.
     * 
     * @return
     *     possible object is
     *     {@link Moon }
     *     
     */
    @Override
    public Moon getMoon() {
        return super.getMoon();
    }

    /**
     * Sets the value of the moon property.
     * 
     * @param value
     *     allowed object is
     *     {@link Moon }
     *     
     */
    @Override
    public void setMoon(Moon value) throws IllegalArgumentException {
        // Validation is on; setMoonNoValidation skips it.
        assignValue("_setMoon", Moon.class, getMoon(), value, true);
    }

    public void setMoonNoValidation(Moon value) {
        assignValue("_setMoon", Moon.class, getMoon(), value, false);
    }

    public void _setMoon(Moon value) {
        super.setMoon(value);
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    @Override
    public Integer getPriority() {
        return super.getPriority();
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    @Override
    public void setPriority(Integer value) throws IllegalArgumentException {
        // A null priority may be stored, so unbox the getter result with care.
        assignValue("_setPriority", Integer.class, getPriority(), value, true);
    }

    public void setPriorityNoValidation(Integer value) {
        assignValue("_setPriority", Integer.class, getPriority(), value, false);
    }

    public void _setPriority(Integer value) {
        super.setPriority(value);
    }

    /**
     * Gets the value of the year property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getYear() {
        return super.getYear();
    }

    /**
     * Sets the value of the year property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    @Override
    public void setYear(Long value) throws IllegalArgumentException {
        assignValue("_setYear", Long.class, getYear(), value, true);
    }

    public void setYearNoValidation(Long value) {
        assignValue("_setYear", Long.class, getYear(), value, false);
    }

    public void _setYear(Long value) {
        super.setYear(value);
    }

}
