// Stand-in for JSky (jsky.image.graphics.ImageFigure): only the members the slit-mask tool calls.
package jsky.image.graphics;

import java.awt.Paint;
import java.awt.Shape;

import diva.canvas.interactor.Interactor;
import diva.canvas.toolbox.BasicFigure;
import jsky.graphics.CanvasFigure;

/**
 * A shape drawn over an image, in screen coordinates.
 */
public class ImageFigure extends BasicFigure implements CanvasFigure {

    public ImageFigure(Shape shape, Paint fill, Paint outline, float lineWidth, Interactor interactor) {
        super(shape, fill, outline, lineWidth);
        setInteractor(interactor);
    }
}
