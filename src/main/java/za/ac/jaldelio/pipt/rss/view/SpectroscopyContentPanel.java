/*
 * Stacks three spectroscopy sub-panels in one column: polarimetry and iterations on top, then the
 * slit panel, then the wavelength panel. The constructor stores its arguments before building the
 * UI because createUIComponents reads them. The slit panel is given the wavelength panel and an
 * RssDalneTraFileHandler, so the wavelength panel has to be created before it.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.gui.forms.HorizontalAlignment;
import za.ac.jaldelio.pipt.common.gui.forms.RssSlitPanel;
import za.ac.jaldelio.pipt.common.gui.forms.DalneTraFileHandler;
import za.ac.jaldelio.pipt.common.gui.forms.SpectroscopyWavelengthPanel;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;

public class SpectroscopyContentPanel {

	private JPanel rootPanel;
	private PolarimetryAndIterationsPanel polarimetryAndIterationsPanel;
	private RssSlitPanel rssSlitPanel;
	private SpectroscopyWavelengthPanel spectroscopyWavelengthPanel;

	private ConfigurationSubPanel configurationSubPanel;
	private TelescopeProperties telescopeProperties;
	private RssSpectroscopy spectroscopy;
	private Rss rss;

	/**
	 * The fields must be assigned before $$$setupUI$$$ runs, otherwise the sub-panels would be
	 * built from null values.
	 */
	public SpectroscopyContentPanel(ConfigurationSubPanel configurationSubPanel,
			TelescopeProperties telescopeProperties, Rss rss, RssSpectroscopy spectroscopy) {
		this.configurationSubPanel = configurationSubPanel;
		this.telescopeProperties = telescopeProperties;
		this.rss = rss;
		this.spectroscopy = spectroscopy;
		$$$setupUI$$$();
	}

	public JComponent getComponent() {
		return rootPanel;
	}

	private void createUIComponents() {
		polarimetryAndIterationsPanel = new PolarimetryAndIterationsPanel(configurationSubPanel);
		// Takes its Rss from configurationSubPanel.getRss(), whereas the slit panel below is given
		// the rss field passed to the constructor.
		spectroscopyWavelengthPanel = new SpectroscopyWavelengthPanel(configurationSubPanel.getRss(),
				spectroscopy, RssSimulator.getFormListenerIdString(), HorizontalAlignment.CENTER);
		// Each content panel gets its own handler, so file entries in the slit panel are stored as
		// absolute paths.
		DalneTraFileHandler dalneTraFileHandler = new RssDalneTraFileHandler();
		rssSlitPanel = new RssSlitPanel(telescopeProperties, rss, spectroscopyWavelengthPanel,
				dalneTraFileHandler, HorizontalAlignment.CENTER);
	}

	private void $$$setupUI$$$() {
		createUIComponents();
		rootPanel = new JPanel();
		rootPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The 10-pixel bottom insets separate the first two rows; the last row has no inset.
		gbc.insets = new Insets(0, 0, 10, 0);
		// The polarimetry panel is added through its root component, whereas the slit and
		// wavelength panels are components in their own right and are added directly.
		rootPanel.add(polarimetryAndIterationsPanel.$$$getRootComponent$$$(), gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(0, 0, 10, 0);
		rootPanel.add(rssSlitPanel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		rootPanel.add(this.spectroscopyWavelengthPanel, gbc);
	}

	/**
	 * Returns the same panel as getComponent().
	 */
	public JComponent $$$getRootComponent$$$() {
		return rootPanel;
	}

}
