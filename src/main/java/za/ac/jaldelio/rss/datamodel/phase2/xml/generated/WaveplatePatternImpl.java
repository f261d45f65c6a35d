/*
 * Adds occurrence constraints and routed setters to the JAXB waveplate pattern. The step list
 * getter carries a maxOccurs constraint of 8, and each step's two station values carry minOccurs
 * 0, so either may be absent. Station setters follow the assignValue route used by the other Impl
 * classes here: a validating variant, a NoValidation variant, and an underscore method that alone
 * writes the superclass field.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.WaveplatePatternAux;

@XmlType(name = "WaveplatePatternImpl", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class WaveplatePatternImpl extends WaveplatePatternAux {

    /**
     * The annotation records a limit of 8 pattern steps on the list; this getter itself adds
     * nothing beyond the annotation and the cast.
     */
    @Override
    @Constraints({
        @Constraint(name = "maxOccurs", value = "8")
    })
    public XmlElementList<WaveplatePattern.PatternStep> getPatternStep() {
        // The cast assumes the list held by the superclass is an XmlElementList; any other List
        // type would fail here with a ClassCastException.
        return (XmlElementList<WaveplatePattern.PatternStep> ) super.getPatternStep();
    }

    @XmlType(name = "FakeType-30", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
    public static class PatternStepImpl
        extends WaveplatePatternAux.PatternStepAux
    {

        /**
         * minOccurs 0 marks the station as optional, so a null return means it is absent.
         */
        @Override
        @Constraints({
            @Constraint(name = "minOccurs", value = "0")
        })
        public RssWaveStation getHWStation() {
            return super.getHWStation();
        }

        @Override
        public void setHWStation(RssWaveStation newValue) throws IllegalArgumentException {
            // Sends the current and new station to assignValue with true, naming _setHWStation as
            // the writer; the NoValidation variant below differs only in passing false.
            assignValue("_setHWStation", RssWaveStation.class, getHWStation(), newValue, true);
        }

        public void setHWStationNoValidation(RssWaveStation newValue) {
            assignValue("_setHWStation", RssWaveStation.class, getHWStation(), newValue, false);
        }

        public void _setHWStation(RssWaveStation newValue) {
            super.setHWStation(newValue);
        }

        @Override
        @Constraints({
            @Constraint(name = "minOccurs", value = "0")
        })
        public RssWaveStation getQWStation() {
            return super.getQWStation();
        }

        @Override
        public void setQWStation(RssWaveStation newValue) throws IllegalArgumentException {
            // Same routing as the other station setter, but it names _setQWStation as the writer.
            assignValue("_setQWStation", RssWaveStation.class, getQWStation(), newValue, true);
        }

        public void setQWStationNoValidation(RssWaveStation newValue) {
            assignValue("_setQWStation", RssWaveStation.class, getQWStation(), newValue, false);
        }

        public void _setQWStation(RssWaveStation newValue) {
            super.setQWStation(newValue);
        }

    }

}
