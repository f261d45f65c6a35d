package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Wait;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;

/**
 * Field access binding; the propOrder must keep all eight field names in step with the declared
 * fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockSemesterAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "year",
    "semester",
    "visits",
    "wait",
    "comments",
    "priority",
    "ranking",
    "inPool"
})
@XmlRootElement(name = "BlockSemesterAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class BlockSemesterAux
    extends Phase2XmlElement
{

    // unsignedInt in the schema, stored as Long so the full unsigned range fits; a negative value
    // set in code is not rejected here.
    @XmlElement(name = "Year", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long year;
    @XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long semester;
    // Unlike Year and Semester this has no unsignedInt type, so the default mapping for Long
    // applies.
    @XmlElement(name = "Visits", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Long visits;
    @XmlElement(name = "Wait", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Wait wait;
    @XmlElement(name = "Comments", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String comments;
    @XmlElement(name = "Priority", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Integer priority;
    @XmlElement(name = "Ranking", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected Ranking ranking;
    // Left null until getInPool is called or JAXB fills it; read it through the getter.
    @XmlElement(name = "InPool", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<BlockSemester.InPool> inPool;

    /**
     * Gets the value of the year property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getYear() {
        return year;
    }

    /**
     * Sets the value of the year property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setYear(Long value) {
        this.year = value;
    }

    /**
     * Gets the value of the semester property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSemester() {
        return semester;
    }

    /**
     * Sets the value of the semester property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSemester(Long value) {
        this.semester = value;
    }

    /**
     * Gets the value of the visits property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getVisits() {
        return visits;
    }

    /**
     * Sets the value of the visits property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setVisits(Long value) {
        this.visits = value;
    }

    /**
     * Gets the value of the wait property.
     * 
     * @return
     *     possible object is
     *     {@link Wait }
     *     
     */
    public Wait getWait() {
        return wait;
    }

    /**
     * Sets the value of the wait property.
     * 
     * @param value
     *     allowed object is
     *     {@link Wait }
     *     
     */
    public void setWait(Wait value) {
        this.wait = value;
    }

    /**
     * Gets the value of the comments property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getComments() {
        return comments;
    }

    /**
     * Sets the value of the comments property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setComments(String value) {
        this.comments = value;
    }

    /**
     * Gets the value of the priority property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPriority(Integer value) {
        this.priority = value;
    }

    /**
     * Gets the value of the ranking property.
     * 
     * @return
     *     possible object is
     *     {@link Ranking }
     *     
     */
    public Ranking getRanking() {
        return ranking;
    }

    /**
     * Sets the value of the ranking property.
     * 
     * @param value
     *     allowed object is
     *     {@link Ranking }
     *     
     */
    public void setRanking(Ranking value) {
        this.ranking = value;
    }

    /**
     * Gets the value of the inPool property.
     * 
     * <p>This accessor method returns a reference to the live list,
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
     * {@link BlockSemester.InPool }
     * 
     * 
     */
    public List<BlockSemester.InPool> getInPool() {
        // Created on first use with this object as owner and the element name "InPool", so the
        // getter never returns null.
        if (inPool == null) {
            inPool = new XmlElementList<BlockSemester.InPool>(this, "InPool");
        }
        return this.inPool;
    }


    // Holds only a pool code; an InPool element without a PoolCode leaves the code null.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-1", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
        "poolCode"
    })
    public static class InPoolAux
        extends Phase2XmlElement
    {

        @XmlElement(name = "PoolCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected String poolCode;

        /**
         * Gets the value of the poolCode property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getPoolCode() {
            return poolCode;
        }

        /**
         * Sets the value of the poolCode property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setPoolCode(String value) {
            this.poolCode = value;
        }

    }

}
