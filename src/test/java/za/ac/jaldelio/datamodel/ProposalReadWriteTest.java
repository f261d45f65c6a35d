/*
 * Reads sample phase 1 and phase 2 proposals from test resources and changes values through
 * setters. It checks that values the schema forbids are refused and the old value is kept. It then
 * marshals the proposal and reads it back, requiring identical XML. Other tests build proposals
 * from new instances to check three things: referenced elements are written with the proposal, the
 * five phase 1 and five phase 2 instrument types pass strict validation, and an HRS calibration
 * setup is read as its own class through both XmlElement.unmarshal and plain JAXB.
 */
package za.ac.jaldelio.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * Read a phase 1 and a phase 2 proposal, change a value through a setter,
 * have an invalid value refused, write the proposal and read it again.
 */
public class ProposalReadWriteTest {

    @Test
    public void phase1ProposalIsReadChangedAndWritten() throws Exception {
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal = XmlElement.unmarshal(
                getClass().getResourceAsStream("/datamodel/phase1-proposal.xml"), false, 1,
                za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        assertEquals("Variability of faint quasars", proposal.getTitle());

        proposal.setTitle("Variability of bright quasars");
        assertEquals("Variability of bright quasars", proposal.getTitle());

        // the schema fixes the phase of a phase 1 proposal
        try {
            proposal.setPhase(3L);
            fail("An invalid phase was accepted.");
        } catch (InvalidValueException ive) {
            // expected
        }
        // the same through the property setter (as the forms use it): the message names the problem
        try {
            proposal.setProperty("Phase", 3L);
            fail("An invalid phase was accepted.");
        } catch (InvalidValueException ive) {
            // The message must contain the property name followed by a quote, so it names the
            // Phase property.
            assertTrue(ive.getMessage(), ive.getMessage().contains("Phase'"));
        }
        // Both refused calls left the phase at 1.
        assertEquals(Long.valueOf(1), proposal.getPhase());

        String xml = proposal.marshal();
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal reread = XmlElement.unmarshal(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false, 1,
                za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        assertEquals("Variability of bright quasars", reread.getTitle());
        // Marshalling the reread proposal must give the identical string, so nothing is lost or
        // reordered in the round trip.
        assertEquals(xml, reread.marshal());
    }

    @Test
    public void phase2ProposalIsReadChangedAndWritten() throws Exception {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = XmlElement.unmarshal(
                getClass().getResourceAsStream("/datamodel/phase2-proposal.xml"), false, 2,
                za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);
        assertEquals(Long.valueOf(2026), proposal.getYear());

        proposal.setYear(2027L);
        assertEquals(Long.valueOf(2027), proposal.getYear());

        try {
            // Phase 1 is refused for a phase 2 proposal, as 3 was for a phase 1 proposal.
            proposal.setPhase(1L);
            fail("An invalid phase was accepted.");
        } catch (InvalidValueException ive) {
            // expected
        }
        assertEquals(Long.valueOf(2), proposal.getPhase());

        String xml = proposal.marshal();
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal reread = XmlElement.unmarshal(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false, 2,
                za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);
        assertEquals(Long.valueOf(2027), reread.getYear());
        assertEquals("M31", reread.getTargets().getTarget().get(0).getName());
        // The declination, read as an angle, is compared within 1e-4.
        assertEquals(41.2692, reread.getTargets().getTarget().get(0).getCoordinates().getDeclination().toAngle(), 1e-4);
        assertEquals(xml, reread.marshal());
    }

    @Test
    public void referencedElementsAreWrittenWithTheProposal() throws Exception {
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal =
                XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation observation =
                XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation.class);
        proposal.getObservations(true).getObservation().add(observation);
        // a new observation refers to an acquisition with its own telescope configuration
        observation.getAcquisition(true);

        // Only the proposal is marshalled, so the acquisition and its telescope configuration are
        // found after rereading only if they were written with it.
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal reread = XmlElement.unmarshal(
                new ByteArrayInputStream(proposal.marshal().getBytes(StandardCharsets.UTF_8)), false, 2,
                za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation rereadObservation =
                reread.getObservations().getObservation().get(0);
        // referenceHandler resolves the id held by the observation into the acquisition. The
        // telescope configuration is then looked up the same way from the acquisition.
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition acquisition = reread.referenceHandler().get(
                za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition.class, rereadObservation.getAcquisition());
        assertNotNull(acquisition);
        assertNotNull(reread.referenceHandler().get(za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig.class,
                acquisition.getTelescopeConfig()));
    }

    @Test
    public void instrumentsAreValidAndWritten() throws Exception {
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal =
                XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        // Each phase 1 instrument goes into its own instrument configuration as the
        // configuration's any content. The configuration is added to the proposal before setAny is
        // called.
        for (Class<? extends XmlElement> instrument : java.util.Arrays.asList(
                za.ac.jaldelio.rss.datamodel.phase1.xml.Rss.class, za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam.class,
                za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs.class, za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit.class,
                za.ac.jaldelio.nir.datamodel.phase1.xml.Nir.class)) {
            za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration configuration =
                    XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration.class);
            proposal.getInstrumentConfigurations(true).getInstrumentConfiguration().add(configuration);
            configuration.setAny(XmlElement.newInstance(instrument));
        }
        // The proposal's errors are the assertion message, so a failing strict check lists what is
        // invalid.
        assertTrue(proposal.getErrors().toString(), proposal.isValid(SchemaType.STRICT));

        String xml = proposal.marshal();
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal reread = XmlElement.unmarshal(
                new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false, 1,
                za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        // All five configurations survive the round trip.
        assertEquals(5, reread.getInstrumentConfigurations().getInstrumentConfiguration().size());
        assertEquals(xml, reread.marshal());

        // the phase 2 instruments, each validated on its own
        for (Class<? extends XmlElement> instrument : java.util.Arrays.asList(
                za.ac.jaldelio.rss.datamodel.phase2.xml.Rss.class, za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam.class,
                za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs.class, za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit.class,
                za.ac.jaldelio.nir.datamodel.phase2.xml.Nir.class)) {
            // A fresh instance of each phase 2 instrument, with no values set, must already pass
            // strict validation.
            XmlElement element = XmlElement.newInstance(instrument);
            assertTrue(instrument.getSimpleName() + ": " + element.getErrors(), element.isValid(SchemaType.STRICT));
        }
    }

    @Test
    public void hrsCalibrationSetupIsReadAsItsOwnType() throws Exception {
        String xml = "<HrsCalibrationSetup xmlns=\"http://www.jaldelio.ac.za/PIPT/HRS/Phase2\"/>";
        // Asked only for XmlElement, unmarshal must still return exactly the HrsCalibrationSetup
        // class for this root element in the HRS phase 2 namespace.
        XmlElement setup = XmlElement.unmarshal(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false, 2,
                XmlElement.class);
        assertEquals(za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsCalibrationSetup.class, setup.getClass());
    }

    @Test
    public void generatedHrsRegistryReadsCalibrationSetupAsItsOwnType() throws Exception {
        String xml = "<HrsCalibrationSetup xmlns=\"http://www.jaldelio.ac.za/PIPT/HRS/Phase2\"/>";
        // A plain JAXB context built from the generated HRS ObjectFactory does the unmarshalling,
        // and JAXBIntrospector.getValue unwraps a JAXBElement if one is returned. The result must
        // be exactly the HrsCalibrationSetup class from the xml package.
        Object setup = javax.xml.bind.JAXBIntrospector.getValue(javax.xml.bind.JAXBContext.newInstance(
                za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.ObjectFactory.class).createUnmarshaller()
                .unmarshal(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
        assertEquals(za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsCalibrationSetup.class, setup.getClass());
    }
}
