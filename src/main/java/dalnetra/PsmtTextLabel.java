/*
 * Wraps an image label so that edits of its text, fill paint, font and position reach registered
 * listeners through its own property change support. The text, paint and font setters compare with
 * the current value first and return without an event when nothing changes; translate always
 * reports the new position. Listeners are added and removed directly on that support.
 */
package dalnetra;

import java.awt.Font;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import diva.canvas.interactor.Interactor;
import jsky.image.graphics.ImageLabel;

import dalnetra.figure.UserGraphicsFigure;

/**
 * A text label drawn by the user. Changes of text, paint and font are reported as property
 * changes.
 */
public class PsmtTextLabel extends ImageLabel implements UserGraphicsFigure {

    public static final String TEXT_CONTENT = "textContent";
    public static final String TEXT_PAINT = "textPaint";
    public static final String FONT = "font";

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public PsmtTextLabel(String text, Point2D.Double position, Paint textPaint, Font font, Interactor interactor) {
        super(text, position, textPaint, font, interactor);
    }

    public void setTextContent(String textContent) {
        // The old string is read before it is replaced, so the event carries both values; a null
        // old string never counts as equal, so the new text is always set and reported.
        String old = getString();
        if (old != null && old.equals(textContent))
            return;
        setString(textContent);
        propertyChangeSupport.firePropertyChange(TEXT_CONTENT, old, textContent);
    }

    public Paint getTextPaint() {
        // The text colour is held as the label's fill paint.
        return getFillPaint();
    }

    public void setTextPaint(Paint textPaint) {
        Paint old = getFillPaint();
        if (old != null && old.equals(textPaint))
            return;
        setFillPaint(textPaint);
        propertyChangeSupport.firePropertyChange(TEXT_PAINT, old, textPaint);
    }

    @Override
    public void setFont(Font font) {
        Font old = getFont();
        super.setFont(font);
        // the super constructor sets the font before the support exists
        if (propertyChangeSupport != null && (old == null || !old.equals(font)))
            propertyChangeSupport.firePropertyChange(FONT, old, font);
    }

    @Override
    public void translate(double dx, double dy) {
        super.translate(dx, dy);
        // The old value is null, so PropertyChangeSupport never suppresses this event, even for a
        // zero shift.
        propertyChangeSupport.firePropertyChange("position", null, getPosition());
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
