/*
 * Spinner bound to one JohnsonNormalizedFlux magnitude: it starts at the flux's current value and
 * pushes every change back.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;

public class MagnitudeSpinner extends JSpinner {

    public MagnitudeSpinner(final JohnsonNormalizedFlux johnsonNormalizedFlux) {
        // The allowed range is -100 to 100 in 0.1 steps; a starting magnitude outside it makes the
        // model constructor throw.
        super(new SpinnerNumberModel(johnsonNormalizedFlux.getMagnitude(), -100d, 100d, 0.1d));
        addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                johnsonNormalizedFlux.setMagnitude((Double) getValue());
            }
        });
    }

}
