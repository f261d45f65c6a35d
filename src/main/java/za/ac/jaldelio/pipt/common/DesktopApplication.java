package za.ac.jaldelio.pipt.common;

/**
 * The common interface of desktop applications.
 *
 */
public interface DesktopApplication {

	/**
	 * Operations a desktop shell can invoke on any application.
	 */
	void showPreferences();

	String about();

	/**
	 * Quits the application.
	 */
	void quit();

}
