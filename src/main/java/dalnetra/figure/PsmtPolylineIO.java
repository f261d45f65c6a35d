/*
 * Turns a polyline figure into a PolylineInfo element and back. figureInformation writes each
 * vertex as X and Y text under Vertices, then the rotation angle, outline, outline-shown flag,
 * line width and opacity. createFigure rebuilds the path from those vertices and restores the same
 * properties. The vertices keep their document order, so the rebuilt path joins them in the order
 * they were written.
 */
package dalnetra.figure;

import java.awt.Paint;
import java.util.List;

import diva.canvas.interactor.Interactor;
import diva.util.java2d.Polyline2D;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * Writes and reads the XML form of user polylines (lines and freehand curves included).
 */
public class PsmtPolylineIO extends PsmtFigureIO {

    private static final String POLYLINE_INFO = "PolylineInfo";
    private static final String VERTICES_TAG = "Vertices";
    private static final String VERTEX_TAG = "Vertex";
    private static final String X_TAG = "X";
    private static final String Y_TAG = "Y";

    @Override
    public Element figureInformation(UserGraphicsFigure g, DocumentFactory documentFactory)
            throws IllegalArgumentException {
        String foundType = PsmtFigureIOFactory.typeOfFigure(g);
        // The type comes from PsmtFigureIOFactory, so a figure that the factory files under
        // another type is refused before the casts below.
        if (!foundType.equals(PsmtFigureIOFactory.POLYLINE))
            throw wrongFigureTypeException(PsmtFigureIOFactory.POLYLINE, foundType);
        PsmtBasicFigure p = (PsmtBasicFigure) g;
        Polyline2D line = (Polyline2D) p.getShape();
        Element figureElement = documentFactory.createElement(POLYLINE_INFO);
        Element verticesElement = documentFactory.createElement(VERTICES_TAG);
        for (int i = 0; i < line.getVertexCount(); i++) {
            Element vertexElement = verticesElement.addElement(VERTEX_TAG);
            // String.valueOf gives the shortest text that parses back to the same double, so 12.25
            // is written as "12.25" and Double.parseDouble restores it exactly.
            vertexElement.addElement(X_TAG).addText(String.valueOf(line.getX(i)));
            vertexElement.addElement(Y_TAG).addText(String.valueOf(line.getY(i)));
        }
        figureElement.add(verticesElement);
        figureElement.add(createRotationAngleElement(p.getRotationAngle(), documentFactory));
        figureElement.add(createOutlineElement(p.getOutline(), documentFactory));
        figureElement.add(createOutlineShownElement(p.isOutlineShown(), documentFactory));
        figureElement.add(createLinewidthElement(p.getLinewidth(), documentFactory));
        figureElement.add(createOpacityElement(p.getOpacity(), documentFactory));
        return figureElement;
    }

    @Override
    public PsmtRoiFigure createFigure(Element figureElement, Interactor interactor) {
        Element pE = figureElement.element(POLYLINE_INFO);
        List<?> vertexElements = pE.element(VERTICES_TAG).elements(VERTEX_TAG);
        // The vertex count only sizes the polyline's storage; an empty Vertices element gives a
        // path with no points.
        Polyline2D.Double line = new Polyline2D.Double(vertexElements.size());
        for (int i = 0; i < vertexElements.size(); i++) {
            Element v = (Element) vertexElements.get(i);
            double x = Double.parseDouble(v.elementTextTrim(X_TAG));
            double y = Double.parseDouble(v.elementTextTrim(Y_TAG));
            // The first vertex starts the path and each later one adds a segment to it, so three
            // vertices give two segments.
            if (i == 0)
                line.moveTo(x, y);
            else
                line.lineTo(x, y);
        }
        Paint outline = readOutlineElement(pE);
        // No fill is given, and the line width of 1 is only a starting value that setLinewidth
        // below replaces with the saved width.
        PsmtBasicFigure f = new PsmtBasicFigure(line, null, outline, 1f, interactor);
        f.setRotationAngle(readRotationAngleElement(pE));
        f.setOutlineShown(readOutlineShownElement(pE));
        f.setLinewidth(readLinewidthElement(pE));
        f.setOpacity(readOpacityElement(pE));
        return f;
    }
}
