/*
 * Holds the three visibility charts for a target in one tabbed pane and remembers which tab the
 * user last chose across sessions. Each call to update builds fresh track length, nightly airmass
 * and annual charts. The first call creates the tabs in that fixed order, and later calls only
 * swap the components at indexes 0, 1 and 2, so the order and count must match between the two
 * branches.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Date;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartPanel;

import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

public class TabbedPlots {
    
    private JTabbedPane tabs;
    private SaltVisToolFrame saltVisToolFrame;
    private ChartPanel trackLengthChart;
    private ChartPanel airmassChart;
    private ChartPanel annualChart;
    private static final String SELECTED_TAB_PREFERENCE = "za.ac.jaldelio.pipt.viscalc.view.TabbedPlots.SelectedPlotTab";
    
    public TabbedPlots(SaltVisToolFrame saltVisToolFrame) {
        this.saltVisToolFrame = saltVisToolFrame;
        tabs = new JTabbedPane();
        
    }
    
    public void update(RightAscension rightAscension, Declination declination, Date equinox, TrackStart trackStart) {
        
        TrackLengthPlot trackLengthPlot = new TrackLengthPlot(trackStart, rightAscension, declination, equinox);
        trackLengthChart = trackLengthPlot.getTrackLengthPanel();
        
        AirmassPlot airmassPlot = new AirmassPlot(trackStart, rightAscension, declination, equinox);
        airmassChart = airmassPlot.getAirmassPanel();
        
        AnnualPlot annualPlot = new AnnualPlot();
        annualChart = annualPlot.getAnnualPanel(rightAscension, declination);
        
        if (tabs.getTabCount() == 0) {
            // This is the first update
            tabs.addTab("Track Length", trackLengthChart);
            tabs.addTab("Nightly Visibility", airmassChart);
            tabs.addTab("Annual Visibility", annualChart);
            
            // Every selection change is written to the user preference node, so the choice
            // survives a restart. The listener is added before the saved index is restored, so
            // restoring also fires it and writes the same index back.
            tabs.getModel().addChangeListener(new ChangeListener(){
                public void stateChanged(ChangeEvent changeEvent) {
                    if (Preferences.userRoot() != null) {
                        Preferences.userRoot().putInt(SELECTED_TAB_PREFERENCE, tabs.getModel().getSelectedIndex());
                    }
                }
            });
           
            if (Preferences.userRoot() != null) {
                // The default of -1 marks that nothing has been saved yet, and the pane then keeps
                // its first tab selected.
                Integer selectedTab = Preferences.userRoot().getInt(SELECTED_TAB_PREFERENCE, -1);
                if (selectedTab != -1) {
                    tabs.setSelectedIndex(selectedTab);   
                }
            }
        } else {
            tabs.setComponentAt(0, trackLengthChart);
            tabs.setComponentAt(1, airmassChart);
            tabs.setComponentAt(2, annualChart);
        }
        
    }
    
    public JTabbedPane getTabs() {
        return tabs;
    }

}
