package za.ac.jaldelio.datamodel;

/**
 * The range of the lunar phase (illuminated percentage) that belongs to each Moon condition.
 */
public class Moon {
    private Moon() {
    }

    /**
     * The smallest lunar phase (in percent) of the given Moon condition.
     */
    public static double minimumPhase(za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon moon) {
        // Ranges share their ends: dark 0–15, gray 15–85, bright 85–100, so 15 and 85 fall in two
        // conditions. A null moon throws NullPointerException in the switch.
        switch (moon) {
            case GRAY:
                return 15.0;
            case BRIGHT:
                return 85.0;
            default:
                return 0.0;
        }
    }

    /**
     * The largest lunar phase (in percent) of the given Moon condition.
     */
    public static double maximumPhase(za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon moon) {
        // Conditions other than dark and gray end at 100.
        switch (moon) {
            case DARK:
                return 15.0;
            case GRAY:
                return 85.0;
            default:
                return 100.0;
        }
    }
}
