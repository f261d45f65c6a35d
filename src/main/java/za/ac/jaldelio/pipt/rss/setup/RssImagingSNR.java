package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;

/**
 * The signal-to-noise calculations for imaging mode.
 */
public class RssImagingSNR
{
   private SNRModes snrModes;
   
   private double NTargetDot; // counts per unit exposure time
   private double NSkyDot; // counts per unit exposure time
   private double Omega; // FWHM seeing disc area, arcsec^2 (area is mu^2, solid angle is rad^2)
   private double Omega_b; // area per bin, arcsec^2
   private long numberOfReadouts;
   private double noise;
   
   boolean diffuseTargetFlux;
      
   /**
    * Sets up the imaging SNR calculation.
    *
    * For a point source (diffuseTargetFlux = false) the target counts are spread over the seeing disc area,
    * whereas for diffuse flux the target counts are spread over an area four times as large. In both cases
    * the sky and detector noise are taken over the larger area.
    *
    * @param NTargetDot number of counts received from target per unit exposure time
    * @param NSkyDot number of counts received from sky per unit exposure time
    * @param rss the RSS setup
    * @param fwhm The FWHM of the simulated data profile
    * @param diffuseTargetFlux Whether flux should be treated as diffuse
    * @param snrModes The desired signal to noise mode(s) to use (per bin or per resolution element).
    */
   public RssImagingSNR(double NTargetDot, double NSkyDot,
         Rss rss, double fwhm, boolean diffuseTargetFlux, SNRModes snrModes)
   {
      this.NTargetDot = NTargetDot;
      this.NSkyDot = NSkyDot;
      this.diffuseTargetFlux = diffuseTargetFlux;
      this.snrModes = snrModes;
      
      RssDetector detector = rss.getRssDetector();
      long xbin = detector.getPreBinCols();
      long ybin = detector.getPreBinRows();
      // The readout count, detector noise and areas are fixed at construction. Later changes to
      // rss do not affect getSNR.
      numberOfReadouts = Detector.numberOfReadoutsForSNR(rss);
      noise = Detector.noise(detector);      
      
      Omega = SpectrumGenerationData.Omega(fwhm);
      Omega_b = Exposure.Omega_b(xbin, ybin);
   }

   /**
    * Calculate the SNR in the specified mode.
    *
    * @param t the exposure time.
    *
    * @return signal to noise ratio.
    */
   public double getSNR(double t) 
   {
       double targetBinOrResElementFactor = getTargetBinOrResElementFactor();
       double noiseBinOrResElementFactor = getNoiseBinOrResElementFactor();
           
       // The squared detector noise is summed over the same bins as the sky, so it takes the noise
       // factor.
       double k = noiseBinOrResElementFactor * Math.pow(noise, 2.0);
       // These locals shadow the fields, so the fields keep their unscaled per-bin rates across
       // calls.
       double NTargetDot = targetBinOrResElementFactor * this.NTargetDot;
       double NSkyDot = noiseBinOrResElementFactor * this.NSkyDot;
       
       // Example per bin: NTargetDot 100, NSkyDot 50, noise 5 and t 10 give sigma = sqrt(1000 +
       // 500 + 25) ≈ 39.05 and an SNR of ≈ 25.6. With 4 readouts the SNR doubles to ≈ 51.2.
       double sigma = Math.sqrt(NTargetDot * t + NSkyDot * t + k);
       double SNR = NTargetDot * t/sigma * Math.sqrt(numberOfReadouts);
               
       return SNR;
   }

    public String snrLabelText() {
        String perBinOrResElement = null;

        SNRMode snrMode = snrModes.getSpatialMode();
        if (snrMode == SNRMode.PER_BIN) {
            perBinOrResElement = "per bin";
        } else if (snrMode == SNRMode.PER_RESOLUTION_ELEMENT) {
            perBinOrResElement = String.format("per resolution element [%.2f arcsec\u00B2]", Omega);
        }

        return "Signal-to-Noise Ratio (" + perBinOrResElement + ")";
   }

   /**
    * Get representative spatial resolution element text, i.e. the seeing disc area.
    *
    * @return a representative spatial resolution element text
    */
   public String getSpatialResolutionElementString()
   {
      return String.format("%.2f arcsec\u00B2", Omega);
   }

   /**
    * Dummy method that returns "n/a", as imaging mode has no spectral resolution element.
    *
    * @return a <code>String</code> representation of the dummy spectral resolution element.
    */
   public String getSpectralResolutionElementString()
   {
      return "n/a";
   }

   /**
    * Get representative resolution element text.
    *
    * This method delegates to getSpatialResolutionElementString(), as there is no spectral resolution element in imaging mode.
    *
    * @return a representative resolution element text
    */
   public String getResolutionElementString()
   {
      return getSpatialResolutionElementString();
   }

   public double getBinsPerResolutionElement()
   {
      // This is the seeing disc area in bins, without the factor 4 that the noise uses in per
      // resolution element mode. For example, Omega 2 and Omega_b 0.5 give 4.
      return Omega/Omega_b;
   }

  /**
   * Get the factor by which to multiply the target flux for the specified SNR mode settings.
   *
   * @return the multiplication factor for the target flux.
   */
  public double getTargetBinOrResElementFactor()
  {
      double targetBinOrResElementFactor = 1.0;

      // Per bin mode leaves the factor at 1. Per resolution element mode counts a point source
      // over the seeing disc only and diffuse flux over four times that area. With Omega 2 and
      // Omega_b 0.5 the factor is 4 for a point source and 16 for diffuse flux.
      if (snrModes.getSpatialMode() == SNRMode.PER_RESOLUTION_ELEMENT)
      {
         double binsPerFWHMSquared = Omega/Omega_b;
         double binsPerSpatialResolutionElement = 4.0 * binsPerFWHMSquared;
         if (diffuseTargetFlux)
         {
            targetBinOrResElementFactor *= binsPerSpatialResolutionElement;
         }
         else
         {
            targetBinOrResElementFactor *= binsPerFWHMSquared;
         }
      }

      return targetBinOrResElementFactor;
   }

  /**
   * Get the factor by which to multiply the noise for the specified SNR mode settings.
   *
   * @return the multiplication factor for the noise.
   */
  public double getNoiseBinOrResElementFactor()
  {
      double noiseBinOrResElementFactor = 1.0;

      // Noise is always taken over the larger area, so both branches give 4 × Omega/Omega_b. That
      // is 16 for Omega 2 and Omega_b 0.5.
      if (snrModes.getSpatialMode() == SNRMode.PER_RESOLUTION_ELEMENT)
      {
         double binsPerFWHMSquared = Omega/Omega_b;
         double binsPerSpatialResolutionElement = 4.0 * binsPerFWHMSquared;
         if (diffuseTargetFlux)
         {
            noiseBinOrResElementFactor *= binsPerSpatialResolutionElement;
         }
         else
         {
            noiseBinOrResElementFactor *= binsPerSpatialResolutionElement;
         }
      }

      return noiseBinOrResElementFactor;
   }

  /**
   * Return the SNR modes.
   *
   * @return the SNR modes.
   */
  public SNRModes getSNRModes()
  {
     return snrModes;
  }

}
