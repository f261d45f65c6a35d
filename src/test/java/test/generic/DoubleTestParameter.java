/*
 * Test parameter whose values are parsed from text with Double.parseDouble.
 */
package test.generic;

public abstract class DoubleTestParameter extends TestParameter
{
  public DoubleTestParameter(String name, Object[] values, Object defaultValue)
  {
    super(name, values, defaultValue);
  }

  @Override
  public Object valueFromString(String text)
  {
    return Double.parseDouble(text);
  }
}
