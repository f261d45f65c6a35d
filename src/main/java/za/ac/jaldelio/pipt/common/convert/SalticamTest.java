/*
 * Round-trips a new Salticam object through XML. It marshals the object, prints the text, parses
 * those bytes back with XmlElement.unmarshal and prints the result.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.io.ByteArrayInputStream;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;

public class SalticamTest {

    // marshals a new Salticam element and unmarshals the resulting XML again
    public static void main(String[] argv) {

        Salticam s = XmlElement.newInstance(Salticam.class);
        String xml = s.marshal();

        System.out.println(xml);

        // getBytes uses the platform default charset, so the parse sees marshal's text only if
        // that charset encodes all of it.
        ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());

        Object o = XmlElement.unmarshal(in, false, 2, XmlElement.class);

        System.out.println(o);


    }
}
