/*
 * Holds the fixed polarimetry configuration strings, their display order, and a lookup from
 * configuration to name, all built once in the static initializer. Every configuration maps to
 * itself, so both name conversions return their argument for known and unknown values alike.
 * getBeamsplitterConfiguration maps a configuration to one of the two beamsplitter strings.
 */
package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import za.ac.jaldelio.datamodel.InvalidValueException;

/**
 * Polarimeter configurations.
 */
public class PolarimetryConfigurations {
	/**
	 * Raw-typed list of the five configuration strings in display order, filled in the static
	 * block.
	 */
	private static List polarimetryConfigurationList = new ArrayList(7);
	private static Hashtable polarimetryConfigurationNames;

	public static final String OPEN = "Open";
	public static final String LINEAR = "Linear";
	public static final String LINEAR_PARALLEL = "Linear Parallel";
	public static final String STOKES = "Stokes";
	public static final String STOKES_PARALLEL = "Stokes Parallel";

	public static final String BEAMSPLITTER_NORMAL = "Normal";
	public static final String BEAMSPLITTER_PARALLEL = "Parallel";

	static {
		polarimetryConfigurationList.add(PolarimetryConfigurations.OPEN);
		polarimetryConfigurationList.add(PolarimetryConfigurations.LINEAR);
		polarimetryConfigurationList.add(PolarimetryConfigurations.LINEAR_PARALLEL);
		polarimetryConfigurationList.add(PolarimetryConfigurations.STOKES);
		polarimetryConfigurationList.add(PolarimetryConfigurations.STOKES_PARALLEL);

		polarimetryConfigurationNames = new Hashtable(7);
		polarimetryConfigurationNames.put(PolarimetryConfigurations.OPEN, PolarimetryConfigurations.OPEN);
		polarimetryConfigurationNames.put(PolarimetryConfigurations.LINEAR, PolarimetryConfigurations.LINEAR);
		polarimetryConfigurationNames.put(PolarimetryConfigurations.LINEAR_PARALLEL, PolarimetryConfigurations.LINEAR_PARALLEL);
		polarimetryConfigurationNames.put(PolarimetryConfigurations.STOKES, PolarimetryConfigurations.STOKES);
		polarimetryConfigurationNames.put(PolarimetryConfigurations.STOKES_PARALLEL, PolarimetryConfigurations.STOKES_PARALLEL);
	}

	/**
	 * Copies the list into a new array on each call, in the order Open, Linear, Linear Parallel,
	 * Stokes, Stokes Parallel, so callers may change the array freely.
	 */
	public static String[] polarimetryConfigurations() {
		return (String[]) polarimetryConfigurationList.toArray(new String[0]);
	}

	/**
	 * Hashtable rejects null keys, so a null argument throws NullPointerException from
	 * containsKey. Any other unknown string, say "Foo", comes back unchanged.
	 */
	public static String getPolarimetryConfigurationName(String polarimetryConfiguration) {
		if (polarimetryConfigurationNames.containsKey(polarimetryConfiguration)) {
			return (String) polarimetryConfigurationNames.get(polarimetryConfiguration);
		} else {
			return polarimetryConfiguration;
		}
	}

	/**
	 * Reverse lookup by scanning values. Since each value equals its key, "Stokes" returns
	 * "Stokes", and a null or unknown name falls through and is returned as given.
	 */
	public static String getPolarimetryConfiguration(String polarimetryConfigurationName) {
		for (Iterator iterator = polarimetryConfigurationNames.keySet().iterator(); iterator.hasNext(); ) {
			String polarimetryConfiguration = (String) iterator.next();
			if (polarimetryConfigurationNames.get(polarimetryConfiguration).equals(polarimetryConfigurationName)) {
				return polarimetryConfiguration;
			}
		}

		return polarimetryConfigurationName;
	}

	/**
	 * Open and the two non-parallel configurations give Normal, and the two parallel ones give
	 * Parallel; for example "Linear Parallel" gives "Parallel". Any other string is wrapped as an
	 * IllegalArgumentException inside InvalidValueException. A null argument fails on the first
	 * equals with NullPointerException.
	 */
	public static String getBeamsplitterConfiguration(String polarimetryConfiguration) {
		if (polarimetryConfiguration.equals(PolarimetryConfigurations.LINEAR) 
				|| polarimetryConfiguration.equals(PolarimetryConfigurations.STOKES)) {
			return PolarimetryConfigurations.BEAMSPLITTER_NORMAL;
		} else if (polarimetryConfiguration.equals(PolarimetryConfigurations.LINEAR_PARALLEL)	
				|| polarimetryConfiguration.equals(PolarimetryConfigurations.STOKES_PARALLEL)) {
			return PolarimetryConfigurations.BEAMSPLITTER_PARALLEL;
		} else if (polarimetryConfiguration.equals(PolarimetryConfigurations.OPEN)) {
			return PolarimetryConfigurations.BEAMSPLITTER_NORMAL;
		} else {
			throw new InvalidValueException(new IllegalArgumentException("The polarimetry configuration " + polarimetryConfiguration + " is unknown."));
		}
	}
}
