/*
 * Models the polarimetry optics as a Spectrum whose value is one constant factor, fixed in the
 * constructor from the first step of a waveplate pattern. The static helpers compare a pattern's
 * steps against reference station lists from RssPolarimetryPatterns. getStokes uses the first
 * matching pattern to give a Stokes parameter count.
 */
package za.ac.jaldelio.pipt.common;

import java.util.List;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.rss.RssPolarimetryPatterns;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.BeamsplitterOrientation;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;

public class Polarizers implements Spectrum {

	private double extinctionFactor;

	/**
	 * Calculates a constant extinction factor from the waveplates used in the first pattern step and the
	 * beamsplitter.
	 */
	public Polarizers(WaveplatePattern waveplatePattern, BeamsplitterOrientation beamsplitterOrientation) {
		double WAVEPLATE_EXTINCTION = 0.94;
		double BEAMSPLITTER_EXTINCTION = 0.75;

		// Starts from 1.0, multiplies by 0.94 for each waveplate station present in step 0, then
		// by 0.75. Both stations give 0.94 times 0.94 times 0.75, about 0.663; one station gives
		// 0.705; an empty pattern or a step with no stations gives 0.75.
		extinctionFactor = 1.0;

		// only the first step of the waveplate pattern is considered
		if (waveplatePattern.getPatternStep().size() > 0) {
			if (waveplatePattern.getPatternStep().get(0).getHWStation() != null)
				extinctionFactor *= WAVEPLATE_EXTINCTION;
			if (waveplatePattern.getPatternStep().get(0).getQWStation() != null)
				extinctionFactor *= WAVEPLATE_EXTINCTION;
		}

		extinctionFactor *= BEAMSPLITTER_EXTINCTION;
	}

	@Override
	public double valueAt(double wavelength) {
		return extinctionFactor;
	}

	@Override
	public String name() {
		return "polarizers";
	}

	@Override
	public String information() {
		return "none provided";
	}

	@Override
	public boolean isGridBased() {
		return false;
	}

	/**
	 * Step i must carry exactly hwStations[i] and qwStations[i], compared with !=, and every step
	 * beyond a list's end must have a null station of that kind. With hw [a, b], qw empty and
	 * steps (a, null), (b, null), (null, null), the result is true. A list longer than the steps
	 * gives false at once.
	 */
	public static boolean areIdentical(List<WaveplatePattern.PatternStep> stations, List<RssWaveStation> hwStations, List<RssWaveStation> qwStations) {
		if (hwStations.size() > stations.size() || qwStations.size() > stations.size()) {
			return false;
		}

		for (int i = 0; i < stations.size(); ++i) {
			WaveplatePattern.PatternStep step = stations.get(i);

			RssWaveStation hwStation = step.getHWStation();
			RssWaveStation qwStation = step.getQWStation();

			if (i < hwStations.size()) {
				if (hwStations.get(i) != hwStation) {
					return false;
				}
			} else {
				if (hwStation != null) {
					return false;
				}
			}

			if (i < qwStations.size()) {
				if (qwStations.get(i) != qwStation) {
					return false;
				}
			} else {
				if (qwStation != null) {
					return false;
				}
			}

		}

		return true;
	}

	/**
	 * A missing waveplate pattern gives 0. Otherwise the patterns are tried in order: the none
	 * pattern gives 0, the linear ones 2, the circular ones 1 and all Stokes 3. Any other step
	 * list raises IllegalArgumentException.
	 */
	public static int getStokes(Rss rss) {
		WaveplatePattern waveplatePattern = rss.getRssProcedure(true).getWaveplatePattern();
		if (waveplatePattern == null) {
			return 0;
		}

		XmlElementList<WaveplatePattern.PatternStep> hws = waveplatePattern.getPatternStep();
		if (areIdentical(hws, RssPolarimetryPatterns.NONE_HW_PATTERN, RssPolarimetryPatterns.NONE_QW_PATTERN)) {
			return 0;
		} else if (areIdentical(hws, RssPolarimetryPatterns.LINEAR_HW_PATTERN, RssPolarimetryPatterns.LINEAR_QW_PATTERN)) {
			return 2;
		} else if (areIdentical(hws, RssPolarimetryPatterns.LINEAR_HI_HW_PATTERN, RssPolarimetryPatterns.LINEAR_HI_QW_PATTERN)) {
			return 2;
		} else if (areIdentical(hws, RssPolarimetryPatterns.CIRCULAR_HW_PATTERN, RssPolarimetryPatterns.CIRCULAR_QW_PATTERN)) {
			return 1;
		} else if (areIdentical(hws, RssPolarimetryPatterns.CIRCULAR_HI_HW_PATTERN, RssPolarimetryPatterns.CIRCULAR_HI_QW_PATTERN)) {
			return 1;
		} else if (areIdentical(hws, RssPolarimetryPatterns.ALL_STOKES_HW_PATTERN, RssPolarimetryPatterns.ALL_STOKES_QW_PATTERN)) {
			return 3;
		} else {
			throw new IllegalArgumentException("The number of Stokes parameters cannot be established for a custom polarimetry configuration."); //$NON-NLS-1$
		}
	}

	@Override
	public void free() {
	}

}
