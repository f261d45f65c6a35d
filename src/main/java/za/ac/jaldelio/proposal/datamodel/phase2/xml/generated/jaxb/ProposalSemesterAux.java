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
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeTransfer;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Outreach;

/**
 * <p>
 * Klasa for ProposalSemesterAux complex type.
 * 
 * <p>
 * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
 * 
 * <pre>
 * &lt;complexType name="ProposalSemesterAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Year" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Semester" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Title" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Abstract" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ReadMe" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Outreach" type="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}Outreach"/>
 *         &lt;element name="NightlogSummary" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TimeTransfer" type="{http://www.jaldelio.ac.za/PIPT/Proposal/Phase2}TimeTransfer" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "ProposalSemesterAux", propOrder = {
    "year",
    "semester",
    "title",
    "_abstract",
    "readMe",
    "outreach",
    "nightlogSummary",
    "timeTransfer"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "ProposalSemesterAux")
public class ProposalSemesterAux extends Phase2XmlElement
{

    // Year and Semester are xs:unsignedInt, held as Long because an unsigned 32-bit value can
    // exceed Integer.MAX_VALUE; for example 4294967295 fits in a Long but not an int. JAXB does
    // not reject negative values set from Java code.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Year")
    @XmlSchemaType(name = "unsignedInt")
    protected Long year;
    // Semester is unsignedInt like Year, so it is a Long for the same reason. A null here marshals
    // with no Semester element, although the schema lists it as required.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Semester")
    @XmlSchemaType(name = "unsignedInt")
    protected Long semester;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Title")
    protected String title;
    // The field carries a leading underscore because abstract is a Java keyword. Its position in
    // propOrder must still be written "_abstract" to match the field name, or JAXB will fail when
    // building the context.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Abstract")
    protected String _abstract;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "ReadMe")
    protected String readMe;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Outreach")
    protected Outreach outreach;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "NightlogSummary")
    protected String nightlogSummary;
    // Only the field is mapped, because access is FIELD. It stays null until getTimeTransfer() is
    // first called, or until unmarshalling fills it in.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeTransfer")
    protected List<TimeTransfer> timeTransfer;

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci year.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getYear()
    {
        // Returns null when the element was absent or never set. Nothing here checks the range the
        // schema allows.
        return year;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci year.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setYear(Long value)
    {
        this.year = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci semester.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSemester()
    {
        return semester;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci semester.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSemester(Long value)
    {
        this.semester = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci title.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci title.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value)
    {
        this.title = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci abstract.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAbstract()
    {
        return _abstract;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci abstract.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAbstract(String value)
    {
        this._abstract = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci readMe.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReadMe()
    {
        return readMe;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci readMe.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReadMe(String value)
    {
        this.readMe = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci outreach.
     * 
     * @return
     *     possible object is
     *     {@link Outreach }
     *     
     */
    public Outreach getOutreach()
    {
        return outreach;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci outreach.
     * 
     * @param value
     *     allowed object is
     *     {@link Outreach }
     *     
     */
    public void setOutreach(Outreach value)
    {
        this.outreach = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci nightlogSummary.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNightlogSummary()
    {
        return nightlogSummary;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci nightlogSummary.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNightlogSummary(String value)
    {
        this.nightlogSummary = value;
    }

    /**
     * Gets the value of the timeTransfer property.
     * 
     * <p>
     * To jest referencja do obiektu znajduj&#261;cego si&#281; na li&#347;cie zwracanej przez metod&#281;
     * {@link #getTimeTransfer()}
     * {@link List }
     * 
     * 
     */
    public List<TimeTransfer> getTimeTransfer()
    {
        // The list is created lazily, so callers never get null back and add items to the returned
        // list directly. There is no setter, so replacing the list means clearing it and adding
        // again.
        if (timeTransfer == null) {
            // An XmlElementList is used rather than a plain ArrayList and is given this owner and
            // the element name "TimeTransfer". The name must match the XmlElement name above.
            timeTransfer = new XmlElementList<TimeTransfer>(this, "TimeTransfer");
        }
        return this.timeTransfer;
    }

}
