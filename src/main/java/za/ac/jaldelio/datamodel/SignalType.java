package za.ac.jaldelio.datamodel;

/**
 * The types of signals.
 */
public enum SignalType {
    /**
     * This is the only signal type, so any switch over SignalType must grow when types are added.
     */
    PROPOSAL_CHANGED
}
