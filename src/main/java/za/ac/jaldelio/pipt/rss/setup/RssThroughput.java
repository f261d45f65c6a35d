/*
 * Builds the RSS throughput as a product of wavelength-dependent component spectra, choosing the
 * components by whether imaging, spectroscopy or Fabry-Perot is set in the configured mode.
 * getThroughputFilter picks the mode-specific builder and scales its result by a constant 1.3.
 * Each builder multiplies optics, a polariser loss, the configured RSS filter and a CCD response
 * with terms for its mode. Each builder reaches the RssConfig through two getParent() calls on its
 * mode element, so that element has to be attached to its configuration.
 */
package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.pipt.common.CCD;
import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.pipt.common.Gratings;
import za.ac.jaldelio.pipt.common.Polarizers;
import za.ac.jaldelio.pipt.common.RssFilter;
import za.ac.jaldelio.pipt.common.Slit;
import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.spectrum.ConstantSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.BeamsplitterOrientation;
import za.ac.jaldelio.rss.datamodel.shared.xml.GratingAngle;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

public class RssThroughput {
    public static Spectrum getThroughputFilter(Rss rss, TelescopeProperties telescopeProperties, SourceExtent sourceExtent, Double wavelength) {
        Spectrum filter;
        RssMode rssMode = rss.getRssConfig().getMode();
        try {
            // Imaging is checked first, then spectroscopy, then Fabry-Perot, so if more than one
            // is set the earliest in this order wins.
            if (rssMode.getImaging() != null) {
                filter = getImagingThroughputFilter(rssMode.getImaging(), rss.getRssProcedure());
            } else if (rssMode.getSpectroscopy() != null) {
                filter = getSpectroscopyThroughputFilter(rssMode.getSpectroscopy(), rss.getRssProcedure(), telescopeProperties, sourceExtent);
            } else if (rssMode.getFabryPerot() != null) {
                filter = getFabryPerotThroughputFilter(rssMode.getFabryPerot(), rss.getRssProcedure(), wavelength);
            } else {
                throw new InvalidValueException(new IllegalArgumentException("No mode has been defined."));
            }
        } catch (InvalidValueException ive) {
            throw new InvalidValueException(new IllegalArgumentException(ive.getMessage()));
        }
        // Applied to every mode; for example, a component product of 0.2 at some wavelength
        // becomes 0.26.
        Spectrum improvedThroughputFudgeFactorSpectrum = new ConstantSpectrum( 1.3);
        return new ProductSpectrum(filter, improvedThroughputFudgeFactorSpectrum);
    }

    public static Spectrum getImagingThroughputFilter(RssImaging imaging, RssProcedure procedure) {
        RssConfig rssConfig = (RssConfig) imaging.getParent().getParent();

        Spectrum waveplateLossFilter;
        // The polariser term is unity only when both the waveplate pattern and the polarimetry
        // settings are absent; otherwise it depends on both.
        if (procedure.getWaveplatePattern() == null && rssConfig.getPolarimetry() == null) {
            // We're not polarising (linear or circular)
            waveplateLossFilter = new ConstantSpectrum(1);
        } else {
            BeamsplitterOrientation beamsplitterOrientation = rssConfig.getPolarimetry().getBeamsplitterOrientation();
            waveplateLossFilter = new Polarizers(procedure.getWaveplatePattern(), beamsplitterOrientation);
        }

        // Imaging uses the no-argument CCD, unlike spectroscopy, which passes grating geometry to
        // it.
        return new ProductSpectrum(new Optics(),
                waveplateLossFilter,
                new RssFilter(rssConfig.getFilter().toString()),
                new CCD());

    }

    public static Spectrum getSpectroscopyThroughputFilter(RssSpectroscopy spectroscopy, RssProcedure procedure, TelescopeProperties telescopeProperties, SourceExtent sourceExtent) {
        double fwhm = telescopeProperties.getFWHM();
        double cameraAngle = CameraStations.cameraAngle(spectroscopy.getArtStation());

        Grating grating = spectroscopy.getGrating();
        GratingAngle gratingAngle = spectroscopy.getGratingAngle();

        RssConfig rssConfig = (RssConfig) spectroscopy.getParent().getParent();

        // The slit width comes only from a predefined mask's barcode, so without one no
        // spectroscopic throughput can be built.
        RssPredefinedMask predefinedMask = rssConfig.getDalneTra().getPredefinedMask();
        if (predefinedMask == null) {
            throw new IllegalArgumentException("The throughput can be obtained for a longslit only.");
        }
        double phi_s = RssDalneTraProperties.slitWidthFromBarcode(predefinedMask.getBarcode());
        Spectrum slitLossFilter;
        // A point source loses light at the slit according to the slit width and seeing FWHM, as
        // one constant factor; any other extent is treated as losing nothing.
        if (sourceExtent == SourceExtent.POINT) {
            slitLossFilter = new ConstantSpectrum(Slit.getSlitLoss(phi_s, fwhm));
        } else {
            slitLossFilter = new ConstantSpectrum(1);
        }

        Spectrum waveplateLossFilter;
        if (procedure.getWaveplatePattern() == null && rssConfig.getPolarimetry() == null) {
            // We're not polarising (linear or circular)
            waveplateLossFilter = new ConstantSpectrum(1);
        } else {
            BeamsplitterOrientation beamsplitterOrientation = rssConfig.getPolarimetry().getBeamsplitterOrientation();
            waveplateLossFilter = new Polarizers(procedure.getWaveplatePattern(), beamsplitterOrientation);
        }

        // A constant factor on the spectroscopic throughput only.
        double AREA_CORRECTION = 1.326;
        // Only the PG3000 grating gets a wavelength-dependent factor; every other grating gets 1.
        Spectrum PG3000_FUDGE_FACTOR = (grating == Grating.PG_3000) ? new PG3000FudgeFactor() : new ConstantSpectrum(1);

        return new ProductSpectrum(new Optics(),
                slitLossFilter,
                waveplateLossFilter,
                new za.ac.jaldelio.pipt.common.Grating(grating, gratingAngle.getValue()),
                new ConstantSpectrum(AREA_CORRECTION),
                PG3000_FUDGE_FACTOR,
                new RssFilter(rssConfig.getFilter().toString()),
                new CCD(gratingAngle.getValue(), cameraAngle, Gratings.getFrequency(grating)));
    }

    public static Spectrum  getFabryPerotThroughputFilter(RssFabryPerot fabryPerot, RssProcedure procedure, Double wavelength) {
        RssConfig rssConfig = (RssConfig) fabryPerot.getParent().getParent();

        Spectrum waveplateLossFilter;
        if (procedure.getWaveplatePattern() == null && rssConfig.getPolarimetry() == null) {
            // We're not polarising (linear or circular)
            waveplateLossFilter = new ConstantSpectrum(1);
        } else {
            BeamsplitterOrientation beamsplitterOrientation = rssConfig.getPolarimetry().getBeamsplitterOrientation();
            waveplateLossFilter = new Polarizers(procedure.getWaveplatePattern(), beamsplitterOrientation);
        }

        // The etalon response depends on the wavelength passed in from getThroughputFilter and on
        // the Fabry-Perot mode.
        Spectrum etalonFilter = new Etalons(wavelength, fabryPerot.getFabryPerotMode());

        // In HR mode a further factor of 0.5 is applied; other modes pass everything.
        double hrPolarisingElementThroughput = (fabryPerot.getFabryPerotMode() == FabryPerotMode.HR) ? 0.5 : 1.0;
        Spectrum hrPolarisingElementFilter = new ConstantSpectrum(hrPolarisingElementThroughput);

        return new ProductSpectrum(new Optics(),
                waveplateLossFilter,
                etalonFilter,
                hrPolarisingElementFilter,
                new RssFilter(rssConfig.getFilter().toString()),
                new CCD());
    }

    /**
     * Is 0.6 below 4000, rises linearly to 1 at 4750 and stays 1 above that; at 4375 it gives 1 -
     * 0.4 * 375 / 750 = 0.8, and the ramp meets 0.6 exactly at 4000.
     */
    private static class PG3000FudgeFactor implements Spectrum {
        public double valueAt(double lambda) {
            if (lambda < 4000) {
                return 0.6;
            }
            if (lambda < 4750) {
                return 1 - 0.4 * (4750-lambda)/750;
            }
            return 1;
        }
        public String name() { return "PG3000 fudge factor"; }
        public String information() { return "fudge factor"; }
        public boolean isGridBased() { return false; }
        /**
         * Nothing is held beyond constants, so there is nothing to release.
         */
        public void free() {}
    }

    /**
     * Prints the PG3000 factor from 3200 to 6000 in steps of 100, which shows the flat, ramp and
     * unity regions.
     */
    public static void main(String [] argv) {
        PG3000FudgeFactor ff = new PG3000FudgeFactor();
        for (double x=3200; x<=6000; x+=100) {
            System.out.println(x + ": " + ff.valueAt(x));
        }
    }
}
