/*
 * Loads a phase 2 proposal resource and adds two calibration blocks through the manager's addition
 * handler. It then checks their order, that the proposal is valid under the strict schema, and
 * that marshalling, unmarshalling and marshalling again gives the same XML.
 */
package test.za.ac.salt.proposal.datamodel.phase2.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.add.CalibrationBlocksAdditionHandler;
import za.ac.jaldelio.pipt.manager.tree.impl.CalibrationBlocksChildAccess;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * A phase 2 proposal with calibration blocks (added as the manager adds them) validates against
 * the schema and is written and read back with them.
 */
public class CalibrationBlocksTest {

    @Test
    public void testProposalWithCalibrationBlocks() throws Exception {
        Proposal proposal = XmlElement.unmarshal(getClass().getResourceAsStream("/datamodel/phase2-proposal.xml"), false, 2, Proposal.class);
        // Passing true creates the calibration blocks element if the proposal lacks one.
        Proposal.CalibrationBlocks calibrationBlocks = proposal.getCalibrationBlocks(true);
        CalibrationBlocksAdditionHandler handler = new CalibrationBlocksAdditionHandler(calibrationBlocks);
        CalibrationBlock arcs = XmlElement.newInstance(CalibrationBlock.class);
        arcs.setName("Arcs");
        CalibrationBlock flats = XmlElement.newInstance(CalibrationBlock.class);
        flats.setName("Flats");
        handler.add(0, arcs);
        // Flats is inserted at index 0 after Arcs, which pushes Arcs to index 1; both the child
        // access check and the reread list confirm this.
        handler.add(0, flats);
        assertEquals(1, new CalibrationBlocksChildAccess().getIndexOfChild(calibrationBlocks, arcs));
        // The transition time from a calibration block to a fresh science block must be zero.
        assertEquals(0.0, arcs.transitionTimeTo(XmlElement.newInstance(Block.class)), 0.0);
        // The proposal's error list serves as the failure message.
        assertTrue(proposal.getErrors().toString(), proposal.isValid(SchemaType.STRICT));

        String xml = proposal.marshal();
        Proposal reread = XmlElement.unmarshal(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), false, 2, Proposal.class);
        assertEquals(2, reread.getCalibrationBlocks().getCalibrationBlock().size());
        assertEquals("Arcs", reread.getCalibrationBlocks().getCalibrationBlock().get(1).getName());
        // Identical XML after the second round trip shows the calibration blocks are written and
        // read unchanged.
        assertEquals(xml, reread.marshal());
    }
}
