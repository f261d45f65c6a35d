/*
 * Builds the BVIT simulator window on top of InstrumentSimulatorFrame and keeps one frame per
 * simulator. getInstance caches frames in a static map, and the private constructor forces every
 * caller through it, so repeated calls with the same simulator return the same window. The
 * overridden hooks menuBar, instrumentTabs and title supply a File and Help menu of shared
 * simulator actions, a single exposure tab and the window title.
 */
package za.ac.jaldelio.pipt.bvit.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import za.ac.jaldelio.pipt.bvit.BvitSimulator;
import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;
import za.ac.jaldelio.pipt.common.simulator.AboutAction;
import za.ac.jaldelio.pipt.common.simulator.ExportInstrumentSetupAction;
import za.ac.jaldelio.pipt.common.simulator.ImportInstrumentSetupAction;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulatorFrame;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulatorTab;
import za.ac.jaldelio.pipt.common.simulator.OpenAction;
import za.ac.jaldelio.pipt.common.simulator.QuitAction;
import za.ac.jaldelio.pipt.common.simulator.SaveAction;
import za.ac.jaldelio.pipt.common.simulator.SaveAsAction;
import za.ac.jaldelio.pipt.common.simulator.ShowXmlAction;

public class BvitSimulatorFrame extends InstrumentSimulatorFrame {
    /**
     * Lookups follow BvitSimulator's equals and hashCode; nothing here removes entries, so every
     * cached frame stays reachable for as long as the class is loaded.
     */
    private static Map<BvitSimulator, BvitSimulatorFrame> bvitSimulatorFrameMap = new HashMap<BvitSimulator, BvitSimulatorFrame>();
    
    private BvitSimulatorFrame(BvitSimulator simulator) {
        super(simulator);
        init();
    }

    /**
     * Creates a frame only the first time a given simulator is seen; later calls with that
     * simulator skip construction and return the cached frame.
     */
    public static BvitSimulatorFrame getInstance(BvitSimulator bvitSimulator) {
        if (!bvitSimulatorFrameMap.containsKey(bvitSimulator)) {
            bvitSimulatorFrameMap.put(bvitSimulator, new BvitSimulatorFrame(bvitSimulator));
        }
        
        return bvitSimulatorFrameMap.get(bvitSimulator);
    }

    @Override
    protected JMenuBar menuBar() {
        // Each item wraps a shared action class that is given this frame's instrumentSimulator;
        // the separators split the File menu into file handling, XML display and quitting.
        JMenuBar menuBar = new JMenuBar();

        JMenu fileMenu = new JMenu("File");

        // open a new instrument setup file
        JMenuItem openItem = new JMenuItem(new OpenAction(instrumentSimulator));
        fileMenu.add(openItem);
        
        // separator
        fileMenu.addSeparator();
        
        // save the current instrument setup file
        JMenuItem saveItem = new JMenuItem(new SaveAction(instrumentSimulator));
        fileMenu.add(saveItem);
        
        // save the current instrument setup file as
        JMenuItem saveAsItem = new JMenuItem(new SaveAsAction(instrumentSimulator));
        fileMenu.add(saveAsItem);
        
        // import an instrument setup
        JMenuItem importBvitItem = new JMenuItem(new ImportInstrumentSetupAction(instrumentSimulator));
        fileMenu.add(importBvitItem);
        
        // export the current instrument setup
        JMenuItem exportBvitItem = new JMenuItem(new ExportInstrumentSetupAction(instrumentSimulator));
        fileMenu.add(exportBvitItem);
        
        // separator
        fileMenu.addSeparator();
        
        // show the contents of the xml configuration file
        JMenuItem showXmlItem = new JMenuItem(new ShowXmlAction(instrumentSimulator));
        fileMenu.add(showXmlItem);
        
        // separator
        fileMenu.addSeparator();
        
        // quit application
        JMenuItem quitItem = new JMenuItem(new QuitAction(instrumentSimulator));
        fileMenu.add(quitItem);
        
        menuBar.add(fileMenu);

        // Help holds only the About item.
        JMenu helpMenu = new JMenu("Help");
        JMenuItem aboutItem = new JMenuItem(new AboutAction(instrumentSimulator));
        helpMenu.add(aboutItem);

        menuBar.add(helpMenu);

        return menuBar;
    }

    @Override
    protected List<InstrumentSimulatorTab> instrumentTabs() {
        // A fresh list is built on each call; BVIT offers one tab, for making an exposure.
        List<InstrumentSimulatorTab> tabs = new ArrayList<InstrumentSimulatorTab>();

        // The cast holds as long as instrumentSimulator is the BvitSimulator that was passed to
        // the constructor.
        tabs.add(new ExposureTab((BvitSimulator) instrumentSimulator));

        return tabs;
    }

    @Override
    protected String title() {
        return "BVIT Simulator";
    }
    
    /**
     * Adapts an ExposurePanel to the tab interface: the panel's component and display action are
     * taken once at construction and then handed out unchanged on every call.
     */
    private static class ExposureTab implements InstrumentSimulatorTab {
        private InstrumentSimulatorPanel exposurePanel;
        private Action exposureAction;

        public ExposureTab(BvitSimulator instrumentSimulator) {
            ExposurePanel ep = new ExposurePanel(
                                            instrumentSimulator);
            exposurePanel = ep.getComponent();
            exposureAction = ep.getDisplayAction();
        }

        @Override
        public String getTitle() {
            return "Make an Exposure";
        }

        @Override
        public InstrumentSimulatorPanel getContent() {
            return exposurePanel;
        }

        @Override
        public Action getAction() {
            return exposureAction;
        }
    }
}
