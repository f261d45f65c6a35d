package apps;

import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import lasercutter.LaserCutter;

import dalnetra.Coosys;
import dalnetra.GCodeWriter;
import dalnetra.GRefstar;
import dalnetra.GSlit;
import dalnetra.Dalnetra;
import dalnetra.transform.CoordinateTransformation;
import dalnetra.transform.CoordinateTransformationFactory;

/**
 * Convert between different mask definition formats.
 */
public class MdfConverter {

    /**
     * Convert the given MDF file to an dalnetra data file.
     * @param mdf         mdf file, use focal plane coordinates.
     * @param dalnetraData dalnetra data file
     * @param centerRA    mask center RA in degrees
     * @param centerDec   mask center Dec in degrees
     */
    public static void convertToDalnetraData(InputStream mdf, OutputStream dalnetraData, 
            double centerRA, double centerDec) throws IOException {
        // Input is read as UTF-8 whatever the platform default.
        BufferedReader in = new BufferedReader(new InputStreamReader(mdf, "UTF-8"));
        PrintWriter out = new PrintWriter(new OutputStreamWriter(dalnetraData, "UTF-8"));
        CoordinateTransformation transformation = 
            CoordinateTransformationFactory.newTransformation(
                    Coosys.FOCPLANE, Coosys.RADEC);
        Dalnetra dalnetra = new Dalnetra();
        dalnetra.setCenterRA(centerRA);
        dalnetra.setCenterDec(centerDec);

        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with '#' are skipped.
            if (line.isEmpty() || line.startsWith("#"))
                continue;

            // parse the mdf line
            String[] parts = line.split("\\s+");
            // Columns are whitespace-separated: column 2 is the shape, 4 and 5 are x and y in
            // focal-plane millimetres, and 6, 7 and 10 are slit width, length and tilt. A short
            // line throws ArrayIndexOutOfBoundsException.
            double xMM = Double.parseDouble(parts[4]);
            double yMM = Double.parseDouble(parts[5]);
            // Only a "rectangle" shape, in any case, is a slit; every other shape is treated as a
            // reference star.
            boolean isSlit = parts[2].equalsIgnoreCase("rectangle");
            Double width = isSlit ? Double.parseDouble(parts[6]) : null;
            Double length = isSlit ? Double.parseDouble(parts[7]) : null;
            Double tilt = isSlit ? Double.parseDouble(parts[10]) : null;

            // transform to RADEC
            Point2D.Double p = new Point2D.Double(xMM, yMM);
            // The centre set on the dalnetra above is used when converting focal-plane positions
            // to RA and Dec.
            p = transformation.transformPoint(p, dalnetra);
            // Width and length are converted as lengths; tilt is written without conversion.
            if (width != null)
                width = transformation.transformLength(width);
            if (length != null)
                length = transformation.transformLength(length);

            // write the dalnetra data file line
            if (isSlit)
                out.println("SLIT " + p.getX() + " " + p.getY() + " " + width + " " + length + " " + tilt);
            else
                out.println("REF " + p.getX() + " " + p.getY());
        }

        in.close();
        // Closing the writer flushes the buffered output, so omitting it can lose lines.
        out.close();
        
    }

    /**
     * Convert the given MDF file to a G-Code file representing a dalnetra.
     * @param mdf         mdf file, use focal plane coordinates.
     * @param gcode       G-Code file
     */
    public static void convertToDalnetraGCode(InputStream mdf, File gcode) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(mdf, "UTF-8"));

        // create a dalnetra
        Dalnetra dalnetra = new Dalnetra();
        dalnetra.setCoosys(Coosys.FOCPLANE);

        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;

            // parse the mdf line
            String[] parts = line.split("\\s+");
            double xMM = Double.parseDouble(parts[4]);
            double yMM = Double.parseDouble(parts[5]);
            boolean isSlit = parts[2].equalsIgnoreCase("rectangle");
            Double width = isSlit ? Double.parseDouble(parts[6]) : null;
            Double length = isSlit ? Double.parseDouble(parts[7]) : null;
            Double tilt = isSlit ? Double.parseDouble(parts[10]) : null;
            // Reference stars take their radius from column 8; slits have none.
            Double radiusMM = isSlit ? null : Double.parseDouble(parts[8]);

            // add the slit to the dalnetra
            if (isSlit) {
                int id = dalnetra.createId();
                GSlit slit = new GSlit(id, String.valueOf(id), xMM, yMM, 
                        width, length, tilt, 1.0, dalnetra);
                dalnetra.addSlit(slit);
            } else {
                int id = dalnetra.createId();
                GRefstar refstar = new GRefstar(id, String.valueOf(id), xMM, yMM, 
                        radiusMM, 1.0, 0, dalnetra);
                dalnetra.addRefstar(refstar);
            }
        }

        // write out the gcode
        GCodeWriter writer = new GCodeWriter(dalnetra, new LaserCutter());
        // The output starts only after the whole file is read, so a malformed line produces no
        // G-code at all.
        writer.drawDalnetra(gcode);
    }
    
    public static void pCreator() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/Users/observer/Desktop/P000000N01.mdf"));
        PrintWriter writer = new PrintWriter(new File("/Users/observer/Desktop/P000000P01.mdf"));
        
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                writer.println(line);
                continue;
            }
            
            // parse the mdf line
            String[] parts = line.split("\\s+");
            // Positions are rounded to whole millimetres before the filter, so a feature at y =
            // 27.2 counts as 27 and is kept.
            int x = (int) Math.round(Double.parseDouble(parts[4]));
            int y = (int) Math.round(Double.parseDouble(parts[5]));
            double r = Math.sqrt(x*x+y*y);
            
            // skip features outside the field of view or outside half its radius in y
           double fovRadius = 54.23;
           // A feature is kept only if it lies within the 54.23 mm radius and within half that
           // radius (27.115 mm) of the x axis; comment and blank lines are always copied.
           if ((y < -0.5*fovRadius) || (y > 0.5*fovRadius) || (r > fovRadius)) {
               continue;
           }
            
            // write the filtered line
            writer.println(line);
        
        }
        
        reader.close();
        writer.close();
    }
    
    public static void main(String[] argv) throws Exception {
        // Centre RA and Dec are parsed but only G-code is produced; they are not used in that
        // path.
        if (argv.length != 4) {
            System.err.println("Usage: MdfConverter mdf_file dalnetra_data_file center_ra center_dec");
            // Exit status is 0 even when usage is wrong.
            System.exit(0);
        }
        FileInputStream in = new FileInputStream(argv[0]);
        File out = new File(argv[1]);
        double centerRA = Double.parseDouble(argv[2]);
        double centerDec  = Double.parseDouble(argv[3]);
        convertToDalnetraGCode(in, out);
    }
}
