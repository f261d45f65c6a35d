package za.ac.jaldelio.shared.datamodel.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.CoordinatesTableImpl;

/**
 * CoordinatesTable element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "CoordinatesTable")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "CoordinatesTable")
public class CoordinatesTable extends CoordinatesTableImpl {
    public CoordinatesTable() {
        init();
    }

    @Override
    protected void customInit() {
    }
}
