/*
 * Gives access to a proposal's principal investigator and principal contact as investigators, with
 * one shared wrapper per proposal kept in a static map. Reads ask the proposal for the
 * investigator, and writes store only the investigator's email, or null when given null. clear
 * drops every cached wrapper.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;

/**
 * The principal investigator and principal contact of a proposal, as investigators. The proposal
 * refers to them by their email address.
 */
public class PIAndPC
{
    /**
     * Keyed by the proposal's equals and hashCode; entries stay until clear is called.
     */
    private static Map<Proposal, PIAndPC> instances = new HashMap<Proposal, PIAndPC>();

    private Proposal proposal;

    private PIAndPC(Proposal proposal)
    {
        this.proposal = proposal;
    }

    public static PIAndPC getInstance(Proposal proposal)
    {
        // computeIfAbsent creates the wrapper on the first request, so later calls for the same
        // proposal return the same object.
        return instances.computeIfAbsent(proposal, PIAndPC::new);
    }

    /**
     * Forgets all instances.
     */
    public static void clear()
    {
        instances.clear();
    }

    public Investigator getPrincipalInvestigator()
    {
        return proposal.principalInvestigator();
    }

    public void setPrincipalInvestigator(Investigator investigator)
    {
        proposal.setPrincipalInvestigator(investigator != null ? investigator.getEmail() : null);
    }

    public Investigator getPrincipalContact()
    {
        return proposal.principalContact();
    }

    public void setPrincipalContact(Investigator investigator)
    {
        proposal.setPrincipalContact(investigator != null ? investigator.getEmail() : null);
    }
}
