/*
 * Writes a polygon figure (a PsmtBasicFigure whose shape is a Polygon2D) to a PolygonInfo element
 * and rebuilds one from it. The geometry is kept as a Vertices list of X/Y coordinates rather than
 * as bounds, and the style is kept in the base class's shared elements. As with ellipses, saving
 * reads the vertices at rotation 0 and width 1 and then restores both. Loading builds the polygon
 * at width 1 and then applies the rotation, shown flags, width and opacity.
 */
package dalnetra.figure;

import diva.canvas.interactor.Interactor;
import diva.util.java2d.Polygon2D;

import java.awt.Paint;
import java.util.List;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Used for saving and restoring polygons for the measurement region editor.
 *
 */
public class PsmtPolygonIO extends PsmtFigureIO {

    /**
     * Tags for this figure's element and its nested vertex coordinates.
     */
    private static final String POLYGON_INFO = "PolygonInfo";
    private static final String VERTICES_TAG = "Vertices";
    private static final String VERTEX_TAG = "Vertex";
    private static final String X_TAG = "X";
    private static final String Y_TAG = "Y";

    /**
     * @see PsmtFigureIO#figureInformation(UserGraphicsFigure,DocumentFactory)
     */
    @Override
	public Element figureInformation(UserGraphicsFigure g, 
                                     DocumentFactory documentFactory)
    throws IllegalArgumentException {
        // POLYGON is reported only for a PsmtBasicFigure with a Polygon2D shape that is not an
        // ellipse or a rectangle figure, so the casts below hold.
        String foundType = PsmtFigureIOFactory.typeOfFigure(g);
		if (! (foundType.equals(PsmtFigureIOFactory.POLYGON)) ) {
			throw wrongFigureTypeException(PsmtFigureIOFactory.POLYGON,
					foundType);
        } 
		PsmtBasicFigure p = (PsmtBasicFigure) g;
		double rotationAngle = p.getRotationAngle();
        int linewidth = p.getLinewidth();
		// The vertices are taken at rotation 0, so the stored coordinates are unrotated and the
		// angle is saved separately.
		p.setRotationAngle(0.0);
    	p.setLinewidth(1);
        Element figureElement = documentFactory.createElement(POLYGON_INFO);
        Element verticesElement = createVerticesElement(
                (Polygon2D) p.getShape(), documentFactory ); 
        figureElement.add(verticesElement);
    	figureElement.add(createRotationAngleElement(rotationAngle, 
    			                    documentFactory));   
        figureElement.add(createOutlineElement(p.getOutline(), 
          		 		                documentFactory));
        figureElement.add(createOutlineShownElement(p.isOutlineShown(), 
        		                        documentFactory));
        figureElement.add(createLinewidthElement(linewidth,
                                                 documentFactory));
        figureElement.add(createFillElement(p.getFill(), 
                                                 documentFactory));
        figureElement.add(createFillShownElement(p.isFillShown(), 
        		                        documentFactory));
        figureElement.add(createOpacityElement(p.getOpacity(),
                                               documentFactory));
        //restore linewidth
    	p.setLinewidth(linewidth);
		p.setRotationAngle(rotationAngle);
        return figureElement;
    }

    /**
     * @see PsmtFigureIO#createFigure(Element,Interactor)
     */
    @Override
	public PsmtRoiFigure createFigure(Element figureElement, Interactor interactor) {
        Element pE = figureElement.element(POLYGON_INFO);
    	double rotationAngle = readRotationAngleElement(pE);
        Paint outline = readOutlineElement(pE);
        boolean outlineShown = readOutlineShownElement(pE);
        int linewidth = readLinewidthElement(pE);
        Paint fill = readFillElement(pE);
        boolean fillShown = readFillShownElement(pE);
        float opacity = readOpacityElement(pE);
        // Vertex elements come back in the order createVerticesElement wrote them.
        Element verticesElement = pE.element(VERTICES_TAG);
        List<?> vertexElements = verticesElement.elements(VERTEX_TAG);
        Polygon2D p2D = new Polygon2D.Double( vertexElements.size() );
        // At least one vertex is required, because get(0) throws on an empty list.
        Element ve0 = (Element) vertexElements.get(0);
        double x0 = Double.parseDouble(ve0.elementTextTrim(X_TAG));
        double y0 = Double.parseDouble(ve0.elementTextTrim(Y_TAG));
        // The first vertex starts the path and each later one adds an edge, e.g. (0,0),(4,0),(4,3)
        // gives moveTo(0,0), lineTo(4,0), lineTo(4,3).
        p2D.moveTo(x0, y0);
        for (int i = 1; i < vertexElements.size(); ++i) {
            Element vertexElement = (Element) vertexElements.get(i);
            double x = Double.parseDouble(vertexElement.elementTextTrim(X_TAG));
            double y = Double.parseDouble(vertexElement.elementTextTrim(Y_TAG));
            p2D.lineTo(x, y);
        }
        //create with paint, stroke paint, line width, interactor
        PsmtBasicFigure r = 
			new PsmtBasicFigure(p2D, fill, outline, (float) 1, interactor);

        // The style is applied after construction at width 1, in the same order as for ellipses.
        r.setRotationAngle(rotationAngle);
        r.setOutlineShown(outlineShown);
        r.setFillShown(fillShown);
        // Runs after setOutlineShown, so a restored width above zero uses the restored outline
        // flag; a width of 1 returns early and leaves the stroke as setOutlineShown set it.
        r.setLinewidth(linewidth);
        r.setOpacity(opacity);
        return r;	
    }

    /**
     * Writes one Vertex per index from 0 to getVertexCount() - 1, with coordinates as
     * String.valueOf doubles that createFigure parses back.
     */
    private static Element createVerticesElement(Polygon2D p, 
                             DocumentFactory documentFactory) {
        Element verticesElement = documentFactory.createElement(VERTICES_TAG);
        for (int i = 0; i < p.getVertexCount(); ++i) {
            Element vertexElement = documentFactory.createElement(
                    VERTEX_TAG);
            Element x = vertexElement.addElement(X_TAG);
            x.addText(String.valueOf( p.getX(i) ));
            Element y = vertexElement.addElement(Y_TAG);
            y.addText(String.valueOf( p.getY(i) ));
            verticesElement.add(vertexElement);
        }
        return verticesElement;
    }
}
