package dalnetra;

import java.awt.Color;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Map;

import jsky.coords.CoordinateConverter;
import jsky.image.graphics.ImageFigure;
import jsky.science.Coordinates;
import jsky.science.CoordinatesOffset;

import dalnetra.figure.RectanglePointContainer;

/**
 * Draws a figure group to represent a slit.
 *
 */
public class SlitFigureGroup extends GPrimitiveFigureGroup {

    /**
     * Constructor.
     *
     * @param slit                The slit to be displayed
     * @param coordinateConverter The coordinate converter to translate between screen and sky
     *                            coordinates
     * @param divaWriter          The object to write to the canvas
     */
    public SlitFigureGroup(GPrimitive slit, CoordinateConverter coordinateConverter, DivaWriter divaWriter) {
        super(slit, coordinateConverter, divaWriter);
        // The base constructor must run first, because createContent uses gp and
        // coordinateConverter.
        createContent();
    }

    @Override
    protected void createContent() {
        Color lineColor = Color.blue;
        Point2D.Double[] points = new Point2D.Double[4];
        float linewidth = getLinewidth();

        Map<String, Object> tp = gp.transformProperties(Coosys.RADEC);
        double xceRADEC = (Double) tp.get("XCE");
        double yceRADEC = (Double) tp.get("YCE");
        double widthRADEC = (Double) tp.get("WIDTH");
        double lengthRADEC = (Double) tp.get("LENGTH");
        double tiltRADEC = (Double) tp.get("TILT");

        // Calculate offsets from the center to the four corners of the slit
        CoordinatesOffset[] offsets = new CoordinatesOffset[4];
        // Arcseconds are converted to degrees and halved for the offset from the center. For
        // example, a 2" width gives 2 / 3600 / 2 ≈ 0.000278°.
        double width = widthRADEC / 3600. / 2.;
        double length = lengthRADEC / 3600. / 2.;
        // The corners are listed in turn around the rectangle so that the border loop below can
        // join each corner to the next.
        offsets[0] = new CoordinatesOffset(-width, -length);
        offsets[1] = new CoordinatesOffset(width, -length);
        offsets[2] = new CoordinatesOffset(width, length);
        offsets[3] = new CoordinatesOffset(-width, length);

        // Calculate center and four corners of the slit
        Coordinates[] slitCorners = new Coordinates[4];
        Dalnetra dalnetra = gp.getDalnetra();
        // The cosine is taken at the mask center declination, not at the slit's own.
        double cosDec = Math.cos(Math.toRadians(dalnetra.getCenterDec()));
        for (int ii = 0; ii < 4; ii++) {
            slitCorners[ii] = new Coordinates(xceRADEC, yceRADEC);
            // The mask rotation and the slit tilt are both negated and summed. For example,
            // rotation 30° with tilt 10° gives -40°, about -0.698 rad.
            double rotationAngle = Math.toRadians(-dalnetra.getRotationAngle()) + Math.toRadians(-tiltRADEC);
            offsets[ii].rotate(rotationAngle);
            // Whenever negative offsets are added to RADEC coordinates, the CosDec problem occurs and must be corrected
            CosDToWCSCorrection.correctCosDtoWCS(offsets[ii], cosDec);
            slitCorners[ii].translate(offsets[ii]);
            points[ii] = new Point2D.Double(slitCorners[ii].getRa(), slitCorners[ii].getDec());
        }

        // Add a green figure group to represent the spectrum width (if should be displayed)
        if (dalnetra.getValidationSetup().getSpectrumWidth() > 0.) {
            // The spectrum is added before the borders. A spectrum width of 0 hides it.
            SpectrumFigureRenderer.addSpectrumFigure((GSlit) gp, this, coordinateConverter, Color.GREEN);
        }

        for (int ii = 0; ii < 4; ii++) {
            // This converts in place, so from here on points holds screen coordinates.
            coordinateConverter.worldToScreenCoords(points[ii], false);
        }

        // Draw borders of slit
        for (int ii = 0; ii < 4; ii++) {
            ImageFigure imageFigure = new ImageFigure(new Line2D.Double(points[ii], points[(ii + 1) % 4]), lineColor,
                    lineColor, linewidth, null);
            imageFigure.setLineWidth(linewidth);
            add(imageFigure);
        }

        addPointContainer(new RectanglePointContainer(points));
    }

    /**
     * Calculates the index of the previous corner of the spectrum.
     *
     * @param index The index of the spectrum's corner
     * @return Index of the previous corner
     */
    private static int previousSpectrumCorner(int index) {
        // The index wraps around the four corners: previous(0) = 3.
        return index > 0 ? index - 1 : 3;
    }

    /**
     * Calculates the index of the next corner of the spectrum.
     *
     * @param index The index of the spectrum's corner
     * @return Index of the next corner
     */
    private static int nextSpectrumCorner(int index) {
        // The index wraps around the four corners: next(3) = 0.
        return index < 3 ? index + 1 : 0;
    }
}
