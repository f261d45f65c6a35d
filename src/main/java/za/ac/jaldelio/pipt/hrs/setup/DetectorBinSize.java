/*
 * Filter spectrum giving the HRS detector bin size as a function of wavelength; its grid is read
 * from the hrs/DetectorBinSize.txt grid resource whenever the grid is allocated.
 */
package za.ac.jaldelio.pipt.hrs.setup;

import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.GridResource;
import za.ac.jaldelio.pipt.common.SpectrumGrid;

public class DetectorBinSize extends Filter {
    
    public DetectorBinSize() {
    }
    
    @Override
    protected void allocateGrid() {
        GridResource gr = new GridResource("hrs/DetectorBinSize.txt");
        grid = new SpectrumGrid(gr.getInputStream(), false);
    }
    
    @Override
    public String information() {
        return "HRS detector bin size";
    }
    
}
