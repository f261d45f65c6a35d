package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PeriodicTargetEphemerisImpl;

/**
 * PeriodicTargetEphemeris element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PeriodicTargetEphemeris")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PeriodicTargetEphemeris")
public class PeriodicTargetEphemeris extends PeriodicTargetEphemerisImpl {
    public PeriodicTargetEphemeris() {
        init();
    }

    @Override
    protected void customInit() {
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PeriodicTargetEphemeris-TimeZero")
    public static class TimeZero extends PeriodicTargetEphemerisImpl.TimeZeroImpl {
        public TimeZero() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PeriodicTargetEphemeris-Period")
    public static class Period extends PeriodicTargetEphemerisImpl.PeriodImpl {
        public Period() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PeriodicTargetEphemeris-Pdot")
    public static class Pdot extends PeriodicTargetEphemerisImpl.PdotImpl {
        public Pdot() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
}
