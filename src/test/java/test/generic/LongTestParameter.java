/*
 * Test parameter whose values are parsed from text as Long, so decimal text throws
 * NumberFormatException.
 */
package test.generic;

public abstract class LongTestParameter extends TestParameter
{
  public LongTestParameter(String name, Object[] values, Object defaultValue)
  {
    super(name, values, defaultValue);
  }

  @Override
  public Object valueFromString(String text)
  {
    return Long.parseLong(text);
  }
}
