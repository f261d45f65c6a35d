package za.ac.jaldelio.datamodel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class TypeConverter {
    /**
     * Tries the conversions in a fixed order, and the first that applies wins. A null value gives
     * null. If nothing applies, a ClassCastException is thrown, and any other failure becomes a
     * ParseException.
     */
    public static <T> T convert(Object value, Class<T> type) {
        try {
            // suppress null values
            if (value == null) {
                return null;
            }

            // check whether the value already has the appropriate type
            if (value.getClass().isAssignableFrom(type)) {
                return type.cast(value);
            }

            // convert all types to String by calling their toString() method
            if (type.equals(String.class)) {
                // Comes before the number conversion, so numbers become String through their own
                // toString.
                return type.cast(value.toString());
            }

            // for enums, look for a fromValue method (the way JAXB enums look)
            if (Enum.class.isAssignableFrom(type) && (value instanceof String)) {
                try {
                    Method fromValueMethod = type.getMethod("fromValue", String.class);
                    return type.cast(fromValueMethod.invoke(null, value));
                } catch (Exception exception) {
                    // do nothing, the next conversions could still be attempted
                }
            }

            // convert anything to anything using a String constructor
            if (value instanceof String) {
                // Covers types with a String constructor, such as Integer or BigDecimal. A missing
                // constructor falls through, but a constructor that throws ends the conversion.
                try {
                    Constructor<T> constructor = type.getConstructor(String.class);
                    return constructor.newInstance(value);
                } catch (NoSuchMethodException nsme) {
                    // do nothing, the next conversions could still be attempted
                } catch (Exception exception) {
                    throw new ContentNodeException("No instance of " + type.getSimpleName() + " can be" +
                            " instantiated.", exception);
                }
            }

            // convert a Date to a XMLGregorianCalendar in the GMT time zone
            if (XMLGregorianCalendar.class.isAssignableFrom(type) && (value instanceof Date)) {
                // The zone offset is zero, so the resulting XML value carries a zero offset and
                // the date and time in GMT.
                GregorianCalendar gregorianCalendar = new GregorianCalendar(new SimpleTimeZone(0, "GMT"));
                DatatypeFactory datatypeFactory;
                try {
                    datatypeFactory = DatatypeFactory.newInstance();
                } catch (DatatypeConfigurationException dce) {
                    throw new ContentNodeException("The datatype factory couldn't be created.", dce);
                }
                gregorianCalendar.setTimeInMillis(((Date) value).getTime());
                return type.cast(datatypeFactory.newXMLGregorianCalendar(gregorianCalendar));
            }

            // convert a String to a XMLGregorianCalendar
            if (XMLGregorianCalendar.class.isAssignableFrom(type) && (value instanceof String)) {
                DatatypeFactory datatypeFactory;
                try {
                    datatypeFactory = DatatypeFactory.newInstance();
                } catch (DatatypeConfigurationException dce) {
                    throw new ContentNodeException("The datatype factory couldn't be created.", dce);
                }
                // The string must be an XML Schema date or time lexical form. Otherwise the
                // factory throws, and this ends up as a ParseException.
                return type.cast(datatypeFactory.newXMLGregorianCalendar((String) value));
            }

            // convert a XMLGregorianCalendar to a Date, taking its date and time as GMT
            if ((value instanceof XMLGregorianCalendar) && Date.class.isAssignableFrom(type)) {
                XMLGregorianCalendar xmlGregorianCalendar = (XMLGregorianCalendar) value;
                // subtract one from the month as one of the few inconsistencies in Java, January
                // has the number 0
                int year = xmlGregorianCalendar.getYear();
                int month = xmlGregorianCalendar.getMonth() - 1;
                int day = xmlGregorianCalendar.getDay();
                int hour = (xmlGregorianCalendar.getHour() == DatatypeConstants.FIELD_UNDEFINED) ? 0
                        : xmlGregorianCalendar.getHour();
                int minute = (xmlGregorianCalendar.getMinute() == DatatypeConstants.FIELD_UNDEFINED) ? 0
                        : xmlGregorianCalendar.getMinute();
                int second = (xmlGregorianCalendar.getSecond() == DatatypeConstants.FIELD_UNDEFINED) ? 0
                        : xmlGregorianCalendar.getSecond();
                // The time is computed only when getTimeInMillis is called, so the zone set below
                // makes these fields be read as GMT. Any offset stored in the XML value and any
                // fractional seconds are dropped.
                GregorianCalendar gregorianCalendar = new GregorianCalendar(year, month, day, hour,
                        minute, second);
                gregorianCalendar.setTimeZone(new SimpleTimeZone(0, "GMT"));
                gregorianCalendar.set(Calendar.MILLISECOND, 0);
                return type.cast(new Date(gregorianCalendar.getTimeInMillis()));
            }

            // the value could be a different number type or one of its string representation
            Object convertedAsNumber = convertAsNumber(value, type);
            if (type.isInstance(convertedAsNumber)) {
                return type.cast(convertedAsNumber);
            }
        } catch (ClassCastException cce) {
            throw cce;
        } catch (Exception exception) {
            throw new ParseException(value);
        }

        // Reached only when no step applied, and value is non-null here.
        throw new ClassCastException("An object of the type " +
                value.getClass().getSimpleName() + " cannot be converted into an object of the " +
                "type " + type.getSimpleName() + ".");
    }

    /**
     * Tries to convert an object of one number type into an object of another number type. This
     * method is to be applied when the initial value clearly represents a number, but its type is
     * unknown or at least different from the desired conversion type. A <tt>null</tt> value will
     * always be passed as <tt>null</tt>. If the input value is already of the given conversion type
     * then it is returned without further processing. Only then <code>value</code> is taken for a
     * number if it is an object of the <code>Number</code> class or a <code>String</code>. If
     * conversion isn't possible for some reason then <code>value</code> is returned itself.
     *
     * @param value          a value representing a number that should be converted to
     *                       <code>conversionType</code>
     * @param conversionType the type that <code>value</code> should be converted to
     * @return an object of type <code>conversionType</code> or <code>value</code> if some problem
     *         occurred with converting the latter to the former
     */
    public static Object convertAsNumber(Object value, Class<?> conversionType) {
        if (value == null) {
            return null;
        }

        // check whether the value already has the appropriate type
        if (conversionType.isInstance(value)) {
            return value;
        }

        // convert any number or string of a number into any other number
        try {
            // Goes through the target's String constructor. Integer 5 becomes "5", while Double
            // 2.5 to Integer fails because "2.5" doesn't parse, so the value comes back unchanged.
            if (((value instanceof Number) || (value instanceof String)) &&
                    (Number.class.isAssignableFrom(conversionType) ||
                            conversionType.equals(String.class))) {
                Constructor constructor = conversionType.getConstructor(String.class);
                return constructor.newInstance(value.toString());
            }

            // a simple toString() is sufficient for the rest
            if ((value instanceof Number) && conversionType.equals(String.class)) {
                return value.toString();
            }

            return value;
        } catch (Exception exception) {
            return value;
        }
    }

    /**
     * Checks whether the given values <code>value1</code> and <code>value2</code> are equal with
     * respect to equivalent number conversion. If at least one of them is a <code>Number</code>,
     * they are equal if their string representations parse to equal <code>Double</code> values.
     * Otherwise they are compared with <code>equals</code>. Two <code>null</code> values are
     * equal as well.
     *
     * @param value1 first value to compare
     * @param value2 second value to compare
     * @return <code>true</code> if they are equivalent as number, otherwise <code>false</code>
     */
    public static boolean areEqualAsNumber(Object value1, Object value2) {
        if ((value1 == null) || (value2 == null)) {
            return (value1 == null) && (value2 == null);
        }

        if ((value1 instanceof Number) || (value2 instanceof Number)) {
            try {
                // For example, Integer 3 and "3.0" are equal. Double.equals treats NaN as equal to
                // NaN but 0.0 as different from -0.0.
                return (new Double(value1.toString())).equals(new Double(value2.toString()));
            } catch (Exception e) {
                return false;
            }
        }

        return value1.equals(value2);
    }
}
