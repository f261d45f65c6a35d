/*
 * Holds a display name, a data resource path and an info text, all set only by the constructor and
 * exposed through getters.
 */
package za.ac.jaldelio.pipt.common.spectrum.template;

public class SpectrumDataResource {
	private String name;
	private String dataResource;
	private String info;
	
	public SpectrumDataResource(String name, String ressource, String info) {
		this.name = name;
		this.dataResource = ressource;
		this.info = info;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDataResource() {
		return dataResource;
	}
	
	public String getInfo() {
		return info;
	}
}
