/*
 * Creates simulator spectra by reflection. The string overload loads a class by its fully
 * qualified name, checks that it implements SimulatorSpectrum and passes it to the class overload,
 * which calls the public no-argument constructor. An unknown class, a wrong type, a missing
 * constructor or an exception during construction is rethrown as IllegalArgumentException with the
 * cause attached.
 */
package za.ac.jaldelio.pipt.common.spectrum;

import java.lang.reflect.Constructor;

public class SimulatorSpectrumFactory {
    @SuppressWarnings("unchecked")
    public static SimulatorSpectrum newInstance(String spectrumType)
        throws IllegalArgumentException {

        Class<?> spectrumClass;

        try {
            spectrumClass = Class.forName(spectrumType);
        } catch (ClassNotFoundException cnfe) {
            throw new IllegalArgumentException(
                    "Unknown class: " + spectrumType, cnfe);
        }

        // This check is what makes the unchecked cast below sound; without it a wrong class would
        // only fail later, wherever the instance is used.
        if (!SimulatorSpectrum.class.isAssignableFrom(spectrumClass)) {
            throw new IllegalArgumentException(
                    "Class doesn't implement SimulatorSpectrum: " +
                    spectrumClass.getName());
        }

        return newInstance(
                (Class<? extends SimulatorSpectrum>) spectrumClass);
    }

    public static <T extends SimulatorSpectrum> T newInstance(
        Class<T> spectrumClass) throws IllegalArgumentException {
        Constructor<T> constructor;
        T spectrum;

        try {
            // getConstructor finds public constructors only.
            constructor = spectrumClass.getConstructor();
        } catch (NoSuchMethodException nsme) {
            throw new IllegalArgumentException(
                    "Missing no arguments constructor: " +
                    spectrumClass.getName(), nsme);
        }

        try {
            // Catching Exception also covers abstract classes and exceptions thrown by the
            // constructor body itself.
            spectrum = constructor.newInstance();
        } catch (Exception exception) {
            throw new IllegalArgumentException(
                    "Instantiation failed: " + spectrumClass.getName(),
                    exception);
        }

        return spectrum;
   }
}
