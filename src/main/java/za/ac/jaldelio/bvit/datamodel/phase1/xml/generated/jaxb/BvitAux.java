/*
 * JAXB-mapped fields of the phase 1 Bvit: Name and Filter child elements in the Phase1 namespace,
 * in that order, and an unqualified id attribute. The plain accessors do no checking.
 */
package za.ac.jaldelio.bvit.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.shared.xml.generated.BvitFilter;
import za.ac.jaldelio.datamodel.Phase1XmlElement;

/**
 * FIELD access makes JAXB read and write the protected fields directly, so the validating setters
 * in subclasses are not called during marshalling or unmarshalling.
 */
@XmlAccessorType(value=XmlAccessType.FIELD)
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", name="BvitAux", propOrder={"name", "filter"})
@XmlRootElement(namespace="http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", name="BvitAux")
public class BvitAux
extends Phase1XmlElement {
    @XmlElement(namespace="http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", name="Name")
    protected String name;
    // With schema type string, the BvitFilter value appears as plain text in the Filter element.
    @XmlElement(namespace="http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", name="Filter")
    @XmlSchemaType(name="string")
    protected BvitFilter filter;
    @XmlAttribute(name="id")
    protected String id;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public BvitFilter getFilter() {
        return this.filter;
    }

    public void setFilter(BvitFilter value) {
        this.filter = value;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String value) {
        this.id = value;
    }
}
