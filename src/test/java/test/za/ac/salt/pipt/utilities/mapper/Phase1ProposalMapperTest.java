/*
 * Loads an example phase 1 proposal XML and points its scientific-justification path at a
 * temporary copy of a PDF resource. It then unmarshals the edited document into a Proposal and
 * inserts it with Phase1ProposalMapper. The annotations name a setup data set and the tables to
 * create, with lookup tables such as Partner, Semester and Moon filled before the test. The test
 * passes when the insert finishes without an exception.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.Before;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;
import test.za.ac.salt.pipt.utilities.mapper.resources.EntitiesHelper;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.pipt.utilities.mapper.Phase1ProposalMapper;

public class Phase1ProposalMapperTest extends AbstractSdbTestCase {
	private Phase1ProposalMapper mapper = null;
	
	@Before
	public void initMapper() throws Exception {
		mapper = new Phase1ProposalMapper(EntitiesHelper.getDefaultMappingInfo());
	}
	
	@Test
	@DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1ProposalSetup.xml")
	@Tables (
			create = { 	"Proposal", "ProposalCode", "Partner", "Semester", "MultiPartner", 
						"Investigator", "Institute", "InstituteName", "ProposalInvestigator",
						"TargetCoordinates", "Target", "Bandpass", "TargetMagnitudes",
						"TargetSubType", "TargetType", "P1ProposalTarget", "P1OptionalTargets",
						"P1ExternalFunding", "ThesisType", "P1Thesis",
						"P1ObservingConditions", "Moon", "Transparency",
						"P1ToO", "P1Salticam", "SalticamDetectorMode", "P1Rss",
						"RssDetectorMode", "P1SalticamFilterPattern", 
						"P1SalticamFilterPatternDetail", "SalticamFilter", "RssMode",
						"P1Config" },
			insert = { 	"Partner", "Semester", "Bandpass", 
						"TargetSubType", "TargetType", "ThesisType", 
						"Moon", "Transparency", "SalticamDetectorMode", 
						"RssDetectorMode", "SalticamFilter", "RssMode" } )
	public void testProposalMapping() throws Exception {
		SAXReader reader = new SAXReader();
		
		// The XML is read with dom4j so that it can be edited as a tree before it is unmarshalled.
		Document document = reader.read(Phase1ProposalMapperTest.class.getResourceAsStream("resources/Phase1ProposalExample.xml"));
		
		InputStream sciJustIn = Phase1ProposalMapperTest.class.getResourceAsStream("resources/SciJust.pdf");
		// The PDF is copied to a file because the proposal refers to its justification by a file
		// system path, not by a classpath resource.
		File sciJustFile = StreamToFileConverter.streamToFile(sciJustIn, ".pdf");
		
		// point the scientific justification path to the temporary copy of the PDF
		for (Object o : document.getRootElement().elements()) {
			if (((Element) o).getName().equals("ScientificJustification")) {
				for (Object e : ((Element) o).elements()) {
					if (((Element) e).getName().equals("Path")) {
						((Element) e).setText(sciJustFile.getAbsolutePath());
					}
				}
			}
		}
		
		// Serialising the edited tree to UTF-8 bytes gives unmarshal a stream that holds the new
		// path, which the original resource stream would not.
		InputStream xml = new ByteArrayInputStream(document.asXML().getBytes("UTF-8"));
		
		za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal = XmlElement.unmarshal(xml, false, 1, za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class);
		
		mapper.insert(proposal);
	}
}
