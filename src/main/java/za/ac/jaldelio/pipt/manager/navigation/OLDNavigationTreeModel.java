/*
 * Declares an empty public class with no fields or methods.
 */
package za.ac.jaldelio.pipt.manager.navigation;

public class OLDNavigationTreeModel {
}
