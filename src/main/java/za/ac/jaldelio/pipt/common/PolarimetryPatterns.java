/*
 * Defines pattern name constants and, for four of them, fixed lists of RssWaveStation values for
 * the HWAVE and QWAVE sequences; USER_DEFINED has no lists. Each list is built at class
 * initialization by passing strings through station. Any exception from RssWaveStation.fromValue
 * therefore surfaces when the class is first loaded.
 */
package za.ac.jaldelio.pipt.common;

import java.util.Arrays;
import java.util.List;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;

public class PolarimetryPatterns {
	public static final String LINEAR = "Linear"; //$NON-NLS-1$
	public static final String LINEAR_HI = "Linear Hi"; //$NON-NLS-1$
	public static final String CIRCULAR = "Circular"; //$NON-NLS-1$
	public static final String ALL_STOKES = "All Stokes"; //$NON-NLS-1$
	public static final String USER_DEFINED = "User-defined"; //$NON-NLS-1$

	/**
	 * Lists from Arrays.asList are fixed-size: set works, but add or remove throws
	 * UnsupportedOperationException. Since the fields are public, a set call changes the shared
	 * pattern for every user.
	 */
	public static final List<RssWaveStation> LINEAR_HWAVE_PATTERN = Arrays.asList(station("0_0"), station("2_22.50"), station("4_45.00"), station("6_67.50")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	/**
	 * The linear patterns have empty QWAVE lists, so only their HWAVE lists hold stations. The
	 * circular and all-Stokes patterns give eight entries in both lists.
	 */
	public static final List<RssWaveStation> LINEAR_QWAVE_PATTERN = Arrays.asList(); 

	public static final List<RssWaveStation> LINEAR_HI_HWAVE_PATTERN = Arrays.asList(station("0_0"), station("4_45.00"), station("2_22.50"), station("6_67.50"), station("1_11.25"), station("5_56.25"), station("3_33.75"), station("7_78.75")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$

	public static final List<RssWaveStation> LINEAR_HI_QWAVE_PATTERN = Arrays.asList(); 

	/**
	 * Each station appears twice in a row here, giving eight entries from four distinct values.
	 */
	public static final List<RssWaveStation> CIRCULAR_HWAVE_PATTERN = Arrays.asList(station("0_0"), station("0_0"), station("2_22.50"), station("2_22.50"), station("4_45.00"),  //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$  //$NON-NLS-6$
			station("4_45.00"), station("6_67.50"), station("6_67.50")); //$NON-NLS-1$  //$NON-NLS-2$

	public static final List<RssWaveStation> CIRCULAR_QWAVE_PATTERN = Arrays.asList(station("4_45.00"), station("28_315.00"), station("28_315.00"), station("4_45.00"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			station("4_45.00"), station("28_315.00"), station("28_315.00"), station("4_45.00")); //$NON-NLS-1$ //$NON-NLS-2$

	public static final List<RssWaveStation> ALL_STOKES_HWAVE_PATTERN = Arrays.asList(station("0_0"), station("4_45.00"), station("8_90.00"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			station("12_135.00"), station("16_180.00"), station("20_225.00"),  //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$
			station("24_270.00"), station("28_315.00")); //$NON-NLS-1$ //$NON-NLS-2$

	public static final List<RssWaveStation> ALL_STOKES_QWAVE_PATTERN = Arrays.asList(station("0_0"), station("6_67.50"), station("12_135.00"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			station("18_202.50"), station("24_270.00"), station("30_337.50"),  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			station("4_45.00"), station("10_112.50")); //$NON-NLS-1$ //$NON-NLS-2$

	private static RssWaveStation station(String value) {
		return RssWaveStation.fromValue(value);
	}
}
