/*
 * Models a slit as a mask primitive with a centre, width, length, tilt, priority, magnitude and
 * name, placed in the coordinate system of its dalnetra. A coordinate change goes through
 * transformProperties, which converts the centre as a point, the width and length as lengths, and
 * the tilt with help from the dalnetra. It returns all properties in a map that setCoosys copies
 * back before firing a COOSYS change. Each setter notifies listeners only when its value changes.
 * Equality, ordering and equivalentCode use centre, width, length, tilt and coordinate system,
 * while hashCode leaves the tilt out.
 */
package dalnetra;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

import jsky.coords.CoordinateConverter;

import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

public class GSlit extends GPrimitive implements Comparable<GSlit> {
	
	/**
	 * Attributes
	 */
	
	private double width;
	private double length;
	private double tilt;
	/**
	 * Magnitude stays 0.0 unless the constructor that takes a magnitude sets it.
	 */
	private double mag;
	private String name;

	// Property names
	public static final String WIDTH = "WIDTH";
	/**
	 * These names serve both as property-change names and as keys in the map shared by
	 * transformProperties and setCoosys.
	 */
	public static final String LENGTH = "LENGTH";
	public static final String TILT = "TILT";
	public static final String MAG = "MAG";
	public static final String NAME = "NAME";

	
	/**
	 * Constructors
	 */
	
	public GSlit(
			int id,
			String name,
			double xce, double yce,
			double width, double length, double tilt,
			double priority,
			Dalnetra dalnetra) {
		super(id, xce, yce, dalnetra);
		this.width = width;
		this.length = length;
		this.tilt = tilt;
		setPriority(priority);
		// The magnitude starts at 0.0 here; the longer constructor overwrites it right after this
		// constructor returns.
		this.mag = 0.0;
		this.name = name;
	}
	
	public GSlit(
			int id,
			String name,
			double xcc, double ycc,
			double width,
			double length,
			double tilt,
			double priority,
			double mag,
			Dalnetra dalnetra) {
		this(id, name, xcc, ycc, width, length, tilt, priority, dalnetra);
		// The magnitude is assigned directly, not through setMag, so no MAG event is fired for the
		// initial value.
		this.mag = mag;
	}
	
	public GSlit(GSlit source, Dalnetra dalnetra) {
		// Copies id, name, geometry, priority and magnitude as they are into a slit owned by the
		// given dalnetra.
		this(
				source.getId(),
				source.getName(),
				source.getXce(),
				source.getYce(),
				source.width,
				source.length,
				source.tilt,
				source.getPriority(),
				source.mag,
				dalnetra
		);
	}
	
	
	
	
	@Override
	public GPrimitiveFigureGroup toFigure(
			CoordinateConverter coordinateConverter,
			DivaWriter divaWriter
	) {
		// Drawing is handed to SlitFigureGroup, which receives this slit with the converter and
		// writer.
		return new SlitFigureGroup(this, coordinateConverter, divaWriter);
	}
	
	
	@Override
	public Map<String, Object> transformProperties(Coosys toCoosys) {
		CoordinateTransformation transformation =
					CoordinateTransformationFactory.newTransformation(getCoosys(), toCoosys);
		Point2D.Double center =
					transformation.transformPoint(
							new Point2D.Double(getXce(), getYce()), getDalnetra());
		// Width and length are scaled as lengths. Tilt needs the dalnetra because its conversion
		// depends on the mask, not on the value alone.
		double width = transformation.transformLength(getWidth());
		double length = transformation.transformLength(getLength());
		double tilt = transformation.transformTilt(getTilt(), getDalnetra());

		// The map holds the converted centre, width, length and tilt with the target COOSYS. MAG,
		// ID, NAME and PRIORITY are copied unchanged, and setCoosys reads and casts the entries by
		// these keys.
		Map<String, Object> tp = new HashMap<String, Object>();
		tp.put("XCE", center.getX());
		tp.put("YCE", center.getY());
		tp.put("COOSYS", toCoosys);
		tp.put(WIDTH, width);
		tp.put(LENGTH, length);
		tp.put(TILT, tilt);

		tp.put(MAG, getMag());
		tp.put("ID", getId());
		tp.put(NAME, getName());
		tp.put("PRIORITY", getPriority());

		return tp;
	}


	@Override
	public void setCoosys(Coosys coosys) {
		// Coordinate systems are compared by identity, so setting the same system does nothing and
		// fires no event.
		if (this.coosys == coosys)
			return;
		Coosys oldCoosys = this.coosys;
		// With no previous system the new one is simply recorded and the geometry is kept as
		// given. Otherwise the centre, width, length and tilt all take their converted values.
		if (oldCoosys != null) {
			Map<String, Object> tp = transformProperties(coosys);
			this.xce = (Double) tp.get("XCE");
			this.yce = (Double) tp.get("YCE");
			this.coosys = (Coosys) tp.get("COOSYS");
			this.width = (Double) tp.get(WIDTH);
			this.length = (Double) tp.get(LENGTH);
			this.tilt = (Double) tp.get(TILT);
		} else
			this.coosys = coosys;
		
		// Notify
		propertyChangeSupport.firePropertyChange("COOSYS", oldCoosys, this.coosys);
	}

	
	public double getWidth() {
		return width;
	}

	/**
	 * The width, length, tilt and mag setters share one pattern: store the new value, then fire an
	 * event under the property name only when the old and new doubles differ.
	 */
	public void setWidth(double newWidth) {
		double oldWidth = getWidth();
		this.width = newWidth;

		// Notify
		if (oldWidth != this.width) {
			propertyChangeSupport.firePropertyChange(WIDTH, oldWidth, this.width);
		}
	}

	public double getLength() {
		return length;
	}

	public void setLength(double newLength) {
		double oldLength = getLength();
		this.length = newLength;

		// Notify
		if (oldLength != this.length) {
			propertyChangeSupport.firePropertyChange(LENGTH, oldLength, this.length);
		}
	}
	
	public double getTilt() {
		return this.tilt;
	}

	public void setTilt(double newTilt) {
		double oldTilt = getTilt();
		this.tilt = newTilt;
		
		// Notify
		if (oldTilt != this.tilt) {
			propertyChangeSupport.firePropertyChange(TILT, oldTilt, this.tilt);
		}
	}
	
	public double getMag() {
		return this.mag;
	}

	public void setMag(double newMag) {
		double oldMag = getMag();
		this.mag = newMag;

		// Notify
		if (oldMag != this.mag) {
			propertyChangeSupport.firePropertyChange(MAG, oldMag, this.mag);
		}
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String newName) {
		String oldName = getName();
		this.name = newName;
		// The comparison handles null: a change to or from null, or between unequal names, fires
		// NAME. Null to null fires nothing.
		if ((oldName == null && this.name != null) ||
				(oldName != null && !oldName.equals(this.name)))
			propertyChangeSupport.firePropertyChange(NAME, oldName, this.name);
	}


	@Override
	public String toString() {
		// Prints id, centre, width, length, tilt, priority and magnitude separated by spaces; the
		// name is left out.
		return getId() + " " + getXce() + " " + getYce()
				+ " " + width + " " + length + " " + tilt
				+ " " + getPriority() + " " + mag;
    }

	
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof GSlit))
			return false;
		GSlit other = (GSlit) o;
		
		// The doubles are matched with areEqual and the coordinate system by identity. Name,
		// magnitude, priority and id play no part.
		return areEqual(xce, other.xce) && areEqual(yce, other.yce) &&
				areEqual(width, other.width) && areEqual(length, other.length) &&
				areEqual(tilt, other.tilt) && coosys == other.coosys;
	}
	
	@Override
	public int hashCode() {
		// Adds centre, width and length, scales by 1000 and rounds, so slits differing only in
		// tilt share a hash. For example, xce 5, yce 10, width 1 and length 8 give 24000.
		return (int) Math.round(1000 * (xce + yce + width + length));
	}


	@Override
	public int compareTo(GSlit other) {
		// Orders first by the text of the coordinate system, then by y, x, width, length and tilt;
		// the first field that differs decides.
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
		
		// Then by width.
		c = compare(this.width, other.width);
		if (c != 0)
			return c;

		// Then by length.
		c = compare(this.length, other.length);
		if (c != 0)
			return c;

		// Then by tilt.
		return compare(this.tilt, other.tilt);
	}


	public String equivalentCode() {
		// Joins equivalentValue of each geometric field and the coordinate system with '|', so the
		// key covers exactly the fields that equals compares.
		return 		 equivalentValue(getXce())
					+"|"+equivalentValue(getYce())
					+"|"+equivalentValue(getWidth())
					+"|"+equivalentValue(getLength())
					+"|"+equivalentValue(getTilt())
					+"|"+getCoosys();
	}

}
