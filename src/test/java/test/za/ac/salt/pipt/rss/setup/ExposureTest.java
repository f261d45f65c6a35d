/*
 * Runs RSS exposure calculations over grids of filter, telescope, polarimetry, mode-specific and
 * detector settings. It passes the resulting signal-to-noise ratios and CCD saturation percentages
 * to ValueTester, which either checks them against or creates data under BASE_DIR. setUp(mode)
 * builds a shared Rss model, its detector and four spectrum generation data sets. testParameters
 * then wraps each varied setting in a TestParameter whose init writes one value into that shared
 * model or into the spectrum data of a TestPropagation. TestSNR and TestPixelSaturation build a
 * fresh Exposure from the current state on each value() call, so setUp must run before
 * testParameters and the checks for a mode.
 */
package test.za.ac.salt.pipt.rss.setup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import test.generic.DefaultSimulatorTestWavelengths;
import test.generic.DoubleTestParameter;
import test.generic.LongTestParameter;
import test.generic.TestParameter;
import test.generic.TestValue;
import test.generic.ValueTester;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;
import za.ac.jaldelio.pipt.common.spectrum.template.EmissionLine;
import za.ac.jaldelio.pipt.common.spectrum.template.KuruczModel;
import za.ac.jaldelio.pipt.common.spectrum.template.PowerLaw;
import za.ac.jaldelio.pipt.rss.RssPolarimetryPatterns;
import za.ac.jaldelio.pipt.rss.setup.Exposure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.BeamsplitterOrientation;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

/**
 * The fields hold state that setUp overwrites for each mode; the anonymous parameters and the
 * inner value classes all read and mutate these same instances rather than copies.
 */
public class ExposureTest {
	/**
	 * The spectrum generation data for a blackbody.
	 */
	private SpectrumGenerationData blackbodySGD;

	/**
	 * The spectrum generation data for a power law.
	 */
	private SpectrumGenerationData powerLawSGD;

	/**
	 * The Spectrum generation data for a Kurucz model.
	 */
	private SpectrumGenerationData kuruczSGD;

	/**
	 * The spectrum generation data for an emission line.
	 */
	private SpectrumGenerationData emissionLineSGD;

	/**
	 * An Rss input instance.
	 */
	private Rss rss;

	/**
	 * The RSS detector.
	 */
	private RssDetector detector;

	/**
	 * The top level directory of the test files.
	 */
	private final static File BASE_DIR = new File("src/test/resources/test/za/ac/salt/pipt/rss/setup/testdata/RssExposure");

	/**
	 * Possible RSS modes for the input.
	 */
	enum RssMode {
		IMAGING("Imaging"),
		SPECTROSCOPY("Spectroscopy"),
        FABRY_PEROT("Fabry-Perot");

		/**
		 * Text returned by toString, e.g. FABRY_PEROT prints as "Fabry-Perot" rather than as its
		 * constant name.
		 */
		private String representation;

		private RssMode(String representation) {
			this.representation = representation;
		}

		@Override
		public String toString() {
			return representation;
		}
	}

	/**
	 * Interface for all classes that propagate test values into the spectrum generation data of type {@link SpectrumGenerationData}.
	 */
	public interface TestPropagation {
		/**
		 * Propagates the values already set to the spectrum generation data.
		 */
		public void update();

        /**
         * Sets the extend (point/diffuse) of the target spectrum.
         *
         * @param sourceExtent the extend of the target spectrum.
         */
        public void setSourceExtent(SourceExtent sourceExtent);

        /**
         * Returns the spectrum generation data.
         *
         * @return the spectrum generation data.
         */
        public SpectrumGenerationData getSpectrumGenerationData();

        /**
         * The number of wavelengths used for simulation.
         *
         * @return the number of wavelengths used for simulation.
         */
        public int getTestWavelengthCount();
	}

	/**
	 * Rebuilds every shared field from scratch, so calling it again for another mode discards all
	 * changes made by earlier parameter init calls. Only the branch matching mode adds mode
	 * elements, and the detector and spectra are set the same way for every mode.
	 */
	public void setUp(RssTestParameters.RssMode mode) {
		rss = XmlElement.newInstance(Rss.class);
		RssConfig rssConfig = rss.getRssConfig(true);
        // Beamsplitter orientation NORMAL and waveplate pattern "Linear" equal the defaults that
        // testParameters declares for these two parameters.
        rssConfig.getPolarimetry(true).setBeamsplitterOrientation(BeamsplitterOrientation.NORMAL);
        List<WaveplatePattern.PatternStep> pattern = rss.getRssProcedure(true).getWaveplatePattern(true).getPatternStep();
        RssPolarimetryPatterns.updatePattern(pattern, "Linear");

		// - configure the mode
		switch (mode) {
			case IMAGING:
				rssConfig.getMode(true).getImaging(true);

				break;

			case SPECTROSCOPY:
				RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
				// Starting spectroscopy configuration; the articulation station, grating, grating
				// angle and mask barcode parameters later overwrite these values through the same
				// spectroscopy element.
				spectroscopy.setArtStation(ArtStation.ENUM_0_0);
				spectroscopy.setGrating(Grating.PG_0900);
				spectroscopy.getGratingAngle(true).setValue(0.0);
				rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0120N001");

				break;

            case FABRY_PEROT:
                RssFabryPerot fabryPerot = rssConfig.getMode(true).getFabryPerot(true);
                fabryPerot.setFabryPerotMode(FabryPerotMode.LR);
                // Seeds the etalon pattern with one wavelength, 6000.0, because TestSNR and
                // TestPixelSaturation read entry 0 of this list whenever a Fabry-Perot mode
                // element is present.
                List<EtalonWavelength> etalonWavelengths = rss.getRssProcedure(true).getEtalonPattern(true).getWavelength();
                EtalonWavelength etalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
                etalonWavelength.setValue(6000.0);
                etalonWavelengths.add(etalonWavelength);
                
                break;
		}
		rss.getRssProcedure(true);

		// - configure the filter
		rss.getRssConfig().setFilterId(RssFilterId.PC_03200);

		// - initialise the spectrum generation data
		blackbodySGD = new SpectrumGenerationData();
		// Each spectrum data set holds one target component; the first three scale a template flux
		// with JohnsonFilter.V and 20.0, while the emission line is added directly without that
		// scaling.
		blackbodySGD.getTargetSpectrum().add(new JohnsonNormalizedFlux(new SpectrumFlux(new Blackbody(5000.0)), JohnsonFilter.V, 20.0));

		powerLawSGD = new SpectrumGenerationData();
		powerLawSGD.getTargetSpectrum().add(new JohnsonNormalizedFlux(new SpectrumFlux(new PowerLaw(-2.0)), JohnsonFilter.V, 20.0));

		kuruczSGD = new SpectrumGenerationData();
		kuruczSGD.getTargetSpectrum().add(new JohnsonNormalizedFlux(new SpectrumFlux(new KuruczModel(10000.0, 0.0, 0.0)), JohnsonFilter.V, 20.0));

		emissionLineSGD = new SpectrumGenerationData();
		emissionLineSGD.getTargetSpectrum().add(new EmissionLine(5000.0, 20.0, 1e-15));

		// - configure the detector
		detector = rss.getRssDetector(true);
		detector.getExposureTime(true).setValue(0.0);
		detector.setDetMode(DetMode.NORMAL);
        detector.setReadoutSpeed(ReadoutSpeed.FAST);
        detector.setPreBinCols(2L);
        detector.setPreBinRows(2L);
        detector.setExposureType(ExposureType.SCIENCE);
        detector.setGain(Gain.FAINT);

	}

	@Test
    public void testExposure() throws IOException {
		// Only imaging and spectroscopy are checked here, while createTestData also generates data
		// for FABRY_PEROT. For each mode, setUp resets the model before the four spectra are run
		// against it.
		RssTestParameters.RssMode[] modes = { RssTestParameters.RssMode.IMAGING , RssTestParameters.RssMode.SPECTROSCOPY };
		for (RssTestParameters.RssMode mode : modes) {
			setUp(mode);
			checkAgainstTestData(blackbodySGD, "Blackbody", rss, mode);
			checkAgainstTestData(powerLawSGD, "PowerLaw", rss, mode);
			checkAgainstTestData(kuruczSGD, "KuruczModel", rss, mode);
			checkAgainstTestData(emissionLineSGD, "EmissionLine", rss, mode);
		}
	}

	/**
	 * Runs two checks on the same spectrum and model: SNR first, then CCD saturation. Each check
	 * builds a fresh parameter list bound to its own TestPropagation, so the mirror area and
	 * zenith distance changes go into sgd through that object.
	 */
	private void checkAgainstTestData(SpectrumGenerationData sgd, String name, Rss rss, RssTestParameters.RssMode mode) throws IOException {
		// - check the SNR
		TestSNR snr = new TestSNR(sgd, rss);
		// The data label joins spectrum name, the mode's string form and "SNR", e.g. "Blackbody" +
		// mode + "SNR", so each spectrum and mode combination has its own stored data under
		// BASE_DIR.
		ValueTester valueTester = new ValueTester(testParameters(mode, snr), snr, BASE_DIR, name + mode + "SNR");
		valueTester.checkAgainstTestData();

		// - check the CCD saturation percentage
		TestPixelSaturation pixelSaturation = new TestPixelSaturation(sgd, rss);
		valueTester = new ValueTester(testParameters(mode, pixelSaturation), pixelSaturation, BASE_DIR, name + mode + "PixelSaturation");
		valueTester.checkAgainstTestData();
	}

	/**
	 * Builds the list of varied settings in a fixed order: filter, telescope, polarimetry,
	 * mode-specific settings, then detector. Each TestParameter gets a value array, a default, an
	 * init that applies one value, and a valueFromString that turns stored text back into that
	 * value's type. rssConfig and spectroscopy are looked up once here, so the closures keep
	 * writing to those exact elements.
	 */
	private List<TestParameter> testParameters(final RssTestParameters.RssMode mode, final TestPropagation testPropagation) {
		List<TestParameter> parameters = new ArrayList<TestParameter>();

		// - add values for the RSS filter
		final RssFilterId[] filters = { RssFilterId.PC_00000, RssFilterId.PC_03200, RssFilterId.PC_03400, RssFilterId.PC_03850, RssFilterId.PC_04600, RssFilterId.PI_04340, RssFilterId.PI_05830, RssFilterId.PI_06765, RssFilterId.PI_07840, RssFilterId.PI_08730 };
		// PC_03200 is also the filter that setUp configures, so the default matches the starting
		// model.
		final RssFilterId DEFAULT_FILTER = RssFilterId.PC_03200;
		final RssConfig rssConfig = rss.getRssConfig(true);
		parameters.add(new TestParameter("Rss filter", filters, DEFAULT_FILTER) {
			@Override
			public void init(Object value) {
				rssConfig.setFilterId((RssFilterId) value);
			}

			@Override
			public Object valueFromString(String text) {
				return RssFilterId.fromValue(text);
			}
		});

		// - add values for the mirror area
		final Double[] mirrorAreas = { 460000.0, 550000.0 };
		final Double DEFAULT_MIRROR_AREA = 460000.0;
		// Mirror area goes into the telescope properties of the propagation's spectrum data, not
		// into the Rss model, so it reaches Exposure through the spectrumGenerationData argument.
		parameters.add(new TestParameter("mirror area", mirrorAreas, DEFAULT_MIRROR_AREA) {
			@Override
			public void init(Object value) {
				testPropagation.getSpectrumGenerationData().getTelescopeProperties().setEffectiveArea((Double) value);
				testPropagation.update();
			}

			@Override
			public Object valueFromString(String text) {
				return Double.parseDouble(text);
			}
		});

		// - add values for the target zenith distance
		final int TZD_COUNT = 10;
		final double MINIMUM_TZD = 0.0;
		final double MAXIMUM_TZD = 90.0;
		// With 10 values from 0.0 to 90.0, the step is 90.0 / 9 = 10.0, giving 0.0, 10.0, ...,
		// 90.0.
		final double TZD_STEP = (MAXIMUM_TZD - MINIMUM_TZD) / (TZD_COUNT - 1);
		final Double[] targetZenithDistances = new Double[TZD_COUNT];
		for (int i = 0; i < TZD_COUNT; i++) {
			targetZenithDistances[i] = MINIMUM_TZD + i * TZD_STEP;
		}
		// The default 45.0 lies between grid values 40.0 and50.0 rather than on the grid.
		final Double DEFAULT_TZD = 45.0;
		parameters.add(new TestParameter("target zenith distance", targetZenithDistances, DEFAULT_TZD) {
			@Override
			public void init(Object value) {
				SpectrumGenerationData sgd = testPropagation.getSpectrumGenerationData();
				sgd.getTelescopeProperties().setTargetZenithDistance((Double) value);
				testPropagation.update();
			}

			@Override
			public Object valueFromString(String text) {
				return Double.parseDouble(text);
			}
		});

		// - add values for the waveplate pattern
		final String[] waveplatePatterns = { "None", "Linear", "Linear Hi", "Circular", "All Stokes" };
		final String DEFAULT_WAVEPLATE_PATTERN = "Linear";
		parameters.add(new TestParameter("Waveplate pattern", waveplatePatterns, DEFAULT_WAVEPLATE_PATTERN) {
			@Override
			public void init(Object value) {
                // Rewrites the step list of the shared waveplate pattern in place with the named
                // pattern, the same helper setUp uses for "Linear".
                XmlElementList<WaveplatePattern.PatternStep> pattern = rss.getRssProcedure(true).getWaveplatePattern(true).getPatternStep();
                RssPolarimetryPatterns.updatePattern(pattern, (String) value);
                testPropagation.update();
			}

			@Override
			public Object valueFromString(String text) {
				// Pattern names are stored as plain text, so the text is already the value.
				return text;
			}
		});

		// - add values for the beamsplitter orientation
		final BeamsplitterOrientation[] orientations = { BeamsplitterOrientation.NORMAL, BeamsplitterOrientation.PARALLEL };
		final BeamsplitterOrientation DEFAULT_ORIENTATION = BeamsplitterOrientation.NORMAL;
		parameters.add(new TestParameter("beamsplitter orientation", orientations, DEFAULT_ORIENTATION) {
			@Override
			public void init(Object value) {
				RssPolarimetry polarimetry = rssConfig.getPolarimetry(true);
				polarimetry.setBeamsplitterOrientation((BeamsplitterOrientation) value);
				testPropagation.update();

			}

			@Override
			public Object valueFromString(String text) {
				return BeamsplitterOrientation.fromValue(text);
			}
		});
		
		// - add values mode specific values
		switch (mode) {
			// Imaging adds no extra parameters; only the common filter, telescope, polarimetry and
			// detector ones apply.
			case IMAGING:
				break;

			case SPECTROSCOPY:
				// In SPECTROSCOPY mode this returns the spectroscopy element that setUp
				// configured, so the four closures below change the same element that Exposure
				// later reads.
				final RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);

				// - add values for the source extent
				final SourceExtent[] sourceExtents = { SourceExtent.POINT, SourceExtent.DIFFUSE };
				final SourceExtent DEFAULT_SOURCE_EXTENT = SourceExtent.POINT;
				parameters.add(new TestParameter("source extent", sourceExtents, DEFAULT_SOURCE_EXTENT) {
					@Override
					public void init(Object value) {
						// Goes through the propagation object because extent is a property of the
						// target spectrum, not of the Rss model.
						testPropagation.setSourceExtent((SourceExtent) value);
					}

					@Override
					public Object valueFromString(String text) {
						// Stored text must match the constant name exactly, e.g. "DIFFUSE", since
						// Enum.valueOf is used rather than a fromValue mapping.
						return SourceExtent.valueOf(SourceExtent.class, text);
					}
				});

				// - add values for the slit barcode
				final String[] barcodes = { "PL0060N001", "PL0100N001", "PL0200N001" };
				final String DEFAULT_BARCODE = "PL0060N001";
				// Writes the barcode into the predefined mask element, replacing the barcode setUp
				// assigned.
				parameters.add(new TestParameter("slit barcode", barcodes, DEFAULT_BARCODE) {
					@Override
					public void init(Object value) {
						rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode((String) value);
						testPropagation.update();
					}

					@Override
					public Object valueFromString(String text) {
						return text;
					}
				});

				// - add values for the articulation station
				final ArtStation[] artStations = { ArtStation.ENUM_0_0, ArtStation.ENUM_67_51_DOT_25, ArtStation.ENUM_132_100_DOT_00 };
				final ArtStation DEFAULT_ART_STATION = ArtStation.ENUM_67_51_DOT_25;
				// Default ENUM_67_51_DOT_25 differs from ENUM_0_0, which setUp uses as its
				// starting station.
				parameters.add(new TestParameter("articulation station", artStations, DEFAULT_ART_STATION) {
					@Override
					public void init(Object value) {
						spectroscopy.setArtStation((ArtStation) value);
						testPropagation.update();
					}

					@Override
					public Object valueFromString(String text) {
						return ArtStation.fromValue(text);
					}
				});

				// - add values for the grating
				Grating[] gratings = { Grating.PG_0300, Grating.PG_0900, Grating.PG_1300, Grating.PG_1800, Grating.PG_2300, Grating.PG_3000 };
				final Grating DEFAULT_GRATING = Grating.PG_1300;
				// Default PG_1300 differs from PG_0900, the grating setUp configures.
				parameters.add(new TestParameter("grating", gratings, DEFAULT_GRATING) {
					@Override
					public void init(Object value) {
						spectroscopy.setGrating((Grating) value);
						testPropagation.update();
					}

					@Override
					public Object valueFromString(String text) {
						return Grating.fromValue(text);
					}
				});

				// - add values for the grating angle
				Double[] gratingAngles = { 0.0, 50.0, 100.0 };
				final Double DEFAULT_GRATING_ANGLE = 50.0;
				// Angles go into the grating angle element's value; default 50.0 replaces the 0.0
				// from setUp.
				parameters.add(new TestParameter("grating angle", gratingAngles, DEFAULT_GRATING_ANGLE) {
					@Override
					public void init(Object value) {
						spectroscopy.getGratingAngle(true).setValue((Double) value);
						testPropagation.update();
					}

					@Override
					public Object valueFromString(String text) {
						return Double.parseDouble(text);
					}
				});

				break;

            // The etalon mode closure fetches the Fabry-Perot element on each init call instead of
            // capturing it, unlike the spectroscopy closures above.
            case FABRY_PEROT:
                // - add values for the etalon configuration
                FabryPerotMode[] fabryPerotModes = { FabryPerotMode.LR, FabryPerotMode.MR, FabryPerotMode.HR, FabryPerotMode.TF };
                final FabryPerotMode DEFAULT_ETALON_CONFIG = FabryPerotMode.LR;
                parameters.add(new TestParameter("etalon configuration", fabryPerotModes, DEFAULT_ETALON_CONFIG) {
                    @Override
                    public void init(Object value) {
                        rssConfig.getMode(true).getFabryPerot(true).setFabryPerotMode((FabryPerotMode) value);
                        testPropagation.update();
                    }

                    @Override
                    public Object valueFromString(String text) {
                        return FabryPerotMode.fromValue(text);
                    }
                });

                // - add values for the etalon wavelength
                Double[] testWavelengths = DefaultSimulatorTestWavelengths.defaultTestWavelengths(100);
                // With a count of 100, the middle entry is testWavelengths[50] and the second is
                // testWavelengths[75] + 10.0. These two lie between the fixed ends 4300.0 and
                // 9000.0.
                Double[] etalonWavelengths = new Double[] { 4300.0, testWavelengths[testPropagation.getTestWavelengthCount() / 2], testWavelengths[3 * testPropagation.getTestWavelengthCount() / 4] + 10.0, 9000.0 };
                // Index 50 is the same entry as the second etalon wavelength, since 100 / 2 = 50.
                final Double DEFAULT_ETALON_WAVELENGTH = testWavelengths[50];
                parameters.add(new TestParameter("etalon wavelength", etalonWavelengths, DEFAULT_ETALON_WAVELENGTH) {
                    @Override
                    public void init(Object value) {
                        // Clears and then adds, so the pattern always holds exactly one wavelength
                        // and value() reads the one just set at index 0.
                        List<EtalonWavelength> etalons = rss.getRssProcedure(true).getEtalonPattern(true).getWavelength();
                        etalons.clear();
                        EtalonWavelength etalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
                        etalonWavelength.setValue((Double) value);
                        etalons.add(etalonWavelength);
                        testPropagation.update();
                        
                    }

                    @Override
                    public Object valueFromString(String text) {
                        return Double.parseDouble(text);
                    }
                });

                break;
		}


        // - add values for the detector mode
		DetMode[] detectorModes = { DetMode.NORMAL, DetMode.SLOT_MODE, DetMode.FRAME_TRANSFER };
		final DetMode DEFAULT_DETECTOR_MODE = DetMode.NORMAL;
		// The detector parameters write straight to the shared detector and call no update,
		// because value() reads the detector afresh when it builds each Exposure.
		parameters.add(new TestParameter("Detector Mode", detectorModes, DEFAULT_DETECTOR_MODE) {
			@Override
			public void init(Object value) {
				detector.setDetMode((DetMode) value);
			}

			@Override
			public Object valueFromString(String text) {
				return DetMode.fromValue(text);
			}
		});

		// - add values for the exposure time
		final Double[] exposureTimes = { 1.0, 17.0, 283.0 };
		final double DEFAULT_EXPOSURE_TIME = 17.0;
		// DoubleTestParameter and LongTestParameter supply valueFromString themselves, so these
		// anonymous classes override only init.
		parameters.add(new DoubleTestParameter("Exposure Time", exposureTimes, DEFAULT_EXPOSURE_TIME) {
			@Override
			public void init(Object value) {
				detector.getExposureTime(true).setValue((Double) value);
			}
		});

		// - add values for the number of cycles
		final Long[] cycles = { 1L, 3L, 77L };
		final long DEFAULT_CYVLES = 3L;
		// Cycles are set on the Rss element itself, not on the detector, unlike the iterations
		// below.
		parameters.add(new LongTestParameter("Cycles", cycles, DEFAULT_CYVLES) {
			@Override
			public void init(Object value) {
				rss.setCycles((Long) value);
			}
		});

        // - add values for the number of iterations
        final Long[] iterations = { 1L, 5L, 44L };
        final long DEFAULT_ITERATIONS = 5L;
        parameters.add(new LongTestParameter("Iterations", iterations, DEFAULT_ITERATIONS) {
            @Override
            public void init(Object value) {
                detector.setIterations((Long) value);
            }
        });

        // - add values for number of columns to be binned
        final Long[] binnedColumns = { 1L, 2L, 4L, 9L };
        final long DEFAULT_BINNED_COLUMNS = 2L;
        // Default 2 equals the prebinning that setUp puts on the detector.
        parameters.add(new LongTestParameter("Binned Columns", binnedColumns, DEFAULT_BINNED_COLUMNS) {
            @Override
            public void init(Object value) {
                detector.setPreBinCols((Long) value);
            }
        });

        // - add values for number of rows to be binned
        final long DEFAULT_BINNED_ROWS = 2L;
        // Reuses the binnedColumns array as its values, 1, 2, 4 and 9.
        parameters.add(new LongTestParameter("Binned Rows", binnedColumns, DEFAULT_BINNED_ROWS) {
            @Override
            public void init(Object value) {
                detector.setPreBinRows((Long) value);
            }
        });

        // - add values for gain
        final Gain[] gains = { Gain.BRIGHT, Gain.FAINT };
        // Default BRIGHT differs from FAINT, the gain setUp puts on the detector.
        final Gain DEFAULTR_GAIN = Gain.BRIGHT;
        parameters.add(new TestParameter("Gain", gains, DEFAULTR_GAIN) {
            @Override
            public void init(Object value) {
                detector.setGain((Gain) value);
            }

            @Override
            public Object valueFromString(String text) {
                return Gain.fromValue(text);
            }
        });

        // - add values for readout speed
        final ReadoutSpeed[] readoutSpeeds = { ReadoutSpeed.FAST, ReadoutSpeed.SLOW };
        // Default SLOW differs from FAST, the readout speed setUp configures.
        final ReadoutSpeed DEFAULT_READOUT_SPEED = ReadoutSpeed.SLOW;
        parameters.add(new TestParameter("Readout Speed", readoutSpeeds, DEFAULT_READOUT_SPEED) {
            @Override
            public void init(Object value) {
                detector.setReadoutSpeed((ReadoutSpeed) value);
            }

            @Override
            public Object valueFromString(String text) {
                return ReadoutSpeed.fromValue(text);
            }
        });


		// The list order fixes the order in which ValueTester receives the parameters; the mode
		// switch only inserts entries in the middle.
		return parameters;
	}

	/**
	 * Generates test data matching to the currently implemented Exposure class.
	 *
	 * @throws IOException
	 */
	private void createTestData() throws IOException {
		// Unlike testExposure, this covers all three modes but only the emission line spectrum.
		RssTestParameters.RssMode[] modes = { RssTestParameters.RssMode.IMAGING, RssTestParameters.RssMode.SPECTROSCOPY, RssTestParameters.RssMode.FABRY_PEROT };
		for (RssTestParameters.RssMode mode : modes) {
			setUp(mode);
			createTestData(emissionLineSGD, mode, "EmissionLine");
		}
	}

	/**
	 * Mirrors checkAgainstTestData, with the same labels and parameter lists, but calls
	 * createTestData so the output lands under the names the checks later read.
	 */
	private void createTestData(SpectrumGenerationData sgd, RssTestParameters.RssMode mode, String name) throws IOException {
		String nameAndMode = name + mode;

		// - create test data for the SNR
		TestSNR snr = new TestSNR(sgd, rss);
		ValueTester valueTester = new ValueTester(testParameters(mode, snr), snr, BASE_DIR, nameAndMode + "SNR");
		valueTester.createTestData();

		// - create test data for the CCD Saturation percentage
		TestPixelSaturation pixelSaturation = new TestPixelSaturation(sgd, rss);
		valueTester = new ValueTester(testParameters(mode, pixelSaturation), pixelSaturation, BASE_DIR, nameAndMode + "PixelSaturation");
		valueTester.createTestData();
	}



	/**
	 * Entry point for producing the reference data outside JUnit; it creates a fresh instance so
	 * setUp runs for each mode.
	 */
	public static void main(String[] argv) throws IOException {
		ExposureTest et = new ExposureTest();
		et.createTestData();
	}

	/**
	 * Supplies the SNR value and is also the propagation target for parameters that change
	 * spectrum data.
	 */
	private class TestSNR implements TestValue, TestPropagation {

		private SpectrumGenerationData spectrumGenerationData;
		private Rss rss;

		public TestSNR(SpectrumGenerationData spectrumGenerationData, Rss rss) {
			this.spectrumGenerationData = spectrumGenerationData;
			this.rss = rss;
		}

		@Override
		public Object value() {
			Double wavelength;
			// A Fabry-Perot element in the mode means an etalon wavelength is passed to Exposure;
			// imaging and spectroscopy pass null instead.
			if (rss.getRssConfig().getMode().getFabryPerot() != null) {
				// Takes only the first etalon wavelength; both setUp and the etalon wavelength
				// parameter keep exactly one entry in this list.
				wavelength = rss.getRssProcedure().getEtalonPattern().getWavelength().get(0).getValue();
			} else {
				wavelength = null;
			}
			
			SNRModes snrModes = new SNRModes(SNRMode.PER_RESOLUTION_ELEMENT, SNRMode.PER_RESOLUTION_ELEMENT);
			// A new Exposure is built on every call from the current spectrum data, Rss model and
			// telescope FWHM, so no cached result can lag behind a parameter change.
			return new Exposure(spectrumGenerationData, rss, spectrumGenerationData.getTelescopeProperties().getFWHM(), wavelength, snrModes, null, null).getSNR();
		}

		@Override
		public String getName() {
			return "SNR";
		}

		@Override
		public Object valueFromString(String text) {
			return Double.parseDouble(text);
		}

		/**
		 * Left empty because value() recomputes everything from the shared objects each time, so
		 * there is nothing to push forward.
		 */
		@Override
		public void update() {
		}

        @Override
        public void setSourceExtent(SourceExtent sourceExtent) {
            // POINT and any other extent clear the diffuse flag; only DIFFUSE sets it.
            spectrumGenerationData.getTargetSpectrum().setDiffuse(sourceExtent == SourceExtent.DIFFUSE);
        }

        @Override
        public SpectrumGenerationData getSpectrumGenerationData() {
            return spectrumGenerationData;
        }

        @Override
        public int getTestWavelengthCount() {
            // Matches the 100 passed to defaultTestWavelengths, so the 50 and 75 indexes in
            // testParameters fall inside that array.
            return 100;
        }
	}

	/**
	 * Same setup and propagation as TestSNR; only the Exposure result read differs.
	 */
	private class TestPixelSaturation implements TestValue, TestPropagation {

		private SpectrumGenerationData spectrumGenerationData;
		private Rss rss;

		public TestPixelSaturation(SpectrumGenerationData spectrumGenerationData, Rss rss) {
			this.spectrumGenerationData = spectrumGenerationData;
			this.rss = rss;
		}

		@Override
		public Object value() {
			Double wavelength;
			if (rss.getRssConfig().getMode().getFabryPerot() != null) {
				wavelength = rss.getRssProcedure().getEtalonPattern().getWavelength().get(0).getValue();
			} else {
				wavelength = null;
			}

		    SNRModes snrModes = new SNRModes(SNRMode.PER_RESOLUTION_ELEMENT, SNRMode.PER_RESOLUTION_ELEMENT);
			// Built with the same arguments as the SNR case, including SNR modes, so the two
			// stored value sets come from identical exposure inputs.
			return new Exposure(spectrumGenerationData, rss, spectrumGenerationData.getTelescopeProperties().getFWHM(), wavelength, snrModes, null, null).getCCDSaturationPercentage();
		}

		@Override
		public String getName() {
			return "pixel saturation";
		}

		@Override
		public Object valueFromString(String text) {
			return Double.parseDouble(text);
		}

		/**
		 * Empty for the same reason as in TestSNR: each value() call builds its Exposure from
		 * current state.
		 */
		@Override
		public void update() {
		}

        @Override
        public void setSourceExtent(SourceExtent sourceExtent) {
            spectrumGenerationData.getTargetSpectrum().setDiffuse(sourceExtent == SourceExtent.DIFFUSE);
        }

        @Override
        public SpectrumGenerationData getSpectrumGenerationData() {
            return spectrumGenerationData;
        }

        /**
         * Must stay equal to the 100 used in testParameters' call to defaultTestWavelengths, or
         * the etalon wavelength indexes would point elsewhere.
         */
        @Override
        public int getTestWavelengthCount() {
            return 100;
        }
    }
}
