/*
 * Estimates BVIT photon counts, signal-to-noise and saturation for one exposure. update must be
 * called first: it multiplies the target and sky spectra by the propagation filter, integrates
 * them, scales the results by integration area and shutter open time, and stores the counts and
 * SNR that the getters return. Before update runs, the counts and SNR read as zero.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.pipt.common.spectrum.FluxIntegration;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;

public class Exposure {

    private static final double SPATIAL_DETECTOR_RESOLUTION = 0.03; // mm
    private double FOCAL_LENGTH_TELESCOPE = 46200.0; //mm
    private static final double BVIT_PLATE_SCALE = 4.55; //arcsec/mm
    private static final double FWHM_OVER_SIGMA = 2.3548;

    private double NTarget, NSky, N, snr;

    private Bvit bvit;
    private SpectrumGenerationData spectrumGenerationData;
    private double integrationArea;


    public Exposure(SpectrumGenerationData spectrumGenerationData, Bvit bvit) {
        this.bvit = bvit;
        this.spectrumGenerationData = spectrumGenerationData;

    }


    public void update(double integrationArea) {

        this.integrationArea = integrationArea;

        double noise = Detector.getNoise(bvit);

        boolean diffuseTargetFlux = spectrumGenerationData.getTargetSpectrum().isDiffuse();


        //get filter/detector profile
        SpectrumPropagationFilter propagationFilter =
                new SpectrumPropagationFilter(bvit, spectrumGenerationData);

        // compute filter x target spectrum
        GenericSpectrum propagatedTargetSpectrum = new GenericSpectrumCopy(new ProductSpectrum(spectrumGenerationData.getTargetSpectrum(), propagationFilter));
        GenericSpectrum propagatedSkySpectrum = new GenericSpectrumCopy(new ProductSpectrum(spectrumGenerationData.getSkySpectrum(), propagationFilter));

        FluxIntegration.quantize(propagatedTargetSpectrum);
        FluxIntegration.quantize(propagatedSkySpectrum);

        double Omega = seeingElement3Sigma();

        // element in terms of the phototube resolution
        double detectorResolutionElement = phototubeResolutionElement();

        NTarget = FluxIntegration.integrate(propagatedTargetSpectrum);   //fluxes given as photons per second per unit surface
        NSky = FluxIntegration.integrate(propagatedSkySpectrum);

        double shutterOpenTime = bvit.getShutterOpenTime().getValue();

        // A point source gets the fraction of the 3-sigma seeing disk that the area covers, capped
        // at 1: FWHM 1.5 gives Omega of about 11.47, so an area of 5.0 keeps about 0.44 of the
        // flux. Diffuse targets scale directly with area.
        if (!diffuseTargetFlux)
            NTarget *= Math.min(integrationArea / Omega, 1.0) * shutterOpenTime;
        else
            NTarget *= integrationArea * shutterOpenTime;

        NSky *= integrationArea * shutterOpenTime;

        // The counts already include shutterOpenTime, so they are not multiplied by it again.
        N = NTarget + NSky;


        // signal dependent noise
        double sigmaSquare = Math.pow(noise, 2) + NTarget + NSky;
        double sigma = Math.sqrt(NTarget+NSky);

        // SNR is the target counts over the square root of all counts: 100 target and 300 sky
        // counts give sigma 20 and an SNR of 5. With no counts at all the result is NaN.
        snr = NTarget / sigma;

    }

    public double getSNR() {
        return snr;
    }

    public double getTargetCounts() {
        return NTarget;
    }

    public double getSkyCounts() {
        return NSky;
    }

    public double S_d() {    //Diameter of focal area element used as detector sampling.
        return BVIT_PLATE_SCALE;
    }


    /**
     * 0.03 times 4.55 gives a diameter of 0.1365, so the area is about 0.0146.
     */
    public double phototubeResolutionElement() {
        double circleDiameter = SPATIAL_DETECTOR_RESOLUTION * S_d();
        return Math.PI * Math.pow(circleDiameter, 2) / 4.0;  // a circle of this diameter.
    }

    /**
     * Takes sigma as FWHM divided by 2.3548 and returns the area of a circle whose radius is 3
     * sigma.
     */
    public double seeingElement3Sigma() {
        double FWHM = spectrumGenerationData.getTelescopeProperties().getFWHM();
        double sigma = FWHM / FWHM_OVER_SIGMA;
        double radius = 3 * sigma;
        return Math.PI * Math.pow(radius, 2);  // a circle of this radius.
    }



    /**
     * Gives counts per unit area as a percentage of 50000, so N of 25000 over an area of 1 gives
     * 50; a zero area yields an infinite or NaN result.
     */
    public double getSaturationPercentage() {
        return (100.0 * (N/integrationArea)) / 50000.0;

    }


}
