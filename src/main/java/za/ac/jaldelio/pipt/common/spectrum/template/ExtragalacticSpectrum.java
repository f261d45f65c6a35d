/*
 * Defines the extragalactic template spectra that can be chosen, each pairing a display name with
 * a relative data file path built by p and an HTML description. The no-argument constructor hands
 * the first entry's name and data path to the superclass, so a new instance starts with the
 * elliptical galaxy data. The name and information strings returned here are fixed and do not
 * depend on which entry is in use.
 */
package za.ac.jaldelio.pipt.common.spectrum.template;

public class ExtragalacticSpectrum extends UnparameterizedTemplateSpectrum {

    /**
     * Order matters: index 0 is the entry the constructor loads, so moving entries changes what a
     * new instance starts with. Descriptions use embedded br tags rather than newlines to break
     * lines.
     */
    public static final SpectrumDataResource[] EXTRAGALACTIC_SPECTRA = new SpectrumDataResource[] {

        new SpectrumDataResource(
                "Elliptical Galaxy",
                p("elliptical_galaxy"),
                "Spectrum of an average elliptical galaxy.<br><br>" +
                        "From: Kinney et al. 1996 (http://www.stsci.edu/hst/observatory/cdbs/cdbs_kc96.html)"),

        new SpectrumDataResource("Luminous Red Galaxy", p("luminous_red_galaxy"), "Spectrum of a luminous red galaxy"),

        new SpectrumDataResource(
                "Old Galaxy",
                p("salt_singleburst_6Gyr_1.0solar"),
                "Old galaxy. Solar metallicity. Exponentially declining star formation<br>" +
                        "rate with timescale 0.25 Gyr; began 6 Gyr ago.<br><br>" +
                        "From: http://www.galev.org"),

        new SpectrumDataResource(
                "Post Starburst Galaxy",
                p("salt_poststarburst_1.0solar"),
                "Spectrum of a post starburst galaxy. Solar metallicity.<br>" +
                        "1 Gyr post starburst.<br><br>From: http://www.galev.org"),

        new SpectrumDataResource("QSO", p("qso"), "QSO spectrum"),

        new SpectrumDataResource(
                "S0 Galaxy",
                p("s0_galaxy"),
                "Spectrum of an average S0 galaxy for the wavelength range<br>from 1235 - 9940 \u212b.<br><br>" +
                        "From: Kinney et al. 1996 (http://www.stsci.edu/hst/observatory/cdbs/cdbs_kc96.html)"),

        new SpectrumDataResource(
                "Sa Galaxy",
                p("sa_galaxy"),
                "Spectrum of an average Sa galaxy for the wavelength range<br>\"\n" +
                        "from 1235 - 9940 \u212b.<br><br>" +
                        "From: Kinney et al. 1996 (http://www.stsci.edu/hst/observatory/cdbs/cdbs_kc96.html)"),

        new SpectrumDataResource(
                "Sb Galaxy",
                p("sb_galaxy"),
                "Spectrum of an average Sb galaxy for the wavelength range<br>from 1235 - 9940 \u212b.<br><br>" +
                        "From: Kinney et al. 1996 (http://www.stsci.edu/hst/observatory/cdbs/cdbs_kc96.html)"),

        new SpectrumDataResource(
                "Sc Galaxy",
                p("sc_galaxy"),
                "Spectrum of an average Sc galaxy for the wavelength range" +
                        "from 1235 - 7660 \u212b.<br><br>" +
                        "From: Kinney et al. 1996 (http://www.stsci.edu/hst/observatory/cdbs/cdbs_kc96.html)"),

        new SpectrumDataResource(
                "Starburst Galaxy with 0.11 < E(B-V) < 0.21",
                p("starburst_galaxy_0.11_0.21"),
                "Spectrum of a starburst galaxy with 0.11 < E(B-V) < 0.21<br>" +
                        "for the wavelength range from 1235 - 9945 \u212b.<br><br>" +
                        "From: http://www.stsci.edu/hst/observatory/cdbs/cdbs_kc96.html"),

        new SpectrumDataResource(
                "Starburst Galaxy with 0.51 < E(B-V) < 0.60",
                p("starburst_galaxy_0.51_0.60"),
                "Spectrum of a starburst galaxy with 0.51 < E(B-V) < 0.60<br>" +
                        "for the wavelength range from 1235 - 9945 \u212b.<br><br>" +
                        "From: http://www.stsci.edu/hst/observatory/cdbs/cdbs_kc96.html")

    };

    /**
     * Reads entry 0, so the array must never be empty or this throws
     * ArrayIndexOutOfBoundsException; here it passes "Elliptical Galaxy" and
     * "extragalactic/elliptical_galaxy.txt".
     */
    public ExtragalacticSpectrum() {
        super(EXTRAGALACTIC_SPECTRA[0].getName(), EXTRAGALACTIC_SPECTRA[0].getDataResource());
    }

    /**
     * Returns the same label for every entry, unlike the entry name passed to the superclass,
     * which identifies the chosen spectrum.
     */
    @Override
    public String name() {
        return "Extragalactic spectrum";
    }

    /**
     * Gives a generic description; the per-entry descriptions live in EXTRAGALACTIC_SPECTRA, not
     * here.
     */
    @Override
    public String information() {
        return "Galaxy spectrum";
    }

    /**
     * Prefixes the folder and appends the extension, so p("qso") gives "extragalactic/qso.txt";
     * pass bare names, since a name already ending in .txt would get the extension twice.
     */
    private static String p(String name) {
        return "extragalactic/" + name + ".txt";
    }
}
