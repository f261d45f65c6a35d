/*
 * Turns a rectangle figure into a RectangleInfo element and back. It stores the bounds, rotation
 * angle, outline and fill with their shown flags, line width and opacity. createFigure rebuilds
 * the rectangle from the bounds and then applies the rotation and the other properties.
 */
package dalnetra.figure;

import java.awt.Paint;
import java.awt.geom.Rectangle2D;

import diva.canvas.interactor.Interactor;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Writes and reads the XML form of user rectangles.
 */
public class PsmtRectangleIO extends PsmtFigureIO {

    private static final String RECTANGLE_INFO = "RectangleInfo";

    @Override
    public Element figureInformation(UserGraphicsFigure g, DocumentFactory documentFactory)
            throws IllegalArgumentException {
        String foundType = PsmtFigureIOFactory.typeOfFigure(g);
        // A figure that the factory files under another type is refused before the cast to
        // PsmtRoiRectangle.
        if (!foundType.equals(PsmtFigureIOFactory.RECTANGLE))
            throw wrongFigureTypeException(PsmtFigureIOFactory.RECTANGLE, foundType);
        PsmtRoiRectangle r = (PsmtRoiRectangle) g;
        Element figureElement = documentFactory.createElement(RECTANGLE_INFO);
        // the shape is kept unrotated, so its bounds are those of the unrotated rectangle
        figureElement.add(createShapeBoundsElement(r.getShape().getBounds2D(), documentFactory));
        figureElement.add(createRotationAngleElement(r.getRotationAngle(), documentFactory));
        figureElement.add(createOutlineElement(r.getOutline(), documentFactory));
        figureElement.add(createOutlineShownElement(r.isOutlineShown(), documentFactory));
        figureElement.add(createLinewidthElement(r.getLinewidth(), documentFactory));
        figureElement.add(createFillElement(r.getFill(), documentFactory));
        figureElement.add(createFillShownElement(r.isFillShown(), documentFactory));
        figureElement.add(createOpacityElement(r.getOpacity(), documentFactory));
        return figureElement;
    }

    @Override
    public PsmtRoiFigure createFigure(Element figureElement, Interactor interactor) {
        Element rI = figureElement.element(RECTANGLE_INFO);
        Rectangle2D rect = readShapeBoundsElement(rI);
        Paint fill = readFillElement(rI);
        Paint outline = readOutlineElement(rI);
        // The bounds are copied into a Rectangle2D.Double because the PsmtRoiRectangle constructor
        // takes only that type.
        Rectangle2D.Double r2D = new Rectangle2D.Double(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        // The rotation is set only after construction, so the shape built here stays unrotated
        // like the bounds that were written; the line width of 1 is replaced below by the saved
        // width.
        PsmtRoiRectangle r = new PsmtRoiRectangle(r2D, fill, outline, 1f, interactor);
        r.setRotationAngle(readRotationAngleElement(rI));
        r.setOutlineShown(readOutlineShownElement(rI));
        r.setFillShown(readFillShownElement(rI));
        r.setLinewidth(readLinewidthElement(rI));
        r.setOpacity(readOpacityElement(rI));
        return r;
    }
}
