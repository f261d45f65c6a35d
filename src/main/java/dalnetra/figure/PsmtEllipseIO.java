/*
 * Writes a PsmtRoiEllipse to an EllipseInfo element and rebuilds one from it, using the
 * PsmtFigureIO helpers for each property. Saving sets the rotation to 0 and the line width to 1
 * while it reads the bounds, then restores both. Loading builds the ellipse from those bounds at
 * width 1 and then applies the rotation, both shown flags, the width and the opacity through the
 * setters.
 */
package dalnetra.figure;

import diva.canvas.interactor.Interactor;

import java.awt.Paint;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Used for saving and restoring ellipses for the measurement region editor.
 *
 */
public class PsmtEllipseIO extends PsmtFigureIO {

	private static final String ELLIPSE_INFO = "EllipseInfo";

	/**
	 * @see PsmtFigureIO#figureInformation(UserGraphicsFigure,DocumentFactory)
	 */
	@Override
	public Element figureInformation(UserGraphicsFigure g, 
			DocumentFactory documentFactory)
	throws IllegalArgumentException {
		// Any figure that the factory does not classify as an ellipse raises an
		// IllegalArgumentException naming both the required and the found type.
		String foundType = PsmtFigureIOFactory.typeOfFigure(g);
		if (! (foundType.equals(PsmtFigureIOFactory.ELLIPSE)) ) {
			throw wrongFigureTypeException(PsmtFigureIOFactory.ELLIPSE,
					foundType);
		} 
		PsmtRoiEllipse e = (PsmtRoiEllipse) g;
		double rotationAngle = e.getRotationAngle();
		int linewidth = e.getLinewidth();
		// The bounds read below are therefore taken at rotation 0 and width 1; the saved angle and
		// width are written separately.
		e.setRotationAngle(0.0);
		e.setLinewidth(1);
		Element figureElement = documentFactory.createElement(ELLIPSE_INFO);
		figureElement.add(createShapeBoundsElement(e.getShape().getBounds(), 
				documentFactory));
		// Writes the angle saved above, not the zero the figure holds at this point.
		figureElement.add(createRotationAngleElement(rotationAngle, 
				documentFactory));
		figureElement.add(createOutlineElement(e.getOutline(), 
				documentFactory));
		figureElement.add(createOutlineShownElement(e.isOutlineShown(), 
				documentFactory));
		figureElement.add(createLinewidthElement(linewidth, 
				documentFactory));
		figureElement.add(createFillElement(e.getFill(), 
				documentFactory));
		figureElement.add(createFillShownElement(e.isFillShown(), 
				documentFactory));
		figureElement.add(createOpacityElement(e.getOpacity(),
				documentFactory));
		//restore rotation angle, linewidth (was changed to one)
		e.setLinewidth(linewidth);
		e.setRotationAngle(rotationAngle);
		return figureElement;
	}

	/**
	 * @see PsmtFigureIO#createFigure(Element,Interactor)
	 */
	@Override
	public PsmtRoiFigure createFigure(Element figureElement, 
			Interactor interactor) {
		Element eI = figureElement.element(ELLIPSE_INFO);
		Rectangle2D rect = readShapeBoundsElement(eI);
		double rotationAngle = readRotationAngleElement(eI);
		Paint outline = readOutlineElement(eI);
		boolean outlineShown = readOutlineShownElement(eI);
		int linewidth = readLinewidthElement(eI);
		Paint fill = readFillElement(eI);
		boolean fillShown = readFillShownElement(eI);
		float opacity = readOpacityElement(eI);

		// The stored bounds become the ellipse's frame, e.g. x 10, y 20, width 30, height 40.
		Ellipse2D.Double e2D = new Ellipse2D.Double(rect.getX(), rect.getY(), 
				rect.getWidth(), rect.getHeight());
		//create with paint, stroke paint, line width, interactor
		PsmtRoiEllipse re = new PsmtRoiEllipse(e2D, fill, outline, (float) 1, 
				interactor);
		re.setRotationAngle(rotationAngle);
		// Shown flags are set before the width, so setLinewidth chooses the stroke paint from the
		// restored outline flag.
		re.setOutlineShown(outlineShown);
		re.setFillShown(fillShown);
		re.setLinewidth(linewidth);
		re.setOpacity(opacity);
		return re;	
	}
}
