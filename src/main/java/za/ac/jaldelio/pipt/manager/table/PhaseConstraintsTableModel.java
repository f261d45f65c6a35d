/*
 * Shows each phase constraint's PhaseStart and PhaseEnd properties in columns 1 and 2 after the
 * row number, and both of these can be edited.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;

/**
 * Table model for a list of PhaseConstraint elements.
 */
public class PhaseConstraintsTableModel extends ElementPropertyTableModel
{
    public PhaseConstraintsTableModel(List<PhaseConstraint> phaseConstraints)
    {
        super(phaseConstraints, new String[] { "Phase Start", "Phase End" }, new String[] { "PhaseStart", "PhaseEnd" }, 1, 2);
    }
}
