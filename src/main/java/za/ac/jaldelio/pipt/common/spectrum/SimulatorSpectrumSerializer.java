package za.ac.jaldelio.pipt.common.spectrum;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;

/**
 * A Spectrum serializer and deserializer to convert simulator spectra to
 * XML Elements and back.
 *
 */
public class SimulatorSpectrumSerializer {
    /**
     * Tag to identify the spectrum element in the XML document.
     */
    private static final String SPECTRUM_TAG = "Spectrum";

    /**
     * Tag to identify the spectrum class attribute in the XML document.
     */
    private static final String CLASS_ATTRIBUTE = "class";

    /**
     * Public so that spectra can recognize their own parameter elements.
     */
    public static final String PARAMETER_TAG = "Parameter";

    private static final String PARAMETER_NAME_TAG = "Name";

    private static final String PARAMETER_VALUE_TAG = "Value";

    /**
     * Converts the spectrum to a <code>Spectrum</code> element.
     *
     * @param  spectrum  the spectrum to convert
     *
     * @return a <code>Spectrum</code> element representing the specified
     *         <code>spectrum</code>
     */
    public static Element serialize(SimulatorSpectrum spectrum) {
        Element spectrumElement = DocumentFactory.getInstance().createElement(
                SPECTRUM_TAG);
        // The fully qualified class name is what unserialize instantiates, so renaming or moving a
        // spectrum class breaks reading elements already stored.
        spectrumElement.addAttribute(CLASS_ATTRIBUTE,
                spectrum.getClass().getName());
        // The spectrum adds its own state, such as parameter elements, to the element.
        spectrum.writeState(spectrumElement);

        return spectrumElement;
    }

    /**
     * Converts the <code>Spectrum</code> element to a redshifted spectrum.
     *
     * @param  spectrumElement  the spectrum element
     *
     * @return the redshifted spectrum that corresponds to the specified
     *         spectrum element
     *
     * @throws IllegalArgumentException if the specified element is no
     *         <code>Spectrum</code> element or if the spectrum class cannot be
     *         instantiated
     */
    public static RedshiftedSpectrum unserialize(Element spectrumElement) {
        String classAttribute;

        // The tag is checked before the class attribute is read.
        if (!spectrumElement.getName().equals(SPECTRUM_TAG)) {
            String message = "Element is no " + SPECTRUM_TAG +
                " element: " + spectrumElement.getName();
            throw new IllegalArgumentException(message);
        }

        classAttribute = spectrumElement.attributeValue(CLASS_ATTRIBUTE);
        if (classAttribute != null) {
            SimulatorSpectrum spectrum;
            spectrum = SimulatorSpectrumFactory.newInstance(classAttribute);
            // State is restored before the type check. A spectrum that is not redshifted is
            // therefore fully built and then rejected with an UnsupportedOperationException.
            spectrum.restoreState(spectrumElement);
            if (spectrum instanceof RedshiftedSpectrum) {
                return (RedshiftedSpectrum)spectrum;
            } else {
                throw new UnsupportedOperationException(
                        "Not a redshifted spectrum: " + spectrum);
            }
        } else {
            String message = "Missing " + CLASS_ATTRIBUTE +
                " in " + SPECTRUM_TAG + " element";
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns if the specified element is a spectrum element with a spectrum
     * class attribute.
     *
     * @param  element  the element to verify
     *
     * @return <code>true</code> if the specified element is a spectrum element
     *         with a spectrum class attribute; <code>false</code>, otherwise
     */
    public static boolean isUnserializableSpectrum(Element element) {
        // Checks the same two conditions unserialize requires, but not that the class can be
        // loaded or instantiated.
        return element.getName().equals(SPECTRUM_TAG) &&
            element.attributeValue(CLASS_ATTRIBUTE) != null;
    }

    // spectrum parameters

    public static boolean isParameter(Element element) {
        // Both a Name and a Value child are needed; getParameters skips elements lacking either.
        return element.getName().equals(PARAMETER_TAG) &&
            element.element(PARAMETER_NAME_TAG) != null &&
            element.element(PARAMETER_VALUE_TAG) != null;
    }

    public static List<Element> getParameters(Element element) {
        List<Element> parameters;
        Element child;

        parameters = new ArrayList<Element>();

        // Only direct children are examined, in document order.
        for (Object o : element.elements()) {
            child = (Element)o;
            if (isParameter(child)) {
                parameters.add(child);
            }
        }

        return parameters;
    }

    public static Element createParameter(String name, Object value) {
        DocumentFactory documentFactory;
        Element parameter;
        Element parameterName;
        Element parameterValue;

        documentFactory = DocumentFactory.getInstance();
        parameter = documentFactory.createElement(PARAMETER_TAG);

        parameterName = documentFactory.createElement(PARAMETER_NAME_TAG);
        // Name and value are trimmed on writing and again on parsing. A null value fails at
        // toString.
        parameterName.setText(name.trim());
        parameter.add(parameterName);

        parameterValue = documentFactory.createElement(PARAMETER_VALUE_TAG);
        parameterValue.setText(value.toString().trim());
        parameter.add(parameterValue);

        return parameter;
    }

    public static String[] parseParameterElement(Element parameter)
        throws IllegalArgumentException {
        Element name;
        Element value;

        if (!parameter.getName().equals(PARAMETER_TAG)) {
            throw new IllegalArgumentException(
                    "No " + PARAMETER_TAG + " element: " + parameter.getName());
        }

        try {
            name = parameter.element(PARAMETER_NAME_TAG);
            value = parameter.element(PARAMETER_VALUE_TAG);
        } catch (Exception exception) {
            throw new IllegalArgumentException(
                    "Parameter element couldn't be parsed");
        }

        // Index 0 holds the name and index 1 the value.
        return new String[] { name.getText().trim(), value.getText().trim() };
    }
}
