package dalnetra.figure;

import diva.util.java2d.Polygon2D;
import diva.util.java2d.Polyline2D;

import dalnetra.PsmtTextLabel;

/**
 * Used to create a PsmtFigureIO instance that knows how to restor the specified figure
 * type.
 *
 * To create an IO for a new figure type, the type's name must be added right here
 * and the new IO's name added here as well in the newInstance method.
 *
 */
public class PsmtFigureIOFactory {

	/**
	 * These names are both results of typeOfFigure and keys for newInstance. Each name
	 * typeOfFigure can return needs a branch in newInstance.
	 */
	public static final String RECTANGLE = "Rectangle";
	public static final String ELLIPSE = "Ellipse";
	public static final String POLYLINE = "Polyline";
	public static final String POLYGON = "Polygon";
    public static final String TEXT_LABEL = "TextLabel";

	/**
	 * 
	 * @param  figureType  determines what type of PsmtFigureIO is returned
	 * @return corresponding PsmtFigureIO instance
	 */
	public static <T extends PsmtRoiFigure> PsmtFigureIO newInstance(String figureType) { 
		// Matching is exact and case-sensitive. A null figureType throws NullPointerException
		// here.
		if (figureType.equals(PsmtFigureIOFactory.ELLIPSE)) {
			return new PsmtEllipseIO();
		} else if (figureType.equals(PsmtFigureIOFactory.RECTANGLE)) {
			return new PsmtRectangleIO();
		} else if (figureType.equals(PsmtFigureIOFactory.POLYLINE)) {
			return new PsmtPolylineIO();
		} else if (figureType.equals(PsmtFigureIOFactory.POLYGON)) {
			return new PsmtPolygonIO();
		} else if (figureType.equals(PsmtFigureIOFactory.TEXT_LABEL)) {
			return new PsmtTextLabelIO();
		}
		throw new IllegalArgumentException("Unsupported figure type: " + 
				figureType);
	}

	/**
	 * Returns string describing the type of figure the given figure
	 * instance is.  The type is taken from the instance of the figure.
	 */
	public static String typeOfFigure(UserGraphicsFigure figure)
	throws IllegalArgumentException {
		// the more specific figure classes are checked first
		if (figure instanceof PsmtRoiEllipse) {
			return PsmtFigureIOFactory.ELLIPSE;
        } else if (figure instanceof PsmtRoiRectangle) {
            return PsmtFigureIOFactory.RECTANGLE;
		} else if (figure instanceof PsmtBasicFigure && 
				((PsmtBasicFigure) figure).getShape() instanceof Polyline2D) {
			// Polylines and polygons share one figure class and are told apart only by shape
			// class. A PsmtBasicFigure with any other shape falls through to the exception.
			return PsmtFigureIOFactory.POLYLINE;
		} else if (figure instanceof PsmtBasicFigure && 
				((PsmtBasicFigure) figure).getShape() instanceof Polygon2D) {
			return PsmtFigureIOFactory.POLYGON;
        } else if (figure instanceof PsmtTextLabel) {
            return PsmtFigureIOFactory.TEXT_LABEL;
		}
		String m = "Figure type cannot be determined for ";
		// A null figure passes no instanceof test and fails here with NullPointerException.
		m += figure.getClass().getSimpleName();
		throw new IllegalArgumentException(m);
	}

}
