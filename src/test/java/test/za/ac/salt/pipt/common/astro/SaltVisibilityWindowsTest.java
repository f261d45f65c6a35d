/*
 * Reads a resource table holding right ascension, declination and four window limits per line,
 * builds SaltVisibilityWindows for each position and checks its four getters against the table.
 * Lines are cleaned of comments and split into fields, an empty field requires the getter to
 * return null, and failures name the line number.
 */
package test.za.ac.salt.pipt.common.astro;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.junit.Assert;
import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.pipt.common.astro.SaltVisibilityWindows;

public class SaltVisibilityWindowsTest {

    @Test
    public void testVisibilityWindows() throws Exception {
        InputStream in = getClass().getResourceAsStream("data/SaltVisibilityWindows.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String line;
        // Every physical line is counted, including skipped ones, so the number in a failure
        // message matches the line in the file.
        int lineCounter = 0;
        while ((line = reader.readLine()) != null) {
            lineCounter++;

            // strip everything after the # mark
            if (line.contains("#")) {
                // Only the text from the first # on is removed, so a line holding nothing but a
                // comment becomes empty and is skipped below.
                line = line.substring(0, line.indexOf("#"));
            }
            // ignore empty lines
            if (line.isEmpty()) {
                continue;
            }

            // Padding each comma keeps trailing empty fields: "a,b,,,,".split(",") drops them and
            // gives two parts, whereas the padded "a , b ,  ,  ,  , " gives six, whose blank ones
            // turn into null after trimming.
            line = line.replace(",", " , ");
            String[] parts = line.split(",");
            // if a part is empty, set it to null
            for (int i = 0; i < parts.length; i++) {
                parts[i] = parts[i].trim();
                if (parts[i].isEmpty()) {
                    parts[i] = null;
                }
            }
            // only make the test if ra and dec are defined
            if (parts[0] == null || parts[1] == null) {
                continue;
            }

            RightAscension rightAscension = new RightAscension(ValueParser.parseRightAscension(parts[0]));
            Declination declination = new Declination(ValueParser.parseDeclination(parts[1]));
            Double eastStart = (parts[2] != null) ? Double.parseDouble(parts[2]) : null;
            Double eastEnd = (parts[3] != null) ? Double.parseDouble(parts[3]) : null;
            Double westStart = (parts[4] != null) ? Double.parseDouble(parts[4]) : null;
            Double westEnd = (parts[5] != null) ? Double.parseDouble(parts[5]) : null;
            SaltVisibilityWindows windows = new SaltVisibilityWindows(rightAscension, declination);

            String message = "Discrepancy in line " + lineCounter;
            // The same tolerance applies to all four window limits.
            double accuracy = 0.001;
            if (eastStart != null) {
                Assert.assertEquals(message, eastStart, windows.getEastStart(), accuracy);
            } else {
                Assert.assertNull(message, windows.getEastStart());
            }
            if (eastEnd != null) {
                Assert.assertEquals(message, eastEnd, windows.getEastEnd(), accuracy);
            } else {
                Assert.assertNull(message, windows.getEastEnd());
            }
            if (westStart != null) {
                Assert.assertEquals(message, westStart, windows.getWestStart(), accuracy);
            } else {
                Assert.assertNull(message, windows.getWestStart());
            }
            if (westEnd != null) {
                Assert.assertEquals(message, westEnd, windows.getWestEnd(), accuracy);
            } else {
                Assert.assertNull(message, windows.getWestEnd());
            }
        }
        reader.close();
    }
}
