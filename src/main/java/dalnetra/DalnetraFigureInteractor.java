/*
 * Lets the user drag and click a single primitive on the canvas. A press records the canvas
 * position. Each drag converts the previous and current positions to RA/Dec and takes their
 * difference. When the dalnetra's coordinate system is not RADEC, that difference is converted
 * into it, and the result is added to the primitive's centre. A click toggles the primitive's
 * selection without clearing the others.
 */
package dalnetra;

import diva.canvas.event.LayerEvent;
import diva.canvas.interactor.AbstractInteractor;

import java.awt.geom.Point2D;

import jsky.coords.CoordinateConverter;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

public class DalnetraFigureInteractor extends AbstractInteractor {

	/**
	 * Canvas coordinates of the last press or drag event; mousePressed sets it, so it must run
	 * before the first drag.
	 */
	private Point2D.Double previousLocation;
	private GPrimitive gp;
	private DivaWriter divaWriter;

	public DalnetraFigureInteractor(GPrimitive gp, DivaWriter divaWriter) {
		this.gp = gp;
		this.divaWriter = divaWriter;
	}

	@Override
	public void mouseDragged(LayerEvent layerEvent) {

		System.out.println("DRAGGED!");

		CoordinateConverter coordinateConverter = divaWriter.getCoordinateConverter();
		// Copies are made because canvasToWorldCoords converts a point in place.
		Point2D.Double lastLocationRADEC = new Point2D.Double(previousLocation.getX(), previousLocation.getY());
		Point2D.Double currentLocation = new Point2D.Double(layerEvent.getLayerX(), layerEvent.getLayerY());
		Point2D.Double currentLocationRADEC = new Point2D.Double(currentLocation.getX(), currentLocation.getY());

		System.out.println(gp + " " + lastLocationRADEC.getY() + " " + currentLocationRADEC.getY() + " <<<IMG>>>");

		coordinateConverter.canvasToWorldCoords(lastLocationRADEC, false);
		coordinateConverter.canvasToWorldCoords(currentLocationRADEC, false);

		Dalnetra dalnetra = gp.getDalnetra();

		// The RA difference is added unscaled, as in FigureMouseListener: like the primitive's
		// RA, it is in degrees of RA, so no cos(declination) factor applies.
		double dxRADEC = (currentLocationRADEC.getX() - lastLocationRADEC.getX());
		double dyRADEC = (currentLocationRADEC.getY() - lastLocationRADEC.getY());

		Point2D.Double distances = new Point2D.Double(dxRADEC, dyRADEC);

		System.out.println(lastLocationRADEC.getY() + " " + currentLocationRADEC.getY() + " " + dyRADEC + " <<<RADEC>>>");

		if (dalnetra.getCoosys() != Coosys.RADEC) {
			// -- Convert the distances from RADEC into the dalnetra's coordinate system
			CoordinateTransformation transformation = CoordinateTransformationFactory.newTransformation(Coosys.RADEC, dalnetra.getCoosys());
			double dx = transformation.transformLength(distances.getX());
			double dy = transformation.transformLength(distances.getY());

			distances.setLocation(dx, dy);
		}
		// Storing the current canvas point makes each drag add only the movement since the
		// previous event; for example, drags at 10 and then 15 pixels add a 10 pixel step and then
		// a 5 pixel step.
		previousLocation = new Point2D.Double(currentLocation.getX(), currentLocation.getY());

		gp.setXce(gp.getXce() + distances.getX());
		gp.setYce(gp.getYce() + distances.getY());
	}

	@Override
	public void mousePressed(LayerEvent layerEvent) {
		previousLocation = new Point2D.Double(layerEvent.getLayerX(), layerEvent.getLayerY());
	}

	@Override
	public void mouseClicked(LayerEvent layerEvent) {
		// Set to false so that other selected primitives stay selected.
		boolean discardOthers = false;

		Dalnetra dalnetra = gp.getDalnetra();
		dalnetra.setSelected(gp, !dalnetra.isSelected(gp), discardOthers);
	}
}
