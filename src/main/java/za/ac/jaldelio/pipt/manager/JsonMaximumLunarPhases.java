/*
 * Plain bean holding a list of per-target maximum lunar phase values. Its getters and setters and
 * implicit no-argument constructors let a JSON mapper fill it.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.List;

public class JsonMaximumLunarPhases {
    private List<JsonMaximumLunarPhase> phases;

    public List<JsonMaximumLunarPhase> getPhases() {
        return phases;
    }

    public void setPhases(List<JsonMaximumLunarPhase> phases) {
        this.phases = phases;
    }

    /**
     * Static, so a mapper can create it without an enclosing instance.
     */
    public static class JsonMaximumLunarPhase {
        private String target;
        private double phase;

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public double getPhase() {
            return phase;
        }

        public void setPhase(double phase) {
            this.phase = phase;
        }
    }
}
