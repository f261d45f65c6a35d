/*
 * JAXB registry for the phase 2 BVIT elements Bvit, BvitCalibrationSetup, IrisSize and
 * BvitCalibration. Each has a no-argument create method that builds it through
 * XmlElement.newInstance. Each also has an overload that wraps a given instance in a JAXBElement
 * named by the matching QName constant.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

@XmlRegistry
public class ObjectFactory {
    /**
     * Each QName's namespace and local name match the XmlElementDecl on its wrapper method, so
     * change the two together.
     */
    private final static QName _Bvit_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", "Bvit");
    private final static QName _BvitCalibrationSetup_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", "BvitCalibrationSetup");
    private final static QName _IrisSize_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", "IrisSize");
    private final static QName _BvitCalibration_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", "BvitCalibration");

    public Bvit createBvit() {
        // Built through XmlElement.newInstance rather than new, like the other three creators.
        return XmlElement.newInstance(Bvit.class);
    }

    public BvitCalibrationSetup createBvitCalibrationSetup() {
        // Follows the same pattern for the calibration setup, whose doneAtNight starts as true.
        return XmlElement.newInstance(BvitCalibrationSetup.class);
    }
    
    public IrisSize createIrisSize() {
        return XmlElement.newInstance(IrisSize.class);
    }
    
    public BvitCalibration createBvitCalibration() {
        return XmlElement.newInstance(BvitCalibration.class);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "Bvit")
    public JAXBElement<Bvit> createBvit(Bvit value) {
        // A null scope in the JAXBElement constructor marks a global element declaration.
        return new JAXBElement<Bvit>(_Bvit_QNAME, Bvit.class, null, value);
    }
    
    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitCalibrationSetup")
    public JAXBElement<BvitCalibrationSetup> createBvitCalibrationSetup(BvitCalibrationSetup value) {
        return new JAXBElement<BvitCalibrationSetup>(_BvitCalibrationSetup_QNAME, BvitCalibrationSetup.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "IrisSize")
    public JAXBElement<IrisSize> createIrisSize(IrisSize value) {
        return new JAXBElement<IrisSize>(_IrisSize_QNAME, IrisSize.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitCalibration")
    public JAXBElement<BvitCalibration> createBvitCalibration(BvitCalibration value) {
        return new JAXBElement<BvitCalibration>(_BvitCalibration_QNAME, BvitCalibration.class, null, value);
    }
}
