package za.ac.jaldelio.pipt.manager.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.ac.jaldelio.datamodel.Proposal;

/**
 * Sorting functions for an array of {@code Proposal}s.
 */
public class ProposalTreeSort {
    /**
     * sort list of proposals in alphabetical (ascending) order
     * @param Proposals - list of Proposals to sort
     * @return - alphabetically sorted list of Proposals (ascending order)
     */
    public static List<Proposal> proposalSortAscending(final List<Proposal> Proposals) {
        // The input list is copied, so the caller's list stays unchanged.
        List<Proposal> sorted = new ArrayList<>(Proposals);
        Collections.sort(sorted, new ProposalComparatorAscending());
        return sorted;
    }

    /**
     * This class implements alphabetical (ascending) sorting of  Proposals.
     */
    private static class ProposalComparatorAscending implements Comparator<Proposal> {
        @Override
        public int compare(Proposal a, Proposal b) {
            // Ordering uses toString(), ignoring case; proposals that compare equal keep their
            // original order because the sort is stable.
            return a.toString().compareToIgnoreCase(b.toString());
        }
    }

    /**
     * sort list of proposals in alphabetical (descending) order
     * @param Proposals - list of Proposals to sort
     * @return - alphabetically sorted list of Proposals (descending order)
     */
    public static List<Proposal> proposalSortDescending(final List<Proposal> Proposals) {
        // The sort works on a copy of the input list.
        List<Proposal> sorted = new ArrayList<>(Proposals);
        Collections.sort(sorted, new ProposalComparatorDescending());
        return sorted;
    }

    /**
     * This class implements alphabetical (descending) sorting of  Proposals.
     */
    private static class ProposalComparatorDescending implements Comparator<Proposal> {
        @Override
        public int compare(Proposal a, Proposal b) {
            // The arguments are swapped, which gives the reverse of the ascending order.
            return b.toString().compareToIgnoreCase(a.toString());
        }
    }

    /**
     * sort list of proposals by proposal code in descending order
     * @param Proposals - list of Proposals to sort
     * @return - list of Proposals sorted by code (descending order)
     */
    public static List<Proposal> proposalSortNewFirst(final List<Proposal> Proposals) {
        // Codes begin with year and semester, so descending code order, ignoring case, puts the
        // newest first.
        List<Proposal> sorted = new ArrayList<>(Proposals);
        Collections.sort(sorted, new ProposalComparatorNewFirst());
        return sorted;
    }

    /**
     * This class implements descending sorting of Proposals by their code.
     */
    private static class ProposalComparatorNewFirst implements Comparator<Proposal> {
        @Override
        public int compare(Proposal a, Proposal b) {
            // A proposal with a null code causes a NullPointerException here. Swapped operands
            // give descending order by code.
            return b.getCode().compareToIgnoreCase(a.getCode());
        }
    }

    /**
     * sort list of proposals by proposal code in ascending order
     * @param Proposals - list of Proposals to sort
     * @return - list of Proposals sorted by code (ascending order)
     */
    public static List<Proposal> proposalSortOldFirst(final List<Proposal> Proposals) {
        // The caller's list is left unchanged.
        List<Proposal> sorted = new ArrayList<>(Proposals);
        Collections.sort(sorted, new ProposalComparatorOldFirst());
        return sorted;
    }

    /**
     * This class implements ascending sorting of Proposals by their code.
     */
    private static class ProposalComparatorOldFirst implements Comparator<Proposal> {
        @Override
        public int compare(Proposal a, Proposal b) {
            // Ascending order by code puts the oldest first.
            return a.getCode().compareToIgnoreCase(b.getCode());
        }
    }
}
