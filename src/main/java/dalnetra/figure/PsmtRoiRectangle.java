/*
 * A rectangle figure that hands its rectangle, fill, outline, line width and interactor unchanged
 * to PsmtBasicFigure, adding no behaviour of its own.
 */
package dalnetra.figure;

import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import diva.canvas.interactor.Interactor;

/**
 * A rectangle drawn by the user.
 */
public class PsmtRoiRectangle extends PsmtBasicFigure {

    public PsmtRoiRectangle(Rectangle2D.Double rectangle, Paint fill, Paint outline, float linewidth,
                            Interactor interactor) {
        super(rectangle, fill, outline, linewidth, interactor);
    }
}
