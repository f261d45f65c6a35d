package za.ac.jaldelio.pipt.common.gui.updating;

import javax.swing.JLabel;

/**
 * This factory handles cases where the slider positions can take on integer values.
 * only increments of one can occur
 **/

public class UpdatableIntegerSliderLabelFactory implements UpdatableSliderLabelFactory<Integer> {

    public UpdatableIntegerSliderLabelFactory() {

    }


    public Integer nextLabelValue(Integer previousLabelValue) {
        // One label per integer, so a wide range gives many labels.
        return previousLabelValue + 1;
    }

    public JLabel createLabel(Integer labelValue) {
        return new JLabel(labelValue.toString());
    }
}
