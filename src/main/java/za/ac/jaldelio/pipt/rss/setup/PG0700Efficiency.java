/*
 * Gives the efficiency of a PG0700 grating at one fixed grating angle as a function of wavelength.
 * The data comes from two-column wavelength/efficiency tables stored as classpath resources for a
 * few tabulated angles. The constructor picks the two tabulated angles that bracket the requested
 * angle and builds a SpectrumGrid from each table. valueAt reads both grids at the wavelength and
 * then interpolates linearly in angle between them. free() drops the grids, and the next valueAt
 * call reloads them from the resources.
 */
package za.ac.jaldelio.pipt.rss.setup;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

public class PG0700Efficiency implements Spectrum
{
   /**
    * Tabulated angles in ascending order; allocateGrid relies on this order and on there being at
    * least two entries.
    */
   private static final double[] ANGLES = {3, 4.6, 7.5};
   
   private final double gratingAngle;
   /**
    * Bracketing tabulated angles set by allocateGrid and used as the two points of the angle
    * interpolation in valueAt.
    */
   public double lowerAngle;
   public double upperAngle;
   private SpectrumGrid lowerAngleGrid;
   private SpectrumGrid upperAngleGrid;
   
   public PG0700Efficiency(double gratingAngle) throws IOException
   {
      this.gratingAngle = gratingAngle;
      allocateGrid();
   }
   
   public static Efficiencies efficiencyData(double gratingAngle) throws IllegalArgumentException, IOException
   {
      InputStream input = efficiencyDataResource(gratingAngle);
      List<double[]> efficiencyData = ColumnDataReader.readDoubleData(input, 2);
      return new Efficiencies(efficiencyData.get(0), efficiencyData.get(1));
   }

   /**
    * Get the {@link InputStream} for the efficiency data of the specified grating angle.
    * @param gratingAngle the grating angle for which data will be returned.
    * @return an input stream with the efficiency data.
    * @throws IllegalArgumentException if no efficiency data exists for the specified angle.
    */
   private static InputStream efficiencyDataResource(double gratingAngle) throws IllegalArgumentException
   {
      int angleDegrees = (int)gratingAngle;
      // The fraction is rounded to thousandths and then padded on the right to three digits. So
      // 4.6 gives degrees 4, fraction 600 and a name ending in 4.600.txt, while 3 gives fraction
      // 0, padded to 000.
      int angleFraction = (int)Math.round(1000 * (gratingAngle - angleDegrees));
      String angleFractionString = "" + angleFraction;
      while (angleFractionString.length() < 3)
      {
         angleFractionString = angleFractionString + "0";
      }
      String resourceName = "/za/ac/salt/pipt/rss/setup/data/PG0700A" + angleDegrees + "." + angleFractionString + ".txt";
      
      InputStream resourceStream = PG0700Efficiency.class.getResourceAsStream(resourceName);
      // getResourceAsStream returns null when no resource has this name, and that case is reported
      // as an IllegalArgumentException naming the angle.
      if (resourceStream == null)
      {
         throw new IllegalArgumentException("No efficiency data file exists for grating angle: " + gratingAngle);
      }
      
      return resourceStream;
   }
   
   @Override
   public double valueAt(double wavelength)
   {
      // The grids are null after free(), so they are reloaded here. The IOException is wrapped
      // because valueAt declares no checked exceptions.
      if (lowerAngleGrid == null || upperAngleGrid == null)
      {
         try
         {
            allocateGrid();
         }
         catch (IOException ioe) {
            throw new RuntimeException("Allocating the grid data failed", ioe);
         }
      }
      
      double lowerAngleEfficiency = lowerAngleGrid.interp(wavelength);
      double upperAngleEfficiency = upperAngleGrid.interp(wavelength);
      
      // This is the slope of a straight line through the two angle points, which is then evaluated
      // at gratingAngle. For example, lower 4.6 with 0.60 and upper 7.5 with 0.80 at angle 5 give
      // 0.60 + (0.20 / 2.9) * 0.4 ≈ 0.628. For an angle outside the pair, the same line
      // extrapolates.
      double m = (upperAngleEfficiency - lowerAngleEfficiency) / (upperAngle - lowerAngle);
      return lowerAngleEfficiency + m * (gratingAngle - lowerAngle);
   }

   @Override
   public String name()
   {
      return "PG0700 grating efficiency";
   }

   @Override
   public String information()
   {
      return "none provided";
   }

   @Override
   public boolean isGridBased()
   {
      return true;
   }
   
   private void allocateGrid() throws IOException
   {
      int lowerAngleIndex = 0;
      // The loop stops before the last angle so lowerAngleIndex + 1 stays a valid index. The index
      // ends at the last checked angle not above gratingAngle, or 0 if none is: 5 gives 4.6 and
      // 7.5, 2 gives 3 and 4.6, and 10 gives 4.6 and 7.5.
      for (int i = 0; i < ANGLES.length - 1; i++)
      {
         double angle = ANGLES[i];
         if (angle <= gratingAngle)
         {
            lowerAngleIndex = i;
         }
      }
      
      lowerAngle = ANGLES[lowerAngleIndex];
      upperAngle = ANGLES[lowerAngleIndex + 1];
      
      Efficiencies le = efficiencyData(lowerAngle);
      Efficiencies ue = efficiencyData(upperAngle);
      
      lowerAngleGrid = new SpectrumGrid(le.getWavelengths(), le.getEfficiencies(),
            le.size(), false, 0);
      upperAngleGrid = new SpectrumGrid(ue.getWavelengths(), ue.getEfficiencies(),
            ue.size(), false, 0);   
   }

   @Override
   public void free()
   {
      lowerAngleGrid = null;
      upperAngleGrid = null;
   }
   
   /**
    * Holds one table as a pair of parallel arrays, with wavelengths from the first column and
    * efficiencies from the second. The arrays are kept as passed, and size() counts the
    * wavelengths.
    */
   public static class Efficiencies
   {
      private double[] wavelengths;
      private double[] efficiencies;
      
      public Efficiencies(double[] wavelengths, double[] efficiencies)
      {
         this.wavelengths = wavelengths;
         this.efficiencies = efficiencies;
      }

      public double[] getWavelengths()
      {
         return wavelengths;
      }

      public double[] getEfficiencies()
      {
         return efficiencies;
      }
      
      public int size()
      {
         return wavelengths.length;
      }
   }
}
