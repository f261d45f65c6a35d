package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SNRTimeConverter;
import za.ac.jaldelio.pipt.common.SimpleGrid;
import za.ac.jaldelio.pipt.common.SimulatorSNR;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;

/*
 * 
 * Provides S/N plots as a function of exposure time, given a specified S/N.
 *  
 */
public class TimeFromRssImagingSNR implements SimulatorSNR
{
    // The S/N object we are using
    private RssImagingSNR snr;
    // The exposure time we are using for our S/N calculation
    private Double time;
    // The S/N we are plotting and the one specified in the text label
    private double specificSNR;
    // The grid, holding the S/N values as a function of exposure time
    private Grid timeGrid;
 
    /**
     * Takes the target and sky count rates directly, since imaging has no wavelength dependence to
     * resolve.
     */
    public TimeFromRssImagingSNR(double NTargetDot, double NSkyDot, Rss rss,
                                 double fwhm, boolean diffuseTargetFlux,
                                 SNRModes snrModes, Double requestedSNR)
    {
        snr = new RssImagingSNR(NTargetDot, NSkyDot, rss, fwhm, diffuseTargetFlux, snrModes);
        // The returned mode is discarded, so this call has no effect on the result.
        snrModes.getSpatialMode();
        RssDetector detector = rss.getRssDetector();
        
        double noise = Detector.noise(detector);
        long numberOfReadouts = Detector.numberOfReadoutsForSNR(rss);
        SNRTimeConverter converter = new SNRTimeConverter(NTargetDot, NSkyDot, 
        		                                           noise, numberOfReadouts, 
        		                                           snr.getTargetBinOrResElementFactor(),
        		                                           snr.getNoiseBinOrResElementFactor());
        specificSNR = requestedSNR;
        // The exposure time that yields exactly the requested S/N; the grid below is centred on
        // it.
        time = converter.getTime(requestedSNR); 

        // Calculate the S/N as a function of time around the exposure time corresponding to the given S/N
        final int N = 1001;
        // The plotted range spans half to one and a half times the requested S/N, e.g. 10 gives
        // times for S/N 5 to 15.
        final double minimumSNR = 0.5*requestedSNR;
        final double maximumSNR = 1.5*requestedSNR;
        final double minimumTime = converter.getTime(minimumSNR);
        final double maximumTime = converter.getTime(maximumSNR);
        double xRange[] = new double[N];
        double yRange[] = new double[N];
        // N points give N - 1 intervals, so the last sample lands exactly on maximumTime.
        final double deltaTime = (maximumTime - minimumTime)/(N - 1);
        for (int i = 0; i < N; i++)
        {
            double x = minimumTime + i*deltaTime;
            xRange[i] = x;
            // The converter works per bin whatever the selected spatial mode; the bin or
            // resolution element factors were passed to it at construction.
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
        return specificSNR;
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
        // Stays null if the spatial mode is neither per bin nor per resolution element, and the
        // label then ends in the text "null".
        String perBinOrResElement = null;
        SNRMode snrMode = getSNRModes().getSpatialMode();
        if (snrMode == SNRMode.PER_BIN)
            perBinOrResElement = "per bin";
        else if (snrMode == SNRMode.PER_RESOLUTION_ELEMENT)
            perBinOrResElement = "per resolution element";
    	
        return "Signal-to-Noise Ratio " + perBinOrResElement;         
    }
    
    public String getOrdinateUnits() {
    	return null;
    }
    
    public SNRModes getSNRModes()
    {
    	return snr.getSNRModes();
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
        // Same mode-to-text mapping as the ordinate label, so both labels stay in step.
        String perBinOrResElement = null;
    	SNRMode snrMode = getSNRModes().getSpatialMode();
	    if (snrMode == SNRMode.PER_BIN)
	    	perBinOrResElement = "per bin";
	    else if (snrMode == SNRMode.PER_RESOLUTION_ELEMENT)
	    	perBinOrResElement = "per resolution element";

    return "Requested SNR " + perBinOrResElement;
}
    
    public String getExposureTimeInfoLabelString() {
        return "Required exposure time per exposure";
    }

}
