/*
 * Backs an Integer slider whose positions are the real values themselves, so the converter hands
 * each value through unchanged both ways.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

/**
 * This class represents a jslider toward the datamodel with an Integer value.
 */

public class UpdatableIntegerSliderModel extends UpdatableSliderModel<Integer> {

    public UpdatableIntegerSliderModel(int realMinimum,
                                       int realMaximum,
                                       boolean nullAllowed) {
        super(realMinimum, realMaximum, nullAllowed, new IntegerValueConverter(), Integer.class);
    }


    private static class IntegerValueConverter implements UpdatableSliderModel.ValueConverter<Integer> {

        public Integer sliderToRealValue(int value) {
            return value;
        }

        public int realToSliderValue(Integer realValue) {
            // Auto-unboxing here throws NullPointerException if the real value is null.
            return realValue;
        }
    }
}
