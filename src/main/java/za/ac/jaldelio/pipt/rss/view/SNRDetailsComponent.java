package za.ac.jaldelio.pipt.rss.view;

import javax.swing.JComponent;

/**
 * interface for the snr/instrument saturation panel in the exposure panel
 */
public interface SNRDetailsComponent {

	/**
	 * get the swing component of the SNR/instrument saturation panel
	 * 
	 * @return the swing component
	 */
	public JComponent getComponent();

	/**
	 * get the SNR, which is currently displayed
	 * 
	 * @return the SNR currently displayed in the panel, or null if no SNR is currently available (e.g.
	 *         because the component was closed or no valid data has been entered)
	 */
	public Double getSNR();
}
