/*
 * Reads a multiple-target definition resource into memory and replaces placeholder tokens with the
 * absolute paths of temporary copies of three finding-chart images and an ephemerides file. It
 * then parses the resulting text twice. The first parse, by MultipleTargetDefinitionParser, yields
 * seven targets whose names, proper motion, periodic ephemeris, finding-chart counts and null
 * handling for blank fields are checked. The second, by a Phase1MultipleTargetDefinitionParser
 * built on an Observation template, checks moon, ranking and observing time per entry. Each parse
 * gets its own ByteArrayInputStream over the same substituted content, because the first stream is
 * consumed.
 */
package test.za.ac.salt.proposal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.proposal.MultipleTargetDefinitionParser;
import za.ac.jaldelio.proposal.Phase1MultipleTargetDefinitionParser;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.TimeBase;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;

public class MultipleTargetDefinitionParserTest {

	@Test
	public void testParseMultipleTargetDefinition() throws Exception {

		// The relative resource name resolves against this class's package.
		InputStream in = MultipleTargetDefinitionParserTest.class
		.getResourceAsStream("data/MultipleTargetDefinition.txt");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Copies until read returns -1 at end of stream, writing only the readBytes filled in each
		// pass; a short final read of, say, 300 bytes writes just those 300.
		while (true) {
			int readBytes = in.read(buffer);
			if (readBytes == -1) {
				break;
			}
			out.write(buffer, 0, readBytes);
		}
		in.close();
		out.close();

		// Each image is copied to a file ending in .jpg, and its absolute path replaces $FC1, $FC2
		// or $FC3, so the text names files that exist on this machine.
		File fc1 = StreamToFileConverter.streamToFile(getClass()
				.getResourceAsStream("data/FC1.jpg"), ".jpg");
		File fc2 = StreamToFileConverter.streamToFile(getClass()
				.getResourceAsStream("data/FC2.jpg"), ".jpg");
		File fc3 = StreamToFileConverter.streamToFile(getClass()
				.getResourceAsStream("data/FC3.jpg"), ".jpg");
		
		// new String(bytes) here and getBytes() below both use the platform default charset, so
		// the round trip stays consistent within one run.
		String content = new String(out.toByteArray());
		content = content.replace("$FC1", fc1.getAbsolutePath());
		content = content.replace("$FC2", fc2.getAbsolutePath());
		content = content.replace("$FC3", fc3.getAbsolutePath());

		File ephemerides = StreamToFileConverter.streamToFile(getClass()
				.getResourceAsStream("data/Ephemerides.txt"), ".txt");
		// $NSE becomes the path of the copied ephemerides file, which is tied to the
		// coordinates-table check on target 6.
		content = content.replace("$NSE", ephemerides.getAbsolutePath());
		
		in = new ByteArrayInputStream(content.getBytes());
		
		Block block = XmlElement.newInstance(Block.class);
		Salticam acquisitionSetup = XmlElement.newInstance(Salticam.class);
		
		List<Target> targets = new MultipleTargetDefinitionParser().read(2, in).getTargets();
		
		// test targets

		Assert.assertEquals(7, targets.size());
		
		// The first target's name keeps a literal double-quote character through parsing.
		Assert.assertTrue(targets.get(0).getName().contains("\""));

		// Target 1 has no proper motion; target 2 has it, with rates checked to within 0.01.
		Assert.assertNull(targets.get(1).getCoordinates().getProperMotionAndEpoch());
		Assert.assertNotNull(targets.get(2).getCoordinates().getProperMotionAndEpoch());
		ProperMotionAndEpoch pmae = targets.get(2).getCoordinates().getProperMotionAndEpoch();
		Assert.assertEquals(17.1, pmae.getRightAscensionDot().getValue().doubleValue(), 0.01);
		Assert.assertEquals(-28.3, pmae.getDeclinationDot().getValue().doubleValue(), 0.01);
		// The epoch is compared exactly, as milliseconds taken from its GregorianCalendar form.
		Assert.assertEquals(1264544964000L, pmae.getEpoch().toGregorianCalendar().getTimeInMillis());
		Assert.assertNull(targets.get(1).getPeriodicTargetEphemeris());
		Assert.assertNotNull(targets.get(3).getPeriodicTargetEphemeris());
		PeriodicTargetEphemeris pte = targets.get(3).getPeriodicTargetEphemeris();
		// Time zero and period are checked to within 0.1; pdot of 34.73e-6 is checked to within
		// 1e-9.
		Assert.assertEquals(2455257.0, pte.getTimeZero().getTimeValue().doubleValue(), 0.1);
		Assert.assertEquals(TimeBase.HJD, pte.getTimeZero().getTimeBase());
		Assert.assertEquals(18.0, pte.getPeriod().getValue().doubleValue(), 0.1);
		Assert.assertEquals(34.73e-6, pte.getPdot().getValue().doubleValue(), 1.0e-9);
		
		// Expected finding-chart counts per target: 0, 1, 2 and 0 for targets 0 to 3.
		Assert.assertEquals(0, targets.get(0).getFindingChart().size());
		Assert.assertEquals(1, targets.get(1).getFindingChart().size());
		Assert.assertEquals(2, targets.get(2).getFindingChart().size());
		Assert.assertEquals(0, targets.get(3).getFindingChart().size());
		
		// Target 4 lacks a name and a declination sign but is still returned, with its proper
		// motion set, so blank fields become nulls rather than dropping the target.
		Assert.assertNull(targets.get(4).getName());
		Assert.assertNull(targets.get(4).getCoordinates().getDeclination().getSign());
		Assert.assertNotNull(targets.get(4).getCoordinates().getProperMotionAndEpoch());
		
		// For target 5 every magnitude-range and ephemeris number is null, yet the time base still
		// reads HJD.
		Assert.assertNull(targets.get(5).getMagnitudeRange().getBandpass());
		Assert.assertNull(targets.get(5).getMagnitudeRange().getMinimum());
		Assert.assertNull(targets.get(5).getMagnitudeRange().getMaximum());
		Assert.assertNull(targets.get(5).getPeriodicTargetEphemeris().getTimeZero().getTimeValue());
		Assert.assertNull(targets.get(5).getPeriodicTargetEphemeris().getPeriod().getValue());
		Assert.assertNull(targets.get(5).getPeriodicTargetEphemeris().getPdot().getValue());
		Assert.assertEquals(TimeBase.HJD, targets.get(5).getPeriodicTargetEphemeris().getTimeZero().getTimeBase());
		
		// Target 6 carries a coordinates table in place of fixed coordinates.
		Assert.assertNull(targets.get(6).getCoordinates());
		Assert.assertNotNull(targets.get(6).getCoordinatesTable());
		
		// test observation details
		
		in = new ByteArrayInputStream(content.getBytes());
		Observation observationTemplate = XmlElement.newInstance(Observation.class);
		// The parser is built from an empty Observation template and reads the same content from a
		// fresh stream.
		Phase1MultipleTargetDefinitionParser parser = new Phase1MultipleTargetDefinitionParser(observationTemplate);
		List<Phase1MultipleTargetDefinitionParser.ObservationDetails> observationDetailsList = 
			parser.observationDetails(in);
		// Expected moon values by entry: null, GRAY, DARK, BRIGHT, null, null.
		Assert.assertNull(observationDetailsList.get(0).getObservation().getMoon());
		Assert.assertEquals(Moon.GRAY, observationDetailsList.get(1).getObservation().getMoon());
		Assert.assertEquals(Moon.DARK, observationDetailsList.get(2).getObservation().getMoon());
		Assert.assertEquals(Moon.BRIGHT, observationDetailsList.get(3).getObservation().getMoon());
		Assert.assertNull(observationDetailsList.get(4).getObservation().getMoon());
		Assert.assertNull(observationDetailsList.get(5).getObservation().getMoon());
		Assert.assertNull(observationDetailsList.get(0).getObservation().getRanking());
		// Ranking follows the same layout: HIGH, MEDIUM and LOW for entries 1 to 3, and null for
		// entries 0 and 5.
		Assert.assertEquals(Ranking.HIGH, observationDetailsList.get(1).getObservation().getRanking());
		Assert.assertEquals(Ranking.MEDIUM, observationDetailsList.get(2).getObservation().getRanking());
		Assert.assertEquals(Ranking.LOW, observationDetailsList.get(3).getObservation().getRanking());
		Assert.assertNull(observationDetailsList.get(5).getObservation().getRanking());
		Assert.assertNull(observationDetailsList.get(0).getObservation().getObservingTime(true).getValue());
		Assert.assertEquals(1234, observationDetailsList.get(2).getObservation().getObservingTime(true).getValue().longValue());
		// This call takes no argument and then calls getValue on the result, so entry 5's
		// observation must already hold an observing-time element or this line throws
		// NullPointerException.
		Assert.assertNull(observationDetailsList.get(5).getObservation().getObservingTime().getValue());
	}

}
