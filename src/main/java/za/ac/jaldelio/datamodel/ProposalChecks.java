/*
 * Static checks for a proposal's title, abstract and required people or sections. The is methods
 * test a limit, the check methods throw NonSchemaValidationException, and the Message methods
 * build user-facing texts. Only the character limits and the presence rules have throwing checks;
 * word limits are reported through "may have too many words" messages. Every presence check skips
 * GRAVITATIONAL_WAVE_EVENT proposals.
 */
package za.ac.jaldelio.datamodel;

import static za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType.GRAVITATIONAL_WAVE_EVENT;

public class ProposalChecks {

	/**
	 * Word limits are counted by wordCount, and character limits by String.length, which counts
	 * UTF-16 units.
	 */
	public static final int MAXIMUM_TITLE_WORD_COUNT = 15;
	public static final int MAXIMUM_TITLE_CHARACTER_COUNT = 120;

	public static final int MAXIMUM_ABSTRACT_WORD_COUNT = 200;
	public static final int MAXIMUM_ABSTRACT_CHARACTER_COUNT = 1200;

	public static boolean isTitleWithTooManyWords(String title) {
		return wordCount(title) > MAXIMUM_TITLE_WORD_COUNT;
	}

	public static boolean isTitleTooLong(String title) {
		return title.length() > MAXIMUM_TITLE_CHARACTER_COUNT;
	}

	/**
	 * A null title throws a NullPointerException from length(). A 121-character title fails with
	 * "Title too long (has: 121 characters; allowed: 120)".
	 */
	public static void checkTitleTooLong(String title) throws NonSchemaValidationException {
		if (isTitleTooLong(title)) {
			String message = "Title too long (has: " + title.length() + " characters; allowed: " + MAXIMUM_TITLE_CHARACTER_COUNT + ")";
			throw new NonSchemaValidationException(message, false);
		}
	}

	public static String titleHasTooManyWordsMessage(String title) {
		return "The title may have too many words (allowed: " + MAXIMUM_TITLE_WORD_COUNT + " words; has: " + wordCount(title) + " words).";
	}

	public static String titleTooLongMessage(String title) {
		return "The title is too long (has: " + title.length() + " characters; allowed: " + MAXIMUM_TITLE_CHARACTER_COUNT + " characters).";
	}

	public static boolean isAbstractWithTooManyWords(String abstr) {
		return wordCount(abstr) > MAXIMUM_ABSTRACT_WORD_COUNT;
	}

	public static boolean isAbstractTooLong(String abstr) {
		return abstr.length() > MAXIMUM_ABSTRACT_CHARACTER_COUNT;
	}

	public static void checkAbstractTooLong(String abstr) throws NonSchemaValidationException {
		if (isAbstractTooLong(abstr)) {
			throw new NonSchemaValidationException(abstractTooLongMessage(abstr), false);
		}
	}

	/**
	 * Fails when the investigators are absent or their list is empty, unless the proposal is a
	 * gravitational wave event.
	 */
	public static void checkInvestigatorExists(Proposal proposal) throws NonSchemaValidationException {
		if (proposal.getProposalType() != GRAVITATIONAL_WAVE_EVENT
				&& (proposal.getInvestigators() == null || proposal.getInvestigators().getInvestigator().size() == 0)) {
			throw new NonSchemaValidationException("There must be at least one investigator.", false);
		}
	}

	/**
	 * Only a null principal investigator fails; an empty string passes.
	 */
	public static void checkPIExists(Proposal proposal) throws NonSchemaValidationException {
		if (proposal.getProposalType() != GRAVITATIONAL_WAVE_EVENT
				&& proposal.getPrincipalInvestigator() == null) {
			throw new NonSchemaValidationException("The Principal Investigator is missing.", false);
		}
	}

	public static void checkPCExists(Proposal proposal) throws NonSchemaValidationException {
		if (proposal.getProposalType() != GRAVITATIONAL_WAVE_EVENT
				&& proposal.getPrincipalContact() == null) {
			throw new NonSchemaValidationException("The Principal Contact is missing.", false);
		}
	}

	public static void checkScientificJustificationExists(Proposal proposal) throws NonSchemaValidationException {
		if (proposal.getProposalType() != GRAVITATIONAL_WAVE_EVENT
				&& proposal.getScientificJustification() == null) {
			throw new NonSchemaValidationException("The scientific justification is missing.", false);
		}
	}

	public static String abstractHasTooManyWordsMessage(String abstr) {
		return "The abstract may have too many words (allowed: " + MAXIMUM_ABSTRACT_WORD_COUNT + " words; has: " + wordCount(abstr) + " words).";
	}

	public static String abstractTooLongMessage(String abstr) {
		return "The abstract is too long (has: " + abstr.length() + " characters; allowed: " + MAXIMUM_ABSTRACT_CHARACTER_COUNT + " characters).";
	}

	/**
	 * Leading and trailing whitespace is trimmed first so it adds no empty tokens, and any run of
	 * whitespace separates two words. For example, "  Dark  matter halos " gives 3. Blank text
	 * still counts as one word, and null throws a NullPointerException.
	 */
	private static int wordCount(String text) {
		text = text.trim();
		return text.split("\\s+").length;
	}
}
