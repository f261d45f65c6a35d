package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockUpdate;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Wait;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;

/**
 * Field access means JAXB binds the annotated fields directly, so the getters and setters play no
 * part in marshalling. The propOrder names must match the field names, and their order fixes the
 * order of the child elements in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockUpdateAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "blockCode",
    "year",
    "semester",
    "visits",
    "maxVisits",
    "wait",
    "comments",
    "priority",
    "ranking",
    "pointingUpdate",
    "inPool"
})
@XmlRootElement(name = "BlockUpdateAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class BlockUpdateAux
    extends Phase2XmlElement
{

    // Every element sits in the Phase2 namespace. An element in the same local name but another
    // namespace will not bind to this field.
    @XmlElement(name = "BlockCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String blockCode;
    // The schema type is unsignedInt, but Java has no unsigned int, so the field is a Long. That
    // gives room for the full range from 0 to 4294967295.
    @XmlElement(name = "Year", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long year;
    @XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long semester;
    // A null Long means the element was absent, which is different from a count of zero.
    @XmlElement(name = "Visits", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long visits;
    @XmlElement(name = "MaxVisits", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long maxVisits;
    @XmlElement(name = "Wait", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Wait wait;
    @XmlElement(name = "Comments", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String comments;
    @XmlElement(name = "Priority", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Integer priority;
    @XmlElement(name = "Ranking", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected Ranking ranking;
    // This list is created lazily and has no setter. Callers must change it through the list that
    // the getter returns.
    @XmlElement(name = "PointingUpdate", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<BlockUpdate.PointingUpdate> pointingUpdate;
    @XmlElement(name = "InPool", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<BlockUpdate.InPool> inPool;
    // This is bound as an attribute, not a child element, so it is not listed in propOrder. It
    // stays null when the attribute is absent.
    @XmlAttribute(name = "notForObserving")
    protected Boolean notForObserving;

    /**
     * Gets the value of the blockCode property.
     *
     */
    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Sets the value of the blockCode property.
     *
     */
    public void setBlockCode(String value) {
        this.blockCode = value;
    }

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
     * Gets the value of the maxVisits property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getMaxVisits() {
        return maxVisits;
    }

    /**
     * Sets the value of the maxVisits property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setMaxVisits(Long value) {
        this.maxVisits = value;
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
     * Gets the value of the pointingUpdate property.
     *
     */
    public List<BlockUpdate.PointingUpdate> getPointingUpdate() {
        // The list is created on first access, so this getter never returns null. An absent
        // element and an empty list both end up as an empty list here.
        if (pointingUpdate == null) {
            // The XmlElementList is given this object and the element name, so the list is tied to
            // its owning element.
            pointingUpdate = new XmlElementList<BlockUpdate.PointingUpdate>(this, "PointingUpdate");
        }
        return this.pointingUpdate;
    }

    /**
     * Gets the value of the inPool property.
     *
     */
    public List<BlockUpdate.InPool> getInPool() {
        if (inPool == null) {
            inPool = new XmlElementList<BlockUpdate.InPool>(this, "InPool");
        }
        return this.inPool;
    }

    /**
     * Gets the value of the notForObserving property.
     *
     */
    public Boolean isNotForObserving() {
        // This returns the boxed value, so it can be null. Unboxing it without a null check throws
        // a NullPointerException.
        return notForObserving;
    }

    /**
     * Sets the value of the notForObserving property.
     *
     */
    public void setNotForObserving(Boolean value) {
        this.notForObserving = value;
    }


    // The nested types have schema type names but no XmlRootElement, so they bind only as children
    // and never as a document root.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-25", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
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
         */
        public String getPoolCode() {
            return poolCode;
        }

        /**
         * Sets the value of the poolCode property.
         *
         */
        public void setPoolCode(String value) {
            this.poolCode = value;
        }

    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-26", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
        "observationUpdate"
    })
    public static class PointingUpdateAux
        extends Phase2XmlElement
    {

        // Observation updates are nested inside each pointing update, not held directly on the
        // block update.
        @XmlElement(name = "ObservationUpdate", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected List<BlockUpdate.PointingUpdate.ObservationUpdate> observationUpdate;

        /**
         * Gets the value of the observationUpdate property.
         *
         */
        public List<BlockUpdate.PointingUpdate.ObservationUpdate> getObservationUpdate() {
            // The list is lazily created with the same rule as in the outer class, so it is never
            // null once read.
            if (observationUpdate == null) {
                observationUpdate = new XmlElementList<BlockUpdate.PointingUpdate.ObservationUpdate>(this, "ObservationUpdate");
            }
            return this.observationUpdate;
        }


        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "FakeType-27", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
            "findingChart"
        })
        public static class ObservationUpdateAux
            extends Phase2XmlElement
        {

            @XmlElement(name = "FindingChart", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
            protected List<FindingChart> findingChart;

            /**
             * Gets the value of the findingChart property.
             *
             */
            public List<FindingChart> getFindingChart() {
                // Finding charts follow the same lazy, never-null list rule.
                if (findingChart == null) {
                    findingChart = new XmlElementList<FindingChart>(this, "FindingChart");
                }
                return this.findingChart;
            }

        }

    }

}
