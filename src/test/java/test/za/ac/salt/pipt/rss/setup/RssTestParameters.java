/*
 * Builds the list of test parameters for the RSS spectrum propagation tests. Each parameter sweeps
 * one setting of an Rss model, or of the spectrum generation data, over a fixed set of values with
 * a default. Each anonymous TestParameter's init writes its value into the shared Rss model or
 * into the SpectrumGenerationData obtained from the TestPropagation. Except for the source extent
 * parameter, init then calls update so the caller can rebuild whatever depends on that state,
 * while valueFromString turns stored text back into the value type. Five parameters are added for
 * every mode, spectroscopy adds five more and Fabry-Perot adds two.
 */
package test.za.ac.salt.pipt.rss.setup;

import java.util.ArrayList;
import java.util.List;

import test.generic.DefaultSimulatorTestWavelengths;
import test.generic.TestParameter;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.rss.RssPolarimetryPatterns;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.BeamsplitterOrientation;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

public class RssTestParameters {

    /**
     * Selects which mode-specific parameters nonDetectorTestParameters adds; IMAGING has no branch
     * there and so gets only the common ones.
     */
    enum RssMode {
        IMAGING("Imaging"),
        SPECTROSCOPY("Spectroscopy"),
        FABRY_PEROT("Fabry-Perot");

        private String representation;

        RssMode(String representation) {
            this.representation = representation;
        }

        /**
         * Returns the readable form rather than the constant name, so string concatenation with a
         * mode gives text such as "Fabry-Perot" instead of "FABRY_PEROT".
         */
        @Override
        public String toString() {
            return representation;
        }
    }

    /**
     * Contract for the object whose result depends on the parameters; init methods use it to reach
     * state outside the Rss model and to signal that the model has changed.
     */
    public interface TestPropagation {
        /**
         * Update some state used during the creation of the spectrum propagation filter.
         */
        void update();

        /**
         * Set the source extent.
         *
         * @param sourceExtent The new value.
         */
        void setSourceExtent(SourceExtent sourceExtent);

        /**
         * @return The spectrum generation data used during spectrum propagation.
         */
        SpectrumGenerationData getSpectrumGenerationData();

        /**
         * @return the number of test wavelengths used in the test.
         */
        int getTestWavelengthCount();
    }

    /**
     * Creates the test parameters to be used in tests of the spectrum propagation filter, apart from the ones affecting
     * the detector calculation.
     *
     * @param mode               The Rss mode.
     * @param rss                The Rss configuration whose state the test parameters change.
     * @param testPropagation    The object performing the spectrum propagation.
     * @return  The test parameters.
     */
    public static List<TestParameter> nonDetectorTestParameters(final RssMode mode, final Rss rss, final TestPropagation testPropagation){

        // Parameters are appended in the order they are created below: the five common ones first,
        // then any mode-specific ones.
        List<TestParameter> parameters = new ArrayList<TestParameter>();

        final RssFilterId[] filters = new RssFilterId[] {
                RssFilterId.PC_00000,
                RssFilterId.PC_03200,
                RssFilterId.PC_03400,
                RssFilterId.PC_03850,
                RssFilterId.PC_04600,
                RssFilterId.PI_04340,
                RssFilterId.PI_05830,
                RssFilterId.PI_06765,
                RssFilterId.PI_07840,
                RssFilterId.PI_08730
        };
        final RssFilterId DEFAULT_FILTER = RssFilterId.PC_03200;
        // Fetched once and captured by the anonymous init methods below, so the filter,
        // beamsplitter, mode and mask settings all go into this same RssConfig instance.
        final RssConfig rssConfig = rss.getRssConfig(true);
        parameters.add(new TestParameter("Rss filter", filters, DEFAULT_FILTER) {
            @Override public void init(Object value) {
                rssConfig.setFilterId((RssFilterId) value);
        	// Called after the model change so that anything the propagation object derives from
        	// the Rss reflects the new filter.
        	testPropagation.update();
            }

            @Override public Object valueFromString(String text) {
                return RssFilterId.fromValue(text);
            }
        });

        final Double[] mirrorAreas = new Double[] { 460000.0, 550000.0 };
        final Double DEFAULT_MIRROR_AREA = 460000.0;
        parameters.add(new TestParameter("mirror area", mirrorAreas, DEFAULT_MIRROR_AREA) {
            @Override public void init(Object value) {
                // The mirror area is not part of the Rss model; it is written into the telescope
                // properties of the SpectrumGenerationData held by the propagation object.
                SpectrumGenerationData sgd = testPropagation.getSpectrumGenerationData();
                sgd.getTelescopeProperties().setEffectiveArea((Double) value);
            	testPropagation.update();
            }

            @Override public Object valueFromString(String text) {
                return Double.parseDouble(text);
            }
        });

        final int TZD_COUNT = 10;
        final double MINIMUM_TZD = 0.0;
        final double MAXIMUM_TZD = 90.0;
        // With 10 values from 0 to 90 the step is 90 / 9 = 10, giving 0, 10, 20, ..., 90 degrees.
        final double TZD_STEP = (MAXIMUM_TZD - MINIMUM_TZD) / (TZD_COUNT - 1);
        final Double[] targetZenithDistances = new Double[TZD_COUNT];
        for (int i = 0; i < targetZenithDistances.length; i++) {
            targetZenithDistances[i] = MINIMUM_TZD + i * TZD_STEP;
        }
        final Double DEFAULT_TZD = 45.0;
        parameters.add(new TestParameter("target zenith distance", targetZenithDistances, DEFAULT_TZD) {
            @Override public void init(Object value) {
                SpectrumGenerationData sgd = testPropagation.getSpectrumGenerationData();
                sgd.getTelescopeProperties().setTargetZenithDistance((Double) value);
            	testPropagation.update();
            }

            @Override public Object valueFromString(String text) {
                return Double.parseDouble(text);
            }
        });

        // Pattern names are passed as plain strings to RssPolarimetryPatterns.updatePattern, which
        // rewrites the procedure's waveplate pattern steps for the chosen name.
        final String[] waveplatePatterns = new String[] {
                "None",
                "Linear",
                "Linear Hi",
                "Circular",
                "All Stokes"
        };
        final String DEFAULT_WAVEPLATE_PATTERN = "Linear";
        parameters.add(new TestParameter("Waveplate pattern", waveplatePatterns, DEFAULT_WAVEPLATE_PATTERN) {
            @Override public void init(Object value) {
                // The step list is looked up at init time through the procedure, not captured in
                // advance like rssConfig.
                XmlElementList<WaveplatePattern.PatternStep> pattern = rss.getRssProcedure(true).getWaveplatePattern(true).getPatternStep();
                RssPolarimetryPatterns.updatePattern(pattern, (String) value);
            	testPropagation.update();
            }

            @Override public Object valueFromString(String text) {
                return text;
            }
        });

        final BeamsplitterOrientation[] orientations = new BeamsplitterOrientation[] {
                BeamsplitterOrientation.NORMAL,
                BeamsplitterOrientation.PARALLEL
        };
        final BeamsplitterOrientation DEFAULT_ORIENTATION = BeamsplitterOrientation.NORMAL;
        parameters.add(new TestParameter("beamsplitter orientation", orientations, DEFAULT_ORIENTATION) {
            @Override public void init(Object value) {
                // The polarimetry element is fetched on each init and is the same one whose
                // orientation the test setup sets to NORMAL.
                RssPolarimetry polarimetry = rssConfig.getPolarimetry(true);
                polarimetry.setBeamsplitterOrientation((BeamsplitterOrientation) value);
        	testPropagation.update();
            }

            @Override public Object valueFromString(String text) {
                return BeamsplitterOrientation.fromValue(text);
            }
        });

        // Adds the parameters that only make sense for one mode; modes without a case here fall
        // through with just the common parameters.
        switch(mode) {

            case SPECTROSCOPY:

                // Captured once so the art station, grating and grating angle parameters all
                // change the same spectroscopy element.
                final RssSpectroscopy spectroscopyMode = rssConfig.getMode(true).getSpectroscopy(true);

                final SourceExtent[] sourceExtents = new SourceExtent[] {
                        SourceExtent.POINT,
                        SourceExtent.DIFFUSE
                };
                final SourceExtent DEFAULT_SOURCE_EXTENT = SourceExtent.POINT;
                parameters.add(new TestParameter("source extent", sourceExtents, DEFAULT_SOURCE_EXTENT) {
                    @Override public void init(Object value) {
                        // Source extent lives in the propagation object rather than the Rss model,
                        // so it is handed over through setSourceExtent and no update call is made
                        // here.
                        testPropagation.setSourceExtent((SourceExtent) value);
                    }

                    @Override public Object valueFromString(String text) {
                        // Enum.valueOf needs the exact constant name, for example "POINT"; any
                        // other text throws IllegalArgumentException.
                        return Enum.valueOf(SourceExtent.class, text);
                    }
                });

                final String[] barcodes = new String[] {
                        "PL0060N001",
                        "PL0100N001",
                        "PL0200N001"
                };
                // The default is the first barcode in the list.
                final String DEFAULT_BARCODE = barcodes[0];
                parameters.add(new TestParameter("slit barcode", barcodes, DEFAULT_BARCODE) {
                    @Override public void init(Object value) {
                    	// The barcode goes into a predefined mask under the config element
                    	// obtained through getDalneTra.
                    	rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode((String) value);
            	    	testPropagation.update();
                    }

                    @Override public Object valueFromString(String text) {
                        return text;
                    }
                });

                final ArtStation[] artStations = new ArtStation[] {
                        ArtStation.ENUM_0_0,
                        ArtStation.ENUM_67_51_DOT_25,
                        ArtStation.ENUM_132_100_DOT_00
                };
                final ArtStation DEFAULT_ART_STATION = ArtStation.ENUM_67_51_DOT_25;
                parameters.add(new TestParameter("articulation station", artStations, DEFAULT_ART_STATION) {
                    @Override public void init(Object value) {
                        spectroscopyMode.setArtStation((ArtStation) value);
            	        testPropagation.update();
                    }

                    @Override public Object valueFromString(String text) {
                        return ArtStation.fromValue(text);
                    }
                });

                final Grating[] gratings = new Grating[] {
                        Grating.OPEN,
                        Grating.PG_0300,
                        Grating.PG_0900,
                        Grating.PG_1300,
                        Grating.PG_1800,
                        Grating.PG_2300,
                        Grating.PG_3000
                };
                final Grating DEFAULT_GRATING = Grating.PG_1300;
                parameters.add(new TestParameter("grating", gratings, DEFAULT_GRATING) {
                    @Override public void init(Object value) {
                        spectroscopyMode.setGrating((Grating) value);
            	        testPropagation.update();
                    }

                    @Override public Object valueFromString(String text) {
                        return Grating.fromValue(text);
                    }
                });

                final Double[] gratingAngles = new Double[] {
                    0.0,
                    50.0,
                    100.0
                };
                final Double DEFAULT_GRATING_ANGLE = 50.0;
                parameters.add(new TestParameter("grating angle", gratingAngles, DEFAULT_GRATING_ANGLE) {
                    @Override public void init(Object value) {
                        // The angle is stored as the value of the grating angle element rather
                        // than directly on the spectroscopy element.
                        spectroscopyMode.getGratingAngle(true).setValue((Double) value);
            	        testPropagation.update();
                    }

                    @Override public Object valueFromString(String text) {
                        return Double.parseDouble(text);
                    }
                });

                break;

            case FABRY_PEROT:

                final FabryPerotMode[] fabryPerotModes = new FabryPerotMode[] {
                        FabryPerotMode.LR,
                        FabryPerotMode.MR,
                        FabryPerotMode.HR,
                        FabryPerotMode.TF
                };
                final FabryPerotMode DEFAULT_ETALON_CONFIG = FabryPerotMode.LR;
                parameters.add(new TestParameter("etalon configuration", fabryPerotModes, DEFAULT_ETALON_CONFIG) {
                    @Override public void init(Object value) {
                        rssConfig.getMode(true).getFabryPerot(true).setFabryPerotMode((FabryPerotMode) value);
            	        testPropagation.update();
                    }

                    @Override public Object valueFromString(String text) {
                        return FabryPerotMode.fromValue(text);
                    }
                });

                // Etalon wavelengths are taken from the same default wavelength grid the
                // propagation uses for its x values. With a count of 100, entries 50 and 75 are
                // picked, and 10 is added to the second, so the test includes a wavelength that
                // falls off a grid point.
                Double[] testWavelengths = DefaultSimulatorTestWavelengths.defaultTestWavelengths(100);
                final Double[] etalonWavelengths = new Double[] {
                        4300.0,
                        testWavelengths[testPropagation.getTestWavelengthCount() / 2],
                        testWavelengths[3 * testPropagation.getTestWavelengthCount() / 4] + 10.0,
                        9000.0
                };
                // Index 50 equals getTestWavelengthCount() / 2 when the count is 100, so the
                // default matches the second candidate value.
                final Double DEFAULT_ETALON_WAVELENGTH = testWavelengths[50];
                parameters.add(new TestParameter("etalon wavelength", etalonWavelengths, DEFAULT_ETALON_WAVELENGTH) {
                    @Override public void init(Object value) {
                        // The list is cleared before one new wavelength is added, so the pattern
                        // always holds exactly one entry, which is element 0 as read by the
                        // propagation object.
                        List<EtalonWavelength> etalons = rss.getRssProcedure(true).getEtalonPattern(true).getWavelength();
	                    etalons.clear();
	                    EtalonWavelength etalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
                        etalonWavelength.setValue((Double) value);
        	            etalons.add(etalonWavelength);
            	        testPropagation.update();
                    }

                    @Override public Object valueFromString(String text) {
                        return Double.parseDouble(text);
                    }
                });

                break;
        }

        // Caller owns the list; init methods keep references to rss, rssConfig and
        // testPropagation, so the parameters stay tied to those objects.
        return parameters;
    }
}
