/*
 * A round Swing control holding one angle in degrees. Mouse presses and drags turn the pointer's
 * position about the component centre into an angle and pass it to setValue, which folds it into 0
 * to 360, ignores unchanged values, repaints and notifies the ChangeListeners; paintComponent
 * draws a disc with a needle at that angle.
 */
package dalnetra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A dial for an angle from 0 to 360 degrees (counterclockwise from the right), set by clicking or
 * dragging.
 */
public class CircularSlider extends JComponent {

    private double value;
    private final List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

    public CircularSlider() {
        setPreferredSize(new Dimension(60, 60));
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                setFromMouse(e);
            }

            public void mouseDragged(MouseEvent e) {
                setFromMouse(e);
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    private void setFromMouse(MouseEvent e) {
        double dx = e.getX() - getWidth() / 2.0;
        // Screen y grows downward, so it is flipped: a click straight above the centre gives dx 0,
        // dy positive, so atan2 yields 90 degrees.
        double dy = getHeight() / 2.0 - e.getY();
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180 to 180, so a negative angle is shifted up: -90 becomes 270.
        setValue(angle < 0 ? angle + 360 : angle);
    }

    public double getValue() {
        return value;
    }

    /** Sets the angle (folded into 0 to 360); listeners hear of real changes only. */
    public void setValue(double value) {
        // Java's % keeps the sign of the dividend: -30 stays -30 and then becomes 330; 725 gives
        // 5.
        double v = value % 360;
        if (v < 0)
            v += 360;
        if (v == this.value)
            return;
        this.value = v;
        repaint();
        ChangeEvent event = new ChangeEvent(this);
        // Iterates a copy so that a listener may remove itself while being notified.
        for (ChangeListener l : new ArrayList<ChangeListener>(changeListeners))
            l.stateChanged(event);
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Leaves a 2-pixel margin all round and centres the disc in a non-square component.
        int size = Math.min(getWidth(), getHeight()) - 4;
        int x0 = (getWidth() - size) / 2;
        int y0 = (getHeight() - size) / 2;
        g2.setColor(isEnabled() ? Color.WHITE : Color.LIGHT_GRAY);
        g2.fillOval(x0, y0, size, size);
        g2.setColor(Color.DARK_GRAY);
        g2.drawOval(x0, y0, size, size);
        double a = Math.toRadians(value);
        double cx = getWidth() / 2.0;
        double cy = getHeight() / 2.0;
        g2.setStroke(new BasicStroke(2f));
        g2.drawLine((int) cx, (int) cy, (int) (cx + Math.cos(a) * size / 2), (int) (cy - Math.sin(a) * size / 2));
        // Disposes the copy made by create(), so the hint and stroke do not reach the caller's
        // Graphics.
        g2.dispose();
    }
}
