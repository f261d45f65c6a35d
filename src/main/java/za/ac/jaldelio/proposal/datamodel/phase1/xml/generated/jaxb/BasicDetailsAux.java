/*
 * Holds the basic details of a Phase 1 proposal as JAXB-bound fields: title, abstract, total
 * requested time, partners and investigators. Because the access type is FIELD, JAXB reads and
 * writes the fields directly when marshalling and unmarshalling, so the getters and setters are
 * not called then. Any logic a subclass adds to those accessors is therefore skipped by JAXB. The
 * setters store values with no checks.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partners;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * propOrder has to name the Java fields, not the XML element names, which is why "_abstract"
 * appears in it; renaming a field without updating this list stops the JAXB context from being
 * built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "BasicDetailsAux", propOrder = {
    "title",
    "_abstract",
    "totalRequestedTime",
    "partners",
    "investigators"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "BasicDetailsAux")
public class BasicDetailsAux extends Phase1XmlElement {

    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Title")
    protected String title;
    // The leading underscore is needed because abstract is a reserved word in Java; the annotation
    // still maps the field to the Abstract element, and the accessors are named getAbstract and
    // setAbstract.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Abstract")
    protected String _abstract;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "TotalRequestedTime")
    protected ExposureTime totalRequestedTime;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Partners")
    protected Partners partners;
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "Investigators")
    protected Investigators investigators;

    public String getTitle() {
        return title;
    }

    // A null value is stored as given, and JAXB leaves a null, non-nillable element such as Title
    // out of the marshalled XML.
    public void setTitle(String value) {
        this.title = value;
    }

    public String getAbstract() {
        return _abstract;
    }

    public void setAbstract(String value) {
        this._abstract = value;
    }

    public ExposureTime getTotalRequestedTime() {
        return totalRequestedTime;
    }

    public void setTotalRequestedTime(ExposureTime value) {
        this.totalRequestedTime = value;
    }

    public Partners getPartners() {
        return partners;
    }

    public void setPartners(Partners value) {
        this.partners = value;
    }

    public Investigators getInvestigators() {
        return investigators;
    }

    public void setInvestigators(Investigators value) {
        this.investigators = value;
    }


}
