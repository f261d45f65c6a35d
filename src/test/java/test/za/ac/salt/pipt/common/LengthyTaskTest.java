/*
 * Runs LengthyTask.execute on the Swing event thread for a task whose runTask returns at once, and
 * checks that execute returns within ten seconds and that getResult then gives runTask's value.
 */
package test.za.ac.salt.pipt.common;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.LengthyTask;

public class LengthyTaskTest {

    @Test
    public void testExecuteReturnsWhenTaskWithMessageFinishesAtOnce() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final LengthyTask task = new LengthyTask(false, "Working", null) {
            public Object runTask() { return "result"; }
            public void cancel() {}
        };
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                task.execute();
                done.countDown();
            }
        });
        // The latch is counted down only after execute has returned, so a call that blocks the
        // event thread leaves await false after ten seconds.
        Assert.assertTrue("execute did not return", done.await(10, TimeUnit.SECONDS));
        Assert.assertEquals("result", task.getResult());
    }
}
