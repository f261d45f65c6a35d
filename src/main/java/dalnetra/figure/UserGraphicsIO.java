/*
 * Saves the user-drawn figures of the tool's canvas as an XML UserGraphics document and loads them
 * back. Each figure becomes a Figure element whose type attribute selects, through
 * PsmtFigureIOFactory, the IO class that writes its details. On reading, the same attribute
 * selects the class that rebuilds the figure, so both directions must agree on the type names.
 */
package dalnetra.figure;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import apps.Psmt;

import diva.canvas.Figure;
import diva.canvas.interactor.Interactor;

import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import jsky.graphics.CanvasFigure;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Writes the figures drawn by the user as XML, and reads them back.
 */
public class UserGraphicsIO {

    private static final String ROOT_TAG = "UserGraphics";
    private static final String FIGURE_TAG = "Figure";
    private static final String TYPE_ATTRIBUTE = "type";

    /** Writes the user figures of the tool's canvas, back to front. */
    public static void toXml(Psmt psmt, OutputStream out) throws Exception {
        DocumentFactory df = DocumentFactory.getInstance();
        Document document = df.createDocument();
        Element root = document.addElement(ROOT_TAG);
        for (Figure figure : psmt.getCanvasDraw().getFigureList()) {
            // Any other figure on the canvas is left out; only UserGraphicsFigure instances are
            // saved.
            if (!(figure instanceof UserGraphicsFigure))
                continue;
            UserGraphicsFigure g = (UserGraphicsFigure) figure;
            String type = PsmtFigureIOFactory.typeOfFigure(g);
            Element figureElement = root.addElement(FIGURE_TAG);
            figureElement.addAttribute(TYPE_ATTRIBUTE, type);
            figureElement.add(PsmtFigureIOFactory.newInstance(type).figureInformation(g, df));
        }
        XMLWriter writer = new XMLWriter(out, OutputFormat.createPrettyPrint());
        writer.write(document);
        // The writer is flushed but not closed, so the stream stays open and the caller still has
        // to close it.
        writer.flush();
    }

    /** Reads user figures; each gets the given interactor. */
    public static List<CanvasFigure> fromXml(InputStream in, Interactor interactor) throws Exception {
        SAXReader reader = new SAXReader();
        // Any external entity, such as a DTD named in the document, is replaced by empty input, so
        // reading never fetches anything outside the stream.
        reader.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        Document document = reader.read(in);
        List<CanvasFigure> figures = new ArrayList<CanvasFigure>();
        for (Object o : document.getRootElement().elements(FIGURE_TAG)) {
            Element figureElement = (Element) o;
            String type = figureElement.attributeValue(TYPE_ATTRIBUTE);
            // Figures are returned in document order, which is the order in which they were
            // written.
            figures.add(PsmtFigureIOFactory.newInstance(type).createFigure(figureElement, interactor));
        }
        return figures;
    }
}
