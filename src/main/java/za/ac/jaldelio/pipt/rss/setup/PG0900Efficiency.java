/*
 * Gives the efficiency of a PG0900 grating at one fixed grating angle as a function of wavelength,
 * from per-angle wavelength/efficiency tables loaded as classpath resources. The tabulated angles
 * form an even grid, so allocateGrid finds the grid angle at or below the requested angle and
 * takes the next step above it. It then builds a SpectrumGrid from each of the two tables. valueAt
 * reads both grids at the wavelength and interpolates linearly in angle. free() releases the grids
 * until the next valueAt reloads them.
 */
package za.ac.jaldelio.pipt.rss.setup;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

public class PG0900Efficiency implements Spectrum
{
   /**
    * Together these define the tabulated angles 5 + i * 0.375 for i = 0..63, which runs from 5 to
    * 28.625 degrees.
    */
   private static final double MINIMUM_ANGLE = 5.0; // minimum angle for which data exists [deg]
   private static final int ANGLE_COUNT = 64; // number of angles for which data exists
   private static final double ANGLE_STEP = 0.375; // angle step between data files
   
   private double gratingAngle;
   public double lowerAngle;
   public double upperAngle;
   private SpectrumGrid lowerAngleGrid;
   private SpectrumGrid upperAngleGrid;

   public PG0900Efficiency(double gratingAngle) throws IOException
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
      // The fraction is truncated, not rounded, to thousandths and padded on the right to three
      // digits. Grid angles are multiples of 0.375, which doubles hold exactly, so 5.375 gives
      // 375, 6.125 gives 125 and 5.0 gives 000.
      int angleFraction = (int)(1000 * (gratingAngle - angleDegrees));
      String angleFractionString = "" + angleFraction;
      while (angleFractionString.length() < 3)
      {
         angleFractionString = angleFractionString + "0";
      }
      String resourceName = "/za/ac/salt/pipt/rss/setup/data/PG0900A" + angleDegrees + "." + angleFractionString + ".txt";
      
      InputStream resourceStream = PG0900Efficiency.class.getResourceAsStream(resourceName);
      if (resourceStream == null)
      {
         throw new IllegalArgumentException("No efficiency data file exists for grating angle: " + gratingAngle);
      }
      
      return resourceStream;
   }

   @Override
   public double valueAt(double wavelength)
   {      
      // The grids are null after free() and are reloaded here. The IOException is wrapped because
      // valueAt declares no checked exceptions.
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

      // This interpolates linearly between the two grid angles, whose spacing is always
      // ANGLE_STEP. For example, angle 6.2 between 6.125 (0.50) and 6.5 (0.56) gives 0.50 + 0.16 *
      // 0.075 = 0.512.
      double m = (upperAngleEfficiency - lowerAngleEfficiency) / (upperAngle - lowerAngle);
      return lowerAngleEfficiency + m * (gratingAngle - lowerAngle);
   }

   @Override
   public String name()
   {
      return "PG0900 grating efficiency";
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
      lowerAngle = MINIMUM_ANGLE;
      // The loop covers indices 0..62, so upperAngle never passes the last tabulated angle,
      // 28.625. lowerAngle ends at the largest grid angle not above gratingAngle and stays at 5
      // for smaller angles. So 6.2 gives 6.125 and 6.5, 3 gives 5 and 5.375, and 30 gives 28.25
      // and 28.625.
      for (int i = 0; i < ANGLE_COUNT - 1; i++)
      {
         double angle = MINIMUM_ANGLE + i * ANGLE_STEP;
         if (angle <= gratingAngle)
         {
            lowerAngle = angle;
         }
      }
      
      upperAngle = lowerAngle + ANGLE_STEP;
      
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
    * Holds one table as parallel arrays, with wavelengths from the first column and efficiencies
    * from the second. The arrays are stored as passed, and size() is the number of wavelengths.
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
