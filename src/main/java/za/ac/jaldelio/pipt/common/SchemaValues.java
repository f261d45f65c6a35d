/*
 * Collects fixed text values for the Salticam and RSS schema fields, grouped by the setting they
 * fill. The class holds only public static final String constants, with no state and no methods.
 */
package za.ac.jaldelio.pipt.common;

/**
 * Constant values used in the Salticam and RSS schema fields.
 */
public class SchemaValues {

	// AC (Salticam gain settings)
	public static final String GAIN_FAINT = "Faint";
	public static final String GAIN_BRIGHT = "Bright";

	// ET (Exposure configurations):
	public static final String ET_CONFIG_TF = "TF";
	public static final String ET_CONFIG_LR = "LR";
	public static final String ET_CONFIG_MR = "MR";
	public static final String ET_CONFIG_HR = "HR";

	// RSS (RSS Configuration)
	public static final String RSS_CONFIG_CONFIG_SPECTROSCOPY = "Spectroscopy";
	public static final String RSS_CONFIG_CONFIG_IMAGING = "Imaging";
	/**
	 * The hyphen is part of the value, so any text compared with it must match exactly.
	 */
	public static final String RSS_CONFIG_CONFIG_FABRY_PEROT = "Fabry-Perot";

	// RSS (Grating settings)
	public static final String GRATING_OPEN = "open";
	/**
	 * The grating values are lowercase, unlike the polarimetry Open value, so a case-sensitive
	 * check against "open" will not match "Open".
	 */
	public static final String GRATING_PG0300 = "pg0300";
	public static final String GRATING_PG0900 = "pg0900";
	public static final String GRATING_PG1300 = "pg1300";
	public static final String GRATING_PG1800 = "pg1800";
	public static final String GRATING_PG2300 = "pg2300";
	public static final String GRATING_PG3000 = "pg3000";
	
	// RSS (Polarimetry pattern)
	public static final String POL_PATTERN_NAME_LINEAR = "Linear";
	public static final String POL_PATTERN_NAME_LINEAR_HI = "Linear Hi";
	public static final String POL_PATTERN_NAME_CIRCULAR = "Circular";
	public static final String POL_PATTERN_NAME_ALL_STOKES = "All Stokes";

	// RSS (Polarimetry configuration)
	public static final String POL_CONFIG_OPEN = "Open";
	/**
	 * This has the same text as POL_PATTERN_NAME_LINEAR, so an equals check on the string alone
	 * cannot tell a pattern value from a configuration value.
	 */
	public static final String POL_CONFIG_LINEAR = "Linear";
	public static final String POL_CONFIG_LINEAR_PARALLEL = "Linear Parallel";
	public static final String POL_CONFIG_STOKES = "Stokes";
	public static final String POL_CONFIG_STOKES_PARALLEL = "Stokes Parallel";
}
