package za.ac.jaldelio.rss.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.GroupImpl;

/**
 * Group element of the RSS phase 2 data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Group")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "Group")
public class Group extends GroupImpl {

    /**
     * Constructor that initialises the element
     */
    public Group() {
        // Calling init() here gives Group the same initialisation as other elements of the model,
        // whether it is created directly or through the factory.
        init();
    }

    /**
     * Empty hook for set-up after creation; code added here runs for every Group instance.
     */
    @Override
    protected void customInit() {
        //add code that needs to be executed after the object is created here
    }

}
