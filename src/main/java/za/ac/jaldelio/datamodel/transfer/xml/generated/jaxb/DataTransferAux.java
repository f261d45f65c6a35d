package za.ac.jaldelio.datamodel.transfer.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;

/**
 * Java class for DataTransferAux complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DataTransferAux">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/XML}XmlElement">
 *       &lt;sequence>
 *         &lt;any/>
 *       &lt;/sequence>
 *       &lt;attribute name="Version" type="{http://www.w3.org/2001/XMLSchema}double" />
 *       &lt;attribute name="Type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *  
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataTransferAux", namespace = "http://www.jaldelio.ac.za/DataTransfer", propOrder = {"any"})
@XmlRootElement(name = "DataTransferAux", namespace = "http://www.jaldelio.ac.za/DataTransfer")
public class DataTransferAux extends XmlElement {

    // With lax set, elements whose names map to known JAXB classes are unmarshalled into those
    // classes, possibly inside JAXBElement. Unknown elements stay DOM Elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // Field access means JAXB binds these fields directly, bypassing the validating setters in
    // subclasses.
    @XmlAttribute(name = "Version")
    protected Double version;
    @XmlAttribute(name = "Type")
    protected String type;

    public List<Object> getAny() {
        // Created lazily, so this never returns null. The list is given this owner and the name
        // "Any".
        if (any == null) any = new XmlElementList<Object>(this, "Any");
        return this.any;
    }

    public Double getVersion() {
        return version;
    }

    public void setVersion(Double value) {
        this.version = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }
}
