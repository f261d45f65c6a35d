/*
 * Keeps a figure's style settings (outline paint, whether the outline shows, an integer line
 * width, fill paint, whether the fill shows, opacity in percent) and turns each one into the
 * superclass's stroke paint, fill paint, line width or alpha composite. A hidden outline or fill
 * is drawn by passing a null paint to the superclass, while the stored paint is kept so showing it
 * again restores it. Each setter updates the superclass first and then fires a change event named
 * by the matching constant.
 */
package dalnetra.figure;

import diva.canvas.interactor.Interactor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.beans.PropertyChangeSupport;

/**
 * implementation of a CanvasFigure
 */
public class PsmtBasicFigure extends PsmtRoiFigure {

    
    /**
     * Property names carried by the change events the setters fire, so listeners can tell which
     * setting changed.
     */
    public static final String OUTLINE = "outline";
    public static final String OUTLINE_SHOWN = "outlineShown";
    public static final String LINEWIDTH = "linewidth";
    public static final String FILL = "fill";
    public static final String FILL_SHOWN = "fillShown";
    public static final String OPACITY = "opacity";

    /**
     * Defaults only; the constructor overwrites outline, fill and linewidth, while both shown
     * flags start true.
     */
    private Paint outline = Color.WHITE;
    private boolean outlineShown = true;
    private int linewidth = 1;
    private Paint fill = Color.WHITE;
    private boolean fillShown = true;
    // 100 (percent) corresponds to alpha of 1.0
    private float opacity = 100.0F;
   
    /**
     * Uses the superclass default fill and line colours, a width of 2 and no interactor.
     */
    public PsmtBasicFigure(Shape shape) {
        this(shape, DEFAULT_FILL, DEFAULT_LINE_COLOR, 2.0F, null);
    }

    public PsmtBasicFigure(Shape shape, 
                          Paint fill, 
                          Paint outline,
                          float linewidth,
                          Interactor interactor) {
        super(shape, fill, outline, linewidth, interactor);

        super.setLineWidth(linewidth);
	// The stored width is rounded while the superclass keeps the float, e.g. 2.4F stores 2 and
	// 1.5F stores 2.
	this.linewidth = Math.round(linewidth);
	this.outline = outline;
        this.fill = fill;

        // Created after the super call so that this figure is the source of every event the
        // setters fire.
        this.propertyChangeSupport = new PropertyChangeSupport(this);
    }

    public Paint getOutline() {
        return outline;
    }
    /**
     * Returns early when the paint is equal or both are null; otherwise the new paint is stored
     * even while the outline is hidden.
     */
    public void setOutline(Paint outline) {
        Paint old = getOutline();
        if ((old != null && (old.equals(outline))) || 
            ((old == null) && (outline == null))) {
            return;
        }
        this.outline = outline;
        if (isOutlineShown()) {
            super.setStrokePaint(outline);
        } else {
            super.setStrokePaint(null);
        }
	propertyChangeSupport.firePropertyChange(OUTLINE, old, outline);


    }

    public boolean isOutlineShown() {
        return this.outlineShown;
    }
    public void setOutlineShown(boolean outlineShown) {
        boolean old = isOutlineShown();
        if (old == outlineShown) {
            return;
        }
        this.outlineShown = outlineShown;
        if (outlineShown) {
            super.setStrokePaint(getOutline());
        } else {
            super.setStrokePaint(null);
        }
	propertyChangeSupport.firePropertyChange(OUTLINE_SHOWN, old, outlineShown);
    }

    public int getLinewidth() {
        return this.linewidth;
    }
    /**
     * A width of zero or less clears the stroke paint even when the outline is shown, e.g.
     * setLinewidth(0) hides the outline and a later setLinewidth(3) brings it back.
     */
    public void setLinewidth(int linewidth) {
        int old = getLinewidth();
        if (old == linewidth) {
            return;
        }
        this.linewidth = linewidth;
        super.setLineWidth((float)linewidth);
        if (linewidth > 0 && isOutlineShown()) {
            super.setStrokePaint(getOutline());
        } else {
            super.setStrokePaint(null);
        }
	propertyChangeSupport.firePropertyChange(LINEWIDTH, old, linewidth);
    }

    public Paint getFill() {
        return fill;
    }
    public void setFill(Paint fill) {
        Paint old = this.getFill();

	if ((old != null && (old.equals(fill))) || ((old == null) && (fill == null))) {     
            return;
        }
        this.fill = fill;
        if (isFillShown()) {
            super.setFillPaint(fill);
        } else {
            super.setFillPaint(null);
        }
	propertyChangeSupport.firePropertyChange(FILL, old, fill);
    }

    public boolean isFillShown() {
        return fillShown;
    }

    /**
     * Has no early return, but PropertyChangeSupport does not notify listeners when the old and
     * new values are equal.
     */
    public void setFillShown(boolean fillShown) {
        boolean old = isFillShown();
        this.fillShown = fillShown;
        if (fillShown) {
            super.setFillPaint(this.fill);
        } else {
            super.setFillPaint(null);
        }
	propertyChangeSupport.firePropertyChange(FILL_SHOWN, old, fillShown);

    }

    public float getOpacity() {
	return opacity;
    }

    public void setOpacity(float opacity) {
	float old = getOpacity();
	if (old == opacity) {     
            return;
        }
	// Opacity 50 gives alpha 0.5; AlphaComposite.getInstance rejects an alpha outside 0 to 1, so
	// opacity must stay within 0 to 100.
	this.opacity = opacity;
        // the 0.01f converts the opacity given in percent to an alpha value
	super.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.01f * opacity));

	propertyChangeSupport.firePropertyChange(OPACITY, old, opacity);
    }
    
}
