package test.generic;

/**
 * Interface for accessing data of a mathematical function. A string representation of the arguments and function values
 * must be available as well.
 * 
 */
public interface TestFunction
{
  /**
   * A list of values to test.
   */
  Object[] getXValues();

  /**
   * Computes the value of this function for the given value of x.
   */
  Object value(Object x);

  /**
   * Returns the name of this function.
   */
  String getName();

  /**
   * Parses a string representation of the arguments.
   */
  Object xFromString(String string);

  /**
   * Parses a string representation of the function values.
   */
  Object valueFromString(String string);
}
