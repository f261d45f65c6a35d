/*
 * Declares an empty class that has no fields or methods.
 */
package za.ac.jaldelio.pipt.rss.view;

public class RssOptionPane {
}
