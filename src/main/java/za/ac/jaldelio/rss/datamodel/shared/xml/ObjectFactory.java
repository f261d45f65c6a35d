/*
 * Serves as the JAXB registry for the three Shared-namespace elements: grating angle, etalon
 * pattern and etalon wavelength. The no-argument create methods build instances through
 * XmlElement.newInstance rather than calling constructors. The overloads annotated with
 * XmlElementDecl wrap a given value in a JAXBElement that carries the matching qualified name.
 */
package za.ac.jaldelio.rss.datamodel.shared.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

import za.ac.jaldelio.datamodel.XmlElement;

@XmlRegistry
public class ObjectFactory {
	/**
	 * Qualified names reused by the JAXBElement wrappers below; each pairs the Shared namespace
	 * with its element name.
	 */
	private final static QName _GratingAngle_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Shared",
			"GratingAngle");
	private final static QName _EtalonPattern_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Shared",
			"EtalonPattern");
	private final static QName _EtalonWavelength_QNAME = new QName("http://www.jaldelio.ac.za/PIPT/RSS/Shared",
			"EtalonWavelength");

	public ObjectFactory() {
		// nothing
	}

	public GratingAngle createGratingAngle() {
		return XmlElement.newInstance(GratingAngle.class);
	}

	public EtalonPattern createEtalonPattern() {
		return XmlElement.newInstance(EtalonPattern.class);
	}

	public EtalonWavelength createEtalonWavelength() {
		return XmlElement.newInstance(EtalonWavelength.class);
	}

	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "GratingAngle")
	public JAXBElement<GratingAngle> createGratingAngle(GratingAngle value) {
		// A null scope marks the element as globally declared rather than local to an enclosing
		// type.
		return new JAXBElement<GratingAngle>(_GratingAngle_QNAME, GratingAngle.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonPattern")
	public JAXBElement<EtalonPattern> createEtalonPattern(EtalonPattern value) {
		return new JAXBElement<EtalonPattern>(_EtalonPattern_QNAME, EtalonPattern.class, null, value);
	}

	@XmlElementDecl(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "EtalonWavelength")
	public JAXBElement<EtalonWavelength> createEtalonWavelength(EtalonWavelength value) {
		return new JAXBElement<EtalonWavelength>(_EtalonWavelength_QNAME, EtalonWavelength.class, null, value);
	}

}
