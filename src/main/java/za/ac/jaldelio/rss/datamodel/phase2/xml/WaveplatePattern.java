/*
 * Defines the RSS waveplate pattern bean. Its only custom logic checks that half- and
 * quarter-waveplate stations are given consistently across the pattern steps, and it records at
 * most one combined warning under STATION_COUNT_WARNING.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.WaveplatePatternImpl;

/**
 * JAXB bean for the waveplate pattern for RSS.
 *
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "WaveplatePattern")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "WaveplatePattern")
public class WaveplatePattern extends WaveplatePatternImpl {

	// warning keys and patterns
	public static final String STATION_COUNT_WARNING = "StationCountWarning";
	
	public WaveplatePattern() {
		init();
	}
	
	@Override
	protected void customInit() {
	}


	@Override
	protected void collectWarnings() {
		
		// Sanity check on the waveplate pattern
		int hwCount = 0;
		int qwCount = 0;
		// Counts the steps that have a half-waveplate station and, separately, those that have a
		// quarter-waveplate station.
		for (PatternStep step : getPatternStep()) {
			hwCount += (step.getHWStation() != null) ? 1 : 0;
			qwCount += (step.getQWStation() != null) ? 1 : 0;
		}
		
		String stationCountWarning = "";
		// A warning arises when a station type is given for some steps but not all, or when
		// neither type appears at all. For example, 4 steps with 2 half and 3 quarter stations
		// give "The half waveplate angle is missing for some steps, and the quarter waveplate
		// angle is missing for a step."
		if ((hwCount > 0) && (hwCount < getPatternStep().size())) {
			stationCountWarning += "The half waveplate angle is missing for ";
			if (getPatternStep().size() - hwCount > 1)
				stationCountWarning += "some steps";
			else
				stationCountWarning += "a step";

			if ((qwCount > 0) && (qwCount < getPatternStep().size()))
				stationCountWarning += ", ";
			else
				stationCountWarning += ".";
		}
		
		if ((qwCount > 0) && (qwCount < getPatternStep().size())) {
			if (!stationCountWarning.equals("")) 
				stationCountWarning += "and the";
			else
				stationCountWarning += "The";
			stationCountWarning += " quarter waveplate angle is missing for ";
			if (getPatternStep().size() - qwCount > 1)
				stationCountWarning += "some steps";
			else
				stationCountWarning += "a step";
			stationCountWarning += ".";
		}

		// An empty pattern also ends up here, since both counts are zero.
		if ((hwCount == 0) && (qwCount == 0))
			stationCountWarning += "No waveplate angles have been provided.";
		
		if (!stationCountWarning.equals(""))
			nonSchemaWarnings.put(STATION_COUNT_WARNING, stationCountWarning);
	}
	
	@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-34")
	public static class PatternStep extends PatternStepImpl {
		
		public PatternStep() {
			init();
		}
		
		@Override
		protected void customInit() {
		}
		
	}

}
