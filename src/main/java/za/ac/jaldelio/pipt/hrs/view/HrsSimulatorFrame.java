/*
 * Builds the Swing window for one HRS simulator and keeps a single frame per simulator in a static
 * map, so repeated requests for the same simulator reuse that frame. The File menu is made of
 * shared simulator actions, each bound to the frame's instrumentSimulator. The Quit item and the
 * Help menu depend on the operating system and Java version check. The window gets two tabs,
 * configuration and exposure. Each tab pairs a panel with an action that the panel supplies.
 */
package za.ac.jaldelio.pipt.hrs.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;
import za.ac.jaldelio.pipt.common.JavaVersion;
import za.ac.jaldelio.pipt.common.OSDependentCode;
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
import za.ac.jaldelio.pipt.hrs.HrsSimulator;
import za.ac.jaldelio.pipt.manager.gui.ManagerAccelerators;

public class HrsSimulatorFrame extends InstrumentSimulatorFrame {
	
	/**
	 * Keyed by the HrsSimulator, so its equals and hashCode decide whether two requests share a
	 * frame; entries are never removed, so each frame stays reachable for the life of the class.
	 */
	private static Map<HrsSimulator, HrsSimulatorFrame> hrsSimulatorFrameMap = new HashMap<>();

	/**
	 * Private so that frames are only created through getInstance, which keeps the
	 * one-frame-per-simulator rule.
	 */
	private HrsSimulatorFrame(HrsSimulator hrsSimulator) {
		super(hrsSimulator);
		
		init();
	}
	
	public static HrsSimulatorFrame getInstance(HrsSimulator hrsSimulator) {
		// A frame is built only on the first request for a simulator; later calls return the
		// stored frame, so its menus and tabs are not rebuilt.
		if (!hrsSimulatorFrameMap.containsKey(hrsSimulator)) {
			hrsSimulatorFrameMap.put(hrsSimulator, new HrsSimulatorFrame(hrsSimulator));
		}
		
		return hrsSimulatorFrameMap.get(hrsSimulator);
	}
	
	@Override
	protected JMenuBar menuBar() {
		JMenuBar menuBar = new JMenuBar();
		
		JMenu fileMenu = new JMenu("File");
		
		// Every menu action gets the same instrumentSimulator, so opening, saving, importing and
		// exporting all act on this frame's simulator.
		JMenuItem openItem = new JMenuItem(new OpenAction(instrumentSimulator));
		fileMenu.add(openItem);
		
		fileMenu.addSeparator();
		
		JMenuItem saveItem = new JMenuItem(new SaveAction(instrumentSimulator));
		fileMenu.add(saveItem);

		JMenuItem saveAsItem = new JMenuItem(new SaveAsAction(instrumentSimulator));
		fileMenu.add(saveAsItem);

		JMenuItem importHrsItem = new JMenuItem(new ImportInstrumentSetupAction(instrumentSimulator));
		fileMenu.add(importHrsItem);

		JMenuItem exportHrsItem = new JMenuItem(new ExportInstrumentSetupAction(instrumentSimulator));
		fileMenu.add(exportHrsItem);

		fileMenu.addSeparator();

		JMenuItem showXmlItem = new JMenuItem(new ShowXmlAction(instrumentSimulator));
		fileMenu.add(showXmlItem);
		
		// the quit item and the help menu are only added if not on a Mac or with a newer Java version
		if (OSDependentCode.getUsedOperatingSystem() != OSDependentCode.OS.MAC || JavaVersion.JAVA_VERSION > 1.89) {
			fileMenu.addSeparator();

			JMenuItem quitItem = new JMenuItem(new QuitAction(instrumentSimulator));
			// Reuses the manager GUI's quit accelerator so the shortcut matches the one
			// ManagerAccelerators supplies there.
			quitItem.setAccelerator(ManagerAccelerators.getQuitAccelerator());
			fileMenu.add(quitItem);

			menuBar.add(fileMenu);
		}

		menuBar.add(fileMenu);

		// Uses the same condition as the Quit item, so Quit and the Help menu's About item are
		// either both present or both left out.
		if (OSDependentCode.getUsedOperatingSystem() != OSDependentCode.OS.MAC || JavaVersion.JAVA_VERSION > 1.89) {
			JMenu helpMenu = new JMenu("Help");
			JMenuItem aboutItem = new JMenuItem(new AboutAction(instrumentSimulator));
			helpMenu.add(aboutItem);

			menuBar.add(helpMenu);
		}

		return menuBar;
	}

	@Override
	protected List<InstrumentSimulatorTab> instrumentTabs() {
		List<InstrumentSimulatorTab> tabs = new ArrayList<>();
		
		// The cast needs the inherited instrumentSimulator to be an HrsSimulator; any other
		// simulator type throws ClassCastException here.
		tabs.add(new ConfigurationTab((HrsSimulator) instrumentSimulator));
		
		tabs.add(new ExposureTab((HrsSimulator) instrumentSimulator));
		
		return tabs;
	}

	@Override
	protected String title() {
		return "HRS Simulator";
	}

	/**
	 * Wraps a ConfigurationPanel whose throughput plot helper reads the same simulator, and
	 * exposes that panel's throughput action as the tab's action.
	 */
	private static class ConfigurationTab implements InstrumentSimulatorTab {
		private InstrumentSimulatorPanel configurationPanel;
		
		private Action configurationAction;
		
		public ConfigurationTab(HrsSimulator hrsSimulator) {
			// Only the panel's component and its throughput action are kept; the
			// ConfigurationPanel object itself is not stored.
			ConfigurationPanel cp = new ConfigurationPanel(hrsSimulator, new HrsThroughputPlotHelper(hrsSimulator));
			
			this.configurationPanel = cp.getComponent();
			
			this.configurationAction = cp.getThroughputAction();
		}
		
		@Override
		public String getTitle() {
			return "Configure HRS";
		}

		@Override
		public InstrumentSimulatorPanel getContent() {
			return configurationPanel;
		}

		@Override
		public Action getAction() {
			return configurationAction;
		}
	}
	
	/**
	 * Wraps an ExposurePanel for the simulator and exposes the panel's display action as the tab's
	 * action.
	 */
	private static class ExposureTab implements InstrumentSimulatorTab {
		private InstrumentSimulatorPanel exposurePanel;
		
		private Action exposureAction;
		
		public ExposureTab(HrsSimulator hrsSimulator) {
			ExposurePanel ep = new ExposurePanel(hrsSimulator);
			
			this.exposurePanel = ep.getComponent();
			
			this.exposureAction = ep.getDisplayAction();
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
