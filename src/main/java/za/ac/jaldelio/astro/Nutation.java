/*
 * Holds a nutation in longitude and a nutation in obliquity, both fixed by the constructor and
 * read through getters.
 */
package za.ac.jaldelio.astro;

/**
 * The nutation in longitude (deltaPsi) and nutation in obliquity (deltaEpsilon).
 * 
 */
public class Nutation {
	
	private double deltaPsi;
	private double deltaEpsilon;
		
	public Nutation(double deltaPsi, double deltaEpsilon) {
		this.deltaPsi = deltaPsi;
		this.deltaEpsilon = deltaEpsilon;
	}

	public double getDeltaPsi() {
		return deltaPsi;
	}
	
	public double getDeltaEpsilon() {
		return deltaEpsilon;
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof Nutation)) {
			return false;
		}
		final Nutation nutation = (Nutation)o;
		// Both fields are compared with exact ==, so values that differ only by rounding are
		// unequal, and a NaN field never equals itself.
		return nutation.deltaPsi == deltaPsi && nutation.deltaEpsilon == deltaEpsilon;
	}
}
