/*
 * Checks that moving one reference handler's contents into another fires the source's removal hook
 * and that the target then serves the moved element by its id. A subclass records each element its
 * removal hook receives so the test can compare that against the moved element.
 */
package za.ac.jaldelio.datamodel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

public class ReferenceHandlerTest {

    /**
     * The removal hook appends each element it gets, in call order. The adding hook is left empty
     * so that adds do not affect the check.
     */
    private static class RecordingHandler extends ReferenceHandler {
        final List<XmlElement> removed = new ArrayList<XmlElement>();

        @Override
        protected void onAddingReferenceable(XmlElement newReferenceable) {
        }

        @Override
        protected void onRemovingReferenceable(XmlElement removedReferenceable) {
            removed.add(removedReferenceable);
        }
    }

    @Test
    public void moveToCallsTheSourceRemovalHook() {
        RecordingHandler source = new RecordingHandler();
        RecordingHandler target = new RecordingHandler();
        Rss rss = XmlElement.newInstance(Rss.class);
        source.addReferenceable(rss);
        source.moveTo(target);
        assertEquals(Collections.singletonList(rss), source.removed);
        // The cast needs Rss to implement Referenceable. The lookup in the target only succeeds if
        // the move carried the element across under the same id.
        assertEquals(rss, target.get(((Referenceable) rss).getId()));
    }
}
