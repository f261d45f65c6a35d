/*
 * Sends a proposal or a set of blocks to a server's web service as a single uploaded file and
 * returns the trimmed text of the XML reply. The two convenience overloads mark the proposal
 * final, export it into a temporary SubmissionContent directory (a zip for a whole proposal, a
 * text file for blocks) and delegate to the file-based overload. The proposal path passes
 * blocksOnly false and the blocks path passes true; both pass anySemester as false.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.File;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.dom4j.Element;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.ServerRequest;

public class Submission {
    private static final Base64 ENCODER = new Base64();

    public static String submit(File proposalFile, String proposalCode, String server, boolean emails, boolean retainProposalStatus, boolean noValidation, boolean blocksOnly, boolean anySemester) throws Exception {
        // Every flag travels as a string built with String.valueOf, so the server receives "true"
        // or "false"; asyncCode is always sent empty.
        RequestParameter asyncCodeParameter = new RequestParameter("asyncCode", "");
        RequestParameter proposalCodeParameter = new RequestParameter("proposalCode", proposalCode);
        RequestParameter sendEmailsParameter = new RequestParameter("emails", String.valueOf(emails));
        RequestParameter retainStatusParameter = new RequestParameter("retainProposalStatus", String.valueOf(retainProposalStatus));
        RequestParameter noValidationParameter = new RequestParameter("noValidation", String.valueOf(noValidation));
        RequestParameter blocksOnlyParameter = new RequestParameter("blocksOnly", String.valueOf(blocksOnly));
        RequestParameter anySemesterParameter = new RequestParameter("anySemester", String.valueOf(anySemester));

        ServerRequest submission = new ServerRequest("Proposal Submission", "sendProposal", server, "webservices/index.php", new ManagerXmlRequest.XmlResponseParser());
        // 3600000 ms is one hour, the longest the read of the reply may wait.
        submission.setReadTimeout(3600000);
        submission.setAuthentication(DefaultAuthentication.getInstance());

        // The upload is declared with the application/zip content type.
        ServerRequest.SentFile sentFile = new ServerRequest.SentFile(proposalFile, "application/zip");
        submission.setFiles(new ServerRequest.SentFile[] {sentFile});

        // The response parser is expected to yield a dom4j Element, whose trimmed text becomes the
        // return value.
        Element serverReply = (Element) submission.request(asyncCodeParameter, proposalCodeParameter, sendEmailsParameter, retainStatusParameter, noValidationParameter, blocksOnlyParameter, anySemesterParameter);

        return serverReply.getTextTrim();
    }

    public static String submit(Proposal proposal, String proposalCode, String server, boolean emails, boolean retainProposalStatus, boolean noValidation) throws Exception {
        // The proposal is marked final before export so that the exported zip carries that state;
        // the flag stays set on the in-memory proposal even if the submission later throws.
        proposal.setFinal(true);
        File submittedZipFile = createZipFile(proposal);

        return submit(submittedZipFile, proposalCode, server, emails, retainProposalStatus, noValidation, false, false);
    }

    public static String submit(List<XmlElement> blocks, String proposalCode, String server, boolean emails, boolean retainProposalStatus, boolean noValidation) throws Exception {
        // Only the first block's proposal is marked final; blocks must be non-empty, as get(0)
        // throws IndexOutOfBoundsException on an empty list.
        blocks.get(0).proposal().setFinal(true);
        File submittedFile = createBlocksFile(blocks);

        return submit(submittedFile, proposalCode, server, emails, retainProposalStatus, noValidation, true, false);
    }


    private static File createBlocksFile(List<XmlElement> blocks) throws Exception {
        LocalDataStorage localDataStorage = LocalDataStorage.getInstance();
        // Each blocks submission exports to the same Blocks.txt name in the directory returned for
        // SubmissionContent.
        File tmpSubmissionContentDirectory = LocalDataStorage.getTemporaryDirectory("SubmissionContent");
        File submittedFile = new File(tmpSubmissionContentDirectory, "Blocks.txt");
        localDataStorage.exportBlocksFile(blocks, submittedFile);
        return submittedFile;
    }

    private static File createZipFile(Proposal proposal) throws Exception {
        LocalDataStorage localDataStorage = LocalDataStorage.getInstance();
        // Each proposal submission exports to the same Proposal.zip name in the directory returned
        // for SubmissionContent.
        File tmpSubmissionContentDirectory = LocalDataStorage.getTemporaryDirectory("SubmissionContent");
        File submittedFile = new File(tmpSubmissionContentDirectory, "Proposal.zip");
        localDataStorage.exportProposalZip(proposal, submittedFile);
        return submittedFile;
    }
}
