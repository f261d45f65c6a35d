package dalnetra.menu;

import java.util.Arrays;
import java.util.List;

/**
 * Drawing modes for image graphics.
 */
public enum DrawingMode {
	
	/**
	 * Ids run 0 to 8 and must stay unique, as getDrawingMode returns the first match. Names also
	 * form icon file names in DrawingModeAction.
	 */
	SELECT(0, "Select", "Select and move objects"),
	REGION(1, "Region", "Select a region"), 
	LINE(2, "Line", "Draw a line"), 
	RECTANGLE(3, "Rectangle", "Draw a rectangle"), 
	ELLIPSE(4, "Ellipse", "Draw an ellipse"), 
	POLYLINE(5, "Polyline", "Draw a polyline"), 
	POLYGON(6, "Polygon", "Draw a polygon"), 
	FREEHAND(7, "Freehand", "Draw an arbitrary curve"),
	TEXT(8, "Text", "Add text");
	
	/** List of all drawing modes. */
	private static final List<DrawingMode> allDrawingModes;
	
	static {
		// A constant left out of this list can never be found by getDrawingMode.
		allDrawingModes = Arrays.asList(SELECT, REGION, LINE, RECTANGLE, ELLIPSE, POLYLINE, POLYGON,
				FREEHAND, TEXT);
	}
	
	/** Id of the drawing mode. */
	private final int id;
	
	/** Name of the drawing mode. */
	private final String name;
	
	/** Description of the drawing mode. */
	private final String description;
	
	/**
	 * Constructor.
	 * 
	 * @param id
	 *            the drawing mode id
	 * @param name
	 *            the drawing mode name
	 * @param description
	 *            the drawing mode description
	 */
	private DrawingMode(int id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}
	
	/**
	 * @return the drawing mode id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @return the drawing mode name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return the drawing mode description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @return the drawing mode with the passed id, or <code>null</code> if no such drawing mode
	 *         exists.
	 */
	public static DrawingMode getDrawingMode(int id) {
		for (DrawingMode drawingMode : allDrawingModes) {
			if (drawingMode.getId() == id) {
				return drawingMode;
			}
		}
		// Unknown ids, such as 9 or -1, give null, so callers must check.
		return null;
	}

}
