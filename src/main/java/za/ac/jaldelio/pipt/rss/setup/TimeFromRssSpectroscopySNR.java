package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SNRTimeConverter;
import za.ac.jaldelio.pipt.common.SimpleGrid;
import za.ac.jaldelio.pipt.common.SimulatorSNR;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;

/*
 * 
 * Provides S/N plots as a function of exposure time, given a specified S/N.
 *  
 */
public class TimeFromRssSpectroscopySNR implements SimulatorSNR
{
    // The S/N object we are using
    private RssSpectroscopySNR snr;
    // The exposure time we are using for our S/N calculation
    private double time;
    // The wavelength at which the S/N is calculated
    private double wavelength;
    // The S/N we are plotting and the one specified in the text label
    private double requestedSNR;
    // The grid, holding the S/N values as a function of exposure time
    private Grid timeGrid;
    // The S/N modes this plot was computed for
    private SNRModes snrModes;
 
    public TimeFromRssSpectroscopySNR(SpectrumGrid targetGrid, SpectrumGrid skyGrid, Rss rss,
    		                          double spectralResolutionElement, double fwhm,
    		                          boolean diffuseTargetFlux, double requestedSNR, double wavelength, 
    	                                  SNRModes snrModes)
    {
        this.requestedSNR = requestedSNR;
        this.wavelength = wavelength;
        this.snrModes = snrModes;
        snr = new RssSpectroscopySNR(targetGrid, skyGrid, rss, 
        		                spectralResolutionElement,
        		                fwhm,
                                diffuseTargetFlux, snrModes);
        // Spectroscopy rates depend on wavelength, so the target rate (index 0) and sky rate
        // (index 1) are read at the single wavelength this plot is made for.
        double[] NTargetAndSkyDot = snr.getNTargetAndSkyDot(wavelength);
        double NTargetDot = NTargetAndSkyDot[0];
        double NSkyDot = NTargetAndSkyDot[1]; 
        
        RssDetector detector = rss.getRssDetector();
        double noise = Detector.noise(detector);
        long numberOfReadouts = Detector.numberOfReadoutsForSNR(rss);
        // The bin or resolution element factors are also evaluated at that wavelength, so the
        // whole time grid is valid for it alone.
        SNRTimeConverter converter = new SNRTimeConverter(NTargetDot, NSkyDot, noise, numberOfReadouts, 
        		                        snr.getTargetBinOrResElementFactor(wavelength), 
        		                        snr.getNoiseBinOrResElementFactor(wavelength));
        // The exposure time giving exactly the requested S/N; the grid below is centred on it.
        time = converter.getTime(requestedSNR);

        // Calculate the S/N as a function of time around the exposure time corresponding to the given S/N
        final int N = 1001;
        // The plotted range spans half to one and a half times the requested S/N, e.g. 20 gives
        // times for S/N 10 to 30.
        final double minimumSNR = 0.5*requestedSNR;
        final double maximumSNR = 1.5*requestedSNR;
        final double minimumTime = converter.getTime(minimumSNR);
        final double maximumTime = converter.getTime(maximumSNR);
        double xRange[] = new double[N];
        double yRange[] = new double[N];
        // N points give N - 1 intervals, so the last sample lands exactly on maximumTime; 1001
        // points give 1000 equal steps.
        final double deltaTime = (maximumTime - minimumTime)/(N - 1);
        for (int i = 0; i < N; i++)
        {
            double x = minimumTime + i*deltaTime;
            xRange[i] = x;
            // The converter works per bin; the mode-dependent factors were passed to it at
            // construction.
            yRange[i] = converter.getSNRPerBin(x);            
        }

        // Build a simple grid.
        timeGrid = new SimpleGrid(xRange, yRange);
    }

    public Grid getGrid()
    {
        return timeGrid;
    }

    public double getSNR()
    {
        return requestedSNR;
    }

    public double getTime()
    {
        return time;
    }
    
    public String getPlotTitle()
    {
    	return snr.snrLabelText();
    }    
    
    public String getAbscissaLabel()
    {
        return "Exposure Time per Exposure";
    }

    public String getAbscissaUnits()
    {
        return "seconds";
    }

    public String getOrdinateLabel()
    {
        SNRMode spatialSNRMode = snr.getSNRModes().getSpatialMode();
        SNRMode spectralSNRMode = snr.getSNRModes().getSpectralMode();
        // Both spatial and spectral modes combine into one of four phrases; any other pairing
        // leaves the text "null" in the label.
        String perBinOrResElement = null;
	    if (spatialSNRMode == SNRMode.PER_BIN &&
	    		    spectralSNRMode == SNRMode.PER_BIN)
	    	perBinOrResElement = "per bin";
	    else if (spatialSNRMode == SNRMode.PER_BIN &&
	    		          spectralSNRMode == SNRMode.PER_RESOLUTION_ELEMENT)
	    	perBinOrResElement = "per spectral resolution element and spatial bin";
	    else if (spatialSNRMode == SNRMode.PER_RESOLUTION_ELEMENT &&
	    		       spectralSNRMode == SNRMode.PER_BIN)
	    	perBinOrResElement = "per spectral bin and spatial resolution element";
	    else if (spatialSNRMode == SNRMode.PER_RESOLUTION_ELEMENT &&
		             spectralSNRMode == SNRMode.PER_RESOLUTION_ELEMENT)
	    	perBinOrResElement = "per resolution element";	    
		    
        return "Signal-to-Noise Ratio " + perBinOrResElement;
    }
        
    public String getOrdinateUnits() {
    	return null;
    }
    
    public SNRModes getSNRModes()
    {
    	return snrModes;
    }  
    
    /* This is a time-SNR plot, so the S/N is requested rather than calculated.
     */
    public boolean isSNRCalculated()
    {
    	return false;
    }    
    
    /* The S/N value is directly provided when instantiating the time-sn plot, and the
     * S/N information label describes this requested value.
     */
    public String getSNRInfoLabelString() {
        SNRMode spatialSNRMode = snr.getSNRModes().getSpatialMode();
        SNRMode spectralSNRMode = snr.getSNRModes().getSpectralMode();
        String perBinOrResElement = null;
	    if (spatialSNRMode == SNRMode.PER_BIN &&
	    		    spectralSNRMode == SNRMode.PER_BIN)
	    	perBinOrResElement = "per bin";
	    else if (spatialSNRMode == SNRMode.PER_BIN &&
	    		          spectralSNRMode == SNRMode.PER_RESOLUTION_ELEMENT)
	    	perBinOrResElement = "per spectral resolution element and spatial bin";
	    else if (spatialSNRMode == SNRMode.PER_RESOLUTION_ELEMENT &&
	    		       spectralSNRMode == SNRMode.PER_BIN)
	    	perBinOrResElement = "per spectral bin and spatial resolution element";
	    else if (spatialSNRMode == SNRMode.PER_RESOLUTION_ELEMENT &&
		             spectralSNRMode == SNRMode.PER_RESOLUTION_ELEMENT)
	    	perBinOrResElement = "per resolution element";

        // The wavelength is shown to two decimals, followed by the Angstrom sign.
        return String.format("Requested SNR " + perBinOrResElement + " at %.2f \u212b", wavelength);
    }
    
    public String getExposureTimeInfoLabelString() {
        return "Required exposure time per exposure";
    }
    
}
