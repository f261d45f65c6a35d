package za.ac.jaldelio.pipt.utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.convert.Conversion;
import za.ac.jaldelio.pipt.common.convert.LegacyConverterFactory;
import za.ac.jaldelio.pipt.common.convert.ProposalXmlLegacyConverterFactory;
import za.ac.jaldelio.pipt.utilities.library.ConfigurationData;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Replaces every element of a given type whose key has a given value with an element read from
 * XML. References to the old element's name are redirected to the new element's name, and the
 * result is printed to stdout.
 */
public class ProposalXmlChanger {
    @Option(name = "-file", usage = "Zip file containing proposal")
    private String cmdLineFile;

    @Option(name = "-id", usage = "Id of proposal in database to get Xml from")
    private Integer cmdLineProposalId;

    @Option(name = "-type", usage = "Type of node that is to be replaced")
    private String cmdLineType;

    @Option(name = "-key", usage = "Name of identifier, used to identify the element to replace")
    private String cmdLineKey;

    @Option(name = "-value", usage = "Value of identifier, used to identify the element to replace")
    private String cmdLineValue;

    @Option(name = "-replace", usage = "Name of file that contains replacement (if not given, stdin is read)")
    private String cmdLineReplace;

    private Proposal proposal;
    private XmlElement replacement;

    private static final int PHASE_TWO = 2;

    public static void main (String[] args) {
        try {
            ProposalXmlChanger proposalXmlChanger = new ProposalXmlChanger(args);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

    public ProposalXmlChanger(String[] args) throws Exception {
        // Process command line arguments
        CmdLineParser parser = new CmdLineParser(this);
        parser.setUsageWidth(100);
        try {
            parser.parseArgument(args);

            // Check if parameters are appropriate and complete to correctly find the element that is to be replaced
            if (cmdLineFile == null && cmdLineProposalId == null) {
                throw new CmdLineException("Either a file or a proposal Id must be specified.");
            }
            if (cmdLineType == null) {
                throw new CmdLineException("A type for the identifier must be specified in order to find " +
                        "the element that is to be replaced.");
            }
            if (cmdLineKey == null || cmdLineValue == null) {
                throw new CmdLineException("A name and a value for the identifier must be specified in order to find " +
                        "the element that is to be replaced.");
            }
        } catch (CmdLineException e) {
            System.err.println(e.getMessage());
            System.err.println("java -jar ProposalXmlChanger.jar [options...]");
            parser.printUsage(System.err);
            System.err.println();
            System.err.println("  Example: java -jar ProposalXmlChanger.jar" + parser.printExample(ExampleMode.ALL));
            // After a usage error the constructor returns without throwing, so main exits
            // normally.
            return;
        }

        // Read the proposal data as an inputStream from the file or the database
        InputStream proposalXml;
        if (cmdLineFile != null) {
            proposalXml = new FileInputStream(cmdLineFile);
        } else {
            proposalXml = getXmlInputStreamFromDatabase();
        }

        // Convert the XML to the most recent Version.
        // This is why everything below works with the class for the most recent Version.
        LegacyConverterFactory legacyConverterFactory = ProposalXmlLegacyConverterFactory.newInstance();
        Conversion conversion = new Conversion(legacyConverterFactory);
        ByteArrayOutputStream proposalNew = new ByteArrayOutputStream();
        // The proposal is converted before unmarshalling, so it is always read as the newest phase
        // 2 Proposal class, whatever version it was stored in.
        conversion.convert(proposalXml, proposalNew);
        proposalXml = new ByteArrayInputStream(proposalNew.toByteArray());

        // Unmarshal XML
        proposal = XmlElement.unmarshal(proposalXml, false, PHASE_TWO, Proposal.class);

        // Read the replacement file
        InputStream replacementXml;
        if (cmdLineReplace != null) {
            replacementXml = new FileInputStream(cmdLineReplace);
        } else {
            replacementXml = System.in;
        }

        // Unmarshal the replacement
        Class modelClass = Class.forName("za.ac.jaldelio.pipt.datamodel.model." + cmdLineType);
        replacement = XmlElement.unmarshal(replacementXml, false, PHASE_TWO, modelClass);
        // The new name is read once. Every replaced node's references get this same name, even
        // when several old nodes with different names are replaced.
        String newName = replacement.getClass().getMethod("getName").invoke(replacement).toString();


        // Replace the nodes identified in the original proposal Xml with the replacement
        // For that, search for all nodes of given type that have a subnode with the given value of the identifying key,
        // and replace each of them
        List<XmlElement> nodes = proposal.find(modelClass, cmdLineKey, cmdLineValue);
        for (XmlElement node : nodes) {
            // References to this element from other elements must be updated
            // Such a reference has Ref="name_of_element_reference" as an attribute
            String name = node.getClass().getMethod("getName").invoke(node).toString();
            Class modelRefClass = Class.forName("za.ac.jaldelio.pipt.datamodel.model." + cmdLineType + "Ref");
            List<XmlElement> refs = proposal.find(modelRefClass, "Ref", name);
            for (XmlElement ref : refs) {
                ref.getClass().getMethod("setRef", String.class).invoke(ref, newName);
            }

            // Replace the identified element
            node.replace(replacement);
        }

        // Output result
        System.out.println(proposal.marshal());
    }

    private InputStream getXmlInputStreamFromDatabase() throws Exception {
        // Read configuration data
        Map<String, String> configurationData = ConfigurationData.configurationData();
        String databaseServer = configurationData.get("mappingDatabaseServer");
        String username = configurationData.get("mappingUsername");
        String password = configurationData.get("mappingPassword");
        if (databaseServer == null || username == null || password == null) {
            throw new NullPointerException("Missing data in the configuration file.");
        }

        // Initialize the table
        Database database = new Database(databaseServer, username, password);
        database.setTimezone("+0:00");

        Table tableProposal = new Table(database, "Proposal");

        // Retrieve the XML from the database
        Map<String, List<Object>> results = tableProposal.select("Xml", "Proposal_Id=" + cmdLineProposalId);
        if (results.get("Xml").size() == 0) {
            throw new IllegalArgumentException("Specified proposal Id does not exist in SDB.");
        }
        String xmlContent = results.get("Xml").get(0).toString();
        // getBytes uses the platform default charset.
        InputStream xml = new ByteArrayInputStream(xmlContent.getBytes());

        return xml;
    }
}
