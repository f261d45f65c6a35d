/*
 * Binds the phase 2 Fabry-Perot calibration region to its XML element and adds a static factory
 * that builds a region from two wavelength bounds. The factory wraps each bound in its own
 * EtalonWavelength before attaching it as the region's minimum or maximum.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.FabryPerotCalibrationRegionImpl;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

/**
 * Fabry-Perot calibration region, which specifies a spectral region for the
 * calibration.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FabryPerotCalibrationRegion")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FabryPerotCalibrationRegion")
public class FabryPerotCalibrationRegion extends FabryPerotCalibrationRegionImpl {

    /**
     * Constructor that initialises the element
     */
    public FabryPerotCalibrationRegion() {
        init();
    }

    /**
     * Left empty, so construction does nothing beyond the inherited init() step.
     */
    @Override
    protected void customInit() {
        //add code that needs to be executed after the object is created here
    }

    /**
     * Bounds are stored as given, with no ordering check; calling with 6500.0 and 6600.0 yields
     * minimum 6500.0 and maximum 6600.0.
     */
    public static FabryPerotCalibrationRegion regionFromWavelengths(double minimumWavelength, double maximumWavelength) {

        // Built through XmlElement.newInstance, as the ObjectFactory methods are.
        FabryPerotCalibrationRegion fpRegion = XmlElement.newInstance(FabryPerotCalibrationRegion.class);
        EtalonWavelength minimumEtalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
        minimumEtalonWavelength._setValue(minimumWavelength);
        EtalonWavelength maximumEtalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
        maximumEtalonWavelength._setValue(maximumWavelength);
        // Two separate wavelength objects are used, so the two bounds share no instance.
        fpRegion._setMinimumWavelength(minimumEtalonWavelength);
        fpRegion._setMaximumWavelength(maximumEtalonWavelength);
        return fpRegion;
    }

}
