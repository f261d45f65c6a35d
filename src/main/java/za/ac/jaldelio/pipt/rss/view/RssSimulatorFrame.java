package za.ac.jaldelio.pipt.rss.view;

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
import za.ac.jaldelio.pipt.common.simulator.ExportSourceDataAction;
import za.ac.jaldelio.pipt.common.simulator.ExportTargetElectronsDataAction;
import za.ac.jaldelio.pipt.common.simulator.ExportThroughputDataAction;
import za.ac.jaldelio.pipt.common.simulator.ImportInstrumentSetupAction;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulatorFrame;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulatorTab;
import za.ac.jaldelio.pipt.common.simulator.OpenAction;
import za.ac.jaldelio.pipt.common.simulator.QuitAction;
import za.ac.jaldelio.pipt.common.simulator.SaveAction;
import za.ac.jaldelio.pipt.common.simulator.SaveAsAction;
import za.ac.jaldelio.pipt.common.simulator.ShowXmlAction;
import za.ac.jaldelio.pipt.rss.RssSimulator;

/**
 * The frame of the RSS simulator.
 * 
 */
public class RssSimulatorFrame extends InstrumentSimulatorFrame {

	// A map containing the RssSimulatorFrame of existing RssSimulators
	private static Map<RssSimulator, RssSimulatorFrame> rssSimulatorFrameMap = new HashMap<RssSimulator, RssSimulatorFrame>();

	/**
	 * The constructor is private, so frames can only be created through getInstance, which keeps
	 * one frame per simulator.
	 */
	private RssSimulatorFrame(RssSimulator rssSimulator) {
		super(rssSimulator);
		init();
	}

	/**
	 * method to get the instance to an existing rssSimulator (if it exists yet) or to create a new one, if
	 * no instance for such a rssSimulator exists yet
	 * 
	 * @param rssSimulator
	 *            the rssSimulator to get or create the instance of the frame for
	 */
	public static RssSimulatorFrame getInstance(RssSimulator rssSimulator) {
		// Each simulator gets one frame. The map compares keys with equals/hashCode, and later
		// calls return the frame made on the first call. Entries are only added here.
		if (!rssSimulatorFrameMap.containsKey(rssSimulator)) {
			rssSimulatorFrameMap.put(rssSimulator, new RssSimulatorFrame(rssSimulator));
		}

		// This returns the mapped frame, whether it was created just now or on an earlier call.
		return rssSimulatorFrameMap.get(rssSimulator);
	}

	/**
	 * create the menu bar
	 */
	@Override
	protected JMenuBar menuBar() {
		// Items appear in the order they are added, and separators split them into open,
		// save/import/export, data export, XML and quit groups.
		JMenuBar menuBar = new JMenuBar();

		// create the file menu
		JMenu fileMenu = new JMenu("File");

		// add open into the menu
		JMenuItem openItem = new JMenuItem(new OpenAction(instrumentSimulator));
		fileMenu.add(openItem);

		// line to separate opening from saving
		fileMenu.addSeparator();

		// add save into the menu
		JMenuItem saveItem = new JMenuItem(new SaveAction(instrumentSimulator));
		fileMenu.add(saveItem);

		// add save as into the menu
		JMenuItem saveAsItem = new JMenuItem(new SaveAsAction(instrumentSimulator));
		fileMenu.add(saveAsItem);

		// add import into the menu
		JMenuItem importRssItem = new JMenuItem(new ImportInstrumentSetupAction(instrumentSimulator));
		fileMenu.add(importRssItem);

		// add export into the menu
		JMenuItem exportRssItem = new JMenuItem(new ExportInstrumentSetupAction(instrumentSimulator));
		fileMenu.add(exportRssItem);

		// line to separate saving from exporting
		fileMenu.addSeparator();

		// add export source data into the menu
		JMenuItem exportSourceDataItem = new JMenuItem(new ExportSourceDataAction(instrumentSimulator));
		fileMenu.add(exportSourceDataItem);

		// add export throughput data into the menu
		JMenuItem exportThroughputDataItem = new JMenuItem(new ExportThroughputDataAction(instrumentSimulator));
		fileMenu.add(exportThroughputDataItem);

		// add export target electrons data into the menu
		JMenuItem exportTargetElectronsDataItem = new JMenuItem(new ExportTargetElectronsDataAction(
				instrumentSimulator));
		fileMenu.add(exportTargetElectronsDataItem);

		// line to separate exporting of data from showing the xml
		fileMenu.addSeparator();

		// add show xml into the menu
		JMenuItem showXmlItem = new JMenuItem(new ShowXmlAction(instrumentSimulator));
		fileMenu.add(showXmlItem);

		// Quit and its separator are left out only when the OS is MAC and JAVA_VERSION is 1.89 or
		// lower. Any other OS, or a higher version, gets them.
		if ((OSDependentCode.getUsedOperatingSystem() != OSDependentCode.OS.MAC)
				|| (JavaVersion.JAVA_VERSION > 1.89)) {
			// line to separate editing of the instrument setup from quitting the application
			fileMenu.addSeparator();

			// add quit into the menu
			JMenuItem quitItem = new JMenuItem(new QuitAction(instrumentSimulator));
			fileMenu.add(quitItem);
		}

		// add the file menu to the menu bar
		menuBar.add(fileMenu);

		// This is the same condition as for Quit, so the Help menu with About and the Quit item
		// are always shown or hidden together.
		if ((OSDependentCode.getUsedOperatingSystem() != OSDependentCode.OS.MAC)
				|| (JavaVersion.JAVA_VERSION > 1.89)) {
			// create the help menu
			JMenu helpMenu = new JMenu("Help");

			// create the about item for the help menu
			JMenuItem aboutItem = new JMenuItem(new AboutAction(instrumentSimulator));
			helpMenu.add(aboutItem);

			// add the help menu to the menu bar
			menuBar.add(helpMenu);
		}

		return menuBar;
	}

	/**
	 * create the tabs for configuration
	 */
	@Override
	protected List<InstrumentSimulatorTab> instrumentTabs() {
		List<InstrumentSimulatorTab> tabs = new ArrayList<InstrumentSimulatorTab>();

		// The casts assume instrumentSimulator holds an RssSimulator. Any other type throws
		// ClassCastException here. The configuration tab is added before the exposure tab.
		tabs.add(new ConfigurationTab((RssSimulator) instrumentSimulator));
		tabs.add(new ExposureTab((RssSimulator) instrumentSimulator));

		return tabs;
	}

	/**
	 * create the title for the frame
	 */
	@Override
	protected String title() {
		return "RSS Simulator";
	}

	/**
	 * create the tab for configuration, depending on whether the simulator is run in stand alone mode or not.
	 *
	 */
	private static class ConfigurationTab implements InstrumentSimulatorTab {
		private InstrumentSimulatorPanel configurationPanel;
		private Action configurationAction;

		/**
		 * create the content and whether its editable or not
		 * 
		 * @param instrumentSimulator
		 *            the instrumentSimulator to create the content for
		 */
		public ConfigurationTab(RssSimulator instrumentSimulator) {
			// Editability depends on RssSimulator.getInstance(), not on the simulator passed in.
			// The argument is only used to build the panel.
			if (RssSimulator.getInstance().isStandalone()) {
				this.configurationPanel = new ConfigurationPanel(instrumentSimulator);
				// The cast is needed because the field is declared as InstrumentSimulatorPanel,
				// and getThroughputAction belongs to ConfigurationPanel.
				this.configurationAction = ((ConfigurationPanel) this.configurationPanel)
						.getThroughputAction();
			}
			else {
				// In the non-editable case the wrapper supplies both the panel, via getComponent,
				// and the action. The wrapper itself is not kept.
				NonEditableConfigurationPanel necp = new NonEditableConfigurationPanel(instrumentSimulator);
				this.configurationPanel = necp.getComponent();
				this.configurationAction = necp.getThroughputAction();
			}
		}

		@Override
		public String getTitle() {
			return "Configure RSS";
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
	 * creates the exposure tab
	 *
	 */
	private static class ExposureTab implements InstrumentSimulatorTab {
		private InstrumentSimulatorPanel exposurePanel;

		private Action exposureAction;

		/**
		 * create the content and retrieve the action
		 * 
		 * @param instrumentSimulator
		 *            to which the content/action is used
		 */
		public ExposureTab(RssSimulator instrumentSimulator) {

			// The content and the action both come from the same ExposurePanel instance.
			ExposurePanel ep = new ExposurePanel(instrumentSimulator);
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
