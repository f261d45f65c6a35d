/*
 * JAXB registry for the phase 1 Bvit. The no-argument method builds an element through
 * XmlElement.newInstance, and the overload wraps an existing Bvit in a JAXBElement named Bvit in
 * the Phase1 namespace, with a null scope.
 */
package za.ac.jaldelio.bvit.datamodel.phase1.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

@XmlRegistry
public class ObjectFactory {
    private final static QName _Bvit_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", "Bvit");

    public Bvit createBvit() {
        return XmlElement.newInstance(Bvit.class);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", name = "Bvit")
    public JAXBElement<Bvit> createBvit(Bvit value) {
        return new JAXBElement<Bvit>(_Bvit_QNAME, Bvit.class, null, value);
    }
}
