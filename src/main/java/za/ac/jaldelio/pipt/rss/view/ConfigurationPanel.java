/*
 * Lets the user configure the RSS instrument as imaging, spectroscopy or Fabry-Perot, one tab
 * each, while keeping only the selected mode in the instrument tree. The constructor copies any
 * existing mode elements into the tree, creates empty ones for missing modes and selects the tab
 * of the mode found. On every tab change, update() detaches all modes and the etalon pattern, sets
 * a suitable filter, and then restorePlots() reattaches just the selected tab's element and
 * redraws its plot. Changes anywhere under the Rss element mark the selected tab's plot out of
 * date.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.ArticulationStations;
import za.ac.jaldelio.pipt.common.FilterIds;
import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;
import za.ac.jaldelio.pipt.rss.RssResourceBundle;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssProcedure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.GratingAngle;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

/**
 * Configuration panel for the RSS instrument simulator.
 *
 */
public class ConfigurationPanel extends JPanel implements ElementListenerTarget, InstrumentSimulatorPanel
{
    /**
     * Tab indices are fixed by insertion order: 0 is imaging, 1 spectroscopy, 2 Fabry-Perot; every
     * switch in this class relies on that order.
     */
    private JTabbedPane tabbedPane;

    /**
     * These hold all three mode elements even while they are detached from the tree, so switching
     * tabs keeps each mode's settings.
     */
    private RssConfig rssConfig;
    private RssMode rssMode;
    private RssProcedure procedure;
    private RssImaging imaging;
    private RssSpectroscopy spectroscopy;
    private RssFabryPerot fabryPerot;
    private EtalonPattern etalonPattern;

    private ImagingPanel imagingPanel;
    private SpectroscopyPanel spectroscopyPanel;
    private FabryPerotPanel fabryPerotPanel;

    /**
     * Stays -1 until the first update, so no tab is treated as previously selected at start-up.
     */
    private int previouslySelectedTab = -1;

    private Action throughputAction;

    public ConfigurationPanel(RssSimulator instrumentSimulator)
    {
        Rss rss = (Rss) instrumentSimulator.getInstrument();
        rssConfig = rss.getRssConfig(true);
        rssMode = rssConfig.getMode(true);
        procedure = rss.getRssProcedure();
        
        etalonPattern = procedure.getEtalonPattern();
        // A fresh pattern is created when the procedure has none, so the Fabry-Perot panel always
        // has one to edit.
        if(etalonPattern == null) {
            etalonPattern = XmlElement.newInstance(EtalonPattern.class);
        }

        throughputAction = new DisplayAction();

        // The last mode found wins: with both imaging and spectroscopy present the index ends as
        // 1; with none it stays -1 and no tab is selected.
        int selectedIndex = -1;
        try {
            if (rssMode.getImaging() != null)
            {
                // The tree's element is replaced by its copy so that the panel and the tree share
                // the same object.
                imaging = RssImaging.class.cast(rssMode.getImaging().copy(false));
                rssMode.setImaging(imaging);
                selectedIndex = 0;
            }
            else imaging = XmlElement.newInstance(RssImaging.class);
            if (rssMode.getSpectroscopy() != null)
            {
                spectroscopy = RssSpectroscopy.class.cast(rssMode.getSpectroscopy().copy(false));
                rssMode.setSpectroscopy(spectroscopy);
                selectedIndex = 1;
            }
            else spectroscopy = XmlElement.newInstance(RssSpectroscopy.class);
            if (rssMode.getFabryPerot() != null)
            {
                fabryPerot = RssFabryPerot.class.cast(rssMode.getFabryPerot().copy(false));
                rssMode.setFabryPerot(fabryPerot);
                selectedIndex = 2;
            }
            else fabryPerot = XmlElement.newInstance(RssFabryPerot.class);
        }
        catch (IOException ioe) {
            // A failed copy is rethrown unchecked, aborting construction.
            throw new RuntimeException(ioe);
        }

        imagingPanel = new ImagingPanel(instrumentSimulator, imaging);
        spectroscopyPanel = new SpectroscopyPanel(instrumentSimulator, spectroscopy);
        fabryPerotPanel = new FabryPerotPanel(instrumentSimulator, fabryPerot, etalonPattern);

        // add tabs
        tabbedPane = new JTabbedPane();
        tabbedPane.addTab(RssResourceBundle.get("forms_configurationPanel_imaging"),
                          tabContent(imagingPanel, new JButton()));        
        tabbedPane.addTab(RssResourceBundle.get("forms_configurationPanel_spectroscopy"),
                          tabContent(spectroscopyPanel, new JButton()));
        tabbedPane.addTab(RssResourceBundle.get("forms_configurationPanel_fabryPerot"),
                          tabContent(fabryPerotPanel, new JButton()));
                
        tabbedPane.setSelectedIndex(selectedIndex);
        tabbedPane.addChangeListener( new ChangeListener()
        {
            public void stateChanged(ChangeEvent event)
            {
                // The previous tab index must still be the old one while update runs, because
                // update reads it to decide whether the etalon pattern needs to be recaptured.
                update();
                previouslySelectedTab = tabbedPane.getSelectedIndex();
            }
        });
        // Runs once before display so that the tree holds only the initially selected mode and a
        // filter is set for it.
        update();

        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.NORTH);

        rss.addDescendantChangeListener(new DescendantChangeListener() {
            public void descendantChanged(DescendantChangeEvent event)
            {
                // With no tab selected getSelectedTab would throw, so the event is ignored.
                if (tabbedPane.getSelectedIndex() >= 0) {
                    getSelectedTab().setOutOfDate(true);
                }
            }
        }, this);
    }

    public Action getThroughputAction()
    {
        return throughputAction;
    }

    /**
     * Keeps the tree consistent with the selected tab; the order of its steps matters because the
     * etalon pattern is read from the procedure before all modes are detached.
     */
    private void update()
    {
        // update the locally stored etalon pattern if we were on the Fabry-Perot tab before
        switch (previouslySelectedTab)
        {
        case 2:
            // Leaving the Fabry-Perot tab, the pattern currently in the procedure is captured,
            // since it may have been replaced while that tab was shown.
            etalonPattern = procedure.getEtalonPattern();
            break;
        }
        
        // now move any relevant objects to the new tab
        switch (tabbedPane.getSelectedIndex())
        {
        case 2:
            procedure.setEtalonPattern(etalonPattern);
            break;
        }

        // update the filter id for the selected mode
        RssFilterId filter = rssConfig.getFilterId();
        // The filter is set while the procedure still matches the newly selected tab, before the
        // modes are detached.
        switch (tabbedPane.getSelectedIndex())
        {
        case 0:
        case 2:
        	// verify if the selected filter is an imaging-specific filter
        	// if not, then unset filterId
        	if(filter !=null) {
        		// In imaging and Fabry-Perot modes a filter is kept only if it is an imaging
        		// filter; an unset filter stays unset.
        		if(!Rss.isImagingFilter(filter)) {
        			rssConfig.setFilterId(null);
        		}
        	}
        	break;
        case 1:
        	// set the recommended RSS filter, which for PG0700 depends on the camera angle
        	Grating grating = spectroscopy.getGrating();
        	GratingAngle gratingAngle = spectroscopy.getGratingAngle();
        	// For spectroscopy the recommended filter depends on the grating and grating angle,
        	// and for PG0700 also on the camera angle, which is null when no station is set.
        	if(grating != Grating.PG_0700) {
        		rssConfig.setFilterId(
        				FilterIds.getRecommendedFilterId(grating, gratingAngle));
        	} else {
        		Double cameraAngle = spectroscopy.getArtStation() != null ? ArticulationStations.getCameraAngle(spectroscopy.getArtStation()) : null;
        		rssConfig.setFilterId(
        				FilterIds.getRecommendedFilterId(grating, gratingAngle, cameraAngle));
        	}
        	break;
        }

        // remove the fields from the tree
        rssMode.setImaging(null);
        rssMode.setSpectroscopy(null);
        rssMode.setFabryPerot(null);
        procedure.setEtalonPattern(null);

        restorePlots();

        
        previouslySelectedTab = tabbedPane.getSelectedIndex();
    }

    /**
     * Reattaches the selected tab's mode element to the tree and redraws that panel's plot; with
     * no tab selected it does nothing. For Fabry-Perot the locally held etalon pattern goes back
     * into the procedure as well.
     */
    public void restorePlots()
    {
        // restore the mode and the plot for the selected tab
        switch (tabbedPane.getSelectedIndex())
        {
        case 0:
            rssMode.setImaging(imaging);
            imagingPanel.restorePlot();
            break;

        case 1:
            rssMode.setSpectroscopy(spectroscopy);
            spectroscopyPanel.restorePlot();
            break;

        case 2:
            rssMode.setFabryPerot(fabryPerot);
            procedure.setEtalonPattern(etalonPattern);
            fabryPerotPanel.restorePlot();
            break;
        }
    }

    /**
     * Maps the selected index to its panel; with no selection (index -1) it throws
     * UnsupportedOperationException, which is why callers check the index first.
     */
    public ConfigurationSubPanel getSelectedTab()
    {
        switch (tabbedPane.getSelectedIndex())
        {
        case 0:
            return imagingPanel;

        case 1:
            return spectroscopyPanel;

        case 2:
            return fabryPerotPanel;
        }

        throw new UnsupportedOperationException("Unsupported tab index: " + tabbedPane.getSelectedIndex());
    }

    /**
     * Places the content in the top-left cell with a 30 pixel margin; spacers with large weights
     * take up the extra height and width so the content does not stretch.
     */
    private JComponent tabContent(JComponent content, JButton button)
    {
        JPanel contentPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(30, 30, 30, 30);
        contentPanel.add(content, gbc);

        JPanel vspacer = new JPanel();
        gbc.gridy = 1;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.weighty = 100;
        contentPanel.add(vspacer, gbc);

        JPanel hspacer = new JPanel();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 100;
        gbc.gridy = 1;
        contentPanel.add(hspacer, gbc);

        JPanel rootPanel = new JPanel(new BorderLayout());
        rootPanel.add(contentPanel, BorderLayout.CENTER);

        return rootPanel;
    }

    public Object getTargetComponent()
    {
        return this;
    }

    /**
     * Labelled "Update Throughput"; redraws the selected tab's plot and does nothing when no tab
     * is selected.
     */
    private class DisplayAction extends AbstractAction
    {
        private DisplayAction()
        {
            super("Update Throughput");
        }

        public void actionPerformed(ActionEvent event)
        {
            if (tabbedPane.getSelectedIndex() >= 0) {
                getSelectedTab().updatePlot(true, true);
            }
        }
    }
}
