/*
 * Maps a subclass's named parameters to and from parameter child elements. Writing adds one
 * element per map entry. Parsing collects every parameter back into a name-to-text map and hands
 * it to the subclass in a single call.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

public abstract class DefaultSpectrumStateIO implements SpectrumStateIO
	{
	
	
	public void writeStateContent(Element state)
		{
		Map<String, Object> parameters = getStateParameters();
		for (String name : parameters.keySet())
			{
			Element parameter = SimulatorSpectrumSerializer.createParameter(name, parameters.get(name));
			state.add(parameter);
			}
		}

	
	public void parseState(Element state)
		{
		Map<String, String> parameters = new HashMap<String, String>();
		List<Element> parameterElements = SimulatorSpectrumSerializer.getParameters(state);
		for (Element parameter : parameterElements)
			{
			String[] nameAndValue = SimulatorSpectrumSerializer.parseParameterElement(parameter);
			// Values come back as strings whatever type was written, and a repeated name keeps its
			// last value.
			parameters.put(nameAndValue[0], nameAndValue[1]);
			}
		setStateParameters(parameters);
		}

	
	protected abstract Map<String, Object> getStateParameters();
	
	
	protected abstract void setStateParameters(Map<String, String> parameters);

	
	}
