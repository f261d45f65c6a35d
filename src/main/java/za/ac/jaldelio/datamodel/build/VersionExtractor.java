/*
 * Interface for reading a model's version from a parsed schema.
 */
package za.ac.jaldelio.datamodel.build;

import org.dom4j.Document;

public interface VersionExtractor {

	public String getVersion(Document schema);
	
}
