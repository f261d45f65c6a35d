package dalnetra.figure;

import diva.canvas.interactor.Interactor;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import jsky.graphics.CanvasFigure;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Base class for saving and restoring figures for the measurement region editor.
 *
 */
public abstract class PsmtFigureIO {

	/**
	 * These tag names define the saved XML layout. Renaming one stops files saved earlier from
	 * being read.
	 */
	private static final String SHAPE_BOUNDS_TAG = "Bounds";
	private static final String X_TAG = "X";
	private static final String Y_TAG = "Y";
	private static final String WIDTH_TAG = "Width";
	private static final String HEIGHT_TAG = "Height";
	private static final String ROTATION_ANGLE_TAG = "RotationAngle";
	private static final String OUTLINE_TAG = "Outline";
	private static final String OUTLINE_SHOWN_TAG = "OutlineShown";
	private static final String FILL_TAG = "Fill";
	private static final String FILL_SHOWN_TAG = "FillShown";
	private static final String PAINT_TAG = "Paint";
	private static final String COLOR_TAG = "Color";
	private static final String R_TAG = "R";
	private static final String G_TAG = "G";
	private static final String B_TAG = "B";
	private static final String LINEWIDTH_TAG = "Linewidth";
    private static final String OPACITY_TAG = "OpacityPercent";

	/**
	 * IOs must implement this method.
	 * 
	 * @param g the figure to be described as dom4j
	 * @param df dom4j's DocumentFactory
	 * @returns dom4j element containing the figure's information
	 * @throws IllegalArgumentException
	 */
	public abstract Element figureInformation(UserGraphicsFigure g, 
			                          DocumentFactory df) 
	                                       throws IllegalArgumentException;

	/**
	 * IOs must implement this method to restore the CanvasFigure.
	 * 
	 * @param figureElement dom4j element
	 * @param interactor the interactor assigned to the new CanvasFigure
	 * @returns CanvasFigure 
	 */
	public abstract CanvasFigure createFigure(Element figureElement, 
			                          Interactor interactor);

	/**
	 * Creates a dom4j element containing information about a shape's bounding rectangle
	 * (x,y,width,height)
	 * 
	 * @param shape Shape whose bounding rectangle's information is to be stored
	 * @param documentFactory dom4j's DocumentFactory
	 */
	public static Element createShapeBoundsElement(Shape shape, 
			                                DocumentFactory documentFactory) {
		Element boundsElement = documentFactory.createElement(
				SHAPE_BOUNDS_TAG);
		// getBounds widens fractional coordinates outward to integers. Example: x 1.5 with width 2
		// is stored as x 1, width 3.
		Rectangle2D bounds = shape.getBounds();
		// String.valueOf writes doubles such as "10.0", which Double.parseDouble reads back
		// unchanged.
		boundsElement.addElement(X_TAG).addText(String.valueOf(bounds.getX()));
		boundsElement.addElement(Y_TAG).addText(String.valueOf(bounds.getY()));
		boundsElement.addElement(WIDTH_TAG).addText(
				String.valueOf(bounds.getWidth()));
		boundsElement.addElement(HEIGHT_TAG).addText(
				String.valueOf(bounds.getHeight()));
		return boundsElement;
	}
	/**
	 * A figure element contains a dom4j element containing the bounding rectangle
	 * of the shape.  Creates a Rectangle2D instance with this information.
	 *
	 * @param figureElement dom4j Element containing figure description
	 * @returns Rectangle2D instance
	 */
	public static Rectangle2D readShapeBoundsElement(Element figureElement) {
		// A missing Bounds element or missing coordinate ends in NullPointerException. Non-numeric
		// text gives NumberFormatException.
		Element boundsElement = figureElement.element(SHAPE_BOUNDS_TAG);
		double x = Double.parseDouble(boundsElement.elementTextTrim(X_TAG));
		double y = Double.parseDouble(boundsElement.elementTextTrim(Y_TAG));
		double width = Double.parseDouble(boundsElement.elementTextTrim(
					WIDTH_TAG));
		double height = Double.parseDouble(boundsElement.elementTextTrim(
					HEIGHT_TAG));
		Rectangle2D bounds = new Rectangle2D.Double(x, y, width, height);
		return bounds;
	}
	/**
	 * Creates a dom4j element that contains the given rotation angle.
	 *
	 * @param rotationAngle rotation angle
	 * @param documentFactory dom4j's DocumentFactory
	 * @returns rotation angle element
	 */
	static public Element createRotationAngleElement(double rotationAngle,
			DocumentFactory documentFactory) {
		Element rotationAngleElement = documentFactory.createElement(
				ROTATION_ANGLE_TAG);
		// The angle is written exactly as given, with no unit conversion.
		rotationAngleElement.addText(String.valueOf(rotationAngle));
		return rotationAngleElement;
	}
	/**
	 * Returns the rotation angle read from a dom4j Element.
	 *
	 * @param figureElement dom4j Element containing figure description
	 * @returns rotation angle
	 */
	static public double readRotationAngleElement(Element figureElement) {
		// Each reader takes the figure's info element and looks up its own tag as a direct child.
		return Double.parseDouble(
				figureElement.elementTextTrim(ROTATION_ANGLE_TAG));
	}
	/**
	 * Creates a dom4j element containing description of the given Paint.
	 *
	 *Returns dom4j Element containing information on the given Paint.
	 */
	static public Element createPaintElement(Paint paint, 
			DocumentFactory documentFactory) {
		// Only Color paints can be saved: other Paint types throw ClassCastException, and null
		// fails at getRed. Alpha is not stored.
		Color color = (Color) paint;
		//store RGB triple
		Element colorElement = documentFactory.createElement(COLOR_TAG);
		colorElement.addElement(R_TAG).addText(String.valueOf(color.getRed()));
		colorElement.addElement(G_TAG).addText(
				String.valueOf(color.getGreen()));
		colorElement.addElement(B_TAG).addText(
				String.valueOf(color.getBlue()));
		//Once change to more general Paint object, substitute colorElement with
		//something of general applicability
		Element paintElement = documentFactory.createElement(PAINT_TAG);
		// The saved layout is Paint, then Color, then R, G and B.
		paintElement.add(colorElement);
		return paintElement;
	}
	/**
	 * Creates a Paint instance from its description in a dom4j Element.
	 *
	 * @param colorElement dom4j Element containing Paint description
	 * @returns Color instance built from the description contained in the dom4j Element
	 */
	static public Paint readPaintElement(Element colorElement) {
		// The argument is the element that holds Paint, such as Outline or Fill, not the Paint
		// element itself.
		Element clE = colorElement.element(PAINT_TAG);
		clE = clE.element(COLOR_TAG);
		int r = Integer.parseInt(clE.elementTextTrim(R_TAG));
		int g = Integer.parseInt(clE.elementTextTrim(G_TAG));
		int b = Integer.parseInt(clE.elementTextTrim(B_TAG));
		// The rebuilt color is always opaque. Example: (255,0,0) with alpha 128 comes back with
		// alpha 255. Components outside 0 to 255 throw IllegalArgumentException.
		return new Color(r, g, b);
	}
	/**
	 * Creates a dom4j Element containing outline information.  Uses createPaintElement.
	 *
	 * @param outline Paint
	 */
	static public Element createOutlineElement(Paint outline, 
			DocumentFactory documentFactory) {
		Element outlineElement = documentFactory.createElement(OUTLINE_TAG);
		outlineElement.add(createPaintElement(outline, documentFactory));
		return outlineElement;
	}
	/**
	 * Extracts outline information from dom4j element.  Uses readPaintElement.
	 * 
	 * @return Paint instance constructed from the description contained in the element
	 */
	static public Paint readOutlineElement(Element outlineElement) {
		// The argument is the info element containing Outline, not the Outline element itself.
		Element oE = outlineElement.element(OUTLINE_TAG);
		return readPaintElement(oE);
	}
	/**
	 * Creates a dom4j element containing the information whether the outline is displayed.
	 *
	 * @param outlineShown shows whether the paint is visible
	 * @param documentFactory document factory
	 * @return dom4j Element
	 */
	static public Element createOutlineShownElement(boolean outlineShown, 
			                    DocumentFactory documentFactory) {
		Element outlineShownElement = documentFactory.createElement(
				OUTLINE_SHOWN_TAG);
		// The flag is written as "true" or "false".
		outlineShownElement.addText(String.valueOf(outlineShown));
		return outlineShownElement;
	}
	/**
	 * Returns a boolean information of whether the paint is visible extracted 
	 * from the given dom4j element.
	 *
	 * @return boolean
	 */
	static public boolean readOutlineShownElement(Element outlineElement) {
		// A missing tag or any text other than "true" (case ignored) reads as false, so the
		// outline is hidden.
		return Boolean.parseBoolean(
				outlineElement.elementTextTrim(OUTLINE_SHOWN_TAG));
	}
	/**
	 * Creates a dom4j element containing fill information.  Uses createPaintElement.
	 *
	 * @param fill Paint
	 */
	static public Element createFillElement(Paint fill, 
			DocumentFactory documentFactory) {
		Element fillElement = documentFactory.createElement(FILL_TAG);
		fillElement.add(createPaintElement(fill, documentFactory));
		return fillElement;
	}
	/**
	 * Extracts fill information from dom4j element.  Uses readPaintElement.
	 */
	static public Paint readFillElement(Element fillElement) {
		Element fE = fillElement.element(FILL_TAG);
		return readPaintElement(fE);
	}
	/**
	 * Creates a dom4j element containing the information whether the fill is displayed.
	 *
	 * @param outlineShown shows whether the paint is visible
	 * @param documentFactory document factory
	 * @return dom4j Element
	 */
	static public Element createFillShownElement(boolean outlineShown, 
			                    DocumentFactory documentFactory) {
		Element fillShownElement = documentFactory.createElement(
				FILL_SHOWN_TAG);
		// The flag is written as "true" or "false" under FillShown, despite the parameter name.
		fillShownElement.addText(String.valueOf(outlineShown));
		return fillShownElement;
	}
	/**
	 * Returns a boolean information of whether the fill is visible extracted 
	 * from the given dom4j element.
	 *
	 * @return boolean
	 */
	static public boolean readFillShownElement(Element fillElement) {
		// A missing tag or any text other than "true" reads as false, so the fill is hidden.
		return Boolean.parseBoolean(
				fillElement.elementTextTrim(FILL_SHOWN_TAG));
	}
	
	/**
	 * @param linewidth
	 * @param documentFactory
	 */
	public static Element createLinewidthElement(int linewidth, 
			                         DocumentFactory documentFactory) {
		Element linewidthElement = documentFactory.createElement(
				LINEWIDTH_TAG);
		linewidthElement.addText(String.valueOf(linewidth));
		return linewidthElement;
	}

	public static int readLinewidthElement(Element linewidthElement) {
		// Integer.parseInt rejects decimal text such as "1.5".
		return Integer.parseInt(linewidthElement.elementTextTrim(LINEWIDTH_TAG));
	}
    
    public static Element createOpacityElement(float opacity, 
                                               DocumentFactory documentFactory) {
        // Opacity is stored in percent, such as "100.0", hence the tag name OpacityPercent.
        Element opacityElement = documentFactory.createElement(OPACITY_TAG);
        opacityElement.addText(String.valueOf(opacity));
        return opacityElement;
    }
    public static float readOpacityElement(Element opacityElement) {
        // A missing tag passes null to Float.parseFloat, which throws NullPointerException.
        return Float.parseFloat(opacityElement.elementTextTrim(OPACITY_TAG));
    }


	/**
	 * This returns the exception rather than throwing it; callers must throw it themselves.
	 */
	protected static IllegalArgumentException wrongFigureTypeException(
			String required, String found) {
		String m = "Wrong figure type (required: " + required;
		m += ", found: " + found;
		return new IllegalArgumentException(m);
	}

}
