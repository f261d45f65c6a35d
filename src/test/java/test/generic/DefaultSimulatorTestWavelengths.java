package test.generic;

public class DefaultSimulatorTestWavelengths
{
  /**
   * Returns wavelengthCount evenly spaced values from 3200 to 9000 inclusive; for example, 3 gives
   * 3200, 6100, 9000. A count of 1 makes the step 5800/0, which is infinite, so the single value
   * becomes NaN.
   */
  public static Double[] defaultTestWavelengths(int wavelengthCount)
  {
    // define a number of wavelength values
    // lowest wavelength = 3200 A, highest = 9000 A;
    // equally spaced wavelength values between those
    double MINIMUM_WAVELENGTH = 3200;
    double MAXIMUM_WAVELENGTH = 9000;
    double WAVELENGTH_STEP = (MAXIMUM_WAVELENGTH - MINIMUM_WAVELENGTH) / (wavelengthCount - 1);
    Double[] wavelengths = new Double[wavelengthCount];
    for (int i = 0; i < wavelengthCount; i++)
    {
      wavelengths[i] = MINIMUM_WAVELENGTH + i * WAVELENGTH_STEP;
    }
    return wavelengths;
  }
}
