package za.ac.jaldelio.pipt.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * This class is used to read columns of data from an input stream. The columns to
 * be read and the format of their values are specified by means of
 * {@link ColumnValueParser} instances. Empty lines and comment lines are skipped
 * except that the user may search for certain keywords occurring in the comments.
 * Note that all comments must be removed before parsing takes place. This includes
 * the remainder of a line which is started after some value.
 * 
 * @param <T>
 *            the data type of the column values
 * 
 */
public class ColumnDataReader<T> {

	/**
	 * The parser is called for every column, skipped ones included.
	 */
	private ColumnValueParser<T> columnValueParser;

	/**
	 * Default comment markers. Everything from a marker to the end of the line is treated as
	 * comment.
	 */
	private List<String> commentIdentifiers = Arrays.asList("#", "!");

	private List<String> commentSearchKeywords = new ArrayList<String>();

	private List<String> commentsWithSearchKeywords = new ArrayList<String>();

	/**
	 * A regular expression; the default splits on runs of whitespace.
	 */
	private String columnSeparator = "\\s+";

	private List<Integer> skippedColumns = new ArrayList<Integer>();

	public ColumnDataReader(ColumnValueParser<T> columnValueParser) {
		this.columnValueParser = columnValueParser;
	}

	/**
	 * Reads a specified number of columns from an input stream.
	 * 
	 * @param inputStream
	 *            the stream with the column data
	 * @param columns
	 *            the number of columns to read from the input stream
	 * @return a list of lists of column values where each column is represented
	 *         by a separate list
	 * @throws IOException
	 *             if the data cannot be read from the input stream
	 * @throws IllegalArgumentException
	 *             if there are not enough columns or if some value cannot be
	 *             parsed
	 */
	public List<List<T>> readData(InputStream inputStream, int columns) throws IOException,
			IllegalArgumentException {
		List<List<T>> parsedColumnList;
		List<List<T>> skippedColumnList;

		parsedColumnList = new ArrayList<List<T>>();
		for (int count = 0; count < columns; ++count) {
			parsedColumnList.add(new ArrayList<T>());
		}

		// Keyword matches are reset on each read, so commentsWithSearchKeyword only reflects the
		// latest call.
		commentsWithSearchKeywords.clear();

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			// Trimming first stops leading whitespace from producing an empty first column after
			// the split.
			line = line.trim();

			// check for comments that need special handling
			for (String commentIdentifier : commentIdentifiers) {
				// Markers are checked in list order and each cut shortens the line. So a later
				// marker is only found in text left before an earlier one. A comment is recorded
				// once per marker whose text holds any keyword.
				if (line.contains(commentIdentifier)) {
					String comment = line.substring(line.indexOf(commentIdentifier));
					line = line.substring(0, line.indexOf(commentIdentifier));
					for (String keyword : commentSearchKeywords) {
						if (comment.contains(keyword)) {
							commentsWithSearchKeywords.add(comment);
							break;
						}
					}
				}
			}

			// ignore empty lines
			if (line.trim().isEmpty()) {
				continue;
			}

			String[] parsedLine = line.split(columnSeparator);
			// Columns beyond the requested count are ignored; fewer columns reject the whole read.
			if (parsedLine.length < columns) {
				throw new IllegalArgumentException("Invalid line: " + line);
			}

			for (int count = 0; count < columns; ++count) {
				try {
					// The zero-based column index is passed so that the parser can treat each
					// column differently.
					T value = columnValueParser.parseValue(count, parsedLine[count]);
					parsedColumnList.get(count).add(value);
				} catch (Exception exception) {
					String message = "value cannot be parsed: " + parsedLine[count] + " (reason: "
							+ exception.getMessage() + ")";
					throw new IllegalArgumentException(message);
				}
			}
		}

		// remove skipped columns from parsed columns
		skippedColumnList = new ArrayList<List<T>>();
		// Skipped indexes must be below the requested column count, otherwise get throws
		// IndexOutOfBoundsException. Their values must still parse, as they are dropped only after
		// reading.
		for (Integer skippedColumn : skippedColumns) {
			skippedColumnList.add(parsedColumnList.get(skippedColumn));
		}
		parsedColumnList.removeAll(skippedColumnList);

		return parsedColumnList;
	}

	/**
	 * Sets the separator between the columns.
	 * 
	 * @param columnSeparator
	 *            the new column separator
	 */
	public void setColumnSeparator(String columnSeparator) {
		this.columnSeparator = columnSeparator;
	}

	/**
	 * Sets the strings which identify comments. The default values are {@code #}
	 * and {@code !}.
	 * 
	 * @param commentIdentifiers
	 *            the new identifiers of comments
	 */
	public void setCommentIdentifiers(String... commentIdentifiers) {
		// Arrays.asList gives a fixed-size list backed by the varargs array.
		this.commentIdentifiers = Arrays.asList(commentIdentifiers);
	}

	/**
	 * Sets the zero-based indexes of the columns that are supposed to be skipped.
	 * By default no columns are skipped.
	 * 
	 * @param skippedColumns
	 *            the zero-based indexes of skipped columns
	 */
	public void setSkippedColumns(Integer... skippedColumns) {
		this.skippedColumns = Arrays.asList(skippedColumns);
	}

	/**
	 * Reads a specified number of columns of double values from an input stream.
	 * 
	 * @param inputStream
	 *            the stream with the column data
	 * @param columns
	 *            the number of columns to read from the input stream
	 * @return a list of double arrays each of which representing the values of a
	 *         column
	 * @throws IOException
	 *             if the data cannot be read from the input stream
	 * @throws IllegalArgumentException
	 *             if there are not enough columns or if some value cannot be
	 *             parsed
	 */
	public static List<double[]> readDoubleData(InputStream inputStream, int columns)
			throws IOException, IllegalArgumentException {
		// Static variant: doubles only, fixed markers "#" and "!", whitespace separator, no
		// keyword capture and no skipped columns.
		List<List<Double>> columnList = new ArrayList<List<Double>>();
		for (int count = 0; count < columns; ++count) {
			columnList.add(new ArrayList<Double>(100));
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,
				"UTF-8"));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			// remove comments
			line = line.trim();
			// "#" is cut before "!", so a "!" after a "#" is already gone.
			if (line.contains("#")) {
				line = line.substring(0, line.indexOf("#"));
			}
			if (line.contains("!")) {
				line = line.substring(0, line.indexOf("!"));
			}

			// ignore empty lines and comment lines
			if (line.equals("") || line.startsWith("#")) {
				continue;
			}

			String[] parsedLine = line.split("\\s+");
			if (parsedLine.length < columns) {
				throw new IllegalArgumentException("Invalid line: " + line);
			}

			for (int count = 0; count < columns; ++count) {
				try {
					// Double.parseDouble also accepts forms such as "NaN", "Infinity" and "1e3".
					double value = Double.parseDouble(parsedLine[count]);
					columnList.get(count).add(value);
				} catch (NumberFormatException exception) {
					throw new IllegalArgumentException("Illegal double value: " + parsedLine[count]);
				}
			}
		}

		// Every accepted line adds one value to each column, so all arrays have the same length.
		List<double[]> dataList = new ArrayList<double[]>();
		for (List<Double> column : columnList) {
			double[] data = new double[column.size()];
			for (int count = 0; count < column.size(); ++count) {
				data[count] = column.get(count);
			}
			dataList.add(data);
		}

		return dataList;
	}

	/**
	 * Adds a keyword to search for in comments.
	 * 
	 * @param commentSearchKeyword
	 *            the additional keyword
	 */
	public void addCommentSearchKeyword(String commentSearchKeyword) {
		commentSearchKeywords.add(commentSearchKeyword);
	}

	/**
	 * Returns a list of comments that contain the keywords to search for.
	 * 
	 * @return the list of comments with search keywords
	 */
	public List<String> commentsWithSearchKeyword() {
		// A read-only view. It reflects the keywords found by later reads too.
		return Collections.unmodifiableList(commentsWithSearchKeywords);
	}

	/**
	 * Instances of classes implementing this interface convert string values to
	 * objects of parametrized type.
	 * 
	 * @param <T>
	 *            the type of the parsed values
	 */
	public interface ColumnValueParser<T> {

		/**
		 * Returns the value parsed from the given string.
		 * 
		 * @param index
		 *            the zero-based column index
		 * @param string
		 *            the string containing the data to be parsed
		 * @return the parsed value
		 */
		T parseValue(int index, String string);
	}

}
