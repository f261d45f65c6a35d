/*
 * Reads the time allocated to an accepted phase-1 proposal for one year and semester fixed at
 * construction, grouped by priority and moon. getTimeAllocations returns a map from each priority
 * 0 to 4 to a map from every Moon constant to the summed TimeAlloc. Every pair is present and
 * defaults to 0.
 */
package za.ac.jaldelio.pipt.utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

public class TimeAllocations {

    private Database database;
    private long year;
    private long semester;

    public TimeAllocations(Database database, long year, long semester) {

        this.database = database;
        this.year = year;
        this.semester = semester;
    }

    public Map<Integer, Map<Moon, Integer>> getTimeAllocations(String proposalCode) throws SQLException {

        // Year and semester are longs formatted into the SQL with %d, while the proposal code is
        // bound as a parameter.
        String sql = String.format(
                "SELECT pa.Priority, m.Moon, pa.TimeAlloc"
                        + " FROM PriorityAlloc AS pa"
                        + " JOIN MultiPartner AS mp ON (pa.MultiPartner_Id=mp.MultiPartner_Id)"
                        + " JOIN ProposalCode AS pc ON (mp.ProposalCode_Id=pc.ProposalCode_Id)"
                        + " JOIN Proposal AS p ON (mp.ProposalCode_Id=p.ProposalCode_Id)"
                        + " JOIN ProposalGeneralInfo AS pgi ON (pgi.ProposalCode_Id=mp.ProposalCode_Id)"
                        + " JOIN ProposalStatus AS ps ON (pgi.ProposalStatus_Id=ps.ProposalStatus_Id)"
                        + " JOIN Moon AS m ON (pa.Moon_Id=m.Moon_Id)"
                        + " JOIN Semester as s ON (mp.Semester_Id=s.Semester_Id)"
                        + " WHERE pc.Proposal_Code=?"
                        + "       AND p.Phase=1"
                        + "       AND ps.Status='Accepted'"
                        + "       AND s.Year=%d"
                        + "       AND s.Semester=%d",
                year, semester);

        Connection connection = database.getConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)) {
            statement.setString(1, proposalCode);
            try (ResultSet resultSet = statement.executeQuery()) {

                Map<Integer, Map<Moon, Integer>> timeAllocations = new HashMap<>();

                // initialize time allocation map
                for (int priority = 0; priority <= 4; priority++) {
                    timeAllocations.put(priority, new HashMap<>());

                    for (Moon moon : Moon.class.getEnumConstants())
                        timeAllocations.get(priority).put(moon, 0);
                }

                while (resultSet.next()) {

                    // Several rows can share a priority and moon, e.g. rows of 100 and 50 for
                    // priority 1 and the same moon sum to 150; a priority outside 0 to 4 finds no
                    // inner map and throws NullPointerException.
                    int priority = resultSet.getInt("Priority");
                    Moon moon = Moon.fromValue(resultSet.getString("Moon"));

                    timeAllocations.get(priority).put(
                            moon,
                            timeAllocations.get(priority).get(moon) + resultSet.getInt("TimeAlloc"));
                }

                return timeAllocations;
            }
        }
    }

}
