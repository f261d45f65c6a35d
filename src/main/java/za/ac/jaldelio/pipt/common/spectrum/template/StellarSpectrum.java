package za.ac.jaldelio.pipt.common.spectrum.template;

public class StellarSpectrum extends UnparameterizedTemplateSpectrum {
	/**
	 * Paths come from p, so "m3_star" becomes "stellar/m3_star.txt", relative to the template data
	 * directory.
	 */
	public static SpectrumDataResource[] STELLAR_SPECTRUM_RESOURCES
	= new SpectrumDataResource[] {
			new SpectrumDataResource(
					"M3 Star",
					p("m3_star"),
					"M3 Star"
			),
			new SpectrumDataResource(
					"White Dwarf", 
					p("white_dwarf"),
					"White Dwarf"
			)
	};
	
	public StellarSpectrum() {
		// Starts with entry 0, the M3 star; setSpectrum can switch to another entry later.
		super(STELLAR_SPECTRUM_RESOURCES[0].getName(), STELLAR_SPECTRUM_RESOURCES[0].getDataResource());
	}
	
	public String name() {
		return "Stellar spectrum";
	}
	
	public String information() {
		return "stellar spectrum template<br><br>From: http://classic.sdss.org/dr5/algorithms/spectemplates/index.html";
	}
	
	/**
	 * Appends ".txt" and prefixes the "stellar/" subdirectory to a bare template name.
	 */
	private static String p(String name) {
		return "stellar/" + name + ".txt";
	}
}
