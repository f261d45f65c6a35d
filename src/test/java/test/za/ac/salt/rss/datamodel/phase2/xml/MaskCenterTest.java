/*
 * Checks that a DalneTra mask's MOS centre is read from an attached mask file, and that MaskCenter
 * comparison and hashing treat tiny coordinate offsets as equal but an equinox change or an offset
 * near 0.01 as different. The first test must attach the file inside a proposal, with proposal
 * files routed to /tmp, before it asks for the centre.
 */
package test.za.ac.salt.rss.datamodel.phase2.xml;

import java.io.File;
import java.io.InputStream;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.datamodel.ProposalDirectorySupplier;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

public class MaskCenterTest {

    @Test
    public void testMaskCenterFromFile() throws Exception {
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        Rss rss = XmlElement.newInstance(Rss.class);
        proposal.getInstrumentConfigurations(true).getAny().add(rss);
        DalneTra mask = rss.getRssConfig(true).getDalneTra(true);
        // use /tmp as the proposal directory
        XmlElement.setProposalDirectorySupplier(new MCTProposalDirectorySupplier());
        // The name is relative, so it is looked up in this test class's package on the classpath.
        InputStream in = MaskCenterTest.class.getResourceAsStream("data/ExampleDalneTra.rsmt");
        File maskFile = StreamToFileConverter.streamToFile(in, ".rsmt");
        mask.getMOS(true).getDalneTraFile(true).updateAttachment(maskFile);
        // No centre is set anywhere in this test, so this position has to come from the attached
        // file.
        Position maskCenter = mask.getMOS().maskCenter().getPosition();
        // Each angle must match within an absolute 1e-5.
        Assert.assertEquals(52.64436776660867, maskCenter.getRAAngle(), 1e-5);
        Assert.assertEquals(-52.55345507014271, maskCenter.getDecAngle(), 1e-5);
    }

    @Test
    public void testMaskCenterEquality() throws Exception {
        Position p1 = new Position(1.7868433233, -16.934944178, Position.equinoxAsDate(2000.0));
        Position p1a = new Position(1.7868433233, -16.934944178, Position.equinoxAsDate(2000.0));
        // Differs from p1 by about 3.8e-6 in RA and 9.1e-6 in Dec, yet is expected to count as the
        // same centre.
        Position p2 = new Position(1.7868395555, -16.934935115, Position.equinoxAsDate(2000.0));
        // Same coordinates as p2 but equinox 1950, so only the equinox keeps it from matching.
        Position p3 = new Position(1.7868395555, -16.934935115, Position.equinoxAsDate(1950.0));
        // p4 and p5 each move one coordinate of p1 by about 0.010.
        Position p4 = new Position(1.7968512765, -16.934944178, Position.equinoxAsDate(2000.0));
        Position p5 = new Position(1.7868433233, -16.924934178, Position.equinoxAsDate(2000.0));

        DalneTra.MOS.MaskCenter m1 = new DalneTra.MOS.MaskCenter(p1);
        DalneTra.MOS.MaskCenter m1a = new DalneTra.MOS.MaskCenter(p1a);
        DalneTra.MOS.MaskCenter m2 = new DalneTra.MOS.MaskCenter(p2);
        DalneTra.MOS.MaskCenter m3 = new DalneTra.MOS.MaskCenter(p3);
        DalneTra.MOS.MaskCenter m4 = new DalneTra.MOS.MaskCenter(p4);
        DalneTra.MOS.MaskCenter m5 = new DalneTra.MOS.MaskCenter(p5);

        Assert.assertTrue(m1.sameCenter(m1a));
        Assert.assertTrue(m1.sameCenter(m2));
        Assert.assertFalse(m1.sameCenter(m3));
        Assert.assertFalse(m1.sameCenter(m4));
        Assert.assertFalse(m1.sameCenter(m5));

        // Hash codes must follow sameCenter case by case, including differing whenever the centres
        // differ.
        Assert.assertTrue(m1.hashCode() == m1a.hashCode());
        Assert.assertTrue(m1.hashCode() == m2.hashCode());
        Assert.assertFalse(m1.hashCode() == m3.hashCode());
        Assert.assertFalse(m1.hashCode() == m4.hashCode());
        Assert.assertFalse(m1.hashCode() == m5.hashCode());
    }

    private class MCTProposalDirectorySupplier implements ProposalDirectorySupplier {

        @Override
        public File proposalDirectory(za.ac.jaldelio.datamodel.Proposal proposal) {
            return new File("/tmp");
        }

    }
}
