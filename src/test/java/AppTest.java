/*
 * GUI tests for the S/N calculator App, driven through its static fields. Each test builds the
 * panel into a fresh JFrame, presses the Calculate button and parses the numbers shown as labels
 * in the result columns. The first test checks that both arms give positive values that change
 * with magnitude and mode. The second checks one arm's S/N against the noise terms shown in its
 * own column.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

public class AppTest {

    /**
     * Searches nested containers depth-first for the first button whose text is exactly Calculate,
     * and returns null if none is found.
     */
    private static AbstractButton findButton(java.awt.Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && "Calculate".equals(((AbstractButton) child).getText())) return (AbstractButton) child;
            if (child instanceof java.awt.Container) {
                AbstractButton b = findButton((java.awt.Container) child);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Reads the trimmed text of the label in the given row of a result column; the cast fails if
     * that row does not hold a JLabel.
     */
    private static String label(Box column, int row) {
        return ((JLabel) column.getComponent(row)).getText().trim();
    }

    @Test
    public void testCalculateFillsBothArmsAndFollowsInput() throws Exception {
        App.frame = new JFrame("test");
        App.addComponentsToPane(App.frame.getContentPane());
        AbstractButton calculate = findButton(App.frame.getContentPane());

        calculate.doClick();
        // The S/N is in the last row, and every result column read below is assumed to have as
        // many rows as rightv1.
        int snrRow = App.rightv1.getComponentCount() - 1;
        assertEquals("Expected S/N per pixel:", label(App.rightv1, snrRow));
        double blueBright = Double.parseDouble(label(App.rightv6, snrRow));
        double redBright = Double.parseDouble(label(App.rightv7, snrRow));
        assertTrue(blueBright > 0 && redBright > 0);

        App.compVmag.setValue(16.0);
        calculate.doClick();
        double blueFaint = Double.parseDouble(label(App.rightv6, snrRow));
        assertTrue(blueFaint < blueBright);

        App.compMode.setValue("High Stability");
        App.compIodineCell.setValue("Yes");
        calculate.doClick();
        // With a delta of 1e-9, this passes only if the mode and iodine change moves the blue S/N
        // by more than that.
        assertNotEquals(blueFaint, Double.parseDouble(label(App.rightv6, snrRow)), 1e-9);
        App.frame.dispose();
    }

    @Test
    public void darkCurrentEntersTheNoiseOnce() throws Exception {
        App.frame = new JFrame("test");
        App.addComponentsToPane(App.frame.getContentPane());
        App.compVmag.setValue(20.0);
        findButton(App.frame.getContentPane()).doClick();
        int snrRow = App.rightv1.getComponentCount() - 1;
        // Read noise, dark and object counts are read from the rows 4, 3 and 1 above the S/N row.
        // For example, object 100, read noise 3 and dark 10 give 100 / sqrt(100 + 234 + 20), about
        // 5.32.
        double ron = Double.parseDouble(label(App.rightv2, snrRow - 4));
        double dark = Double.parseDouble(label(App.rightv2, snrRow - 3));
        double object = Double.parseDouble(label(App.rightv2, snrRow - 1));
        // two fibres of 13 pixels each: object + 2 * 13 * read noise^2 + 2 * dark
        assertEquals(object / Math.sqrt(object + 26 * ron * ron + 2 * dark), Double.parseDouble(label(App.rightv2, snrRow)), 0.2);
        App.frame.dispose();
    }
}
