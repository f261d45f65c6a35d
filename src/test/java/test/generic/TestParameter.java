package test.generic;

import java.util.List;

/**
 * A named parameter of a test, with the values to try and a default value. Subclasses set the
 * parameter in the tested objects (init) and parse a value from its string form in a test data
 * file (valueFromString).
 */
public abstract class TestParameter
{
  private final String name;
  private Object[] values;
  private Object defaultValue;

  /**
   * The arrays are stored as given, so later changes made through the caller's reference show up
   * here.
   */
  public TestParameter(String name, Object[] values, Object defaultValue)
  {
    this.name = name;
    this.values = values;
    this.defaultValue = defaultValue;
  }

  /**
   * Sets the parameter to the given value in the tested objects.
   */
  public abstract void init(Object value);

  /**
   * Parses a value of this parameter from its string representation.
   */
  public abstract Object valueFromString(String text);

  public String getName()
  {
    return name;
  }

  public Object[] getValues()
  {
    return values;
  }

  public void setValues(Object[] values)
  {
    this.values = values;
  }

  public Object getDefaultValue()
  {
    return defaultValue;
  }

  public void setDefaultValue(Object defaultValue)
  {
    this.defaultValue = defaultValue;
  }

  /**
   * Returns the parameter with the given name from the list, or null if there is none.
   */
  public static TestParameter getParameter(List<TestParameter> parameters, String name)
  {
    for (TestParameter parameter : parameters)
    {
      if (parameter.getName().equals(name))
      {
        return parameter;
      }
    }
    return null;
  }
}
