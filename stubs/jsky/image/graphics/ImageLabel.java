// Stand-in for JSky (jsky.image.graphics.ImageLabel): only the members the slit-mask tool calls.
package jsky.image.graphics;

import java.awt.Font;
import java.awt.Paint;
import java.awt.geom.Point2D;

import diva.canvas.interactor.Interactor;
import diva.canvas.toolbox.LabelFigure;
import jsky.graphics.CanvasFigure;

/**
 * A text label drawn over an image.
 */
public class ImageLabel extends LabelFigure implements CanvasFigure {

    public ImageLabel(String text, Point2D.Double pos, Paint fill, Font font, Interactor interactor) {
        super(text, font, pos);
        if (fill != null)
            setFillPaint(fill);
        setInteractor(interactor);
    }
}
