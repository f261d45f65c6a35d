/*
 * Backs a slider whose int positions map linearly onto a double range, passing the real bounds,
 * the null flag and a linear converter to the superclass.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

/**
 * This class represents a jslider toward the datamodel with a Double value.
 */
public class UpdatableDoubleSliderModel extends UpdatableSliderModel<Double> {

    public UpdatableDoubleSliderModel(int minimumWithoutNull,
                                      int maximum,
                                      double realMinimum,
                                      double realMaximum,
                                      boolean nullAllowed) {
        super(realMinimum,
              realMaximum,
              nullAllowed,
              new ValueConverter(minimumWithoutNull, maximum, realMinimum, realMaximum),
              Double.class);
    }


    /**
     * converts linearly between slider values and real values
     */

    private static class ValueConverter implements UpdatableSliderModel.ValueConverter<Double> {

        private double m;
        private double c;

        public ValueConverter(int minimumWithoutNull,
                              int maximum,
                              double realMinimum,
                              double realMaximum) {
            // The slope and intercept put minimumWithoutNull at realMinimum and maximum at
            // realMaximum; e.g. slider 0 to 100 with real 1.0 to 2.0 gives m = 0.01 and c = 1.0.
            m = (realMaximum - realMinimum) / (maximum - minimumWithoutNull);
            c = realMaximum - m * maximum;
        }

        @Override
        public Double sliderToRealValue(int value) {
            return m * value + c;
        }

        @Override
        public int realToSliderValue(Double realValue) {
            // Inverts the line and rounds to the nearest position; e.g. 1.234 with m = 0.01 and c
            // = 1.0 gives 23.4, which rounds to 23.
            return (int) Math.round((realValue - c) / m);
        }
    }
}
