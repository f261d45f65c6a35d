/*
 * A task that sleeps for waitPeriod milliseconds between printing start and end timestamps. Its
 * ids come from a static counter shared by all instances, so tasks are numbered 1, 2, 3 in
 * construction order.
 */
package test.za.ac.salt.pipt.manager;

import java.util.Date;

import za.ac.jaldelio.pipt.manager.task.Task;

public class TestTask extends Task {
    private int waitPeriod;
    private int id;
    private static int idCounter = 1;

    public TestTask(int waitPeriod) {
        this.waitPeriod = waitPeriod;
        this.id = idCounter;
        idCounter++;
    }

    @Override
    public String getId() {
        return String.valueOf(id);
    }

    @Override
    public void performExecution() {
        System.out.println("Task " + getId() + "  begins at " + new Date());
        try {
            // An interrupt ends the sleep early and is swallowed, so the end message still prints.
            Thread.sleep(waitPeriod);
        } catch (InterruptedException ie) {
        }

        System.out.println("Task " + getId() + "  ends at " + new Date());
    }

    @Override
    public void performCancelling() {

    }


}
