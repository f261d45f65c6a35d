/*
 * Enumerates three submission kinds: block removal, block submission and proposal submission.
 */
package za.ac.jaldelio.pipt.utilities;

public enum SubmissionType {
    BLOCK_REMOVAL, BLOCK_SUBMISSION, PROPOSAL_SUBMISSION
}
