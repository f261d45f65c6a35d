/*
 * Answers arc-calibration questions for an RSS spectroscopy setup: which lamps are allowed or
 * preferred for a grating and articulation station, how long to expose, and which lamp an older
 * per-filter table gives. The first three read static maps that loadDetails fills from a local
 * text file, or from a bundled resource when that file is absent, and each accessor reloads when
 * its map is null. update fetches fresh details as JSON, writes them to the local file in the same
 * sectioned format and clears the maps, so the next accessor call reads the new file. The older
 * tables are read lazily from bundled CSV resources into arcLampData, once per grating.
 */
package za.ac.jaldelio.datamodel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import za.ac.jaldelio.pipt.common.ArticulationStations;
import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerJsonRequest;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

public class RssArcDetails {
    
    /**
     * Checksum read from the details file's comment header; it stays null until a load finds a
     * Checksum line.
     */
    private static Long checksum = null;
    
    // Mapping: (grating,art_station,lamp) -> exposure time in seconds
    private static Map<String, Double> exposureTimes = null;
    
    // Mapping: lamp -> max exposure time in seconds
    private static Map<ArcLamp, Double> maximumExposureTimes = null;
    
    // Mapping: (grating, art_station) -> set of arc lamps
	private static Map<String, Set<ArcLamp>> allowedLamps = null;
	
    // Mapping: (grating, art_station) -> arc lamp
    private static Map<String, ArcLamp> preferredLamps = null;
    
    /**
     * Section markers; a line starting with one of them switches loadDetails to that section, and
     * storeDetails writes them so the file reads back the same way.
     */
    private static final String EXPOSURE_TIMES_MARKER = "# --- exposure times";
    private static final String ALLOWED_LAMPS_MARKER = "# --- allowed lamps";
    private static final String PREFERRED_LAMPS_MARKER = "# --- preferred lamps";
    
    /**
     * Joins key parts, so an exposure key looks like grating::station::lamp, with the station
     * given as its integer number.
     */
    public static final String KEY_SEPARATOR = "::";
    
    /**
     * Local copy written by storeDetails; when it exists, loadDetails reads it instead of the
     * bundled resource.
     */
    public static File ARC_DETAILS_FILE = new File(LocalDataStorage.getGeneralDataDirectory(),
            "RssArcDetails.txt");
    
    /**
     * Cache of the older lamp tables, keyed by grating value or MULTIPLEXED_GRATING_KEY; each
     * value is the column lists returned by ColumnDataReader, which the lookups use as keys at
     * index 0, lamps at 1 and exposure times at 2.
     */
    private static Map<String,List<List<Object>>> arcLampData = new HashMap<>();
    
    /**
     * Key under which the interference-filter table is cached in arcLampData.
     */
    private static final String MULTIPLEXED_GRATING_KEY = "MultiplexedGrating";
        
    /**
     * Loads first if no checksum is held and returns null when loading fails; if the file has no
     * Checksum line, checksum stays null and every call reloads the file.
     */
    public static Long checksum() {
        if (checksum == null) {
            try {
                loadDetails();
            } catch (Exception e) {
                return null;
            }
        }
        return checksum;
    }
    
   	/**
   	 * Returns null if loading fails, if the setup is no spectroscopy setup, if there is no
   	 * articulation station, or if the grating/station pair has no preferred lamp.
   	 */
   	public static ArcLamp preferredLamp(Rss rss) throws Exception {
 		if (preferredLamps == null) {
 			try {
 				loadDetails();
 			} catch (Exception e) {
 				return null;
 			}
 		}
 		
 		RssSpectroscopy spectroscopy = rss.getRssConfig().getMode().getSpectroscopy();
 		if (spectroscopy == null)
 			return null;
 		Grating grating = spectroscopy.getGrating();
 		ArtStation artStation = spectroscopy.getArtStation();
 		if (artStation == null)
 			return null;
 		int artStationNumber = ArticulationStations.getArticulationStationNumber(artStation.value());
 		
 		// The station is keyed by its number, not its enum text, to match the integer column that
 		// loadDetails read.
 		String key = grating.value() + KEY_SEPARATOR + artStationNumber;
 		if (!preferredLamps.containsKey(key))
 			return null;
 		
 		return preferredLamps.get(key);
   	}
    

	/**
	 * Unlike preferredLamp, this expects a spectroscopy setup with an articulation station, and
	 * throws rather than returning null when the grating/station pair has no entry; it returns
	 * null only if loading fails.
	 */
	public static Set<ArcLamp> allowedLamps(Rss rss) throws Exception {
		if (allowedLamps == null) {
			try {
				loadDetails();
			} catch (Exception e) {
				return null;
			}
		}
		
		RssSpectroscopy spectroscopy = rss.getRssConfig().getMode().getSpectroscopy();
		Grating grating = spectroscopy.getGrating();
		ArtStation artStation = spectroscopy.getArtStation();
		int artStationNumber = ArticulationStations.getArticulationStationNumber(artStation.value());
		
		String key = grating.value() + KEY_SEPARATOR + artStationNumber;
		if (!allowedLamps.containsKey(key))
			throw new Exception("No allowed lamp is defined for grating " + grating + " and articulation station " + artStationNumber + ".");
		
		return allowedLamps.get(key);
	}
	
	/**
	 * Returns null if loading fails, 0.0 for a null setup or lamp or a setup without a slit mask
	 * config, and otherwise a scaled time of at least 2 seconds.
	 */
	public static Double exposureTime(Rss rss, ArcLamp lamp) throws Exception {
		if (exposureTimes == null) {
			try {
				loadDetails();
			} catch (Exception e) {
				return null;
			}
		}
		
		if ((rss == null) || (lamp == null))
			return 0.0;
		
		RssSpectroscopy spectroscopy = rss.getRssConfig().getMode().getSpectroscopy();
		Grating grating = spectroscopy.getGrating();
		ArtStation artStation = spectroscopy.getArtStation();
		
		if ((rss.getRssConfig() == null) || (rss.getRssConfig().getDalneTra() == null))
		    return 0.0;
		
		RssPredefinedMask mask = rss.getRssConfig().getDalneTra().getPredefinedMask();		
        // Without a mask, or when the barcode maps to no width, 1.5 is used, the width for which
        // the slit correction below is a factor of 1.
        Double slitWidth = (mask != null) ? RssDalneTraProperties.slitWidthFromBarcode(mask.getBarcode()) : null;
        if (slitWidth == null)
            slitWidth = 1.5;
		// The product of these binning factors scales the time below; 2x2 binning leaves it
		// unchanged.
		long	binnedRows = rss.getRssDetector().getPreBinRows();
		long	binnedColumns = rss.getRssDetector().getPreBinCols();
			
        int artStationNumber = ArticulationStations.getArticulationStationNumber(artStation.value());

        String key = grating.value() + KEY_SEPARATOR + artStationNumber + KEY_SEPARATOR + lamp.value();
        
        double exposureTime;
        
        // A pair without its own entry falls back to the longest time listed for that lamp
        // anywhere in the file, or to 0.0 if the lamp is never listed, which the 2 second floor
        // then raises.
        if (exposureTimes.containsKey(key))
            exposureTime = exposureTimes.get(key);
        else
            exposureTime = maximumExposureTimes.get(lamp);
		
		// Worked example: a table time of 80 s gives 10 s here; for CUAR that becomes 30 s; 2x2
		// binning applies 4/4 and leaves 30 s, while 1x1 would give 120 s; a 1.5 slit leaves the
		// time unchanged and a 3.0 slit halves it.
		exposureTime /= 8;
		
		if (lamp == ArcLamp.CUAR)
		    exposureTime *= 3;
		
		// Neon lamps need their exposure time increased by a factor
		if (lamp == ArcLamp.NE)
		    exposureTime *= 10;
		
		// correct for slit width and binning
		exposureTime *= (4.0 / (double) (binnedRows * binnedColumns));
		exposureTime *= 1.5 / slitWidth;
			
		// Do not allow exposure times less than 2 sec
		if (exposureTime < 2)
		    exposureTime = 2;
		
		return exposureTime;
	}

	/**
	 * Picks a lamp from the older tables by the filter name's prefix: PC filters with PG_0300 are
	 * looked up by filter, PC filters with other gratings by articulation station, and PI filters
	 * in the multiplexed table. Returns null for null input, an open or missing grating, a missing
	 * station or any other prefix; throws IllegalArgumentException when a PG_0300 filter is not in
	 * its table.
	 */
	public static ArcLamp lampWithOutdatedCalculation(RssSpectroscopy spectroscopy, RssFilterId filter) throws IOException {
        if ((spectroscopy == null) || (filter == null))
            return null;
        
        if (filter.value().toUpperCase().startsWith("PC")) {
            // order blocking filters, i.e., the specific filters for the gratings
            Grating grating = spectroscopy.getGrating();
            if ((grating == null) || (grating == Grating.OPEN))
                return null;
            
            // PG_0300 is tabulated per filter, the other gratings per station.
            if (grating == Grating.PG_0300)
                return pg0300ArcLamp(filter);
            else {
                ArtStation artStation = spectroscopy.getArtStation();
                if (artStation == null)
                    return null;
                return nonPG0300ArcLamp(grating, artStation);
            }
        } else if (filter.value().toUpperCase().startsWith("PI")) {
            // interference filters, used for the multiplexed grating
            return multiplexedGratingArcLamp(filter);
        }
        
        return null;
	}
	
    /**
     * Returns the arc lamp for PG0300 with the given order blocking filter.
     * 
     * @param filter the order blocking filter
     */
    private static ArcLamp pg0300ArcLamp(RssFilterId filter) throws IllegalArgumentException, IOException {
        readPG0300Data();
        List<List<Object>> data = arcLampData.get(Grating.PG_0300.value());

        // indexOf compares with equals, so it matches the RssFilterId parsed from column 2; unlike
        // the other lookups, a miss here throws instead of returning null.
        int index = data.get(0).indexOf(filter);
        if (index == -1)
            throw new IllegalArgumentException("The filter is no order blocking filter: " + filter.value());
        return (ArcLamp) data.get(1).get(index);
    }

    /**
     * Same lookup as pg0300ArcLamp, returning the exposure time column instead of the lamp.
     */
    private static Double pg0300ArcExposureTime(RssFilterId filter) throws IllegalArgumentException, IOException {
        readPG0300Data();
        List<List<Object>> data = arcLampData.get(Grating.PG_0300.value());

        int index = data.get(0).indexOf(filter);
        if (index == -1)
            throw new IllegalArgumentException("The filter is no order blocking filter: " + filter.value());
        return (Double) data.get(2).get(index);
    }

    /**
     * Returns the arc lamp for the specified grating and articulation station, or null if none is defined.
     * 
     * @param grating the grating
     * @param artStation the articulation station
     */
    private static ArcLamp nonPG0300ArcLamp(Grating grating, ArtStation artStation) throws IllegalArgumentException, IOException {
        readGratingData(grating);
        List<List<Object>> data = arcLampData.get(grating.value());

        int index = data.get(0).indexOf(artStation);
        if (index == -1)
            return null;
        return (ArcLamp) data.get(1).get(index);
    }

    /**
     * Same lookup as nonPG0300ArcLamp, returning the exposure time column, or null for a station
     * with no row.
     */
    private static Double nonPG0300ArcExposureTime(Grating grating, ArtStation artStation) throws IllegalArgumentException,
            IOException {
        readGratingData(grating);
        List<List<Object>> data = arcLampData.get(grating.value());

        int index = data.get(0).indexOf(artStation);
        if (index == -1)
            return null;
        return (Double) data.get(2).get(index);
    }
    
    /**
     * Returns the arc lamp for the multiplexed grating with the given interference filter, or null if none is defined.
     * 
     * @param filter the interference filter
     */
    private static ArcLamp multiplexedGratingArcLamp(RssFilterId filter) throws IllegalArgumentException, IOException {
        readMultiplexedGratingData();

        // Guards direct callers; lampWithOutdatedCalculation only reaches this method for PI
        // filters.
        if (!filter.value().toUpperCase().startsWith("PI"))
            throw new IllegalArgumentException("No interference filter: " + filter.value());
        
        List<List<Object>> data = arcLampData.get(MULTIPLEXED_GRATING_KEY);
        
        int index = data.get(0).indexOf(filter);
        if (index == -1)
            return null;
        return (ArcLamp) data.get(1).get(index);
    }
    
    /**
     * Exposure time counterpart of multiplexedGratingArcLamp, with the same filter check and null
     * on a miss.
     */
    private static Double multiplexedGratingExposureTime(RssFilterId filter) throws IllegalArgumentException, IOException {
        readMultiplexedGratingData();

        if (!filter.value().toUpperCase().startsWith("PI"))
            throw new IllegalArgumentException("No interference filter: " + filter.value());
        
        List<List<Object>> data = arcLampData.get(MULTIPLEXED_GRATING_KEY);

        int index = data.get(0).indexOf(filter);
        if (index == -1)
            return null;
        return (Double) data.get(2).get(index);
    }
    
    /**
     * Reads the PG_0300 table once; later calls return at once because the key is already cached.
     */
    private static void readPG0300Data() throws IOException {
        if (arcLampData.containsKey(Grating.PG_0300.value()))
            return;

        ColumnDataReader.ColumnValueParser<Object> parser = new ColumnDataReader.ColumnValueParser<Object>() {
            @Override
            public Object parseValue(int column, String data) {
                // Converts the kept columns: 2 holds the filter, 6 the lamp and 7 the time; the
                // filter text is lowercased before RssFilterId.fromValue.
                switch (column) {
                case 2:
                    return RssFilterId.fromValue(data.toLowerCase());
                case 6:
                    return ArcLamp.fromValue(data);
                case 7:
                    return Double.parseDouble(data);
                default:
                    return data;
                }
            }
        };
        ColumnDataReader<Object> reader = new ColumnDataReader<>(parser);
        reader.setColumnSeparator("\\s*,\\s*");
        // Of the 9 columns only 2, 6 and 7 are kept, giving the three lists that the lookups index
        // as 0, 1 and 2.
        reader.setSkippedColumns(0,1,3,4,5,8);
        // The resource name is resolved relative to this class's package on the classpath.
        InputStream inputFile = RssArcDetails.class.getResourceAsStream("lamps/PG0300.txt");
        arcLampData.put(Grating.PG_0300.value(), reader.readData(inputFile, 9));
    }
    

    /**
     * Reads and caches the table for one grating other than PG_0300, from a resource named after
     * the grating value in upper case.
     */
    private static void readGratingData(Grating grating) throws IOException {
        if (arcLampData.containsKey(grating.value()))
            return;
        
        ColumnDataReader.ColumnValueParser<Object> parser = new ColumnDataReader.ColumnValueParser<Object>() {
            @Override
            public Object parseValue(int column, String data) {
                switch (column) {
                case 2:
                    // The file stores the station as a number; it is turned into station text and
                    // then an ArtStation, so lookups can match the setup's ArtStation directly.
                    int station = Integer.parseInt(data);
                    data = ArticulationStations.getArticulationStationForStationNumber(station);
                    return ArtStation.fromValue(data);
                case 6:
                    return ArcLamp.fromValue(data);
                case 7:
                    return Double.parseDouble(data);
                default:
                    return data;
                }
            }
        };
        ColumnDataReader<Object> reader = new ColumnDataReader<>(parser);
        reader.setColumnSeparator("\\s*,\\s*");
        reader.setSkippedColumns(0,1,3,4,5,8);
        // Same layout as the PG_0300 file: 9 columns, with 2, 6 and 7 kept.
        InputStream inputFile = RssArcDetails.class.getResourceAsStream("lamps/" + grating.value().toUpperCase() + ".txt");
        arcLampData.put(grating.value(), reader.readData(inputFile, 9));
    }

    /**
     * Reads and caches the interference-filter table, which has 8 columns with the filter in 1,
     * the lamp in 5 and the time in 6.
     */
    private static void readMultiplexedGratingData() throws IOException {
        if (arcLampData.containsKey(MULTIPLEXED_GRATING_KEY))
            return;

        ColumnDataReader.ColumnValueParser<Object> parser = new ColumnDataReader.ColumnValueParser<Object>() {
            @Override
            public Object parseValue(int column, String data) {
                switch (column) {
                case 1:
                    return RssFilterId.fromValue(data.toLowerCase());
                case 5:
                    return ArcLamp.fromValue(data);
                case 6:
                    return Double.parseDouble(data);
                default:
                    return data;
                }
            }
        };
        ColumnDataReader<Object> reader = new ColumnDataReader<>(parser);
        reader.setColumnSeparator("\\s*,\\s*");
        reader.setSkippedColumns(0,2,3,4,7);
        InputStream inputFile = RssArcDetails.class.getResourceAsStream("lamps/MultiplexedGratingSpectroscopy.txt");
        arcLampData.put(MULTIPLEXED_GRATING_KEY, reader.readData(inputFile, 8));
    }
        
    /**
     * Rebuilds every lookup map from the sectioned text file into new map objects, so a reload
     * after update never mixes old and new entries.
     */
    private static void loadDetails() throws IOException {
        InputStream in;
        
        if (ARC_DETAILS_FILE.isFile())
            in = new FileInputStream(ARC_DETAILS_FILE);
        else
            in = RssArcDetails.class.getResourceAsStream("data/RssArcDetails.txt");
        
        // Cleared so that a file without a Checksum line leaves it null.
        checksum = null;
        exposureTimes = new HashMap<>();
		maximumExposureTimes = new HashMap<>();
		allowedLamps = new HashMap<String, Set<ArcLamp>>();
        preferredLamps = new HashMap<>();
        
        // Each lamp starts at 0.0, so the maximum comparison below always has a value and lamps
        // absent from the file map to 0.0.
        for (ArcLamp lamp: ArcLamp.values())
            maximumExposureTimes.put(lamp, 0.0);
        
        boolean readingAllowedLamps = false;
        boolean readingExposureTimes = false;
        boolean readingPreferredLamps = false;
        
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        
        String line;
        
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            
            // Markers are checked before the comment branch because they also start with #; data
            // lines before any marker match no section and are dropped.
            if (line.startsWith(EXPOSURE_TIMES_MARKER)) {
                readingExposureTimes = true;
                readingAllowedLamps = false;
                readingPreferredLamps = false;
            } else if (line.startsWith(ALLOWED_LAMPS_MARKER)) {
                readingExposureTimes = false;
                readingAllowedLamps = true;
                readingPreferredLamps = false;
            } else if (line.startsWith(PREFERRED_LAMPS_MARKER)) {
                readingExposureTimes = false;
                readingAllowedLamps = false;
                readingPreferredLamps = true;
            } else if (line.isEmpty() || line.startsWith("#")) {
                // A comment such as "# Checksum: 12345" splits on ':' into "# Checksum" and "
                // 12345", giving 12345.
                if (line.contains("Checksum:"))
                    checksum = Long.parseLong(line.split(":")[1].trim());
            } else {
                String[] parts = line.split(",");
                if (readingExposureTimes) {
                    // The key is built from the first three columns as written: a line "G, 5, L,
                    // 12.50" gives key G::5::L with time 12.5, so the grating and lamp text must
                    // match the enum values that exposureTime uses.
                    String key = parts[0].trim() + KEY_SEPARATOR + parts[1].trim() + KEY_SEPARATOR + parts[2].trim();
                    double exposureTime = Double.parseDouble(parts[3].trim());
                    exposureTimes.put(key, exposureTime);
                    
                    // Tracks each lamp's longest time, which is the fallback for grating/station
                    // pairs without an entry.
                    ArcLamp arcLamp = ArcLamp.fromValue(parts[2].trim());
                    if (exposureTime > maximumExposureTimes.get(arcLamp))
                        maximumExposureTimes.put(arcLamp, exposureTime);                    
                } else if(readingAllowedLamps) {
                    String key = parts[0].trim() + KEY_SEPARATOR + parts[1].trim();
                    Set<ArcLamp> lamps = new HashSet<ArcLamp>();
                    // Every column after the second is a lamp; a repeated pair replaces its
                    // earlier set.
                    for (int i = 2; i < parts.length; i++)
                        lamps.add(ArcLamp.fromValue(parts[i].trim()));
                    allowedLamps.put(key, lamps);
                } else if (readingPreferredLamps) {
                    String key = parts[0].trim() + KEY_SEPARATOR + parts[1].trim();
                    ArcLamp lamp = ArcLamp.fromValue(parts[2].trim());
                    preferredLamps.put(key, lamp);
                }
            }
        }
    }

	/**
	 * Writes the JSON details in the format loadDetails reads: a checksum comment, then the three
	 * marked sections with one line per entry.
	 */
	private static void storeDetails(JsonArcDetails arcDetails) throws Exception {
	    PrintWriter out = new PrintWriter(ARC_DETAILS_FILE);
	    out.println("# RSS arc details.");
	    out.println("#");
	    out.println("# Checksum: " + arcDetails.getChecksum());
	    out.println();
	    out.println(EXPOSURE_TIMES_MARKER);
	    out.println();
        // Locale.US keeps the decimal separator a dot, which Double.parseDouble in loadDetails
        // needs; times are rounded to two decimals.
        for (JsonExposureTime exposureTime: arcDetails.getExposure_times())
            out.println(String.format(Locale.US, "%s, %d, %s, %.2f", exposureTime.getGrating(),
                    exposureTime.getArt_station(), exposureTime.getLamp(), exposureTime.getExptime()));
	    out.println();
	    out.println(ALLOWED_LAMPS_MARKER);
	    out.println();
	    for (JsonAllowedLamps allowedLamps: arcDetails.getAllowed_lamps()) {
	        out.print(String.format(Locale.US, "%s, %d", allowedLamps.getGrating(), allowedLamps.getArt_station()));
	        for (int i = 0; i < allowedLamps.getLamps().size(); i++)
	            out.print(", " + allowedLamps.getLamps().get(i));
	    	out.println();
	    }
	    out.println();
	    out.println(PREFERRED_LAMPS_MARKER);
	    out.println();
	    for (JsonPreferredLamp preferredLamp: arcDetails.getPreferred_lamps())
            out.println(String.format(Locale.US, "%s, %d, %s", preferredLamp.getGrating(),
                    preferredLamp.getArt_station(), preferredLamp.getLamp()));
	    out.close();
	}
	
    /**
     * Clearing the caches first makes the next accessor call reload, reading the new file once
     * storeDetails has written it; if the request fails, that reload reads the existing file.
     * maximumExposureTimes is rebuilt by the same reload.
     */
    public static void update() throws Exception {
        checksum = null;
        exposureTimes = null;
		allowedLamps = null;
        preferredLamps = null;
        ManagerJsonRequest<JsonArcDetails> arcDetailsManager = new ManagerJsonRequest<JsonArcDetails>(
                "ArcDetails",
                "arcDetails",
                "ajax/ajaxRssDetails.php",
                JsonArcDetails.class);
        JsonArcDetails arcDetails = arcDetailsManager.request();
        storeDetails(arcDetails);
    }
	
	// Private JSON data structure...
	
	private static class JsonExposureTime {
	    private String grating;
	    private int art_station;
	    private String lamp;
	    /**
	     * Seconds, written with two decimals by storeDetails.
	     */
	    private double exptime;
        
	    public String getGrating() {
            return grating;
        }

        public void setGrating(String grating) {
            this.grating = grating;
        }

        public int getArt_station() {
            return art_station;
        }

        public void setArt_station(int art_station) {
            this.art_station = art_station;
        }

        public String getLamp() {
            return lamp;
        }

        public void setLamp(String lamp) {
            this.lamp = lamp;
        }

        public double getExptime() {
            return exptime;
        }

        public void setExptime(double exptime) {
            this.exptime = exptime;
        }
	}
	
	/**
	 * One allowed-lamps entry of the reply: a grating, a station number and the lamp names,
	 * written as a single comma-separated line.
	 */
	private static class JsonAllowedLamps {
	    private String grating;
	    private int art_station;
	    private List<String> lamps;    

	    public String getGrating() {
            return grating;
        }

        public void setGrating(String grating) {
            this.grating = grating;
        }

        public int getArt_station() {
            return art_station;
        }

        public void setArt_station(int art_station) {
            this.art_station = art_station;
        }

        public List<String> getLamps() {
            return lamps;
        }

        public void setLamps(List<String> lamps) {
            this.lamps = lamps;
        }
	}
	
    /**
     * One preferred-lamp entry, written as a grating, station number and lamp line.
     */
    private static class JsonPreferredLamp {
	    private String grating;
	    private int art_station;
	    private String lamp;
      
       public String getGrating() {
           return grating;
       }

       public void setGrating(String grating) {
           this.grating = grating;
       }

       public int getArt_station() {
           return art_station;
       }

       public void setArt_station(int art_station) {
           this.art_station = art_station;
       }

       public String getLamp() {
           return lamp;
       }

       public void setLamp(String lamp) {
           this.lamp = lamp;
       }
   }
	
	/**
	 * Top-level reply fetched by update, holding the checksum and the three lists that
	 * storeDetails writes out.
	 */
	private static class JsonArcDetails {
	    private Long checksum;
	    private List<JsonExposureTime> exposure_times;
	    private List<JsonAllowedLamps> allowed_lamps;
	    private List<JsonPreferredLamp> preferred_lamps;
      
	    public Long getChecksum() {
            return checksum;
        }
        
        public void setChecksum(Long checksum) {
            this.checksum = checksum;
        }

        public List<JsonExposureTime> getExposure_times() {
            return exposure_times;
        }

        public void setExposure_times(List<JsonExposureTime> exposure_times) {
            this.exposure_times = exposure_times;
        }
        
        public List<JsonAllowedLamps> getAllowed_lamps() {
            return allowed_lamps;
        }
        
        public void setAllowed_lamps(List<JsonAllowedLamps> allowed_lamps) {
            this.allowed_lamps = allowed_lamps;
        }
        
        public List<JsonPreferredLamp> getPreferred_lamps() {
            return preferred_lamps;
        }
        
        public void setPreferred_lamps(List<JsonPreferredLamp> preferred_lamps) {
            this.preferred_lamps = preferred_lamps;
        }
   }
 	
 	/**
 	 * Refreshes the local details file from the command line, printing the exception message on
 	 * failure.
 	 */
 	public static void main(String[] argv) throws Exception {
 		try {
 		    update();
         	System.out.println("SUCCESS!!!!");
 		} catch (Exception e) {
 			System.out.println(e.getMessage());
 		}
 	}
	
}
