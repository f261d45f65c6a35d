/*
 * JAXB binding for the Phase 1 DalneTra element, whose content is one of two alternatives. Both
 * the outer class and the nested MOS type call init() from their constructors and leave customInit
 * empty. MOS adds a single check on the length of its description.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.DalneTraImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "DalneTra")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "DalneTra")
public class DalneTra extends DalneTraImpl {

    public DalneTra(){
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * A slit mask is either a predefined mask or a MOS mask.
     */
    @Override
    public String[][][] choiceGroups() {
        return new String[][][] { { { "PredefinedMask", "MOS" } } };
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "FakeType-6")
    public static class MOS extends MOSImpl {

        public MOS(){
            init();
        }

        @Override
        protected void customInit() {
        }

        @Override
        public void performNonSchemaChecking() throws NonSchemaValidationException {
            // A null description passes, and so does one of exactly 250 characters; 251 or more
            // characters throw.
            if (getDescription() != null && getDescription().length() > 250) {
                String message = "There are more than 250 characters in the slit mask description.";
                throw new NonSchemaValidationException(message, true);
            }
        }
    }
}
