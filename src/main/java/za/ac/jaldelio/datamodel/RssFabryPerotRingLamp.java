/*
 * Chooses a ring lamp from the first wavelength of the procedure's etalon pattern and gives an
 * exposure time for it. ringExposureTime calls ringLamp and inherits its null case.
 */
package za.ac.jaldelio.datamodel;

import java.util.List;

import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

public class RssFabryPerotRingLamp {
    public static ArcLamp ringLamp(Rss rss) {
        RssProcedure procedure = rss.getRssProcedure();
        EtalonPattern etalonPattern = (procedure != null) ? procedure.getEtalonPattern() : null;
        List<EtalonWavelength> wavelengths = (etalonPattern != null) ? etalonPattern.getWavelength() : null;
        
        // A missing procedure, pattern or wavelength list gives null, and only the first
        // wavelength is used.
        if ((wavelengths == null) || (wavelengths.size() == 0))
            return null;
        
        Double wavelength = wavelengths.get(0).getValue();
        if (wavelength == null)
            return null;
        // The range is half-open: 4800 and 4999.9 give HGAR, while 5000 and 4799 give NE.
        return (wavelength >= 4800) && (wavelength < 5000) ? ArcLamp.HGAR : ArcLamp.NE;
    }
    
    /**
     * Returns null exactly when ringLamp does, otherwise 10.0 for either lamp.
     */
    public static Double ringExposureTime(Rss rss) {
        ArcLamp lamp = ringLamp(rss);
        
        if (lamp == null)
            return null;
        else if (lamp ==  ArcLamp.HGAR)
            return 10.0;
        return 10.0;
    }
}
