/*
 * Sends three kinds of spectrum object through SimulatorSpectrumSerializer and back. Each test
 * serializes an object to a dom4j Element, unserializes it, casts the result back to the expected
 * class and compares the restored properties with the originals. The cases grow in nesting: a bare
 * blackbody, then a SpectrumFlux wrapping a Kurucz model, then a Johnson-normalized flux wrapping
 * a SpectrumFlux that wraps a power law.
 */
package test.za.ac.salt.pipt.common.spectrum;

import java.io.IOException;

import org.apache.xerces.dom.DOMImplementationImpl;
import org.dom4j.Element;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SimulatorSpectrumSerializer;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;
import za.ac.jaldelio.pipt.common.spectrum.template.KuruczModel;
import za.ac.jaldelio.pipt.common.spectrum.template.PowerLaw;

public class SimulatorSpectrumSerializerTest {

	private DOMImplementationImpl domImplementation = new DOMImplementationImpl();

	public SimulatorSpectrumSerializerTest() {
	}

	@Test
	public void checkBlackbodySerialization() throws IOException {
		Blackbody blackbody = new Blackbody(7600.0);

		Element element = SimulatorSpectrumSerializer.serialize(blackbody);
		// The cast throws ClassCastException, which fails the test, if the element is rebuilt as a
		// different class.
		Blackbody newBlackbody = (Blackbody) SimulatorSpectrumSerializer.unserialize(element);

		Assert.assertEquals(blackbody.getTemperature(), newBlackbody.getTemperature(), 1e-5);
	}

	@Test
	public void testSpectrumFluxSerialization() throws IOException {
		KuruczModel km = new KuruczModel(9755.0, 0.9, 0.3);
		SpectrumFlux vnf = new SpectrumFlux(km);
		// The diffuse flag is set so that its round trip is checked along with the wrapped model.
		vnf.setDiffuse(true);

		Element element = SimulatorSpectrumSerializer.serialize(vnf);
		SpectrumFlux newSpectrumFlux = (SpectrumFlux) SimulatorSpectrumSerializer.unserialize(element);

		Assert.assertEquals(vnf.isDiffuse(), newSpectrumFlux.isDiffuse());

		KuruczModel newKM = (KuruczModel) newSpectrumFlux.getSpectrum();
		Assert.assertEquals(km.getTemperature(), newKM.getTemperature(), 1e-5);
		Assert.assertEquals(km.getLogGravity(), newKM.getLogGravity(), 1e-7);
		Assert.assertEquals(km.getLogMetallicity(), newKM.getLogMetallicity(), 1e-7);
	}

	@Test
	public void testVNormalizedFluxSerialization() throws IOException {
		PowerLaw km = new PowerLaw(-1.765);
		JohnsonNormalizedFlux vnf = new JohnsonNormalizedFlux(new SpectrumFlux(km), JohnsonFilter.V, 16.143);
		vnf.setDiffuse(true);

		Element element = SimulatorSpectrumSerializer.serialize(vnf);
		JohnsonNormalizedFlux newSpectrumFlux = (JohnsonNormalizedFlux) SimulatorSpectrumSerializer.unserialize(element);

		Assert.assertEquals(vnf.isDiffuse(), newSpectrumFlux.isDiffuse());
		Assert.assertEquals(vnf.getMagnitude(), newSpectrumFlux.getMagnitude(), 1e-7);

		// Two levels are unwrapped here: getFlux yields the inner flux, which is cast to
		// SpectrumFlux to reach the power law.
		PowerLaw newKM = (PowerLaw) ((SpectrumFlux) newSpectrumFlux.getFlux()).getSpectrum();
		Assert.assertEquals(km.getIndex(), newKM.getIndex(), 1e-7);
	}
}
