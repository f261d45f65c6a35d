package za.ac.jaldelio.datamodel.transfer.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Object Factory for creating DataTransfer data model instances. 
 */
 
@XmlRegistry
public class ObjectFactory {

    /**
     * Must match the namespace and name in DataTransfer's XmlRootElement, or the wrapper names a
     * different element.
     */
    private final static QName _DataTransfer_QNAME = new QName("http://www.jaldelio.ac.za/DataTransfer", "DataTransfer");

    public ObjectFactory() { }

    /**
     * Creates a valid minimal instance of {@link DataTransfer}.
     * 
     * @return new minimal instance of {@link DataTransfer}.
     */
    public DataTransfer createDataTransfer() {
        return XmlElement.newInstance(DataTransfer.class);
    }

    /**
     * Creates a JAXB-element of the given {@link DataTransfer}.
     * 
     * @return JAXB-element of the given {@link DataTransfer}.
     */
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/DataTransfer", name = "DataTransfer")
    public JAXBElement<DataTransfer> createDataTransfer(DataTransfer value) {
        // A null scope makes JAXBElement use the global scope, so this declares a top-level
        // DataTransfer element.
        return new JAXBElement<DataTransfer>(_DataTransfer_QNAME, DataTransfer.class, null, value);
    }

}
