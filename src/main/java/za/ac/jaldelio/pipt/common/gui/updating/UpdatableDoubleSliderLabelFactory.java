/*
 * Builds the tick labels for a double-valued slider, stepping from one label value to the next by
 * a fixed real increment and printing each with a US-locale number format that shows up to three
 * fraction digits by default.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * This factory handles cases where the slider positions can take on double values
 **/
//Building the JLabels for the sliders
public class UpdatableDoubleSliderLabelFactory implements UpdatableSliderLabelFactory<Double> {

    private Double realIncrement;
    private NumberFormat format;

    public UpdatableDoubleSliderLabelFactory(double realIncrement) {
        this.realIncrement = realIncrement;

        // The US locale fixes the decimal point as a dot and adds grouping commas, whatever the
        // default locale; e.g. 1234.5 prints as 1,234.5.
        format = NumberFormat.getInstance(Locale.US);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(3);
    }


    /**
     * Adds the increment as it is; e.g. start 0.0 with increment 0.5 gives 0.5, then 1.0.
     */
    public Double nextLabelValue(Double previousLabelValue) {
        return previousLabelValue + realIncrement;
    }

    public JLabel createLabel(Double labelValue) {
        return new JLabel(format.format(labelValue));
    }

    public void setMinimumFractionDigits(int minimumFractionDigits) {
        format.setMinimumFractionDigits(minimumFractionDigits);
    }

    public int getMinimumFractionDigits() {
        return format.getMinimumFractionDigits();
    }

    public void setMaximumFractionDigits(int maximumFractionDigits) {
        format.setMaximumFractionDigits(maximumFractionDigits);
    }

    public int getMaximumFractionDigits() {
        return format.getMaximumFractionDigits();
    }
}
