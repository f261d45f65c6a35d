/*
 * Declares how slider label values are stepped and turned into Swing labels.
 */
package za.ac.jaldelio.pipt.common.gui.updating;

import javax.swing.JLabel;

public interface UpdatableSliderLabelFactory<T extends Comparable<T>>
{
    public T nextLabelValue(T value);
    
    public JLabel createLabel(T labelValue);
}
