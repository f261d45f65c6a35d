/*
 * Checks ColumnDataReader against two classpath text files. The first is read with a parser that
 * turns every value into a Double. The second is read with a per-column parser, custom comment
 * markers and a comma separator, then read again with some columns skipped. The assertions treat
 * the result as one inner list per column, each holding that column's values row by row, and
 * expect skipped columns to be left out.
 */
package test.za.ac.salt.pipt.common;

import java.io.InputStream;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.ColumnDataReader;

public class ColumnDataReaderTest {
    @Test
    public void testReadData() throws Exception {
        // test case 1
        InputStream in = ColumnDataReaderTest.class.getResourceAsStream("resources/ColumnDataReaderTest1.txt");
        // Every field of the first file is parsed as a double, whatever its column index.
        ColumnDataReader.ColumnValueParser<Double> columnValueParser1 = new ColumnDataReader.ColumnValueParser<Double>() {
            @Override
            public Double parseValue(int column, String value) {
                return Double.parseDouble(value);
            }
        };
        ColumnDataReader<Double> reader = new ColumnDataReader<Double>(columnValueParser1);
        // The assertions expect one list for each of the 3 columns passed here, with four values
        // in each.
        List<List<Double>> data = reader.readData(in, 3);
        Assert.assertEquals(3, data.size());
        Assert.assertEquals(4, data.get(0).size());
        Assert.assertEquals(1.0, data.get(0).get(0), 1e-6);
        Assert.assertEquals(4.17, data.get(2).get(1), 1e-7);
        Assert.assertEquals(-6.17, data.get(2).get(3), 1e-7);

        // test case 2
        in = ColumnDataReaderTest.class.getResourceAsStream("resources/ColumnDataReaderTest2.txt");
        ColumnDataReader.ColumnValueParser<Object> columnValueParser2 = new ColumnDataReader.ColumnValueParser<Object>() {
            @Override
            public Object parseValue(int column, String value) {
                // Columns 0 and 3 stay strings, 1 and 2 become doubles and 4 an integer; any other
                // index makes the parse throw.
                switch (column) {
                    case 0:
                        return value;
                    case 1:
                    case 2:
                        return Double.parseDouble(value);
                    case 3:
                        return value;
                    case 4:
                        return Integer.parseInt(value);
                    default:
                        throw new IllegalArgumentException("Unknown column: " + column);
                }
            }
        };
        ColumnDataReader<Object> reader2 = new ColumnDataReader<Object>(columnValueParser2);
        reader2.setCommentIdentifiers("//", "#");
        // Spaces may sit on either side of each comma, while a space inside a field, as in first
        // line, is kept.
        reader2.setColumnSeparator("\\s*,\\s*");
        List<List<Object>> data2 = reader2.readData(in, 5);
        Assert.assertEquals(5, data2.size());
        Assert.assertEquals(4, data2.get(0).size());
        Assert.assertEquals("first line", data2.get(0).get(0));
        Assert.assertEquals("fourth line", data2.get(0).get(3));
        Assert.assertEquals(-7.33, (Double) data2.get(1).get(1), 1e-6);
        Assert.assertEquals(5.94, (Double) data2.get(1).get(2), 1e-7);

        // test case 2 (with skipped columns)
        in = ColumnDataReaderTest.class.getResourceAsStream("resources/ColumnDataReaderTest2.txt");
        // The stream was reopened above because the previous one has been read; with columns 1 to
        // 3 skipped, only columns 0 and 4 remain, so two lists are expected.
        reader2.setSkippedColumns(1,2,3);
        data2 = reader2.readData(in, 5);
        Assert.assertEquals(2, data2.size());
        Assert.assertEquals(4, data2.get(0).size());
        Assert.assertArrayEquals(new String[]{"first line", "second line", "third line", "fourth line"},
                new String[] {(String) data2.get(0).get(0), (String) data2.get(0).get(1), (String) data2.get(0).get(2), (String) data2.get(0).get(3)});
    }
}
