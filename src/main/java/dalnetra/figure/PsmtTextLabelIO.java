/*
 * Turns a text label into a TextLabelInfo element and back. The element holds the text, the
 * position as X and Y, the font as name, style and size, and the label's paint. createFigure
 * parses those values into a Point2D and a Font and builds a new PsmtTextLabel that uses the given
 * interactor.
 */
package dalnetra.figure;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.geom.Point2D;

import diva.canvas.interactor.Interactor;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

import dalnetra.PsmtTextLabel;
import jsky.graphics.CanvasFigure;

/**
 * Writes and reads the XML form of user text labels.
 */
public class PsmtTextLabelIO extends PsmtFigureIO {

    private static final String TEXT_LABEL_INFO = "TextLabelInfo";
    private static final String TEXT_TAG = "Text";
    private static final String POSITION_TAG = "Position";
    private static final String X_TAG = "X";
    private static final String Y_TAG = "Y";
    private static final String FONT_TAG = "Font";
    private static final String NAME_TAG = "Name";
    private static final String STYLE_TAG = "Style";
    private static final String SIZE_TAG = "Size";

    @Override
    public Element figureInformation(UserGraphicsFigure g, DocumentFactory documentFactory)
            throws IllegalArgumentException {
        String foundType = PsmtFigureIOFactory.typeOfFigure(g);
        if (!foundType.equals(PsmtFigureIOFactory.TEXT_LABEL))
            throw wrongFigureTypeException(PsmtFigureIOFactory.TEXT_LABEL, foundType);
        PsmtTextLabel label = (PsmtTextLabel) g;
        Element figureElement = documentFactory.createElement(TEXT_LABEL_INFO);
        figureElement.addElement(TEXT_TAG).addText(label.getString());
        Element position = figureElement.addElement(POSITION_TAG);
        position.addElement(X_TAG).addText(String.valueOf(label.getPosition().getX()));
        position.addElement(Y_TAG).addText(String.valueOf(label.getPosition().getY()));
        Element font = figureElement.addElement(FONT_TAG);
        font.addElement(NAME_TAG).addText(label.getFont().getName());
        // The style is the Font bit mask written as a number, so bold italic is stored as 3 and
        // passed back unchanged to the Font constructor.
        font.addElement(STYLE_TAG).addText(String.valueOf(label.getFont().getStyle()));
        font.addElement(SIZE_TAG).addText(String.valueOf(label.getFont().getSize()));
        figureElement.add(createPaintElement(label.getFillPaint(), documentFactory));
        return figureElement;
    }

    @Override
    public CanvasFigure createFigure(Element figureElement, Interactor interactor) {
        Element tI = figureElement.element(TEXT_LABEL_INFO);
        Element position = tI.element(POSITION_TAG);
        // A missing X or Y gives null text, which Double.parseDouble rejects with a
        // NullPointerException; text that is not a number gives a NumberFormatException.
        Point2D.Double pos = new Point2D.Double(Double.parseDouble(position.elementTextTrim(X_TAG)),
                Double.parseDouble(position.elementTextTrim(Y_TAG)));
        Element fontElement = tI.element(FONT_TAG);
        Font font = new Font(fontElement.elementTextTrim(NAME_TAG),
                Integer.parseInt(fontElement.elementTextTrim(STYLE_TAG)),
                Integer.parseInt(fontElement.elementTextTrim(SIZE_TAG)));
        // A TextLabelInfo without a Paint child still loads, with white text.
        Paint paint = tI.element("Paint") != null ? readPaintElement(tI) : Color.WHITE;
        // The text is read untrimmed, so leading and trailing spaces of the label survive, while
        // the numbers above are trimmed before parsing.
        return new PsmtTextLabel(tI.elementText(TEXT_TAG), pos, paint, font, interactor);
    }
}
