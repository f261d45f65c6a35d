/*
 * Returns the Phase2 Salticam namespace, whatever version string is given.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.schema;

public
class NamespaceFinder
{
  public static String
  namespace( final String version )
  {
    return "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2";
  }
}
