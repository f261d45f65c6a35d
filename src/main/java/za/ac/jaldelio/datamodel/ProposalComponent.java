/*
 * A node in a tree of timed proposal parts, each with a type, a name and an ObservingTime built
 * from its exposure and overhead. Children are held as a list of lists, giving several separate
 * groups of child components per node. The nested enum labels each part kind with readable text
 * that its toString returns.
 */
package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.List;

public class ProposalComponent {
	private ObservingTime observingTime;
	private List<List<ProposalComponent>> childComponents;
	private ProposalComponentType componentType;
	private String name;

	public ProposalComponent(ProposalComponentType componentType,
	                         String name,
	                         Double exposureTime,
	                         Double overheadTime,
	                         List<List<ProposalComponent>> childComponents) {
		// The total passed to ObservingTime is exposure plus overhead: 300 and 60 give
		// ObservingTime(360, 60). A null exposureTime or overheadTime throws a
		// NullPointerException on unboxing.
		this.observingTime = new ObservingTime(exposureTime + overheadTime, overheadTime);
		this.componentType = componentType;
		this.childComponents = childComponents;
		this.name = name;
	}

	public ProposalComponent(ProposalComponentType componentType,
	                         String name,
	                         Double exposureTime,
	                         Double overheadTime) {
		// Starts with an empty, mutable list of child groups.
		this(componentType, name, exposureTime, overheadTime, new ArrayList<>());
	}

	public ObservingTime getObservingTime() {
		return observingTime;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it change this component.
	 */
	public List<List<ProposalComponent>> getChildComponents() {
		return childComponents;
	}

	public ProposalComponentType getComponentType() {
		return componentType;
	}

	public String getName() {
		return name;
	}

	public enum ProposalComponentType {
		SCIENCE("science"),
		READOUTS("readouts"),
		ARC("arc"),
		FABRY_PEROT_CALIBRATION("Fabry-Perot calibration"),
		RING("ring"),
		FLAT("nighttime flat"),
		TWILIGHT_LAMP_FLAT("twilight lamp flat"),
		TWILIGHT_SKY_FLAT("twilight sky flat"),
		TWILIGHT_FLAT("twilight flat"),
		BIAS("bias"),
		CALIBRATION("calibration"),
		DITHERING_MOVE("dither move"),
		FILTER_CHANGES("filter changes"),
		CONFIGURATION_CHANGE("configuration change"),
		ACQUISITION("acquisition"),
		MOS_SETUP("MOS setup"),
		MIXED("mixed");

		private String value;

		private ProposalComponentType(String v) {
			this.value = v;
		}

		/**
		 * Prints the readable label rather than the constant name; FLAT prints "nighttime flat".
		 */
		public String toString() {
			return value;
		}

	}
}
