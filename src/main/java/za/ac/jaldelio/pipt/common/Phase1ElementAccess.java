/*
 * Wraps a Phase 1 proposal to read its investigators, either as the full list or one looked up by
 * email.
 */
package za.ac.jaldelio.pipt.common;

import java.util.List;

import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;

/**
 * Provides convenience methods for accessing Phase 1 elements along the XML model's containment hierarchy.
 */
public class Phase1ElementAccess {
    private Proposal proposal;

    public Phase1ElementAccess(Proposal proposal) {
        this.proposal = proposal;
    }

    public List<Investigator> getInvestigators() {
        return proposal.getInvestigators(true).getInvestigator();
    }

    /**
     * A null email gives null. Otherwise this returns the first investigator whose email equals it
     * exactly, case included, or null if none does.
     */
    public Investigator getInvestigator(String email) {
        if (email == null) {
            return null;
        }

        Iterable<Investigator> investigators = getInvestigators();
        for (Investigator investigator : investigators) {
            if (email.equals(investigator.getEmail())) {
                return investigator;
            }
        }
        return null;
    }
}
