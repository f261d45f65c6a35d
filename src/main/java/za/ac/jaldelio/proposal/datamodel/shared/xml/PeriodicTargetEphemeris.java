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

    /**
     * The phase at the time t (in the units of the time zero, days): the number of periods since
     * the time zero, for a period changing linearly with time (by Pdot per day). A missing period
     * derivative counts as 0.
     */
    public Double phase(double t) {
        // Time zero and period are required: they are read without null checks. Only the period
        // derivative may be missing.
        double t0 = getTimeZero().getTimeValue();
        double p0 = getPeriod().getValue();
        double pdot = pdot();
        // The general formula divides by pdot, so zero is handled separately. Example: p0 = 2
        // days, t - t0 = 5 days gives phase 2.5.
        if (pdot == 0) {
            return (t - t0) / p0;
        }
        // The integral of dt / (p0 + pdot (t - t0)). Example: p0 = 2, pdot = 0.01, t - t0 = 5
        // gives ln(1.025) / 0.01, about 2.469. Where 1 + pdot (t - t0) / p0 is zero or negative,
        // Math.log gives -Infinity or NaN.
        return Math.log(1 + pdot * (t - t0) / p0) / pdot;
    }

    /**
     * The time at which the given phase is reached; the inverse of {@link #phase(double)}.
     */
    public Double time(double phase) {
        double t0 = getTimeZero().getTimeValue();
        double p0 = getPeriod().getValue();
        double pdot = pdot();
        if (pdot == 0) {
            // Example: t0 = 100, p0 = 2, phase 2.5 gives t = 105, the inverse of the linear case.
            return t0 + phase * p0;
        }
        // Solves phase = ln(1 + pdot (t - t0) / p0) / pdot for t, so time(phase(t)) returns t.
        return t0 + p0 * (Math.exp(phase * pdot) - 1) / pdot;
    }

    /**
     * A missing Pdot element and a Pdot without value both count as 0.
     */
    private double pdot() {
        return getPdot() != null && getPdot().getValue() != null ? getPdot().getValue() : 0;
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
