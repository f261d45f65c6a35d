/*
 * Converts a Dalnetra into a G-code file by passing it, with a new LaserCutter, to a GCodeWriter
 * that draws into the given file; dotransformation switches the mask to focal-plane coordinates
 * and returns 0.
 */
package dalnetra;

import java.io.File;
import java.io.IOException;

import lasercutter.LaserCutter;

/**
 * Convert a dalnetra to a gcode file
 */
public class Sm2GCode {
    protected Dalnetra myDalneTra=null;

    public Sm2GCode() {}

    public void makeGCode(Dalnetra sm, File file) throws IOException {
        MaskWriter ms=new GCodeWriter(sm, new LaserCutter());
        ms.drawDalnetra(file);
    }

    protected int dotransformation(Dalnetra sm) {
        int retstat=-1;
        sm.setCoosys(Coosys.FOCPLANE);
        System.err.println("[sm2gcode] transforming to FOCPLANE");
        retstat=0;
        return retstat;
    }
}
