package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockUpdate;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Wait;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.BlockUpdateAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;

/**
 * 
 *     Block details to be updated.
 *     
 * 
 * <p>Java class for BlockUpdateImpl complex type.
 * 
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "BlockUpdateImpl")
public class BlockUpdateImpl extends BlockUpdateAux {
    

    /**
     * Each property comes as four methods: a getter, a validating setter, a NoValidation setter
     * and an underscore setter that writes the field straight to the JAXB superclass.
     */
    @Override
    public Long getSemester() {
        return super.getSemester();
    }

    @Override
    public void setSemester(Long value) throws IllegalArgumentException {
        // Passes assignValue the underscore setter's name as a string, so renaming _setSemester
        // without changing this literal breaks the assignment at run time, not at compile time.
        assignValue("_setSemester", Long.class, getSemester(), value, true);
    }

    public void setSemesterNoValidation(Long value) {
        // Same path as setSemester but with validation off, for values that must be stored even if
        // they would fail the check.
        assignValue("_setSemester", Long.class, getSemester(), value, false);
    }

    /**
     * Must stay public and keep this exact name, because assignValue finds it by name; calling it
     * directly skips assignValue altogether.
     */
    public void _setSemester(Long value) {
        super.setSemester(value);
    }

    @Override
    public Long getVisits() {
        return super.getVisits();
    }

    @Override
    public void setVisits(Long value) throws IllegalArgumentException {
        // The method name string must match _setVisits exactly, or the reflective lookup fails.
        assignValue("_setVisits", Long.class, getVisits(), value, true);
    }

    public void setVisitsNoValidation(Long value) {
        assignValue("_setVisits", Long.class, getVisits(), value, false);
    }

    public void _setVisits(Long value) {
        super.setVisits(value);
    }

    @Override
    public Ranking getRanking() {
        return super.getRanking();
    }

    @Override
    public void setRanking(Ranking value) throws IllegalArgumentException {
        // Ranking is passed as the declared type so assignValue can find _setRanking(Ranking) by
        // its parameter type.
        assignValue("_setRanking", Ranking.class, getRanking(), value, true);
    }

    public void setRankingNoValidation(Ranking value) {
        assignValue("_setRanking", Ranking.class, getRanking(), value, false);
    }

    public void _setRanking(Ranking value) {
        super.setRanking(value);
    }

    /**
     * Gets the value of the comments property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    @Constraints({
        // minOccurs 0 marks comments as optional, so null is an accepted state for this property.
        @Constraint(name = "minOccurs", value = "0")
    })
    public String getComments() {
        return super.getComments();
    }

    /**
     * Sets the value of the comments property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setComments(String value) throws IllegalArgumentException {
        // Validation is on here; use setCommentsNoValidation to store a value without the check.
        assignValue("_setComments", String.class, getComments(), value, true);
    }

    public void setCommentsNoValidation(String value) {
        assignValue("_setComments", String.class, getComments(), value, false);
    }

    public void _setComments(String value) {
        super.setComments(value);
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
        // The string literal and the Class argument must both stay in step with _setBlockCode's
        // name and parameter type.
        assignValue("_setBlockCode", String.class, getBlockCode(), value, true);
    }

    public void setBlockCodeNoValidation(String value) {
        assignValue("_setBlockCode", String.class, getBlockCode(), value, false);
    }

    public void _setBlockCode(String value) {
        super.setBlockCode(value);
    }

    /**
     * Gets the value of the maxVisits property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    @Constraints({
        // maxVisits is optional (minOccurs 0), so the getter may return null.
        @Constraint(name = "minOccurs", value = "0")
    })
    public Long getMaxVisits() {
        return super.getMaxVisits();
    }

    /**
     * Sets the value of the maxVisits property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    @Override
    public void setMaxVisits(Long value) throws IllegalArgumentException {
        assignValue("_setMaxVisits", Long.class, getMaxVisits(), value, true);
    }

    public void setMaxVisitsNoValidation(Long value) {
        assignValue("_setMaxVisits", Long.class, getMaxVisits(), value, false);
    }

    public void _setMaxVisits(Long value) {
        super.setMaxVisits(value);
    }

    /**
     * Gets the value of the pointingUpdate property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pointingUpdate property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPointingUpdate().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BlockUpdate.PointingUpdate }
     * 
     */
    @Override
    @Constraints({
        // With no minOccurs given, the constraint only lifts the upper bound on pointing updates.
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<BlockUpdate.PointingUpdate > getPointingUpdate() {
        // The cast assumes the superclass list is an XmlElementList; a plain list there would fail
        // with ClassCastException.
        return (XmlElementList<BlockUpdate.PointingUpdate >) super.getPointingUpdate();
    }

    /**
     * Gets the value of the notForObserving property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    @Override
    public Boolean isNotForObserving() {
        return super.isNotForObserving();
    }

    /**
     * Sets the value of the notForObserving property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    @Override
    public void setNotForObserving(Boolean value) throws IllegalArgumentException {
        // Boolean is boxed, so null is a third state beside true and false.
        assignValue("_setNotForObserving", Boolean.class, isNotForObserving(), value, true);
    }

    public void setNotForObservingNoValidation(Boolean value) {
        assignValue("_setNotForObserving", Boolean.class, isNotForObserving(), value, false);
    }

    public void _setNotForObserving(Boolean value) {
        super.setNotForObserving(value);
    }

    /**
     * Gets the value of the inPool property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inPool property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInPool().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BlockUpdate.InPool }
     * 
     */
    @Override
    @Constraints({
        // Zero to many pool entries are allowed, so an empty list is valid.
        @Constraint(name = "minOccurs", value = "0"),
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<BlockUpdate.InPool > getInPool() {
        // Returns the live list, so adding to it changes this block directly; there is no setter.
        return (XmlElementList<BlockUpdate.InPool >) super.getInPool();
    }

    /**
     * Gets the value of the wait property.
     * 
     * @return
     *     possible object is
     *     {@link Wait }
     *     
     */
    @Override
    @Constraints({
        // wait is optional, so getWait() may return null; use getWait(true) to create one on
        // demand.
        @Constraint(name = "minOccurs", value = "0")
    })
    public Wait getWait() {
        return super.getWait();
    }

    /**
     * Gets the value of the wait property.
     * 
     * @param ensureExistence
     * If true lazy creation will be attempted, i.e. a non-existing wait will be created.
     * @return
     *     possible object is
     *     {@link Wait }
     *     
     */
    public synchronized Wait getWait(boolean ensureExistence) {
        // Synchronized so that two threads cannot both see null and each create a Wait, with one
        // overwriting the other.
        if (ensureExistence && getWait() == null) {
            // Creation goes through setWait, so the validating path runs and may throw
            // IllegalArgumentException.
            setWait(XmlElement.newInstance(Wait.class));
        }
        // Re-reads instead of returning the new instance, so the caller gets whatever the setter
        // really stored.
        return getWait();
    }

    /**
     * Sets the value of the wait property.
     * 
     * @param value
     *     allowed object is
     *     {@link Wait }
     *     
     */
    @Override
    public void setWait(Wait value) throws IllegalArgumentException {
        // Validating setter; setWaitNoValidation stores the value without the check.
        assignValue("_setWait", Wait.class, getWait(), value, true);
    }

    public void setWaitNoValidation(Wait value) {
        assignValue("_setWait", Wait.class, getWait(), value, false);
    }

    public void _setWait(Wait value) {
        super.setWait(value);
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
        // Priority is a boxed Integer, so null may be stored and a getter result may need a null
        // check before unboxing.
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
        // Year and semester are separate Long fields; nothing here checks that they agree.
        assignValue("_setYear", Long.class, getYear(), value, true);
    }

    public void setYearNoValidation(Long value) {
        assignValue("_setYear", Long.class, getYear(), value, false);
    }

    public void _setYear(Long value) {
        super.setYear(value);
    }

    /**
     * 
     * <p>Java class for FakeType-66 complex type.
     * 
     */
    @XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-66")
    public static class PointingUpdateImpl
        extends BlockUpdateAux.PointingUpdateAux
    {


        /**
         * Gets the value of the observationUpdate property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the observationUpdate property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getObservationUpdate().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link BlockUpdate.PointingUpdate.ObservationUpdate }
         * 
         */
        @Override
        @Constraints({
            // Only the upper bound is lifted; the lower bound is left to the schema default.
            @Constraint(name = "maxOccurs", value = "unbounded")
        })
        public XmlElementList<BlockUpdate.PointingUpdate.ObservationUpdate > getObservationUpdate() {
            // Returns the live list; changes made through it are stored in this pointing update.
            return (XmlElementList<BlockUpdate.PointingUpdate.ObservationUpdate >) super.getObservationUpdate();
        }


        /**
         * 
         * <p>Java class for FakeType-67 complex type.
         * 
         */
        @XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-67")
        public static class ObservationUpdateImpl
            extends BlockUpdateAux.PointingUpdateAux.ObservationUpdateAux
        {


            /**
             * Gets the value of the findingChart property.
             * 
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the findingChart property.
             * 
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getFindingChart().add(newItem);
             * </pre>
             * 
             * 
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link FindingChart }
             * 
             */
            @Override
            @Constraints({
                // Zero or more finding charts are allowed, so an empty list is valid.
                @Constraint(name = "minOccurs", value = "0"),
                @Constraint(name = "maxOccurs", value = "unbounded")
            })
            public XmlElementList<FindingChart > getFindingChart() {
                // The cast relies on the superclass list being an XmlElementList.
                return (XmlElementList<FindingChart >) super.getFindingChart();
            }

        }

    }


    /**
     * 
     *                 The pool/s the block should be added to.
     *             
     * 
     * <p>Java class for FakeType-68 complex type.
     * 
     */
    @XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-68")
    public static class InPoolImpl
        extends BlockUpdateAux.InPoolAux
    {


        /**
         * Gets the value of the poolCode property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        @Override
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
            // Pool code is set through the same reflective assignValue path, so the literal must
            // match _setPoolCode.
            assignValue("_setPoolCode", String.class, getPoolCode(), value, true);
        }

        public void setPoolCodeNoValidation(String value) {
            assignValue("_setPoolCode", String.class, getPoolCode(), value, false);
        }

        /**
         * Looked up by name through assignValue; keep it public and keep its name.
         */
        public void _setPoolCode(String value) {
            super.setPoolCode(value);
        }

    }

}
