/*
 * Holds an NIR configuration as nullable fields: filter, grating, grating angle, ArtStation and
 * bundle separation. Through field access, JAXB maps each field to an optional child element of
 * NirConfigAux in the NIR Phase2 namespace. Marshalling writes them in the propOrder sequence and
 * leaves out any field that is null. The accessors only read and write their own field, with no
 * checks and no link between fields, so for example a grating angle can be set without a grating.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.GratingAngle;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.ArtStation;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirFilterId;
import za.ac.jaldelio.nir.datamodel.shared.xml.generated.Grating;

/**
 * <p>Java class for NirConfigAux element declaration.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;element name="NirConfigAux">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="FilterId" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}NirFilterId" minOccurs="0"/>
 *           &lt;element name="Grating" type="{http://www.jaldelio.ac.za/PIPT/Shared}Grating" minOccurs="0"/>
 *           &lt;element name="GratingAngle" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}GratingAngle" minOccurs="0"/>
 *           &lt;element name="ArtStation" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}ArtStation" minOccurs="0"/>
 *           &lt;element name="BundleSeparation" type="{http://www.w3.org/2001/XMLSchema}double" minOccurs="0"/>
 *         &lt;/sequence>
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirConfigAux", propOrder = {
        "filterId",
        "grating",
        "gratingAngle",
        "artStation",
        "bundleSeparation"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirConfigAux")
public class NirConfigAux extends Phase2XmlElement
{
    // XmlSchemaType string types this element's content as xs:string, as it does for grating and
    // artStation.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "FilterId")
    @XmlSchemaType(name = "string")
    protected NirFilterId filterId;

    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Grating")
    @XmlSchemaType(name = "string")
    protected Grating grating;

    // This field has no schema-type override, so JAXB marshals it as a nested element through the
    // GratingAngle type's own mapping.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "GratingAngle")
    protected GratingAngle gratingAngle;

    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ArtStation")
    @XmlSchemaType(name = "string")
    protected ArtStation artStation;

    // The field is a boxed Double, so a missing BundleSeparation stays null rather than 0.0, which
    // keeps "not given" apart from a zero separation.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "BundleSeparation")
    protected Double bundleSeparation;

    // Returns null when FilterId was absent, since every element of this type is optional
    // (minOccurs 0).
    public NirFilterId getFilterId() {
        return filterId;
    }

    public void setFilterId(NirFilterId value) {
        this.filterId = value;
    }

    public Grating getGrating() {
        return grating;
    }

    public void setGrating(Grating value) {
        this.grating = value;
    }

    // Returns the object the field holds, so changes made to it show up when this configuration is
    // marshalled.
    public GratingAngle getGratingAngle() {
        return gratingAngle;
    }

    // Passing null removes the GratingAngle element from marshalled output.
    public void setGratingAngle(GratingAngle value) {
        this.gratingAngle = value;
    }

    public ArtStation getArtStation() {
        return artStation;
    }

    public void setArtStation(ArtStation value) {
        this.artStation = value;
    }

    // Unboxing the result into a double throws a NullPointerException when no separation was
    // given.
    public Double getBundleSeparation() {
        return bundleSeparation;
    }

    public void setBundleSeparation(Double value) {
        this.bundleSeparation = value;
    }

}
