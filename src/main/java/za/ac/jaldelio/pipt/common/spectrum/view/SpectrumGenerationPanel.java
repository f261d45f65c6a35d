/*
 * Builds the spectrum generation screen of an instrument simulator: editors for the target
 * spectrum and the solar, lunar and telescope properties, plot options, UBVRI magnitudes, and
 * plots of the propagated target and sky spectra. The editors write into the simulator's shared
 * SpectrumGenerationData, which updatePlots reads to build both plots. A single listener marks
 * existing plots out of date whenever that data or a plot option changes, while the display action
 * rebuilds them. displayPlots then puts the plots either in the right-hand content panel or in the
 * simulator's detached plot frame, if it has one. The static main is a standalone layout demo that
 * uses none of this.
 */
package za.ac.jaldelio.pipt.common.spectrum.view;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.CoatingAndDust;
import za.ac.jaldelio.pipt.common.CommonResourceBundle;
import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;
import za.ac.jaldelio.pipt.common.Mirrors;
import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.common.gui.TwoColumnLayout;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.spectrum.ConstantSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.GenericSpectrumCopy;
import za.ac.jaldelio.pipt.common.spectrum.LunarProperties;
import za.ac.jaldelio.pipt.common.spectrum.ProductSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SkySpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SolarProperties;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumChangeEvent;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumChangeListener;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.TargetSpectrum;
import za.ac.jaldelio.pipt.rss.view.SpectrumPlotPanel;

public class SpectrumGenerationPanel extends JPanel implements InstrumentSimulatorPanel
{
	/**
	 * Taken from the simulator once and read again on every plot update, so edits made in the
	 * editor panels are picked up without passing anything around.
	 */
	private SpectrumGenerationData spectrumGenerationData;

	private UBVRIMagnitudesPanel ubvriPanel;
	
	private Box spectraBox;
	
	private Action displayAction;
	
	private JPanel contentPanel;
	
	private SpectrumPlotOptionsPanel spectrumPlotOptionsPanel;
	
	private SpectrumPlotPanel targetPlot;
	
	private SpectrumPlotPanel skyPlot;
	
	/**
	 * Source of the shared data and of the optional plot frame, which is fetched again on each
	 * display.
	 */
	private InstrumentSimulator simulator;

	public SpectrumGenerationPanel(InstrumentSimulator simulator)
	{
		this.simulator = simulator;
		spectrumGenerationData = simulator.getSpectrumGenerationData();
		
		displayAction = new DisplayAction();
		
		//
		// Functional overview of this panel:
		//
		// The left side contains all the "input" panels and related small UI
		// components that are less "info" or "status" and more "control" or
		// "editor", and the right side contains only the plots.
		//
		// On the left, there are the various "editor" panels. On the right,
		// plots are shown in a separate frame if the InstrumentSimulator we're
		// running from provides a "plotFrame" object. If no such object is
		// received, they are added directly to the contentPanel on the right side.

		setLayout(new BorderLayout());
		TargetSpectrum targetSpectrum = spectrumGenerationData.getTargetSpectrum();
		SolarProperties solarProperties = spectrumGenerationData.getSolarProperties();
		LunarProperties lunarProperties = spectrumGenerationData.getLunarProperties();
		TelescopeProperties telescopeProperties = spectrumGenerationData.getTelescopeProperties();
		
		Box box = Box.createVerticalBox();
		box.add(new SpectrumDefinitionPanel(targetSpectrum).getComponent());
		box.add(new SolarPropertiesPanel(solarProperties));
		box.add(new LunarPropertiesPanel(lunarProperties));
		box.add(new TelescopePropertiesPanel(telescopeProperties));
		
		// Created before the first updatePlots call, which writes sky magnitudes into it.
		ubvriPanel = new UBVRIMagnitudesPanel(spectrumGenerationData);
		UpdateNeededListener updateNeededListener = new UpdateNeededListener();
		// The options panel receives the same listener that watches the data, so toggling an
		// option also marks the plots as stale.
		spectrumPlotOptionsPanel = new SpectrumPlotOptionsPanel(updateNeededListener);
		box.add(spectrumPlotOptionsPanel.getComponent());
			
		box.add(ubvriPanel);
		
		JPanel spectrumAndPlotPane = new JPanel();
		contentPanel = new JPanel();
		
		// if we have a plot frame to display (detached plot frame), we use that
		// and not put the plots on the right side:
		if(simulator.getPlotFrame() == null) {
			TwoColumnLayout.updateWithColumns(spectrumAndPlotPane, box, new Insets(20, 20, 20, 20), contentPanel, new Insets(20, 0, 20, 20));
			add(spectrumAndPlotPane, BorderLayout.CENTER);
		}
		else {
			add(box, BorderLayout.CENTER);
		}
		
		// This listener only keeps the action's enabled state and label in step with the spectrum
		// count; a separate listener registered below marks the plots as stale.
		targetSpectrum.addSpectrumCountChangeListener(new TargetSpectrum.SpectrumCountChangeListener()
		{
			public void spectrumCountChanged(TargetSpectrum.SpectrumCountChangeEvent event)
			{
				updateDisplayAction();
			}
		});

		// Runs before the update-needed listeners are registered, so the plots built here start as
		// up to date.
		updateDisplayAction();
		updatePlots(false);
		
		targetSpectrum.addSpectrumCountChangeListener(updateNeededListener);
		targetSpectrum.addSpectrumChangeListener(updateNeededListener);
		spectrumGenerationData.getSolarProperties().addPropertyChangeListener(updateNeededListener);
		spectrumGenerationData.getLunarProperties().addPropertyChangeListener(updateNeededListener);
		spectrumGenerationData.getTelescopeProperties().addPropertyChangeListener(updateNeededListener);
	}
	
	/**
	 * @param enforceVisibility Passed on to the plot frame (if there is one) when displaying the plots.
	 */
	private void updatePlots(boolean enforceVisibility)
	{
		TargetSpectrum targetSpectrum = spectrumGenerationData.getTargetSpectrum();
		try
		{
			// The sky spectrum is rebuilt from the current telescope, solar and lunar properties
			// on every call.
			SkySpectrum skySpectrum = new SkySpectrum(spectrumGenerationData.getTelescopeProperties(), spectrumGenerationData.getSolarProperties(), spectrumGenerationData.getLunarProperties());
			ubvriPanel.updateMagnitudes(skySpectrum);
			
			boolean includeExtinction = spectrumPlotOptionsPanel.isExtinctionIncluded();
			boolean includeMirror = spectrumPlotOptionsPanel.isMirrorIncluded();
			boolean calculateForSeeingDisk = spectrumPlotOptionsPanel.isCalculatedForSeeingDisk();
			
			Spectrum extinctionFilter;
			// There are four cases: extinction and mirror use the combined filter; extinction only
			// uses the atmosphere filter; mirror only uses mirrors from the effective area times
			// coating and dust; neither uses a constant 1.0.
			if(includeExtinction) {
				if(includeMirror) {
					extinctionFilter = spectrumGenerationData.getFilter();
				}
				else {
					extinctionFilter = spectrumGenerationData.getAtmosphereFilter();
				}
			}
			else {
				if(includeMirror) {
					Spectrum mirrors = new Mirrors(spectrumGenerationData.getTelescopeProperties().getEffectiveArea());
					CoatingAndDust coatingAndDust = new CoatingAndDust();
					extinctionFilter = new ProductSpectrum(mirrors, coatingAndDust);
				}
				else {
					extinctionFilter = new ConstantSpectrum(1.0);
				}
			}
			
			Spectrum targetSeeingFilter;
			Spectrum skySeeingFilter;
			if(calculateForSeeingDisk) {
				// When the seeing-disk option is on, a point target keeps a factor of 1, while a
				// diffuse target and the sky are both scaled by Omega, the value derived from the
				// FWHM.
				double Omega = SpectrumGenerationData.Omega(spectrumGenerationData.getTelescopeProperties().getFWHM());
				if(targetSpectrum.isDiffuse()) {
					targetSeeingFilter = new ConstantSpectrum(Omega);
				}
				else {
					targetSeeingFilter = new ConstantSpectrum(1.0);
				}
				skySeeingFilter = new ConstantSpectrum(Omega);
			}
			else {
				targetSeeingFilter = new ConstantSpectrum(1.0);
				skySeeingFilter = new ConstantSpectrum(1.0);
			}
			
			// Each plotted spectrum is the product of the source, its seeing factor and the shared
			// extinction or mirror filter.
			Spectrum targetPropagation = new ProductSpectrum(targetSpectrum, targetSeeingFilter, extinctionFilter);
			Spectrum skyPrSpectrum = new ProductSpectrum(skySpectrum, skySeeingFilter, extinctionFilter);
			
			// Copies are made as gridded spectra because the plots and the downsampling below work
			// on grids.
			GenericSpectrum gridTargetSpectrum = new GenericSpectrumCopy(targetPropagation);
			GenericSpectrum gridSkySpectrum = new GenericSpectrumCopy(skyPrSpectrum);
			
			// Downsample both spectra to determine the common y range of the plots.
			SpectrumPlotPanel.DownsampledYValues targetYValues = new SpectrumPlotPanel.DownsampledYValues(gridTargetSpectrum.getGrid(), new double[]{3200, 10000});
			SpectrumPlotPanel.DownsampledYValues skyYValues = new SpectrumPlotPanel.DownsampledYValues(gridSkySpectrum.getGrid(), new double[]{3200, 10000});
			
			double ymin = 0.0;
			// Both plots share a y range from 0 to the larger upper bound. For example, upper
			// bounds of 5e-15 for the target and 2e-16 for the sky give [0, 5e-15].
			double ymax = Math.max(targetYValues.yRange()[1], skyYValues.yRange()[1]);
			double[] yRange = new double[] { ymin, ymax };
			
			// Flux is per arcsec² only when it is not integrated over the seeing disk. The sky is
			// always treated as diffuse, and the target only if it is diffuse; for a diffuse
			// target with the seeing-disk option on, both flags are false.
			boolean diffuseTargetFlux = targetSpectrum.isDiffuse() && calculateForSeeingDisk == false;
			boolean diffuseSkyFlux = calculateForSeeingDisk == false;
			String targetFluxLabel, targetFluxUnits, skyFluxLabel, skyFluxUnits;
			
			// Including the mirror removes the per-cm² part of the units, because the flux is then
			// collected over the effective area.
			if(includeMirror) {
				targetFluxLabel = diffuseTargetFlux ? "Diffuse Flux" : "Flux";
				targetFluxUnits = diffuseTargetFlux ? "erg/s/\u212b/arcsec\u00b2" : "erg/s/\u212b";
			}
			else {
				targetFluxLabel = diffuseTargetFlux ? "Diffuse Flux" : "Flux";
				targetFluxUnits = diffuseTargetFlux ? "erg/s/cm\u00b2/\u212b/arcsec\u00b2" : "erg/s/cm\u00b2/\u212b";
			}
			if(includeMirror) {
				skyFluxLabel = diffuseSkyFlux ? "Diffuse Flux" : "Flux";
				skyFluxUnits = diffuseSkyFlux ? "erg/s/\u212b/arcsec\u00b2" : "erg/s/\u212b";
			}
			else {
				skyFluxLabel = diffuseSkyFlux ? "Diffuse Flux" : "Flux";
				skyFluxUnits = diffuseSkyFlux ? "erg/s/cm\u00b2/\u212b/arcsec\u00b2" : "erg/s/cm\u00b2/\u212b";
			}
			String extinctionText = includeExtinction ? " (with atmospheric extinction)" : "";
			double fwhm = spectrumGenerationData.getTelescopeProperties().getFWHM();
			double Omega = SpectrumGenerationData.Omega(fwhm);
			String OmegaText = String.format("%.2f", Omega);
			// Omega is shown to two decimals, so 1.234 appears as "1.23 arcsec²" in both titles.
			String seeingDiskText = calculateForSeeingDisk ? " in seeing disk (" + OmegaText + " arcsec\u00b2)" : "";
			String targetSpectrumTitle = "Target Spectrum" + extinctionText + seeingDiskText;
			targetPlot = new SpectrumPlotPanel(gridTargetSpectrum.getGrid(), 
					targetSpectrumTitle, 
					targetFluxLabel,
					targetFluxUnits,
					null, 
					yRange, 
					false, 
					false);
			// New plots start as current; UpdateNeededListener flips this flag when inputs change.
			targetPlot.setOutOfDate(false);
			
			String skySpectrumTitle = "Sky Spectrum" + extinctionText + seeingDiskText;
			skyPlot = new SpectrumPlotPanel(gridSkySpectrum.getGrid(), 
					skySpectrumTitle, 
					skyFluxLabel, 
					skyFluxUnits,
					null, 
					yRange, 
					false, 
					false);
			skyPlot.setOutOfDate(false);
			
			displayPlots(enforceVisibility);
		}
		catch(NullPointerException npe)
		{
			// A NullPointerException anywhere in the build is reported as missing input data,
			// using a message from the resource bundle.
			String message = CommonResourceBundle.get("actions_spectrumDisplay_missingData");
			ThrowableHandler.displayErrorMessage(this, message);
			return;
		}
		catch(Exception e)
		{
			ThrowableHandler.displayErrorMessage(this, "Displaying failed because of the following reason:<br><br><em>" + e.getMessage() + "</em>");
			return;
		}
		finally
		{
			// Runs on success and on both error paths, so the target spectrum is freed after every
			// attempt.
			targetSpectrum.free();
		}
	}
	
	/**
	 * 
	 * @param changeVisibility: Flag to determine whether we change the visibility
	 * 	of the embedded plots, or just change the object.
	 */
	private void displayPlots(boolean changeVisibility) {
		PlotFrame plotFrame = simulator.getPlotFrame();
		if(plotFrame == null) {
			// A fresh box is built on every call; the old one is emptied first so the previous
			// chart panels are detached.
			if(spectraBox != null) {
				spectraBox.removeAll();
				spectraBox = null;
			}
			spectraBox = Box.createVerticalBox();
			spectraBox.add(targetPlot.getChartPanel());
			spectraBox.add(skyPlot.getChartPanel());

			// The content panel is changed after it is on screen, so it is revalidated and
			// repainted to show the new charts.
			contentPanel.removeAll();
			contentPanel.add(spectraBox);			
			contentPanel.revalidate();
			contentPanel.repaint();
		}
		else {
			// With a detached frame, the frame decides how to show the plots; changeVisibility is
			// passed through so it can be made visible.
			plotFrame.displayPlots("Target and Sky", changeVisibility, targetPlot, skyPlot);
		}
	}

	public Action getDisplayAction()
	{
		return displayAction;
	}
	
	private void updateDisplayAction()
	{
		// The action is enabled only when at least one spectrum is selected. With a count of 0 it
		// is disabled and labelled "Update Spectrum (select spectrum first)".
		boolean enabled = spectrumGenerationData.getTargetSpectrum().getSpectrumCount() > 0;
		String name = "Update Spectrum";
		if(!enabled)
		{
			name += " (select spectrum first)";
		}
		
		displayAction.setEnabled(enabled);
		displayAction.putValue(Action.NAME, name);
	}

	@Override
	public void restorePlots() {
		displayPlots(false);
		
	}

	private class DisplayAction extends AbstractAction
	{
		public DisplayAction()
		{
			// This starting label is the disabled label; the constructor's updateDisplayAction
			// call sets the real state right away.
			super("Update Spectrum (select spectrum first)");
			putValue(SHORT_DESCRIPTION, CommonResourceBundle.get("actions_spectrumDisplay_sd"));
		}
		
		/**
		 * 
		 * (non-Javadoc)
		 * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent actionEvent)
		{
			try
			{
				// The wait cursor covers the whole rebuild and is reset in finally, even if
				// something throws past updatePlots' own handlers.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				actionPerformedCode();
			}
			catch(Exception e)
			{
				ThrowableHandler.display(e);
			}
			finally
			{
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		}
		
		public void actionPerformedCode()
		{
			// Passes true so that a detached plot frame is made visible when the user asks for an
			// update.
			updatePlots(true);
		}
	}
	
	/**
	 * A single object serves as a property, item, spectrum and count listener, and every event
	 * leads to the same staleness marking.
	 */
	private class UpdateNeededListener implements PropertyChangeListener, ItemListener, SpectrumChangeListener, TargetSpectrum.SpectrumCountChangeListener
	{
		private void updateNeeded()
		{
			// The plot fields stay null until a plot build succeeds, for example when the
			// constructor's first build failed.
			if(targetPlot != null)
			{
				targetPlot.setOutOfDate(true);
			}
			if(skyPlot != null)
			{
				skyPlot.setOutOfDate(true);
			}
		}
		
		public void propertyChange(PropertyChangeEvent propertyChangeEvent)
		{
			updateNeeded();
		}
		
		public void itemStateChanged(ItemEvent itemEvent)
		{
			updateNeeded();
		}

		public void spectrumCountChanged(TargetSpectrum.SpectrumCountChangeEvent event)
		{
			updateNeeded();
		}

		public void spectrumChanged(SpectrumChangeEvent event)
		{
			updateNeeded();
		}
	}
	
	/**
	 * Demonstrates a tall box of labels in a FastScrollPane, placed in a bevelled GridBag panel
	 * inside a tab.
	 */
	public static void main(String[] argv) {
		JFrame f=new JFrame();
		JPanel p=new JPanel();
		JTabbedPane t=new JTabbedPane();

		Box b=Box.createVerticalBox();
		for(int i=1;i<15;i++)
			b.add(new JLabel("HELLO WORLD!"+"HELLO WORLD!"+"HELLO WORLD!"+"HELLO WORLD!"+"HELLO WORLD!"));
		
		GridBagLayout layout=new GridBagLayout();
		p.setLayout(layout);
		GridBagConstraints gbc=new GridBagConstraints();
		// A single cell with BOTH fill and weight 1 lets the scroll pane take all of the 600x600
		// panel.
		gbc.gridx=0;
		gbc.gridy=0;
		gbc.fill=GridBagConstraints.BOTH;
		gbc.weightx=1;
		gbc.weighty=1;
		p.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		JScrollPane s=new FastScrollPane (b);
		p.setPreferredSize(new Dimension(600,600));
		p.add(s,gbc);
		t.addTab("TEST",p);
		f.add(t);
		
		f.pack();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
		f.setVisible(true);
	}
}
