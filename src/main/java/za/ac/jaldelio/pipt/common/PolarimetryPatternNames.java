/*
 * Uses the same scheme as PolarimetryConfigurations for pattern names. A static list gives the
 * order Linear, Linear Hi, Circular, All Stokes, Custom, and a Hashtable maps each pattern to
 * itself.
 */
package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class PolarimetryPatternNames {
	private static List polarimetryPatternList = new ArrayList(5);
	private static Hashtable polarimetryPatternNames;

	public static final String LINEAR = "Linear";
	public static final String LINEAR_HI = "Linear Hi";
	public static final String CIRCULAR = "Circular";
	public static final String ALL_STOKES = "All Stokes";
	public static final String CUSTOM = "Custom";

	static {
		polarimetryPatternList.add(PolarimetryPatternNames.LINEAR);
		polarimetryPatternList.add(PolarimetryPatternNames.LINEAR_HI);
		polarimetryPatternList.add(PolarimetryPatternNames.CIRCULAR);
		polarimetryPatternList.add(PolarimetryPatternNames.ALL_STOKES);
		polarimetryPatternList.add(PolarimetryPatternNames.CUSTOM);

		polarimetryPatternNames = new Hashtable(5);
		polarimetryPatternNames.put(PolarimetryPatternNames.LINEAR, PolarimetryPatternNames.LINEAR);
		polarimetryPatternNames.put(PolarimetryPatternNames.LINEAR_HI, PolarimetryPatternNames.LINEAR_HI);
		polarimetryPatternNames.put(PolarimetryPatternNames.CIRCULAR, PolarimetryPatternNames.CIRCULAR);
		polarimetryPatternNames.put(PolarimetryPatternNames.ALL_STOKES, PolarimetryPatternNames.ALL_STOKES);
		polarimetryPatternNames.put(PolarimetryPatternNames.CUSTOM, PolarimetryPatternNames.CUSTOM);
	}

	/**
	 * Returns a new array on each call, so changes to it do not affect the list.
	 */
	public static String[] polarimetryPatterns() {
		return (String[]) polarimetryPatternList.toArray(new String[0]);
	}

	/**
	 * A null argument throws NullPointerException from Hashtable.containsKey. Known and unknown
	 * strings both come back unchanged, since each key maps to itself.
	 */
	public static String getPolarimetryPatternName(String polarimetryPattern) {
		if (polarimetryPatternNames.containsKey(polarimetryPattern)) {
			return (String) polarimetryPatternNames.get(polarimetryPattern);
		} else {
			return polarimetryPattern;
		}
	}

	/**
	 * Scans the table for a value equal to the argument and returns its key, which is the same
	 * string. A null or unknown name is returned as given.
	 */
	public static String getPolarimetryPattern(String polarimetryPatternName) {
		for (Iterator iterator = polarimetryPatternNames.keySet().iterator(); iterator.hasNext(); ) {
			String polarimetryPattern = (String) iterator.next();
			if (polarimetryPatternNames.get(polarimetryPattern).equals(polarimetryPatternName)) {
				return polarimetryPattern;
			}
		}

		return polarimetryPatternName;
	}
}
