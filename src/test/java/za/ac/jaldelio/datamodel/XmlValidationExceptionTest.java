/*
 * Checks that renderUserFriendly rewrites, in place in the given list, a raw schema minInclusive
 * error into a message that names the rejected value and the lower bound.
 */
package za.ac.jaldelio.datamodel;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class XmlValidationExceptionTest {

    @Test
    public void dateBoundIsRendered() {
        List<XmlValidationException> exceptions = new ArrayList<>();
        // The null second argument is the SAX locator. Only the message text feeds the rewrite.
        exceptions.add(new XmlValidationException(new SAXParseException("cvc-minInclusive-valid: Value '2010-01-01' "
                + "is not facet-valid with respect to minInclusive '2011-01-01' for type 'DateType'.", null)));
        XmlValidationException.renderUserFriendly(exceptions);
        assertEquals("The value '2010-01-01' is invalid. It must be at least 2011-01-01.",
                exceptions.get(0).getMessage());
    }
}
