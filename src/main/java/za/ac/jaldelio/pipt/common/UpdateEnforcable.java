/*
 * Declares a single forceUpdate operation that takes no arguments and returns nothing.
 */
package za.ac.jaldelio.pipt.common;

public interface UpdateEnforcable {
   public void forceUpdate(); 
}
