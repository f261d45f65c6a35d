/*
 * Models a reference star as a circular mask primitive with a centre, radius, priority, magnitude
 * and name, placed in the coordinate system of its owning dalnetra. A coordinate change goes
 * through transformProperties, which converts the centre as a point and the radius as a length and
 * returns every property in a map. setCoosys copies the converted values back and then fires a
 * COOSYS property change. Each setter notifies listeners only when its value actually differs.
 * Equality, ordering and equivalentCode use centre, radius and coordinate system; name, magnitude
 * and priority take no part in them.
 */
package dalnetra;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

import jsky.coords.CoordinateConverter;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

public class GRefstar extends GPrimitive implements Comparable<GRefstar> {

	/**
	 * Static
	 */

	public static final double DEFAULT_RADIUS_ARCSEC = 0.5;

	// Property names
	public static final String RADIUS = "RADIUS";
	/**
	 * MAG and NAME, like RADIUS, are both property-change names and keys in the map built by
	 * transformProperties, so setCoosys depends on them matching.
	 */
	public static final String MAG = "MAG";
	public static final String NAME = "NAME";


	/**
	 * Attributes
	 */

	private double radius;
	/**
	 * Magnitude and name pass through coordinate conversions unchanged, unlike the radius, which
	 * setCoosys rescales into the new system.
	 */
	private double mag;
	private String name;

	
	/**
	 * Constructors
	 */
	
	
	public GRefstar(
			int id,
			String name,
			double xce, double yce,
			double radius,
			double priority,
			double mag,
			Dalnetra dalnetra) {
		super(id, xce, yce, dalnetra);
		setPriority(priority);
		this.radius = radius;
		this.mag = mag;
		this.name = name;
	}


	public GRefstar(
			int id,
			String name,
			double xce, double yce,
			double priority,
			double mag,
			Dalnetra dalnetra) {
		// The default radius is 0.5 arcsec converted from RADEC into the mask's coordinate system,
		// so the dalnetra's coordinate system must be set before this runs.
		this(id, name, xce, yce, defaultRadius(dalnetra.getCoosys()), priority, mag, dalnetra);
	}


	public GRefstar(
			int id,
			String name,
			double xce, double yce,
			double priority,
			Dalnetra dalnetra) {
		// Same as the magnitude constructor, with the magnitude fixed at 0.0.
		this(id, name, xce, yce, defaultRadius(dalnetra.getCoosys()), priority, 0.0, dalnetra);
	}

	
	/**
	 * The radius is copied as is, not recomputed from the default, so a star keeps its size when
	 * moved to another dalnetra.
	 */
	public GRefstar(GRefstar source, Dalnetra dalnetra) {
		this(
				source.getId(),
				source.getName(),
				source.getXce(),
				source.getYce(),
				source.getRadius(),
				source.getPriority(),
				source.getMag(),
				dalnetra
		);
	}


	@Override
	public GPrimitiveFigureGroup toFigure(
			CoordinateConverter coordinateConverter,
			DivaWriter divaWriter) {
		return new RefstarFigureGroup(this, coordinateConverter, divaWriter);
	}


	@Override
	public Map<String, Object> transformProperties(Coosys toCoosys) {
		// The transformation runs from the star's current system to the target. The centre needs
		// the dalnetra to convert, while the radius is scaled as a bare length.
		CoordinateTransformation transformation =
				CoordinateTransformationFactory.newTransformation(getCoosys(), toCoosys);
		Point2D.Double center =
				transformation.transformPoint(new Point2D.Double(getXce(), getYce()), getDalnetra());

		// Returns a fresh map holding the converted XCE, YCE and RADIUS and the target COOSYS,
		// with MAG, ID, NAME and PRIORITY copied unchanged. setCoosys reads and casts values by
		// these keys, so the key names and value types here must match it.
		Map<String, Object> tp = new HashMap<String, Object>();

		tp.put("XCE", center.getX());
		tp.put("YCE", center.getY());
		tp.put(RADIUS, transformation.transformLength(getRadius()));

		tp.put("COOSYS", toCoosys);
		tp.put(MAG, getMag());
		tp.put("ID", getId());
		tp.put(NAME, getName());
		tp.put("PRIORITY", getPriority());

		return tp;
	}


	@Override
	public void setCoosys(Coosys coosys) {
		// Coordinate systems are compared by identity, so setting the same system returns without
		// converting anything or firing an event.
		if (this.coosys == coosys)
			return;
		Coosys oldCoosys = this.coosys;
		// With no previous system there is nothing to convert from, so the new one is just adopted
		// and the coordinates stay as given. Otherwise the centre and radius take their converted
		// values, and the unchanged MAG, ID, NAME and PRIORITY entries are not read.
		if (oldCoosys != null) {
			Map<String, Object> tp = transformProperties(coosys);
			this.xce = (Double) tp.get("XCE");
			this.yce = (Double) tp.get("YCE");
			this.radius = (Double) tp.get(RADIUS);
			this.coosys = (Coosys) tp.get("COOSYS");
		} else
			this.coosys = coosys;

		// Notify
		propertyChangeSupport.firePropertyChange("COOSYS", oldCoosys, this.coosys);
	}

	

	
	public double getRadius() {
		return radius;
	}


	public void setRadius(double radius) {
		double oldRadius = getRadius();
		this.radius = radius;
		if (oldRadius != getRadius()) {
			propertyChangeSupport.firePropertyChange(RADIUS, oldRadius, this.radius);
		}
	}


	private static double defaultRadius(Coosys coosys) {
		// Only the length part of the transformation is used, so the default radius depends on the
		// target system and not on where the star sits.
		CoordinateTransformation t =
				CoordinateTransformationFactory.newTransformation(Coosys.RADEC, coosys);
		return t.transformLength(DEFAULT_RADIUS_ARCSEC);
	}


	public double getMag() {
		return mag;
	}


	public void setMag(double mag) {
		double oldMag = getMag();
		this.mag = mag;
		if (oldMag != getMag()) {
			propertyChangeSupport.firePropertyChange(MAG, oldMag, this.mag);
		}
	}


	public String getName() {
		return this.name;
	}


	public void setName(String name) {
		String oldName = getName();
		this.name = name;
		// The comparison handles null: null to non-null, or a non-null name to anything not equal
		// to it, counts as a change. Null to null fires nothing.
		if ((oldName == null && this.name != null) ||
				(oldName != null && !oldName.equals(this.name)))
			propertyChangeSupport.firePropertyChange(NAME, oldName, this.name);
	}


	@Override
	public String toString() {
		// Prints id, centre, priority and magnitude separated by spaces; name and radius are left
		// out.
		return getId() + " " + getXce() + " " + getYce() + " " + getPriority() + " " + mag;
	}


	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GRefstar))
			return false;
		GRefstar other = (GRefstar) o;

		// The doubles are matched with areEqual and the coordinate system by identity. Name,
		// magnitude, priority and id are ignored, so two stars with the same place and size are
		// equal.
		return areEqual(xce, other.xce) && areEqual(yce, other.yce)
				&& areEqual(radius, other.radius) && coosys == other.coosys;
	}


	@Override
	public int hashCode() {
		// Sums centre and radius, scales by 1000 and rounds. For example, xce 10.0, yce 20.0 and
		// radius 0.5 give 30500.
		return (int) Math.round(1000 * (xce + yce + radius));
	}


	@Override
	public int compareTo(GRefstar other) {
		// Stars in different systems are ordered by the text of their Coosys values, which makes
		// the coordinate system the primary key; a null system compares as the text "null".
		if (this.coosys != other.coosys) {
			return (this.coosys + "").compareTo(other.coosys + "");
		}
		int c; 
		// Order by y coordinate.
		c = compare(this.yce, other.yce);
		if (c != 0)
			return c;
		// Then by x coordinate.
		c = compare(this.xce, other.xce);
		if (c != 0)
			return c;
		// Then by radius.
		return compare(this.radius, other.radius);
	}


	public String equivalentCode() {
		// Joins equivalentValue of the centre and radius and the coordinate system with '|', so it
		// is built from the same fields that equals compares.
		return equivalentValue(xce) + "|" + equivalentValue(yce) + "|"
				+ equivalentValue(radius) + "|" + getCoosys();
	}


}
