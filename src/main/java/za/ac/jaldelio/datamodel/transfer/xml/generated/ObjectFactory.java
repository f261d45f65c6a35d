/*
 * JAXB registry for this generated package. The no-argument method builds a minimal DataTransfer
 * through XmlElement.newInstance. The other method wraps an existing instance in a JAXBElement
 * named DataTransfer in the DataTransfer namespace.
 */
package za.ac.jaldelio.datamodel.transfer.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.transfer.xml.DataTransfer;

/**
 * Object Factory for creating DataTransfer data model instances. 
 */
 
@XmlRegistry
public class ObjectFactory {

    private final static QName _DataTransfer_QNAME = new QName("http://www.jaldelio.ac.za/DataTransfer", "DataTransfer");

    public ObjectFactory() { }

    public DataTransfer createDataTransfer() {
        return XmlElement.newInstance(DataTransfer.class);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/DataTransfer", name = "DataTransfer")
    public JAXBElement<DataTransfer> createDataTransfer(DataTransfer value) {
        // The null scope makes this a global element declaration.
        return new JAXBElement<DataTransfer>(_DataTransfer_QNAME, DataTransfer.class, null, value);
    }

}
