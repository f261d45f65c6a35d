/*
 * Opens the real Swing tool on the event dispatch thread with invokeAndWait, finds its frame among
 * Frame.getFrames and walks the component tree with find to check tabs, panels and label texts.
 * Edits to the coordinate panel also run on that thread, and their effect is read from the
 * Declination object of the tool's target. Creating the frame needs a display, so the test cannot
 * run in a headless JVM.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.Declination;

/**
 * The visibility tool window opens for coordinates and a date given on the command line, shows
 * the visibility, track and information panels and the charts, and its coordinate panel refuses a
 * declination beyond 90 degrees.
 */
public class SaltVisibilityToolTest {

    /**
     * 300000 ms gives the tool five minutes to open and draw its charts.
     */
    @Test(timeout = 300000)
    public void testVisibilityTool() throws Exception {
        XmlElement.setFragment(true);
        final SaltVisibilityTool tool = SaltVisibilityTool.getInstance();
        tool.setStandalone(true);
        // Eta Carinae on the night of 1 March 2024 (20:00 UT)
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // 161.265 degrees is 10h45m03.6s of right ascension and -59.685 is -59°41'06"; the
                // timestamp counts seconds since 1970.
                tool.launch(new String[] {"--ra_deg", "161.265", "--dec_deg", "-59.685", "--timestamp", "1709323200"});
            }
        });
        SaltVisToolFrame frame = null;
        // If several such frames exist, the last one in the list is kept.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof SaltVisToolFrame) {
                frame = (SaltVisToolFrame) f;
            }
        }
        Assert.assertNotNull(frame);
        Assert.assertTrue(frame.isVisible());

        JTabbedPane tabs = find(frame, JTabbedPane.class).get(0);
        Assert.assertEquals(3, tabs.getTabCount());
        Assert.assertEquals("Annual Visibility", tabs.getTitleAt(2));
        for (int i = 0; i < 3; i++) {
            Assert.assertTrue(tabs.getComponentAt(i) instanceof ChartPanel);
        }
        // The second chart must hold a dataset at index 1 besides its first.
        Assert.assertNotNull(((ChartPanel) tabs.getComponentAt(1)).getChart().getXYPlot().getDataset(1));
        Assert.assertEquals(1, find(frame, VisibilityPanel.class).size());
        Assert.assertEquals(1, find(frame, TrackPanel.class).size());

        // the information panel shows sunset, twilight and the moon
        List<String> texts = new ArrayList<String>();
        for (JLabel label : find(find(frame, InformationPanel.class).get(0), JLabel.class)) {
            texts.add(label.getText());
        }
        String info = texts.toString();
        // matches needs the whole string to fit, hence .* at both ends; texts.toString joins the
        // label texts with commas.
        Assert.assertTrue(info, info.matches(".*Sun set: 1[6-8]:\\d\\d UT.*"));
        Assert.assertTrue(info, info.matches(".*Evening twilight: 1[7-9]:\\d\\d UT.*"));
        Assert.assertTrue(info, info.contains("Moon rise: "));
        Assert.assertTrue(info, info.contains("Minimum target distance from Moon: "));

        // a declination beyond 90 degrees is refused ...
        final CoordinatePanel coordinatePanel = find(frame, CoordinatePanel.class).get(0);
        // The same Declination object is checked after each apply, so apply must change it in
        // place.
        final Declination declination = tool.getTarget().getCoordinates().getDeclination();
        // The degrees field holds 59 for -59.685; the sign is not part of it.
        Assert.assertEquals(Long.valueOf(59), declination.getDegrees());
        // An array lets the anonymous Runnables hand their results back to the test thread.
        final boolean[] applied = new boolean[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                coordinatePanel.decDegreesField.setText("-95");
                applied[0] = coordinatePanel.apply();
            }
        });
        Assert.assertFalse(applied[0]);
        Assert.assertEquals("The declination must lie between -90 and +90 degrees.", coordinatePanel.errorLabel.getText());
        Assert.assertEquals(Long.valueOf(59), declination.getDegrees());

        // ... whereas a valid one is taken over
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                coordinatePanel.decDegreesField.setText("-30");
                applied[1] = coordinatePanel.apply();
            }
        });
        Assert.assertTrue(applied[1]);
        Assert.assertEquals(Long.valueOf(30), declination.getDegrees());
        // Disposing the frame keeps later code in the same JVM from finding it.
        frame.dispose();
    }

    /**
     * Collects matches depth first, each container before its children; a matching container is
     * both added and searched.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(find((Container) component, type));
            }
        }
        return found;
    }
}
