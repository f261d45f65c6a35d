/*
 * Empty package-private class with no fields or methods.
 */
package za.ac.jaldelio.pipt.common;

class DatabaseTargetsInformation {
}
