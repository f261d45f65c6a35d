/*
 * Registers the four element types of the Bvit phase 2 namespace with JAXB. The no-argument create
 * methods build instances through XmlElement.newInstance from the interface class rather than with
 * new. The one-argument overloads wrap a given instance in a JAXBElement named by one of the
 * cached QNames, so it can be marshalled as a root element.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.BvitCalibration;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.BvitCalibrationSetup;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.IrisSize;
import za.ac.jaldelio.datamodel.XmlElement;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName pairs the shared phase 2 namespace with a local name that must match the name in
     * the corresponding XmlElementDecl.
     */
    private static final QName _Bvit_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", "Bvit");
    private static final QName _BvitCalibrationSetup_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", "BvitCalibrationSetup");
    private static final QName _IrisSize_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", "IrisSize");
    private static final QName _BvitCalibration_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", "BvitCalibration");

    public Bvit createBvit() {

        // Returns whatever implementation XmlElement.newInstance supplies for the Bvit interface.
        Bvit _this = XmlElement.newInstance(Bvit.class);
        return _this;
    }

    public BvitCalibrationSetup createBvitCalibrationSetup() {

        BvitCalibrationSetup _this = XmlElement.newInstance(BvitCalibrationSetup.class);
        return _this;
    }

    public IrisSize createIrisSize() {

        IrisSize _this = XmlElement.newInstance(IrisSize.class);
        return _this;
    }

    public BvitCalibration createBvitCalibration() {

        BvitCalibration _this = XmlElement.newInstance(BvitCalibration.class);
        return _this;
    }

    @XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "Bvit")
    public JAXBElement<Bvit> createBvit(Bvit value) {
        // A null scope makes JAXBElement treat this as a global element; the value is wrapped as
        // given, including null.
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
