/*
 * Phase 2 element for a transfer of time between two sets of observing conditions, held in the
 * from and to fields of its generated base. performNonSchemaChecking fails validation when
 * isToMoreRestrictiveConditions finds that the transfer moves to a lower priority value or a
 * stricter moon condition.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.TimeTransferImpl;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TimeTransfer"
)
@XmlRootElement(
        namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
        name = "TimeTransfer"
)
public class TimeTransfer extends TimeTransferImpl {

    public TimeTransfer() {
        init();
    }

    @Override
    protected void customInit() {
    }


    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        // Any move to more restrictive conditions fails validation; every other transfer passes
        // this check.
        if (isToMoreRestrictiveConditions()) {
            throw new NonSchemaValidationException("A time transfer to more restrictive observing conditions isn't allowed", true);
        }
    }

    /**
     * Checks whether this time transfer transfers to more restrictive observing conditions (priority or moon).
     * @return Returns {@code true} if the priority transfers from a higher value to a lower value
     *  or the moon condition transferred to is stricter than the one transferred from.
     *  Return {@code false} otherwise.
     */
    @XmlTransient
    public boolean isToMoreRestrictiveConditions() {
        // A missing from or to side leaves both its priority and moon as null, which the checks
        // below treat as no restriction.
        Integer fromPriority = from != null ? from.getPriority() : null;
        Moon fromMoon = from != null ? from.getMoon() : null;
        Integer toPriority = to != null ? to.getPriority() : null;
        Moon toMoon = to != null ? to.getMoon() : null;
        boolean isToStricterMoon;
        if (fromMoon == null || toMoon == null) {
            isToStricterMoon = false;
        } else {
            // From DARK or ANY nothing is stricter, from GRAY both DARK and ANY count as stricter,
            // and from BRIGHT anything but BRIGHT does; for example GRAY to DARK gives true, GRAY
            // to BRIGHT false.
            switch (fromMoon) {
                case DARK:
                case ANY:
                    isToStricterMoon = false;
                    break;
                case GRAY:
                    isToStricterMoon = (toMoon == Moon.DARK) || (toMoon == Moon.ANY);
                    break;
                case BRIGHT:
                    isToStricterMoon = toMoon != Moon.BRIGHT;
                    break;
                // A moon constant not listed above throws rather than being treated as
                // unrestricted.
                default:
                    throw new IllegalArgumentException("Unsupported Moon condition: " + fromMoon);
            }
        }

        // Without both priorities the answer rests on the moon alone.
        if (fromPriority == null || toPriority == null) {
            return isToStricterMoon;
        }

        // For example moving from priority 3 to 2 is restrictive even with equal moons, while 2 to
        // 3 depends only on the moon.
        return fromPriority > toPriority || isToStricterMoon;
    }

    @XmlType(
            namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
            name = "FakeType-111"
    )
    public static class From extends FromImpl {

        public From() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }


    @XmlType(
            namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2",
            name = "FakeType-112"
    )
    public static class To extends ToImpl {

        public To() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

}
