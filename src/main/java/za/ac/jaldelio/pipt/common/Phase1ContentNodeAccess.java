/*
 * Declares lookup of investigators, either as a list or one by email.
 */
package za.ac.jaldelio.pipt.common;

import java.util.List;

import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;

public interface Phase1ContentNodeAccess {
    List<Investigator> getInvestigators();

    Investigator getInvestigator(String email);
}
