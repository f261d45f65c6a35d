package za.ac.jaldelio.pipt.utilities.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;

/**
 * Barcodes have the form P, six-digit zero-padded proposal code id, P or N for polarimetry, and a
 * sequence number, e.g. id 42 without polarimetry, third mask: P000042N03.
 */
public class MosBarcode {

    /*-----------------
     * Class fields
     */

    private static final Pattern BARCODE_PATTERN = Pattern.compile("(P(\\d{6})(P|N)(\\d{2,}))");


    /*-----------------
     * Class methods
     */

    /**
     * Generates the barcode associated with the given RSS element and proposal code.
     *
     * @param rss the RSS element for which the barcode should be generated
     * @param proposalCodeTable the proposal code table
     * @return the barcode
     * @throws SQLException if a database query fails
     */
    public static String barcode(Rss rss, Table proposalCodeTable) throws SQLException {
        String proposalCode = rss.proposal().getCode();
        // escape backslashes and quotes, as the code is put into an SQL string literal
        String escapedProposalCode = String.valueOf(proposalCode).replace("\\", "\\\\").replace("'", "''");
        Map<String, List<Object>> codeIdMap = proposalCodeTable.select("ProposalCode_Id", "Proposal_Code='" + escapedProposalCode + "'");
        // Throws if the proposal code has no row in the table.
        String proposalCodeId = codeIdMap.get("ProposalCode_Id").get(0).toString();
        String idString = "";
        // Pads the id to six digits; an id longer than six digits is used unpadded.
        for (int i=0; i<6-proposalCodeId.length(); i++) {
            idString += "0";
        }
        idString += proposalCodeId;
        // P marks a polarimetric mask, N any other.
        String maskType = (rss.getRssConfig().getPolarimetry() == null) ? "N" : "P";

        // The last two characters of each matching barcode are read as the sequence number, and
        // the largest is taken.
        String queryFormat = "SELECT DISTINCT CAST(SUBSTRING(rm.Barcode FROM LENGTH(rm.Barcode) - 1) AS UNSIGNED) " +
                "FROM RssMosMaskDetails AS rmmd " +
                "JOIN RssMask AS rm " +
                "ON rmmd.RssMask_Id = rm.RssMask_Id " +
                "WHERE rm.Barcode LIKE 'P%s%s%%' " +  // gets barcodes for the same proposal code and mask type
                "ORDER BY CAST(SUBSTRING(rm.Barcode FROM LENGTH(rm.Barcode) - 1) AS UNSIGNED) DESC " +  // get the largest sequence number
                "LIMIT 1";  // limit to one element
        String query = String.format(queryFormat, idString, maskType);

        Statement statement = proposalCodeTable.getDatabase().getConnection().createStatement();
        System.err.println("maximum sequence number query: " + query);
        ResultSet resultSet = statement.executeQuery(query);
        String maximumSequenceNumber;
        if (resultSet.next()) {
            // Next sequence number is one past the largest existing one; with no existing barcode
            // it starts at 1.
            maximumSequenceNumber = String.valueOf(resultSet.getInt(1) + 1);
        } else {
            maximumSequenceNumber = String.valueOf(1);
        }
        String maximumSequenceNumberString = maximumSequenceNumber;
        // Pads to two digits, e.g. 7 becomes 07; numbers from 100 upwards give three digits.
        for (int i=0; i<2-maximumSequenceNumber.length(); i++) {
            maximumSequenceNumberString = "0" + maximumSequenceNumberString;
        }
        return "P" + idString + maskType + maximumSequenceNumberString;
    }

    /**
     * Requires at least two sequence digits, matching barcodes built with padded sequence numbers.
     */
    public static boolean isBarcode(String string) {
        Matcher matcher = BARCODE_PATTERN.matcher(string);
        return matcher.matches();
    }
}
