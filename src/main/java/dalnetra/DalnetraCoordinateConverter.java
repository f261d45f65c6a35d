package dalnetra;

import apps.Psmt;

import java.awt.geom.Point2D;

import jsky.coords.CoordinateConverter;
import jsky.image.gui.DivaMainImageDisplay;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

/**
 * Wraps the display's converter and delegates every conversion to it. The one exception is
 * worldToScreenCoords, which retries across the 0/360 RA wrap and can also project through the
 * dalnetra without a WCS image.
 */
public class DalnetraCoordinateConverter implements CoordinateConverter {

	private Psmt psmt;

	/**
	 * CoordinateConverter for the image on which the dalnetra is displayed. All conversions except
	 * worldToScreenCoords are delegated to it unchanged.
	 */
	private final CoordinateConverter imageCoordinateConverter;
	/**
	 * Shared by all instances. It is applied with the dalnetra passed in on each call, so it holds
	 * no per-mask state.
	 */
	private static final CoordinateTransformation transformationRADEC2PFISCCD = CoordinateTransformationFactory.newTransformation(
			Coosys.RADEC, Coosys.PFISCCD);

	/**
	 * Create a DalnetraCoordinateConverter which will execute the Coordinate conversions for the ImageDisplay of the given Psmt.
	 */
	public DalnetraCoordinateConverter(Psmt psmt) {
		this.psmt = psmt;
		DivaMainImageDisplay imageDisplay = psmt.getImageDisplayControl().getImageDisplay();
		this.imageCoordinateConverter = imageDisplay.getCoordinateConverter();
	}

	@Override
	public boolean isWCS() {
		return imageCoordinateConverter.isWCS();
	}

	@Override
	public Point2D.Double getWCSCenter() {
		return imageCoordinateConverter.getWCSCenter();
	}

	@Override
	public Point2D.Double getImageCenter() {
		return imageCoordinateConverter.getImageCenter();
	}

	@Override
	public double getEquinox() {
		return imageCoordinateConverter.getEquinox();
	}

	@Override
	public double getWidthInDeg() {
		return imageCoordinateConverter.getWidthInDeg();
	}

	@Override
	public double getHeightInDeg() {
		return imageCoordinateConverter.getHeightInDeg();
	}

	@Override
	public double getWidth() {
		return imageCoordinateConverter.getWidth();
	}

	@Override
	public double getHeight() {
		return imageCoordinateConverter.getHeight();
	}

	@Override
	public void convertCoords(Point2D.Double p, int inType, int outType, boolean isDistance) {
		imageCoordinateConverter.convertCoords(p, inType, outType, isDistance);
	}

	@Override
	public void canvasToImageCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.canvasToImageCoords(p, isDistance);
	}

	@Override
	public void userToImageCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.userToImageCoords(p, isDistance);
	}

	@Override
	public void canvasToUserCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.canvasToUserCoords(p, isDistance);
	}

	@Override
	public void userToCanvasCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.userToCanvasCoords(p, isDistance);
	}

	@Override
	public void imageToCanvasCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.imageToCanvasCoords(p, isDistance);
	}

	@Override
	public void imageToUserCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.imageToUserCoords(p, isDistance);
	}

	@Override
	public void canvasToScreenCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.canvasToScreenCoords(p, isDistance);
	}

	@Override
	public void screenToCanvasCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.screenToCanvasCoords(p, isDistance);
	}

	@Override
	public void screenToImageCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.screenToImageCoords(p, isDistance);
	}

	@Override
	public void imageToScreenCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.imageToScreenCoords(p, isDistance);
	}

	@Override
	public void screenToUserCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.screenToUserCoords(p, isDistance);
	}

	@Override
	public void userToScreenCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.userToScreenCoords(p, isDistance);
	}

	@Override
	public void imageToWorldCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.imageToWorldCoords(p, isDistance);
	}

	@Override
	public void screenToWorldCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.screenToWorldCoords(p, isDistance);
	}

	@Override
	public void canvasToWorldCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.canvasToWorldCoords(p, isDistance);
	}

	@Override
	public void userToWorldCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.userToWorldCoords(p, isDistance);
	}

	@Override
	public void worldToImageCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.worldToImageCoords(p, isDistance);
	}

	@Override
	public void worldToCanvasCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.worldToCanvasCoords(p, isDistance);
	}

	@Override
	public void worldToScreenCoords(Point2D.Double p, boolean isDistance) {

		// Without a WCS the image converter cannot place RA/Dec, so the dalnetra's own projection
		// is used instead.
		if (!isWCS()) {
			worldToScreenCoordsNoWCS(p, isDistance);
			return;
		}
		
		// The delegate overwrites p in place, so the RA/Dec is copied first for a possible retry.
		Point2D.Double pOriginal = new Point2D.Double(p.getX(), p.getY());

		imageCoordinateConverter.worldToScreenCoords(p, isDistance);

		double maxDisplacement = 5000; // Largest screen coordinate accepted without retrying
		// Example: RA 359.9 on an image whose WCS puts the field near RA 0.1 can land far off
		// screen; the retry uses -0.1. The retried result is kept even if it is still beyond the
		// limit.
		if (Math.abs(p.getX()) > maxDisplacement || Math.abs(p.getY()) > maxDisplacement) {
			// If the point is moved too far, retry with the RA shifted by 360 degrees
			if (pOriginal.getX() < 180)
				pOriginal.setLocation(pOriginal.getX() + 360, pOriginal.getY());
			else
				pOriginal.setLocation(pOriginal.getX() - 360, pOriginal.getY());

			imageCoordinateConverter.worldToScreenCoords(pOriginal, isDistance);
			p.setLocation(pOriginal);
		}
	}

	/**
	 * Convert RA/DEC coordinates to ImageDisplay Screen coordinates, without the need of a FITS image
	 */
	public void worldToScreenCoordsNoWCS(Point2D.Double p, boolean isDistance) {
		// p is overwritten at the end, so the original RA/Dec is kept here for the shifted retry.
		Point2D.Double pOriginal = new Point2D.Double(p.getX(), p.getY());

		DivaMainImageDisplay imageDisplay = psmt.getImageDisplayControl().getImageDisplay();

		// Scaled width and height of the screen
		double width = imageDisplay.getSize().getWidth() * imageDisplay.getScale();
		double height = imageDisplay.getSize().getHeight() * imageDisplay.getScale();

		double ccd2screenWidth =  0.5 * width / 6334.4;
		double ccd2screenHeight = 0.5 * height / 4020.6;
		// The smaller factor is used so a 6334.4 by 4020.6 extent fits both ways with its aspect
		// kept. Example: at 800x600, 400/6334.4 ≈ 0.0631 and 300/4020.6 ≈ 0.0746, so the factor is
		// 0.0631.
		double ccd2screen = Math.min(ccd2screenWidth, ccd2screenHeight);

		Point2D.Double transformedP = transformationRADEC2PFISCCD.transformPoint(p, psmt.getDalnetra());

		// 3167.2 and 2010.3 are half the divisors above, so that point maps to the screen centre.
		double x = width/2 + (transformedP.getX() - 3167.2) * ccd2screen;
		// Subtracted because screen y grows downward.
		double y = height/2 - (transformedP.getY() - 2010.3) * ccd2screen;

		// Only x is tested, against ten scaled widths on either side. At width 800 that means
		// beyond -8000 or 8000.
		if (x < -10*width || x > 10*width ) {
			// If the point lands far off screen, retry with the RA shifted by 360 degrees
			if (pOriginal.getX() < 180)
				pOriginal.setLocation(pOriginal.getX() + 360, pOriginal.getY());
			else
				pOriginal.setLocation(pOriginal.getX() - 360, pOriginal.getY());

			// The shifted RA/Dec is projected once more and that result is kept, even if it is
			// still far off screen.
			transformedP = transformationRADEC2PFISCCD.transformPoint(pOriginal, psmt.getDalnetra());

			x = width/2 + (transformedP.getX() - 3167.2) * ccd2screen;
			y = height/2 - (transformedP.getY() - 2010.3) * ccd2screen;
		}

		p.setLocation(x, y);

	}

	@Override
	public void worldToUserCoords(Point2D.Double p, boolean isDistance) {
		imageCoordinateConverter.worldToUserCoords(p, isDistance);
	}

}
