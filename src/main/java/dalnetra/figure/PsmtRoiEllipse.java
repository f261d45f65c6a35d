/*
 * An ellipse figure that hands its ellipse, fill, outline, line width and interactor unchanged to
 * PsmtBasicFigure, adding no behaviour of its own.
 */
package dalnetra.figure;

import java.awt.Paint;
import java.awt.geom.Ellipse2D;

import diva.canvas.interactor.Interactor;

/**
 * An ellipse drawn by the user.
 */
public class PsmtRoiEllipse extends PsmtBasicFigure {

    public PsmtRoiEllipse(Ellipse2D.Double ellipse, Paint fill, Paint outline, float linewidth,
                          Interactor interactor) {
        super(ellipse, fill, outline, linewidth, interactor);
    }
}
