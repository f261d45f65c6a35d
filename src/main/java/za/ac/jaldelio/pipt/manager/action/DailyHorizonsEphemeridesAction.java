package za.ac.jaldelio.pipt.manager.action;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import za.ac.jaldelio.astro.HorizonsEphemeridesQuery;
import za.ac.jaldelio.datamodel.Ephemeris;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.forms.HorizonsEphemeridesInProgressPanel;
import za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides;

/**
 * Action for calculating and displaying daily ephemerides for a given
 * object.
 */
@SuppressWarnings("serial")
public class DailyHorizonsEphemeridesAction extends AbstractManagerAction
{

    /**
     * The horizons ephemerides for which the ephemerides should be
     * calculated.
     */
    private HorizonsEphemerides horizonsEphemerides;

    /**
     * The start time of the time interval for which the ephemerides
     * should be calculated.
     */
    private Date startTime;

    /**
     * The end time of the time interval for which the ephemerides
     * should be calculated.
     */
    private Date endTime;

    /**
     * True if this action has been cancelled; false otherwise.
     */
    private boolean cancelled;

    /**
     * Creates a new action for calculating ephemerides for the given
     * Horizons ephemerides in the given interval.
     */
    public DailyHorizonsEphemeridesAction(HorizonsEphemerides horizonsEphemerides, Date startTime,
            Date endTime)
    {
        super("Daily Ephemerides", null, "Displays daily ephemerides.");
        this.horizonsEphemerides = horizonsEphemerides;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The query runs on a background thread while the progress panel is shown; the panel may be
     * modal, which is why the thread is started before setVisible.
     */
    @Override
    public void actionPerformedCode(ActionEvent event)
    {
        // Display panel indicating that currently an ephemerides
        // check is going on:
        final HorizonsEphemeridesInProgressPanel progressPanel = new HorizonsEphemeridesInProgressPanel(this);
        progressPanel.setLocationRelativeTo(PIPTManager.getInstance().getFrame());
        progressPanel.pack();

        // Run query and display form with result:
        Runnable ephemeridesCheck = new Runnable() {

            @Override
            public void run()
            {
                // The service URL is read at run time, so a change in the manager settings affects
                // the next query.
                String ephemerisServiceUrl = PIPTManager.getInstance().getHorizonsUrl();
                HorizonsEphemeridesQuery ephemeridesQuery = new HorizonsEphemeridesQuery(ephemerisServiceUrl);
                List<Ephemeris> ephemerides;
                try {

                    // Do really perform the check:
                    if (horizonsEphemerides.getIdentifier() == null) {
                        throw new Exception("No identifier has been specified");
                    }

                    // Only checked to be present; its value is not used for this query.
                    if ((horizonsEphemerides.getOutputInterval() == null)
                            || (horizonsEphemerides.getOutputInterval().getValue() == null)) {
                        throw new Exception("No output interval has been specified.");
                    }

                    // Query one ephemeris per day (the step size is given in minutes)
                    ephemerides = ephemeridesQuery.ephemerides(new Interval<Date>(startTime, endTime),
                            horizonsEphemerides.getIdentifier(), TimeUnit.MINUTES.convert(1, TimeUnit.DAYS));
                } catch (Exception e) {
                    // On failure the progress panel is not disposed here.
                    ThrowableHandler.displayErrorMessage(PIPTManager.getInstance().getFrame(),
                            "The ephemerides couldn't be obtained.");
                    return;
                }

                // A cancellation only suppresses the result dialog; the query itself is not
                // interrupted.
                if (cancelled) {
                    return;
                }

                // Disposed only after a successful, uncancelled query.
                progressPanel.dispose();

                // Display form with result:
                DateFormat datetimeFormat = new SimpleDateFormat("MMM dd HH:mm:ss z yyyy", Locale.US);
                datetimeFormat.setTimeZone(AstronomicalData.UT);

                JPanel content = new JPanel();
                content.setLayout(new GridBagLayout());
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = 0;
                gbc.gridy = 0;
                gbc.insets = new Insets(0, 0, 10, 0);
                gbc.anchor = GridBagConstraints.WEST;
                String intro = "<html>The following list contains one ephemeris value per day, irrespective of your choice"
                        + "<br>for the output interval. However, on submission your chosen output interval will be"
                        + "<br>taken into account.</html>";
                content.add(new JLabel(intro), gbc);
                gbc.gridy++;
                gbc.insets = new Insets(5, 0, 0, 0);
                for (Ephemeris ephemeris : ephemerides) {
                    String text = String.format(Locale.US, "%s %s %s\n", datetimeFormat.format(ephemeris.getTime()),
                            ephemeris.getRightAscension().toString(), ephemeris.getDeclination().toString());
                    content.add(new JLabel(text), gbc);
                    gbc.gridy++;
                }

                JScrollPane contentScrollPane = new JScrollPane(content);
                contentScrollPane.setPreferredSize(new Dimension(600, 600));
                contentScrollPane.setOpaque(false);
                // Shown from the worker thread rather than the event dispatch thread.
                JOptionPane.showMessageDialog(PIPTManager.getInstance().getFrame(), contentScrollPane, "Ephemerides",
                        JOptionPane.PLAIN_MESSAGE);
            }
        };

        new Thread(ephemeridesCheck).start();
        progressPanel.setVisible(true);
    }

    /**
     * Cancels this action again.
     */
    public void cancel()
    {
        // Only read by the worker thread after its query returns; the query keeps running.
        cancelled = true;
    }
}
