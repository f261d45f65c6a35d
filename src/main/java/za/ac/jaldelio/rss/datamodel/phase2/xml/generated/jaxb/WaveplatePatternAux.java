/*
 * Provides the JAXB-bound wrapper used when a waveplate pattern is written to or read from XML in
 * the RSS Phase2 namespace. It holds the pattern's steps as a list of PatternStep elements. The
 * nested PatternStepAux carries a half-wave and a quarter-wave station, each mapped to a
 * string-typed child element. Field access is used, so JAXB works on the annotated fields
 * directly, and the propOrder lists fix the order of child elements on output.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;

/**
 * Wrapper around PatternSteps, needed for marshalling / unmarshalling of WaveplatePattern to / from XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "WaveplatePatternAux",
        propOrder = { "patternStep" })
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "WaveplatePatternAux")
public class WaveplatePatternAux extends Phase2XmlElement {

    // One step with optional HWStation and QWStation children, written in that order; a field
    // stays null when its element is absent.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-6",
            propOrder = { "hwStation", "qwStation" })
    public static class PatternStepAux extends Phase2XmlElement {

        @XmlElement(name = "HWStation", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected RssWaveStation hwStation;
        @XmlElement(name = "QWStation", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
        @XmlSchemaType(name = "string")
        protected RssWaveStation qwStation;

        public RssWaveStation getHWStation() {
            return hwStation;
        }

        public void setHWStation(RssWaveStation value) {
            this.hwStation = value;
        }

        public RssWaveStation getQWStation() {
            return qwStation;
        }

        public void setQWStation(RssWaveStation value) {
            this.qwStation = value;
        }

    }

    @XmlElement(name = "PatternStep", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    protected List<WaveplatePattern.PatternStep> patternStep;

    // Creates the list lazily on the first call, tied to this element under the name
    // "PatternStep", and returns the same list on later calls; with no setter, callers add or
    // remove steps by changing this list.
    public List<WaveplatePattern.PatternStep> getPatternStep() {
        if (patternStep == null) {
            patternStep = new XmlElementList<>(this, "PatternStep");
        }
        return this.patternStep;
    }

}
