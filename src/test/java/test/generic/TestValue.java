package test.generic;

/**
 * A single value that depends on the current state of the test parameters rather than on an
 * argument.
 */
public interface TestValue
{
  /**
   * Provides the value of this test.
   * @return the value
   */
  Object value();
  /**
   * Returns the name of this test value
   * @return the name
   */
  String getName();
  /**
   * Provides a value of this test value from its String representation
   * @param text the String representation
   * @return the value
   */
  Object valueFromString(String text);
}
