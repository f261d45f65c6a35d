package za.ac.jaldelio.proposal.datamodel.phase2.xml;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * Pins down when a time transfer counts as moving to more restrictive conditions, judged on the
 * from and to priority and moon values together.
 */
public class TimeTransferTest {

    /**
     * When the from priority is null, or the to priority is null, the result is false. A null to
     * moon with a known priority still yields true. Equal priorities fall back to the moon cases
     * further down, where the same moon on both sides is never more restrictive.
     */
    @Test
    public void testIsToMoreRestrictiveConditions() throws Exception {
        // --- from priority is null
        assertFalse(isTransferToMoreRestrictiveConditions(null, Moon.DARK, 2, Moon.BRIGHT));
        // --- from moon is null, to is any
        assertFalse(isTransferToMoreRestrictiveConditions(0, null, 3, Moon.ANY));
        // --- to priority is null
        assertFalse(isTransferToMoreRestrictiveConditions(0, Moon.DARK, null, Moon.BRIGHT));
        // --- to moon is null
        assertTrue(isTransferToMoreRestrictiveConditions(3, Moon.BRIGHT, 2, null));
        // --- everything is null
        assertFalse(isTransferToMoreRestrictiveConditions(null, null, null, null));
        // --- more restrictive conditions due to priority
        assertFalse(isTransferToMoreRestrictiveConditions(0, Moon.DARK, 2, Moon.ANY));
        // A priority rising from 2 to 4 alone does not make the result true here, since Bright to
        // Gray is true even at equal priority. So this case does not separate the priority rule
        // from the moon rule.
        assertTrue(isTransferToMoreRestrictiveConditions(2, Moon.BRIGHT, 4, Moon.GRAY));
        // --- more restrictive conditions due to priority and moon
        assertTrue(isTransferToMoreRestrictiveConditions(3, Moon.DARK, 2, Moon.GRAY));

        // --- From = Dark
        // --- Dark --> Dark
        assertFalse(isTransferToMoreRestrictiveConditions(0, Moon.DARK, 0, Moon.DARK));

        // --- Dark --> Gray
        assertFalse(isTransferToMoreRestrictiveConditions(0, Moon.DARK, 0, Moon.GRAY));

        // --- Dark --> Bright
        assertFalse(isTransferToMoreRestrictiveConditions(0, Moon.DARK, 0, Moon.BRIGHT));

        // --- Dark --> Any
        assertFalse(isTransferToMoreRestrictiveConditions(0, Moon.DARK, 0, Moon.ANY));

        // --- From = Gray
        // --- Gray --> Dark
        assertTrue(isTransferToMoreRestrictiveConditions(1, Moon.GRAY, 1, Moon.DARK));

        // --- Gray --> Gray
        assertFalse(isTransferToMoreRestrictiveConditions(1, Moon.GRAY, 1, Moon.GRAY));

        // --- Gray --> Bright
        assertFalse(isTransferToMoreRestrictiveConditions(1, Moon.GRAY, 1, Moon.BRIGHT));

        // --- Gray --> Any
        assertTrue(isTransferToMoreRestrictiveConditions(1, Moon.GRAY, 1, Moon.ANY));

        // --- From = Bright
        // --- Bright --> Dark
        assertTrue(isTransferToMoreRestrictiveConditions(2, Moon.BRIGHT, 2, Moon.DARK));

        // ---Bright --> Gray
        assertTrue(isTransferToMoreRestrictiveConditions(2, Moon.BRIGHT, 2, Moon.GRAY));

        // --- Bright --> Bright
        assertFalse(isTransferToMoreRestrictiveConditions(2, Moon.BRIGHT, 2, Moon.BRIGHT));

        // ---Bright --> Any
        assertTrue(isTransferToMoreRestrictiveConditions(2, Moon.BRIGHT, 2, Moon.ANY));

        // --- From = Any
        // --- Any --> Dark
        assertFalse(isTransferToMoreRestrictiveConditions(3, Moon.ANY, 3, Moon.DARK));

        // ---Any --> Gray
        assertFalse(isTransferToMoreRestrictiveConditions(3, Moon.ANY, 3, Moon.GRAY));

        // --- Any --> Bright
        assertFalse(isTransferToMoreRestrictiveConditions(3, Moon.ANY, 3, Moon.BRIGHT));

        // ---Any --> Any
        assertFalse(isTransferToMoreRestrictiveConditions(3, Moon.ANY, 3, Moon.ANY));
    }

    /**
     * Builds a fresh TimeTransfer and fills both ends with the given values, nulls included, so
     * each case starts from nothing left over by an earlier one.
     */
    private boolean isTransferToMoreRestrictiveConditions(Integer fromPriority, Moon fromMoon,
                                                          Integer toPriority, Moon toMoon) {
        // getFrom(true) and getTo(true) create the missing from and to elements on demand. Without
        // that flag the setters below could be called on null.
        TimeTransfer timeTransfer = XmlElement.newInstance(TimeTransfer.class);
        // The underscore setters go straight to the stored field, so null values reach the rule
        // under test unchanged.
        timeTransfer.getFrom(true)._setPriority(fromPriority);
        timeTransfer.getFrom(true)._setMoon(fromMoon);
        timeTransfer.getTo(true)._setPriority(toPriority);
        timeTransfer.getTo(true)._setMoon(toMoon);
        return timeTransfer.isToMoreRestrictiveConditions();
    }

}
