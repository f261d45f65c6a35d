/*
 * Wraps the path of a scientific justification as one JAXB-bound String property over
 * ScientificJustificationAux. setPath and setPathNoValidation both pass through assignValue and
 * differ only in their last flag, and _setPath is the only writer of the inherited field.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.ScientificJustificationAux;

@XmlType(name = "ScientificJustificationImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class ScientificJustificationImpl
    extends ScientificJustificationAux
{


    public String getPath() {

        return super.getPath();
   
    }

    public void setPath(String path)
        throws IllegalArgumentException
    {
        assignValue("_setPath", String.class, getPath(), path, true);
    }

    public void setPathNoValidation(String path) {
        assignValue("_setPath", String.class, getPath(), path, false);
    }

    public void _setPath(String path) {
        super.setPath(path);
    }

}
