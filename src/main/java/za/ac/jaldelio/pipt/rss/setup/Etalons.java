package za.ac.jaldelio.pipt.rss.setup;

import java.net.URL;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;

/**
 * This class contains parameters for the etalon setup. The grid is computed
 * in such way that only the band defined by the <code>centralWavelength</code>
 * and <code>fabryPerotMode</code> passed to its constructor is transmitted.
 */
public class Etalons extends Filter {

	private double centralWavelength;
	private FabryPerotMode fabryPerotMode;
	
    public Etalons(double centralWavelength, FabryPerotMode fabryPerotMode) {
    	this.centralWavelength = centralWavelength;
    	this.fabryPerotMode = fabryPerotMode;
    }
	
	@Override
	protected void allocateGrid() {
        String fileName = "etalons.txt";

        GridResource gr = new GridResource (fileName);
        URL url = gr.getURL ();

        if (url != null) {
            grid = new SpectrumGrid (gr.getInputStream (), false);
        }
        if (fabryPerotMode.equals(FabryPerotMode.MR) || fabryPerotMode.equals(FabryPerotMode.HR)) {
            for (int i = 0; i < grid.n(); i++) {
                // Squaring the transmission models light passing through two etalons.
                grid.y[i] = grid.y[i] * grid.y[i];
            }
        } else if (fabryPerotMode.equals(FabryPerotMode.TF) || fabryPerotMode.equals(FabryPerotMode.LR)) {
            // There is nothing to do
        } else {
            throw new IllegalArgumentException("The etalon configuration \"" + fabryPerotMode + "\" is unknown.");
        }
        
        double bp = getBandpass(centralWavelength, fabryPerotMode);
        
        /* Filter out all those peaks that are not in the current frequency band */
        for (int i = 0; i < grid.n(); i++) {
            double lam = grid.x(i);

            // The band is centred on the central wavelength, e.g. 6000 in TF mode gives width 24,
            // so it spans 5988 to 6012.
            double l1 = centralWavelength - bp / 2;
            double l2 = centralWavelength + bp / 2; 
            // The lower bound is inclusive and the upper bound exclusive.
            if (lam < l1) {
                grid.y[i] = 0.0;
            } else if (lam < l2) {
            	// Every peak inside a band remains unchanged
            	
            } else {
                grid.y[i] = 0.0;
            }
        }
    }
	
	public static double getBandpass(double centralWavelength,	FabryPerotMode fabryPerotMode) {
		double bp;
		
		if (fabryPerotMode.equals(FabryPerotMode.TF)) {
			// The band width is the central wavelength divided by each mode's divisor, so
			// higher-resolution modes give narrower bands.
			bp = centralWavelength / 250;
		} else if (fabryPerotMode.equals(FabryPerotMode.LR)) {
			bp = centralWavelength / 700;
		} else if (fabryPerotMode.equals(FabryPerotMode.MR)) {
			bp = centralWavelength / 1400;
		} else if (fabryPerotMode.equals(FabryPerotMode.HR)) {
			bp = centralWavelength / 8000;
		} else {
            throw new InvalidValueException(new IllegalArgumentException("The etalon configuration \"" + fabryPerotMode + "\" is unknown."));
		}
		
		return bp;
	}
	
	@Override
	public String name() {
		return "etalons"; 
	}

	@Override
	public String information() {
		return "none provided";
	}

}
