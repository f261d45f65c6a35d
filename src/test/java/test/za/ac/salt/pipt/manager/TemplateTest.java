/*
 * Reads the first built-in phase 1 template and checks its contents, then copies every block of
 * every built-in phase 2 template into a new phase 2 proposal. It then follows the second block's
 * science payload to its RSS configuration and checks the mask and mode, and finally requires the
 * whole proposal to be strictly valid.
 */
package test.za.ac.salt.pipt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Iterator;

import org.junit.BeforeClass;
import org.junit.Test;

import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.Template;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * The built-in templates are read as Phase1ToPhase2Action reads them, and the blocks of the RSS
 * longslit template are copied into a new phase 2 proposal as the action copies them.
 */
public class TemplateTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        // Redirects local storage to a temporary directory before templates or proposals are
        // created.
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
    }

    @Test
    public void testRssLongslitTemplateAddsLongslitObservation() throws Exception
    {
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal phase1 = XmlElement.unmarshal(
                Template.builtinTemplates(1).get(0).template(), true, 1,
                za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        assertEquals(1, phase1.getInvestigators().getInvestigator().size());
        assertEquals(1, phase1.getTargets().getTarget().size());

        Proposal phase2 = (Proposal) NewProposalAction.newProposal(2);
        // Copies blocks from every phase 2 template, in the order builtinTemplates returns them.
        for (Template template : Template.builtinTemplates(2)) {
            Proposal proposal = XmlElement.unmarshal(template.template(), true, 2, Proposal.class);
            for (Block block : proposal.getBlocks(true).getBlock()) {
                phase2.getBlocks(true).getBlock().add((Block) block.copy(false));
            }
        }
        // The two blocks counted here come from all phase 2 templates together.
        assertEquals(2, phase2.getBlocks().getBlock().size());

        // the science payload of the RSS template's block uses RSS with the 1.5'' longslit
        Rss rss = null;
        // Block index 1 is taken to be the RSS longslit template's block, which depends on the
        // template order.
        Iterator<XmlElement> elements = phase2.getBlocks().getBlock().get(1).descendants(true, true);
        while (elements.hasNext()) {
            XmlElement element = elements.next();
            // Only science payloads count; if the block had several, the last one found would win.
            if (element instanceof PayloadConfig && ((PayloadConfig) element).getType() == PayloadConfigType.SCIENCE) {
                PayloadConfig payloadConfig = (PayloadConfig) element;
                // Resolves the payload's first instrument reference to the Rss element it points
                // to.
                rss = payloadConfig.referenceHandler().get(Rss.class, (Reference) payloadConfig.getInstrument().get(0));
            }
        }
        assertEquals("PL0150N001", rss.getRssConfig().getDalneTra().getPredefinedMask().getBarcode());
        assertTrue(rss.getRssConfig().getMode().getSpectroscopy() != null);
        // The copied blocks must leave the proposal strictly valid.
        assertTrue(phase2.isStrictlyValid());
    }
}
