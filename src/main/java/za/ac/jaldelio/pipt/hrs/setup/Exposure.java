/*
 * Works out, for one HRS setup, the target and sky count rates and counts on the target spectrum's
 * wavelength grid, together with SNR calculators. The constructor multiplies the target and sky
 * spectra by propagation filters and turns the flux into photon rates per detector bin. It then
 * either computes SNR from the stored exposure times or computes a time from a requested SNR and
 * writes that time into the Hrs exposure patterns. Counts are rate times readouts times exposure
 * time, and the SNR getters delegate to whichever calculator was chosen.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import java.util.List;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SimulatorSNR;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.SumSpectrum;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

public class Exposure {
    
    private Hrs hrs;
    
    private double fwhm;
    
    private long numberOfBlueReadouts;
    private long numberOfRedReadouts;
    
    private Spectrum targetCountRateSpectrum;
    private Spectrum skyCountRateSpectrum;
    private Spectrum totalCountRateSpectrum;
    
    private SpectrumGrid targetCountsGrid;
    private SpectrumGrid skyCountsGrid;
    
    private SimulatorSNR snr;
    private HrsSNR hrsSNR;
    
    private Spectrum targetCountsSpectrum;
    private Spectrum skyCountsSpectrum;
    
    private boolean diffuseTargetFlux;
    
    public Exposure(SpectrumGenerationData spectrumGenerationData,
            Hrs hrs,SNRModes snrModes,Double requestedSNR,Double snrWavelength) {
        
        this.hrs = hrs;
        
        // Defaults missing cycles to 1 on the caller's Hrs, because Detector.numberOfReadouts
        // unboxes the value.
        if(hrs.getCycles() == null) {
            hrs.setCycles(1L);
        }
        
        // The diffuse flag chooses the target's propagation extent and, later, whether target
        // rates are scaled by the fibre area.
        diffuseTargetFlux = spectrumGenerationData.getTargetSpectrum().isDiffuse();
        
        SourceExtent targetExtent;
        if (diffuseTargetFlux) {
            targetExtent = SourceExtent.DIFFUSE;
        } else {
            targetExtent = SourceExtent.POINT;
        }
        
        SpectrumPropagationFilter targetPropagationFilter =
                new SpectrumPropagationFilter(hrs, spectrumGenerationData, targetExtent);
        SpectrumPropagationFilter skyPropagationFilter =
                new SpectrumPropagationFilter(hrs, spectrumGenerationData, SourceExtent.DIFFUSE);
        
        ProductSpectrum targetFilter =
                new ProductSpectrum(spectrumGenerationData.getTargetSpectrum(),
                targetPropagationFilter);
        targetPropagationFilter.free();
        // The copy is taken before the product is freed; exposure works on the copies, which are
        // freed only after it returns.
        GenericSpectrum targetSpectrum = new GenericSpectrumCopy(targetFilter);
        targetFilter.free();
        
        ProductSpectrum skySpectrumFilter =
                new ProductSpectrum(spectrumGenerationData.getSkySpectrum(),
                skyPropagationFilter);
        GenericSpectrum skySpectrum = new GenericSpectrumCopy(skySpectrumFilter);
        skySpectrumFilter.free();
        
        exposure(targetSpectrum, skySpectrum, snrModes, requestedSNR,snrWavelength);
        targetSpectrum.free();
        skySpectrum.free();
    }
 
    private void exposure(GenericSpectrum targetSpectrum, 
            GenericSpectrum skySpectrum, SNRModes snrModes,
            Double requestedSNR,Double snrWavelength) {
        
        Mode spectrographMode = hrs.getHrsConfig().getMode();
        // Fibre area is pi times the squared fibre radius for the spectrograph mode; a radius of
        // 1.0 gives about 3.1416.
        double omegaFibre = Math.PI * Math.pow(HrsProperties.getFibreRadius(spectrographMode), 2.0);
        
        SpectrumGrid targetGrid = targetSpectrum.getGrid();
        double[] wavelengths = new double[targetGrid.n()];
        double[] targetCountRates = new double[targetGrid.n()];
        double[] skyCountRates = new double[targetGrid.n()];
        double[] targetCounts = new double[targetGrid.n()];
        double[] skyCounts = new double[targetGrid.n()];
        // Used as h times c, so wavelength divided by it gives photons per unit energy.
        double hc = 1.986484121e-08;
        
        Spectrum binSizeSpectrum = new DetectorBinSize();
     
        // For each target grid point, rate = (wavelength / hc) * flux * bin size; at a wavelength
        // of 5000 the photon factor is about 2.517e11.
        for(int i = 0; i < targetGrid.n(); i++) {
            double wavelength = targetGrid.x(i);
            double photonsPerEnergy = wavelength / hc;
            double binsize = binSizeSpectrum.valueAt(wavelength);    
            double targetCountRate = photonsPerEnergy * targetGrid.y(i) * binsize;
            if (diffuseTargetFlux) {
                // brightness is given as F_lambda per area, e.g. erg s^-1 cm^-2 A^-1
                targetCountRate *= omegaFibre;
            }
            // Sky brightness is per area, so it is always scaled by the fibre area. It is sampled
            // at the target grid wavelengths, so both rate arrays share that grid.
            double skyCountRate = photonsPerEnergy * skySpectrum.valueAt(wavelength) * omegaFibre * binsize;
            wavelengths[i] = wavelength;
            targetCountRates[i] = targetCountRate;
            skyCountRates[i] = skyCountRate;
        }
       
        targetCountRateSpectrum = new CountSpectrum(new SpectrumGrid(wavelengths, targetCountRates, targetCountRates.length, false));
        skyCountRateSpectrum = new CountSpectrum(new SpectrumGrid(wavelengths, skyCountRates, skyCountRates.length, false));
        totalCountRateSpectrum = new SumSpectrum(targetCountRateSpectrum, skyCountRateSpectrum);
        // Always built, whatever the branch below; the public snr method uses it with any exposure
        // time the caller gives.
        hrsSNR = new HrsSNR(targetCountRateSpectrum,skyCountRateSpectrum,hrs,fwhm,snrModes);
        
        // Without a requested SNR, SNR is derived from the stored times. Otherwise the solved time
        // is written to the first blue and red exposure entries, creating them if the lists are
        // empty.
        if(requestedSNR == null) {
            snr = new HrsSNRFromTime(targetCountRateSpectrum,skyCountRateSpectrum,hrs,fwhm,snrModes);
        } else {
            snr = new TimeFromHrsSNR(targetCountRateSpectrum,skyCountRateSpectrum,hrs,
                                     fwhm,snrModes,requestedSNR,snrWavelength);
            HrsProcedure procedure = hrs.getHrsProcedure(true);
            List<ExposureTime> blueExposureTimes = procedure.getBlueExposurePattern(true).getExposureTime();
            if(blueExposureTimes.size() == 0) {
                blueExposureTimes.add(XmlElement.newInstance(ExposureTime.class));
            }
            List<ExposureTime> redExposureTimes = procedure.getRedExposurePattern(true).getExposureTime();
            if(redExposureTimes.size() == 0) {
                 redExposureTimes.add(XmlElement.newInstance(ExposureTime.class));
            }
            blueExposureTimes.get(0).setValue(snr.getTime());
            redExposureTimes.get(0).setValue(snr.getTime());
        }
        
    
        // Must run after the SNR step, because Detector.exposureTime reads the time just written;
        // a rate of 2.0 with 3 readouts and 100 s gives 600 counts.
        for(int i = 0; i < targetGrid.n(); i++) {
            double wavelength = targetGrid.x(i);
            long numberOfReadouts = Detector.numberOfReadouts(hrs, wavelength);
            double exposureTime = Detector.exposureTime(hrs, wavelength);
            targetCounts[i] = targetCountRates[i] * numberOfReadouts * exposureTime;
            skyCounts[i] = skyCountRates[i] * numberOfReadouts * exposureTime;
        }
        targetCountsGrid = new SpectrumGrid(wavelengths, targetCounts, targetCounts.length, false);
        skyCountsGrid = new SpectrumGrid(wavelengths, skyCounts, skyCounts.length, false);
        // These wrappers hand the prebuilt counts grids to GenericSpectrum; targetCounts and
        // skyCounts read through them.
        targetCountsSpectrum = new GenericSpectrum() {
            @Override
            protected void allocateGrid() {
                grid = targetCountsGrid;
            }
            @Override
            public String information() {
                return "target counts spectrum";
            }
        };
        skyCountsSpectrum = new GenericSpectrum() {
            @Override
            protected void allocateGrid() {
                grid = skyCountsGrid;
            }
            @Override
            public String information() {
                return "sky counts spectrum";
            }
        };
    }

    /**
     * Overwrites the first blue and red exposure times with snr.getTime() before reading the one
     * for this wavelength, so snr must be set and every call changes the Hrs model.
     */
    private double exposureTime(double wavelength) {
       
        HrsProcedure procedure = hrs.getHrsProcedure(true);
        List<ExposureTime> blueExposureTimes = procedure.getBlueExposurePattern(true).getExposureTime();
        
        if(blueExposureTimes.size() == 0) {
                blueExposureTimes.add(XmlElement.newInstance(ExposureTime.class));
        }
        
        List<ExposureTime> redExposureTimes = procedure.getRedExposurePattern(true).getExposureTime();
        
        if(redExposureTimes.size() == 0) {
             redExposureTimes.add(XmlElement.newInstance(ExposureTime.class));
        }
        
        blueExposureTimes.get(0).setValue(snr.getTime());
        redExposureTimes.get(0).setValue(snr.getTime());
        
        if (wavelength <= HrsProperties.getMaximumBlueDetectorWavelength()) {
            return blueExposureTimes.get(0).getValue();
        } else {
            return redExposureTimes.get(0).getValue();
        }
    }
    
       
    private long numberOfReadouts(double wavelength) {
        return Detector.numberOfReadouts(hrs, wavelength);
    }

    public double targetCounts(double wavelength) {
        return targetCountsSpectrum.valueAt(wavelength);
    }

    public double skyCounts(double wavelength) {
        return skyCountsSpectrum.valueAt(wavelength);
    }

    public SpectrumGrid getTargetCountsGrid() {
        return targetCountsGrid;
    }
    
    /**
     * Uses hrsSNR rather than snr, so the SNR comes out for whatever mode and exposure time are
     * passed in.
     */
    public double snr(double lambda,Mode mode,double exposureTime) {
        return hrsSNR.getSNR(lambda,mode,exposureTime);
    }
    
    /**
     * These getters delegate to snr, so the grid and labels depend on whether a requested SNR was
     * given.
     */
    public Grid getSNRSpectrum() {
        return snr.getGrid();
    }
    
    public boolean isSNRCalculated() {
        return snr.isSNRCalculated();
    }
    
    public String getSNRPlotTitle() {
        return snr.getPlotTitle();
    }
    
    public String getSNRAbscissaLabel() {
        return snr.getAbscissaLabel();
    }
    
    public String getSNRAbscissaUnits() {
        return snr.getAbscissaUnits();
    }
    
    public String getSNROrdinateLabel() {
        return snr.getOrdinateLabel();
    }
    
    public String getSNROrdinateUnits() {
        return snr.getOrdinateUnits();
    }
    
    /**
     * Wraps a grid that is already computed; allocateGrid just hands it to GenericSpectrum.
     */
    private static class CountSpectrum extends GenericSpectrum {
        
        private SpectrumGrid countGrid;
        
        public CountSpectrum(SpectrumGrid countGrid) {
            this.countGrid = countGrid;
        }
                
        @Override
        protected void allocateGrid() {
            grid = countGrid;
        }
        
        @Override
        public String information() {
            return "count spectrum";
        }
        
    }
    
    /**
     * Spectrum whose value is total readouts times exposure time, read from the Hrs model on each
     * call instead of from a grid; 2 iterations, 1 cycle and 300 s give 600. free has nothing to
     * release.
     */
    private static class TotalExposureTimeSpectrum implements Spectrum {
        
       private Hrs hrs;
        
        public TotalExposureTimeSpectrum(Hrs hrs) {
            this.hrs = hrs;
        }
        
        @Override
        public double valueAt(double wavelength) {
            return Detector.numberOfReadouts(hrs, wavelength) *
                    Detector.exposureTime(hrs, wavelength);
        }
        
        @Override
        public String name() {
            return "total exposure time";
        }
        
        @Override
        public String information() {
            return "total exposure time";
        }

        @Override
        public boolean isGridBased() {
            return false;
        }

        @Override
        public void free() {
        }
        
    }
    
}
