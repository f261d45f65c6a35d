/*
 * Loads a phase 1 proposal from a test resource and checks that it passes strict schema validation
 * with an empty error list. The ProposalChecks methods still throw NonSchemaValidationException,
 * marked non-fatal, for a missing investigator, a missing Principal Investigator and a too long
 * title.
 */
package za.ac.jaldelio.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * An incomplete proposal is schema-valid, but the non-schema checks
 * report what is missing or too long, as non-fatal problems.
 */
public class ProposalValidationTest {

    @Test
    public void incompleteProposalGetsNonSchemaErrors() throws Exception {
        za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal = XmlElement.unmarshal(
                getClass().getResourceAsStream("/datamodel/phase1-proposal.xml"), false, 1,
                za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
        assertTrue(proposal.isValid(SchemaType.STRICT));
        assertTrue(proposal.getErrors().isEmpty());

        try {
            ProposalChecks.checkInvestigatorExists(proposal);
            fail("A proposal without investigators passed the check.");
        } catch (NonSchemaValidationException nsve) {
            assertFalse(nsve.isFatal());
            assertEquals("There must be at least one investigator.", nsve.getMessage());
        }
        try {
            ProposalChecks.checkPIExists(proposal);
            fail("A proposal without Principal Investigator passed the check.");
        } catch (NonSchemaValidationException nsve) {
            assertFalse(nsve.isFatal());
        }

        // a too long title is a non-fatal problem, so the setter accepts it
        StringBuilder title = new StringBuilder();
        // Appending until the length passes MAXIMUM_TITLE_CHARACTER_COUNT gives a title over the
        // limit whatever the limit is; each "quasar " adds 7 characters and one word.
        while (title.length() <= ProposalChecks.MAXIMUM_TITLE_CHARACTER_COUNT) {
            title.append("quasar ");
        }
        proposal.setTitle(title.toString());
        assertEquals(title.toString(), proposal.getTitle());
        // the word count warning takes precedence over the length warning
        assertEquals(ProposalChecks.titleHasTooManyWordsMessage(title.toString()),
                proposal.getNonSchemaWarning(za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.TITLE_TOO_LONG_WARNING));
        try {
            // The title read back from the proposal still fails the length check, so the stored
            // value is the over-long one.
            ProposalChecks.checkTitleTooLong(proposal.getTitle());
            fail("A too long title passed the check.");
        } catch (NonSchemaValidationException nsve) {
            assertFalse(nsve.isFatal());
        }
    }
}
