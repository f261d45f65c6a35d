/*
 * Holds one column name and value pair for the table methods, storing any java.util.Date value as
 * a SQL Timestamp.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.sql.Timestamp;
import java.util.Date;

public class TableEntry
{
	public String column;
	public Object value;
	
	
	public TableEntry(String column, Object value)
	{
		this.column = column;
		
		// Convert java.util.Date values to SQL timestamps.
		if (value instanceof Date)
		{
			// A Timestamp is also a Date, so it is rebuilt here from milliseconds and loses any
			// sub-millisecond nanos.
			value = new Timestamp(((Date) value).getTime());
		}
		
		this.value = value;
	}
}
