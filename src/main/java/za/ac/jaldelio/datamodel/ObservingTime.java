package za.ac.jaldelio.datamodel;

/**
 * Total time and overhead time (in seconds) of an element; the exposure time is the difference.
 * A value is null if it is not known.
 */
public class ObservingTime {
    private final ExposureTime totalTime;
    private final ExposureTime overheadTime;

    public ObservingTime(Number totalTime, Number overheadTime) {
        // Numbers are converted to double; null stays null, meaning unknown.
        this.totalTime = new ExposureTime(totalTime != null ? totalTime.doubleValue() : null);
        this.overheadTime = new ExposureTime(overheadTime != null ? overheadTime.doubleValue() : null);
    }

    public ExposureTime getTotalTime() {
        return totalTime;
    }

    public ExposureTime getOverheadTime() {
        return overheadTime;
    }

    /**
     * Adds the total and overhead time of the other observing time to these (a null value counts
     * as 0).
     */
    public void add(ObservingTime other) {
        // Changes this object in place. Afterwards neither value is null, as unknown counts as 0:
        // total null plus 30 gives 30.
        totalTime.setValue(sum(totalTime.getValue(), other.getTotalTime().getValue()));
        overheadTime.setValue(sum(overheadTime.getValue(), other.getOverheadTime().getValue()));
    }

    private static double sum(Double a, Double b) {
        return (a != null ? a : 0) + (b != null ? b : 0);
    }

    @Override
    public String toString() {
        return "total time: " + totalTime + ", overhead time: " + overheadTime;
    }

    /**
     * A time value in seconds.
     */
    public static class ExposureTime {
        /**
         * Mutable, so add also changes values already obtained through getTotalTime or
         * getOverheadTime.
         */
        private Double value;

        public ExposureTime(Double value) {
            this.value = value;
        }

        public Double getValue() {
            return value;
        }

        public void setValue(Double value) {
            this.value = value;
        }

        public String getUnits() {
            return "seconds";
        }

        @Override
        public String toString() {
            // A null value prints as "null seconds".
            return value + " " + getUnits();
        }
    }
}
