package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirArc;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirCalibrationFlat;

/**
 * <p>Java class for NirCalibrationAux element declaration.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;element name="NirCalibrationAux">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="NirArc" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}NirArc"/>
 *           &lt;element name="NirCalibrationFlat" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}NirCalibrationFlat"/>
 *         &lt;/sequence>
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationAux", propOrder = {
        "nirArc",
        "nirCalibrationFlat"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationAux")
public class NirCalibrationAux extends Phase2XmlElement
{
    // Under the schema sequence, NirArc must come before NirCalibrationFlat, and propOrder keeps
    // that order when marshalled.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirArc")
    protected NirArc nirArc;

    // The schema gives no minOccurs for either element, so both are required there. This class
    // still accepts null for each.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationFlat")
    protected NirCalibrationFlat nirCalibrationFlat;

    // Returns the stored NirArc reference itself, with no copy.
    public NirArc getNirArc() {
        return nirArc;
    }

    public void setNirArc(NirArc value) {
        this.nirArc = value;
    }

    public NirCalibrationFlat getNirCalibrationFlat() {
        return nirCalibrationFlat;
    }

    public void setNirCalibrationFlat(NirCalibrationFlat value) {
        this.nirCalibrationFlat = value;
    }

}
