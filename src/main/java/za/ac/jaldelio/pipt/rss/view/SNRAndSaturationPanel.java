/*
 * Shows the results of one exposure as a grid of caption, value and unit labels: average sky
 * electrons per bin, SNR, exposure time, maximum target ADUs per bin, CCD and digital saturation,
 * and the spatial plate scale, beneath a boxed note. The constructor stores the exposure and then
 * builds the UI. The value labels are made in createUIComponents, and the layout code then places
 * them together with fixed caption and unit labels. All exposure values are formatted to two
 * decimals.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import za.ac.jaldelio.pipt.rss.setup.Exposure;

// This class holds the automatically generated GUI from IntelliJ
@SuppressWarnings("ALL")
public class SNRAndSaturationPanel {
	/**
	 * None of these value labels is created by the layout code; each must already exist when
	 * $$$setupUI$$$ adds it, which is why createUIComponents runs at its start.
	 */
	private JLabel snrLabel;
	private JPanel rootPanel;
	private JLabel pixelSaturationLabel;
	private JLabel snrInfoLabel;
	private JLabel exposureTimeLabel;
	private JLabel exposureTimeInfoLabel;
	private JLabel maximumADULabel;
	private JLabel digitalSaturationLabel;
	private JLabel spatialPlateScaleLabel;
	private JLabel averageSkyLabel;

	/**
	 * Read only while the labels are built, so later changes to the exposure do not update a panel
	 * that already exists.
	 */
	private Exposure exposure;
	/**
	 * Shared two-decimal format for every exposure value; for example 3.14159 is shown as 3.14.
	 */
	private static final String format = "%.2f";
	/**
	 * Used for every value label and, with a colon appended, for both info labels when there is no
	 * exposure.
	 */
	private static final String N_A = "n/a";

	/**
	 * create a new SNR/exposure time and saturation panel. Note, that some of the automatically generated
	 * elements are done manually here.
	 * 
	 * 
	 * @param exposure
	 *            the exposure for which the SNR and instrument saturation shall be shown - can be null to
	 *            show N/A
	 */
	public SNRAndSaturationPanel(Exposure exposure) {
		this.exposure = exposure;
		$$$setupUI$$$();
	}

	/**
	 * get the swing component of this SNR panel
	 * 
	 * @return the swing component
	 */
	public JComponent getComponent() {
		// Returns the panel built in the constructor; no new panel is made per call.
		return this.rootPanel;
	}

	/**
	 * create the UI components (here: to insert the values from the exposure)
	 */
	private void createUIComponents() {

		// Formatting with the US locale keeps the decimal separator a dot whatever the user's
		// default locale is.
		Locale US = Locale.US;

		this.averageSkyLabel = new JLabel(
				this.exposure != null ? String.format(US, format,
						this.exposure.getAverageSkyElectronsPerBinAllFrames()) : N_A);

		// The caption text is taken from the exposure and gets a trailing colon, so with no
		// exposure it reads "n/a:".
		this.snrInfoLabel = new JLabel((this.exposure != null ? this.exposure.getSNRInfoLabelString() : N_A)
				+ ":");
		this.snrLabel = new JLabel(this.exposure != null ? String.format(US, format, this.exposure.getSNR())
				: N_A);

		this.exposureTimeInfoLabel = new JLabel((this.exposure != null ? this.exposure
				.getExposureTimeInfoLabelString() : N_A) + ":");
		this.exposureTimeLabel = new JLabel(this.exposure != null ? String.format(US, format,
				this.exposure.getTime()) : N_A);

		this.maximumADULabel = new JLabel(this.exposure != null ? String.format(US, format,
				this.exposure.getMaximumADUPerBin()) : N_A);
		this.pixelSaturationLabel = new JLabel(this.exposure != null ? String.format(US, format,
				this.exposure.getCCDSaturationPercentage()) : N_A);
		this.digitalSaturationLabel = new JLabel(this.exposure != null ? String.format(US, format,
				this.exposure.getDigitalSaturationPercentage()) : N_A);

		// The plate scale is a fixed constant, not read from the exposure, so it is shown even
		// when the exposure is null; "%.3f" renders it as 0.127.
		this.spatialPlateScaleLabel = new JLabel(String.format(US, "%.3f", 0.12711325791280031));
	}

	/**
	 * construct the panel (here: to insert the values from the exposure)
	 */
	private void $$$setupUI$$$() {
		// Must come first: the value labels added below are created there, and adding a null
		// component to a container throws.
		createUIComponents();
		rootPanel = new JPanel();
		// Column 0 holds captions, column 2 the values anchored east, and column 3 the units. Row
		// 0 holds the note, and rows 1 to 7 hold sky electrons, SNR, exposure time, maximum ADUs,
		// CCD saturation, digital saturation and plate scale in that order.
		rootPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.WEST;
		// The 10-pixel top inset spaces each row from the one above. Row 1 uses 0 instead because
		// the note panel above it already has a 15-pixel bottom inset.
		gbc.insets = new Insets(10, 0, 0, 10);
		rootPanel.add(snrInfoLabel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 0, 5);
		rootPanel.add(snrLabel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 10);
		rootPanel.add(exposureTimeInfoLabel, gbc);
		JLabel label1;
		label1 = new JLabel();
		label1.setText("CCD Saturation:");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 5;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 10);
		rootPanel.add(label1, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 5;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 0, 5);
		rootPanel.add(pixelSaturationLabel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 0, 5);
		rootPanel.add(exposureTimeLabel, gbc);
		// Unit labels get no right inset and sit in column 3, just to the right of the values.
		final JLabel label2 = new JLabel();
		label2.setText("sec");
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 0);
		rootPanel.add(label2, gbc);
		final JLabel label3 = new JLabel();
		label3.setText("%");
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 5;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 0);
		rootPanel.add(label3, gbc);
		final JLabel label4 = new JLabel();
		label4.setText("Digital Saturation:");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 6;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 10);
		rootPanel.add(label4, gbc);
		final JLabel label5 = new JLabel();
		label5.setText("%");
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 6;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 0);
		rootPanel.add(label5, gbc);
		final JLabel label6 = new JLabel();
		label6.setText("Maximum target ADUs per bin:");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 10);
		rootPanel.add(label6, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 0, 5);
		rootPanel.add(maximumADULabel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 6;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 0, 5);
		rootPanel.add(digitalSaturationLabel, gbc);
		final JLabel label7 = new JLabel();
		label7.setText("Spatial Plate Scale:");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 7;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 10);
		rootPanel.add(label7, gbc);
		final JLabel label8 = new JLabel();
		label8.setText("arcsec per unbinned pixel");
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 7;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 0, 0, 0);
		rootPanel.add(label8, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 7;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 0, 5);
		rootPanel.add(spatialPlateScaleLabel, gbc);
		JLabel averageSkyElectronsPerBinLabel = new JLabel();
		averageSkyElectronsPerBinLabel.setText("Average sky electrons per bin:");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 0, 0, 10);
		rootPanel.add(averageSkyElectronsPerBinLabel, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(0, 0, 0, 5);
		rootPanel.add(averageSkyLabel, gbc);
		// The note panel spans all four columns (gridwidth 4) at row 0, so it sits above the whole
		// table.
		final JPanel panel1 = new JPanel();
		panel1.setLayout(new GridBagLayout());
		panel1.setBackground(new Color(-5141));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 4;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.VERTICAL;
		gbc.insets = new Insets(0, 0, 15, 0);
		rootPanel.add(panel1, gbc);
		// A line border with a null title, so only the outline is drawn around the note.
		panel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(-65536)),
				null, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
		final JLabel label9 = new JLabel();
		label9.setText("<html><font color=\"red\"><b>Please note:</b> The sky electron counts are still to be verified.<br>This may affect SNR estimates at faint object levels.</font></html>");
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 5, 5, 5);
		panel1.add(label9, gbc);
		// Left empty; it only occupies column 1 of the note panel.
		final JLabel label10 = new JLabel();
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		panel1.add(label10, gbc);
	}

	/**
	 * Required for IntelliJ - do not touch!
	 */
	public JComponent $$$getRootComponent$$$() {
		// Returns the same panel as getComponent().
		return rootPanel;
	}
}
