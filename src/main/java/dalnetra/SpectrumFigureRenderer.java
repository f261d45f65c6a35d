package dalnetra;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Map;

import jsky.coords.CoordinateConverter;
import jsky.image.graphics.ImageFigure;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

/**
 * Draws the area the spectrum of a slit covers: a box around the slit, as wide as the
 * spectrum width and shifted by the spectrum offset along the dispersion (x of the mask).
 */
public class SpectrumFigureRenderer {

    /**
     * Adds the outline of the spectrum of the slit to the figure group.
     */
    public static void addSpectrumFigure(GSlit slit, GPrimitiveFigureGroup group,
                                         CoordinateConverter coordinateConverter, Color color) {
        Dalnetra dalnetra = slit.getDalnetra();
        Map<String, Object> tp = slit.transformProperties(Coosys.RADEC);
        double xce = (Double) tp.get("XCE");
        double yce = (Double) tp.get("YCE");
        double length = (Double) tp.get(GSlit.LENGTH);
        // spectrum width and offset are given in detector pixels
        CoordinateTransformation pixelToArcsec =
                CoordinateTransformationFactory.newTransformation(Coosys.PFISCCD, Coosys.DELTARADEC);
        // Pixels go to arcseconds, then to degrees to match the RA/Dec world coordinates.
        double halfWidth = pixelToArcsec.transformLength(dalnetra.getSpectrumWidth()) / 3600. / 2.;
        double offset = pixelToArcsec.transformLength(dalnetra.getSpectrumOffset()) / 3600.;
        double halfLength = length / 3600. / 2.;
        double angle = Math.toRadians(-dalnetra.getRotationAngle());
        double cosDec = Math.cos(Math.toRadians(dalnetra.getCenterDec()));
        // Corners go round the box, centred on the slit shifted by the offset along x; the outline
        // loop relies on this order.
        double[][] corners = {{-halfWidth + offset, -halfLength}, {halfWidth + offset, -halfLength},
                {halfWidth + offset, halfLength}, {-halfWidth + offset, halfLength}};
        Point2D.Double[] points = new Point2D.Double[4];
        for (int i = 0; i < 4; i++) {
            double dx = corners[i][0] * Math.cos(angle) - corners[i][1] * Math.sin(angle);
            double dy = corners[i][0] * Math.sin(angle) + corners[i][1] * Math.cos(angle);
            // RA offsets grow by 1/cos Dec: at Dec 60 a 1 arcsec offset on the sky is 2 arcsec of
            // RA. The mask centre's Dec is used for every slit.
            points[i] = new Point2D.Double(xce + dx / cosDec, yce + dy);
            coordinateConverter.worldToScreenCoords(points[i], false);
        }
        for (int i = 0; i < 4; i++) {
            // The index wraps from 3 to 0 to close the box; the lines are always 1 wide.
            group.add(new ImageFigure(new Line2D.Double(points[i], points[(i + 1) % 4]), null, color, 1f, null));
        }
    }
}
