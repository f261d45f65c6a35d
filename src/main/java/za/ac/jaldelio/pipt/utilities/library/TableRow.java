package za.ac.jaldelio.pipt.utilities.library;

/**
 * This class identifies a single database row,
 * using the name of the database table object, the column name of the primary key column
 * and the primary key value of the row of interest.
 *
 */
public class TableRow
{
	private Table	table;
	
	private String primaryKeyColumn;
	
	private Object	primaryKey;
	

	public TableRow(Table table, String primaryKeyColumn, Object primaryKey)
	{
		this.table = table;
		this.primaryKeyColumn = primaryKeyColumn;
		this.primaryKey = primaryKey;
	}
	
	
	public Table getTable()
	{
		return table;
	}
	
	
	public String getPrimaryKeyColumn()
	{
		return primaryKeyColumn;
	}
	
	
	public Object getPrimaryKey()
	{
		return primaryKey;
	}
	
	
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof TableRow))
		{
			return false;
		}
		else
		{
			TableRow tr = (TableRow) o;
			// Tables are compared only by name. Any null table, name, key column or key makes the
			// rows unequal, even to themselves.
			return getTable() != null
					&& getTable().getName() != null
					&& tr.getTable() != null
					&& getTable().getName().equals(tr.getTable().getName())
					&& getPrimaryKeyColumn() != null
					&& getPrimaryKeyColumn().equals(tr.getPrimaryKeyColumn())
					&& getPrimaryKey() != null
					&& getPrimaryKey().equals(tr.getPrimaryKey());
		}
	}
	
	
	@Override
	public int hashCode()
	{
		// Uses the Table's toString, which is not overridden, so rows that are equal but hold
		// different Table objects can hash differently.
		return ("" + table + primaryKeyColumn + primaryKey).hashCode();
	}
}
