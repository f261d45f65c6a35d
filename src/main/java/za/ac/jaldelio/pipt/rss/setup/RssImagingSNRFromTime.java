/*
 * Presents an imaging-mode signal-to-noise result as a SimulatorSNR, for a single exposure time
 * taken from the RSS detector setup. It delegates the SNR arithmetic and the mode-dependent label
 * to an RssImagingSNR built from the same inputs. Everything is computed once in the constructor,
 * so the getters only return stored values or fixed strings.
 */
package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SimulatorSNR;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;

public class RssImagingSNRFromTime implements SimulatorSNR
{
   private RssImagingSNR snr;
   /**
    * This SNR is evaluated once, at construction, and is not updated if the detector setup changes
    * afterwards.
    */
   private double specificSNR;
   private double time;
   private SpectrumGrid grid;
   
   public RssImagingSNRFromTime(double NTargetDot, double NSkyDot, Rss rss, 
         double fwhm, boolean diffuseTargetFlux, SNRModes snrModes)
   {
      snr = new RssImagingSNR(NTargetDot, NSkyDot, rss, fwhm, diffuseTargetFlux, snrModes);
      RssDetector detector = rss.getRssDetector(true);
      
      // The reported time is read from the detector's exposure time, while the SNR is evaluated at
      // the value from the no-argument getExposureTime().
      time = detector.getExposureTime(true).getValue();
      specificSNR = snr.getSNR(detector.getExposureTime().getValue());
      
      // No wavelength grid exists for imaging, so getGrid always returns null and the axis labels
      // and units below are empty or null.
      grid = null;
   }

   @Override
   public Grid getGrid()
   {
      return grid;
   }

   @Override
   public double getSNR()
   {
      return specificSNR;
   }

   @Override
   public double getTime()
   {
      return time;
   }

   @Override
   public String getPlotTitle()
   {
      return snr.snrLabelText();
   }

   @Override
   public String getAbscissaLabel()
   {
      return "";
   }

   @Override
   public String getAbscissaUnits()
   {
      return null;
   }

   @Override
   public String getOrdinateLabel()
   {
      return "";
   }

   @Override
   public String getOrdinateUnits()
   {
      return null;
   }
   
   @Override
   public SNRModes getSNRModes()
   {
      return snr.getSNRModes();
   }

   @Override
   public boolean isSNRCalculated()
   {
      return true;
   }
   
   /**
    * This maps the spatial SNR mode to a short suffix, giving "SNR per bin" or "SNR per resolution
    * element".
    */
   @Override
   public String getSNRInfoLabelString()
   {
      String perBinOrResElement = null;

      SNRMode snrMode = snr.getSNRModes().getSpatialMode();
      if (snrMode == SNRMode.PER_BIN) {
         perBinOrResElement = "per bin";
      } else if (snrMode == SNRMode.PER_RESOLUTION_ELEMENT) {
         perBinOrResElement = "per resolution element";
      }
      return "SNR " + perBinOrResElement;
   }

   @Override
   public String getExposureTimeInfoLabelString()
   {
      return "Exposure time per exposure:";
   }
}
