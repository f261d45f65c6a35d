/*
 * Checks three RSS rules: SpectrographModel.wavelength against the grating equation worked out by
 * hand, a round trip of every named polarimetry pattern through updatePattern and patternName, and
 * the rising order of the transmission wavelengths that OrderContamination gives for one filter.
 */
package za.ac.jaldelio.pipt.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.rss.setup.OrderContamination;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * Rules of the RSS model: the grating equation, the polarimetry patterns and the second order
 * contamination of a filter.
 */
public class SpectrographModelTest {
    @Test
    public void wavelengthFollowsTheGratingEquation() {
        SpectrographModel model = new SpectrographModel(Grating.PG_0900, 15, 0, 15, 0);
        double lineDensity = za.ac.jaldelio.pipt.common.Gratings.getFrequency(Grating.PG_0900);
        double alpha = Math.toRadians(15);
        // At offset 0 the diffracted angle equals the incidence angle, so both sines are sin(15°)
        // and the expected value reduces to 1e7 times 2 sin(alpha) over the line density.
        assertEquals(1e7 * 2 * Math.sin(alpha) / lineDensity, model.wavelength(0), 1e-6);
        // At offset 1000 the angle grows by atan(15/328), about 0.0457 rad or 2.6 degrees.
        double beta = alpha + Math.atan(0.015 * 1000 / 328.0);
        assertEquals(1e7 * (Math.sin(alpha) + Math.sin(beta)) / lineDensity, model.wavelength(1000), 1e-6);
    }

    @Test
    public void predefinedPatternsAreRecognised() {
        List<WaveplatePattern.PatternStep> steps = new ArrayList<WaveplatePattern.PatternStep>();
        for (String name : RssPolarimetryPatterns.patternNames()) {
            // The list is reused for every name, so updatePattern must replace the steps already
            // there; the size check below shows this for LINEAR.
            RssPolarimetryPatterns.updatePattern(steps, name);
            assertEquals(name, RssPolarimetryPatterns.patternName(steps));
        }
        RssPolarimetryPatterns.updatePattern(steps, RssPolarimetryPatterns.LINEAR);
        assertEquals(4, steps.size());
        WaveplatePattern.PatternStep step = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
        step.setHWStation(RssWaveStation.fromValue("1_11.25"));
        // A fifth step makes the list match no pattern, so patternName gives null.
        steps.add(step);
        assertNull(RssPolarimetryPatterns.patternName(steps));
    }

    @Test
    public void secondOrderContaminationLimitsAreOrdered() {
        OrderContamination oc = new OrderContamination("pc03850");
        assertEquals(3800, oc.get1PercentTransmission(), 10);
        // The 1%, 10%, 50% and 100% wavelengths must strictly increase.
        assertEquals(oc.get1PercentTransmission() < oc.get10PercentTransmission(), true);
        assertEquals(oc.get10PercentTransmission() < oc.get50PercentTransmission(), true);
        assertEquals(oc.get50PercentTransmission() < oc.get100PercentTransmission(), true);
    }
}
