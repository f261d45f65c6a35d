/*
 * Holds an instrument, its spectrum generation data and a map of simulator properties, and moves
 * them to and from a file bundle made of named entries. getInstance picks the concrete subclass
 * from the file's attachment type, and each subclass supplies the instrument's entry name and XML
 * class through instrumentFile and instrumentType. load reads the instrument entry, the target
 * spectrum and the observation properties XML with its solar, lunar and telescope children, plus a
 * colon-separated properties text when it is present. save writes the same entry names, so a saved
 * bundle can be loaded back; the simulator passed to save supplies the version and, for RSS and
 * HRS simulators, the SNR modes.
 */
package za.ac.jaldelio.pipt.common.simulator;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import dalnetra.ApplicationFileBundleFactory;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.bvit.setup.BvitSimulationSetup;
import za.ac.jaldelio.pipt.common.ApplicationFileBundle;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.spectrum.LunarProperties;
import za.ac.jaldelio.pipt.common.spectrum.SolarProperties;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.TargetSpectrum;
import za.ac.jaldelio.pipt.hrs.HrsSimulator;
import za.ac.jaldelio.pipt.hrs.setup.HrsSimulationSetup;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.pipt.rss.setup.RssSimulationSetup;
import za.ac.jaldelio.pipt.salticam.setup.SalticamSimulationSetup;

/**
 * An instrument setup together with the spectrum generation data and simulator
 * properties, as loaded from or saved to a simulation setup file bundle.
 * 
 * 
 */
@SuppressWarnings("unchecked")
public abstract class InstrumentSimulationSetup {

	/**
	 * Set by load, by the two-argument constructor or by setInstrument; the no-argument
	 * constructor leaves it null.
	 */
	private Instrument instrument;

	private SpectrumGenerationData spectrumGenerationData;

	/**
	 * Stays null until load runs, and load replaces it with a fresh map on every call.
	 */
	private Map<String, String> simulatorProperties;

	/**
	 * These entry names are used by both load and save, so a bundle written by save is read back
	 * under the same names.
	 */
	private static final String TARGET_SPECTRUM_FILE = "TargetSpectrum.xml";
	private static final String OBSERVATION_PROPERTIES_FILE = "ObservationProperties.xml";
	private static final String OBSERVATION_PROPERTIES_TAG = "ObservationProperties";
	private static final String SIMULATOR_PROPERTIES_FILE = "SimulatorProperties.txt";

	// Simulator properties
	public static final String SIMULATOR_VERSION_PROPERTY = "Simulator version";
	/**
	 * Keys that save writes into the properties text and that load reads back as map keys.
	 */
	public static final String SPATIAL_SNR_MODE_PROPERTY = "Spatial SNR mode";
	public static final String SPECTRAL_SNR_MODE_PROPERTY = "Spectral SNR mode";

	/**
	 * Get an InstrumentSimulationSetup object for the specified instrument
	 * bundle.
	 * 
	 * @param in
	 *            Instrument bundle
	 * @return Instrument simulation setup
	 * @throws Exception
	 */
	public static InstrumentSimulationSetup getInstance(File in) throws Exception {
		// Dispatch depends on the type the file is recognised as. Any type other than the four
		// simulation types raises IllegalArgumentException with the file's absolute path.
		AttachmentType attachmentType = AttachmentType.typeOfFile(in);

		if (attachmentType == AttachmentType.RSIM) {
			return new RssSimulationSetup(in);
		} else if (attachmentType == AttachmentType.SSIM) {
			return new SalticamSimulationSetup(in);
		} else if (attachmentType == AttachmentType.HSIM) {
			return new HrsSimulationSetup(in);
		} else if (attachmentType == AttachmentType.BSIM) {
			return new BvitSimulationSetup(in);
		} else {
			throw new IllegalArgumentException("Unsupported instrument simulation setup file: " + in.getAbsolutePath());
		}
	}

	/**
	 * Starts with empty spectrum generation data and no instrument.
	 */
	protected InstrumentSimulationSetup() {
		spectrumGenerationData = new SpectrumGenerationData();
	}

	/**
	 * Stores the given objects as they are.
	 */
	protected InstrumentSimulationSetup(Instrument instrument, SpectrumGenerationData spectrumGenerationData) {
		super();

		this.instrument = instrument;
		this.spectrumGenerationData = spectrumGenerationData;
	}

	/**
	 * Load instrument simulation setup from the specified file.
	 * 
	 * @param in
	 *            an instrument simulation setup file.
	 * @throws Exception
	 */
	protected void load(File in) throws Exception {
		// The factory picks a bundle for the file. open returns the bundle's entries as a map from
		// entry name to input stream.
		ApplicationFileBundle fileBundle = ApplicationFileBundleFactory.getApplicationFileBundle(in);

		Map<String, InputStream> content = fileBundle.open();

		instrument = (Instrument) XmlElement.unmarshal(content.get(instrumentFile()), true, 2, instrumentType());

		TargetSpectrum targetSpectrum = TargetSpectrum.fromXML(content.get(TARGET_SPECTRUM_FILE));

		// A new SpectrumGenerationData replaces whatever the object held before, so no earlier
		// solar, lunar or telescope settings survive a load.
		spectrumGenerationData = new SpectrumGenerationData();
		spectrumGenerationData.setTargetSpectrum(targetSpectrum);

		SAXReader reader = new SAXReader();
		// Turns off external general entities, external parameter entities and the loading of
		// external DTDs, so the parse reads only the bundle entry itself.
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Element observationProperties = reader.read(content.get(OBSERVATION_PROPERTIES_FILE)).getRootElement();
		// Each properties object is built from its like-named child of the ObservationProperties
		// root. These are the same three children that save adds.
		SolarProperties solarProperties = SolarProperties.fromDOM(observationProperties
				.element("SolarProperties"));

		LunarProperties lunarProperties = LunarProperties.fromDOM(observationProperties
				.element("LunarProperties"));
		TelescopeProperties telescopeProperties = TelescopeProperties.fromDOM(observationProperties
				.element("TelescopeProperties"));

		spectrumGenerationData.setSolarProperties(solarProperties);
		spectrumGenerationData.setLunarProperties(lunarProperties);
		spectrumGenerationData.setTelescopeProperties(telescopeProperties);

		// Get simulator properties if any has been stored along
		// with the setup file
		simulatorProperties = new HashMap<String, String>();
		// When the bundle has no properties entry, the map is left empty rather than null.
		if (content.containsKey(SIMULATOR_PROPERTIES_FILE)) {
			BufferedReader simulationPropertiesReader = new BufferedReader(new InputStreamReader(
					content.get(SIMULATOR_PROPERTIES_FILE)));

			String line;
			while ((line = simulationPropertiesReader.readLine()) != null) {
				// Each line is split at colons and the first two pieces are trimmed. For example,
				// "Spatial SNR mode: abc" gives the key "Spatial SNR mode" and the value "abc".
				String[] parts = line.split(":");
				simulatorProperties.put(parts[0].trim(), parts[1].trim());
			}
		}
	}

	/**
	 * Save instrument simulation setup to the specified file.
	 * 
	 * @param out
	 *            an instrument simulation setup file.
	 * @param simulator
	 *            a simulator
	 * @throws IOException
	 */
	@SuppressWarnings("boxing")
	public void save(File out, InstrumentSimulator simulator) throws IOException {
		ApplicationFileBundle fileBundle = ApplicationFileBundleFactory.getApplicationFileBundle(out);

		// Each part becomes an in-memory stream, so the bundle writes every entry from one
		// name-to-stream map.
		ByteArrayInputStream instrumentIn = new ByteArrayInputStream(instrument.marshal().getBytes());

		Map<String, InputStream> content = new HashMap<String, InputStream>();
		content.put(instrumentFile(), instrumentIn);

		TargetSpectrum targetSpectrum = spectrumGenerationData.getTargetSpectrum();
		ByteArrayInputStream targetSpectrumIn = new ByteArrayInputStream(targetSpectrum.toXML().getBytes());
		content.put(TARGET_SPECTRUM_FILE, targetSpectrumIn);

		// The three properties elements are wrapped under the root tag that load reads back, where
		// it finds them by child name.
		Element observationProperties = DocumentFactory.getInstance().createElement(OBSERVATION_PROPERTIES_TAG);
		observationProperties.add(spectrumGenerationData.getSolarProperties().toDOM());
		observationProperties.add(spectrumGenerationData.getLunarProperties().toDOM());
		observationProperties.add(spectrumGenerationData.getTelescopeProperties().toDOM());
		ByteArrayInputStream observationPropertiesIn = new ByteArrayInputStream(observationProperties.asXML()
				.getBytes());
		content.put(OBSERVATION_PROPERTIES_FILE, observationPropertiesIn);

		// Lines take the form "key: value", matching the split in load. The version line is always
		// written.
		String simulatorPropertiesString = SIMULATOR_VERSION_PROPERTY + ": " + simulator.getVersion() + "\n";

		// RSS and HRS simulators add both SNR modes, and only when getSNRModes returns non-null.
		// Other simulators store only the version.
		if (simulator instanceof RssSimulator) {
			SNRModes snrModes = ((RssSimulator) simulator).getSNRModes();

			if (snrModes != null) {
				simulatorPropertiesString += SPATIAL_SNR_MODE_PROPERTY + ": " + snrModes.getSpatialMode() + "\n";
				simulatorPropertiesString += SPECTRAL_SNR_MODE_PROPERTY + ": " + snrModes.getSpectralMode() + "\n";
			}
		}
		
		if (simulator instanceof HrsSimulator) {
			SNRModes snrModes = ((HrsSimulator) simulator).getSNRModes();
		
			if (snrModes != null) {
				simulatorPropertiesString += SPATIAL_SNR_MODE_PROPERTY + ": " + snrModes.getSpatialMode() + "\n";
				simulatorPropertiesString += SPECTRAL_SNR_MODE_PROPERTY + ": " + snrModes.getSpectralMode() + "\n";
			}
		}

		ByteArrayInputStream simulatorPropertiesIn = new ByteArrayInputStream(simulatorPropertiesString.getBytes("UTF-8"));
		content.put(SIMULATOR_PROPERTIES_FILE, simulatorPropertiesIn);

		// Every entry is handed to the bundle in a single save call.
		fileBundle.save(content);
	}

	public Instrument getInstrument() {
		return instrument;
	}

	public void setInstrument(Instrument instrument) {
		// Rejects an instrument that is not an instance of the subclass's XML type, so the
		// instrument stored here always matches the entry name that save and load use.
		if (!instrumentType().isInstance(instrument)) {
			String message = "Illegal instrument type (expected: " + instrumentType().getSimpleName() + ", found: "
					+ instrument.getClass().getSimpleName();
			throw new IllegalArgumentException(message);
		}

		this.instrument = instrument;
	}

	public SpectrumGenerationData getSpectrumGenerationData() {
		return spectrumGenerationData;
	}

	/**
	 * Get Map of additional properties related to the simulator that might be
	 * used for informative purposes. For example SNR modes, the simulator
	 * software version and similar. The simulator properties are stored with
	 * the setup file and retrieved when loaded for re-use.
	 * 
	 * @return Simulator properties.
	 */
	public Map<String, String> getSimulatorProperties() {
		// Callers get a read-only view. A later load swaps in a new map, so a view obtained
		// earlier keeps showing the old entries.
		return Collections.unmodifiableMap(simulatorProperties);
	}

	/**
	 * Name of the bundle entry that holds the instrument XML; load and save both use it.
	 */
	protected abstract String instrumentFile();

	/**
	 * Class that load unmarshals the instrument into and that setInstrument checks against.
	 */
	protected abstract Class<? extends XmlElement> instrumentType();
}
