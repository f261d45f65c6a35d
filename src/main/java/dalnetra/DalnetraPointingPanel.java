/*
 * Keeps three controls and the mask's pointing in step in both directions: text fields for the
 * centre RA and Dec, and a spinner for the position angle. An edit in a control is pushed to the
 * mask through its setter. A property change whose source is the mask calls update, which writes a
 * value back only when it differs from the one shown, so the round trip ends there. The spinner's
 * model wraps values into the range from 0 up to 360. tidyUp must be called to remove the listener
 * added to the mask.
 */
package dalnetra;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows and edits the pointing of the mask: the RA and Dec of its centre and its position angle.
 */
public class DalnetraPointingPanel extends JPanel {

    private final Dalnetra dalnetra;
    private final JFormattedTextField raField = new JFormattedTextField(new RightAscensionFormatter());
    private final JFormattedTextField decField = new JFormattedTextField(new DeclinationFormatter());
    private final JSpinner angleSpinner;
    private final PropertyChangeListener dalnetraListener;

    public DalnetraPointingPanel(final Dalnetra dalnetra) {
        super(new GridBagLayout());
        this.dalnetra = dalnetra;
        setBorder(BorderFactory.createTitledBorder("Pointing"));
        // Starts at the mask's angle, with bounds of 0 and 360 and a step of 0.1 degree.
        angleSpinner = new JSpinner(new SpinnerCyclicNumberModel(dalnetra.getRotationAngle(), 0.0, 360.0, 0.1));
        angleSpinner.setEditor(new RotationAngleEditor(angleSpinner));
        raField.setColumns(12);
        decField.setColumns(12);
        add(new JLabel("RA"), gbc(0, 0));
        add(raField, gbc(1, 0));
        add(new JLabel("Dec"), gbc(0, 1));
        add(decField, gbc(1, 1));
        add(new JLabel("Position angle [deg]"), gbc(0, 2));
        add(angleSpinner, gbc(1, 2));
        // Fills the controls before any listener is attached, so this first fill does not write
        // back into the mask.
        update();
        raField.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Values that are not numbers, such as null, are ignored rather than sent to the
                // mask.
                if (raField.getValue() instanceof Number)
                    dalnetra.setCenterRA(((Number) raField.getValue()).doubleValue());
            }
        });
        decField.addPropertyChangeListener("value", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (decField.getValue() instanceof Number)
                    dalnetra.setCenterDec(((Number) decField.getValue()).doubleValue());
            }
        });
        angleSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                dalnetra.setRotationAngle(((Number) angleSpinner.getValue()).doubleValue());
            }
        });
        dalnetraListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Changes forwarded from the mask's elements carry the element as their source and
                // are ignored here.
                if (e.getSource() == dalnetra)
                    update();
            }
        };
        dalnetra.addPropertyChangeListener(dalnetraListener);
    }

    private static GridBagConstraints gbc(int x, int y) {
        // weightx equals x, so the label column (0) takes no extra width and the control column
        // (1) takes all of it.
        return new GridBagConstraints(x, y, 1, 1, x, 0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);
    }

    /** Shows the mask's current values. */
    private void update() {
        // Setting an equal value again would fire another "value" event and call the setter once
        // more, so values are compared first.
        if (!Double.valueOf(dalnetra.getCenterRA()).equals(raField.getValue()))
            raField.setValue(dalnetra.getCenterRA());
        if (!Double.valueOf(dalnetra.getCenterDec()).equals(decField.getValue()))
            decField.setValue(dalnetra.getCenterDec());
        if (((Number) angleSpinner.getValue()).doubleValue() != dalnetra.getRotationAngle())
            angleSpinner.setValue(dalnetra.getRotationAngle());
    }

    /** Stops listening to the mask. */
    public void tidyUp() {
        dalnetra.removePropertyChangeListener(dalnetraListener);
    }

    /**
     * A number model whose values wrap around: stepping past the maximum starts again at the
     * minimum and vice versa (e.g. angles from 0 to 360).
     */
    public static class SpinnerCyclicNumberModel extends SpinnerNumberModel {

        public SpinnerCyclicNumberModel(double value, double minimum, double maximum, double stepSize) {
            super(value, minimum, maximum, stepSize);
        }

        /**
         * Maps v into the range from min up to max. With 0 and 360, 360.1 becomes 0.1 and -0.1
         * becomes 359.9. The maximum itself maps back to 0.
         */
        private double wrap(double v) {
            double min = ((Number) getMinimum()).doubleValue();
            double max = ((Number) getMaximum()).doubleValue();
            double range = max - min;
            double w = (v - min) % range;
            if (w < 0)
                w += range;
            return min + w;
        }

        @Override
        public Object getNextValue() {
            // For example, 359.95 plus 0.1 gives 360.05, which wraps to 0.05.
            return wrap(((Number) getValue()).doubleValue() + getStepSize().doubleValue());
        }

        @Override
        public Object getPreviousValue() {
            return wrap(((Number) getValue()).doubleValue() - getStepSize().doubleValue());
        }

        @Override
        public void setValue(Object value) {
            // Values that are not numbers are passed on unchanged to SpinnerNumberModel, which
            // rejects them.
            if (value instanceof Number)
                value = wrap(((Number) value).doubleValue());
            super.setValue(value);
        }
    }

    /** A spinner editor showing angles with up to three decimals. */
    public static class RotationAngleEditor extends JSpinner.NumberEditor {

        public RotationAngleEditor(JSpinner spinner) {
            // Shows at least one integer digit and up to three decimals, so 12.5 shows as "12.5"
            // and 7 as "7".
            super(spinner, "0.###");
            getTextField().setColumns(6);
        }
    }
}
