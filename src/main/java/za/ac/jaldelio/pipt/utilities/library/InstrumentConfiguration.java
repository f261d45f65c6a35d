/*
 * Holds an id, an XmlElement subclass, a table name, a primary key column and a key value. The
 * constructor sets them once, and the getters return them unchanged.
 */
package za.ac.jaldelio.pipt.utilities.library;

import za.ac.jaldelio.datamodel.XmlElement;

public class InstrumentConfiguration {
	private String id;
	/**
	 * Bounded to XmlElement subtypes, so only data-model element classes can be stored here.
	 */
	private Class<? extends XmlElement> mappedClass;
	private String table;
	private String primaryKeyColumn;
	private String primaryKey;
	
	public InstrumentConfiguration(String id,
								   Class<? extends XmlElement> mappedClass,
								   String table,
								   String primaryKeyColumn,
								   String primaryKey) {
		this.id = id;
		this.mappedClass = mappedClass;
		this.table = table;
		this.primaryKeyColumn = primaryKeyColumn;
		this.primaryKey = primaryKey;
	}

	public String getId() {
		return id;
	}
	
	public Class<? extends XmlElement> getMappedClass() {
		return mappedClass;
	}

	public String getTable() {
		return table;
	}

	public String getPrimaryKeyColumn() {
		return primaryKeyColumn;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}
}
