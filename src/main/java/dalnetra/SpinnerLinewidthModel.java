package dalnetra;

import javax.swing.SpinnerNumberModel;

/**
 * A number model for the line width whose change events can be switched off while the value is
 * set from the selected figures.
 */
public class SpinnerLinewidthModel extends SpinnerNumberModel {

    private boolean firingChangeEvents = true;

    public SpinnerLinewidthModel(int value, int minimum, int maximum, int stepSize) {
        super(value, minimum, maximum, stepSize);
    }

    public void setFiringChangeEvents(boolean firingChangeEvents) {
        this.firingChangeEvents = firingChangeEvents;
    }

    public boolean isFiringChangeEvents() {
        return firingChangeEvents;
    }

    @Override
    protected void fireStateChanged() {
        // While off, the value still changes but listeners are not told; switching back on fires
        // nothing for the missed change.
        if (firingChangeEvents)
            super.fireStateChanged();
    }
}
