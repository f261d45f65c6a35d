/*
 * Renders part 1 of a Phase 1 telescope time proposal summary as a PDF with iText, reading
 * everything from a Proposal and from the attachment bytes of its instrument simulations.
 * generateSummaryPart1 creates the Document with the given page format and the Phase1PdfSummary
 * margins. It then adds sixteen tables in a fixed order, each built by a section method through
 * Phase1PdfSummary's table, cell and paragraph helpers. Two pieces of state are shared: the
 * document, whose page size and margins give getWidth, and sectionNumber, which sectionTitle
 * advances on every call, so the order of the section methods decides their numbers. Target
 * sections use helpers that turn coordinates, magnitudes, moon conditions and rankings into
 * printed ranges and sum observing times, while the simulation section writes each attachment to a
 * temporary file, rebuilds its setup and shows exposure times and SNR values or plots.
 */
package za.ac.jaldelio.pipt.manager;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.bvit.datamodel.phase1.xml.Bvit;
import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Proposal.ProposalYearAndSemester;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.pipt.common.CoordinatesRange;
import za.ac.jaldelio.pipt.common.MovingTargetCoordinates;
import za.ac.jaldelio.pipt.common.MovingTargetDataParser;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.common.gui.PlotPanel;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.UBVRIMagnitudes;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.hrs.setup.HrsSimulationSetup;
import za.ac.jaldelio.pipt.manager.Phase1PdfSummary.PdfReportTable;
import za.ac.jaldelio.pipt.manager.visibility.Phase1ObservationFeasibility;
import za.ac.jaldelio.pipt.rss.setup.RssSimulationSetup;
import za.ac.jaldelio.pipt.rss.view.SpectrumPlotPanel;
import za.ac.jaldelio.pipt.salticam.setup.Exposure;
import za.ac.jaldelio.pipt.salticam.setup.SalticamSimulationSetup;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.ObservingConditions;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ExternalFunding;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PreviousProposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.RelatedThesis;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Bandpass;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;
import za.ac.jaldelio.rss.datamodel.RssDalneTraProperties;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssImaging;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssPredefinedMaskType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.salticam.datamodel.phase1.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

public class Phase1PdfSummaryPart1 {
	/**
	 * The iText document being written. It is created anew by each generateSummaryPart1 call and
	 * read by getWidth, so getWidth only works once that call has created it.
	 */
	private Document document;

	/**
	 * Section number. The first section must be number 1.
	 */
	private int sectionNumber = 1;

	/**
	 * The proposal that every section reads. Its reference handler resolves the targets, partners
	 * and investigators that observations and people refer to by id.
	 */
	private Proposal proposal;

	/**
	 * Raw attachment contents of each instrument simulation, looked up by the simulation object
	 * itself in addInstrumentSimulation.
	 */
	private Map<InstrumentSimulation, byte[]> simulations;

	/**
	 * Page size passed to the iText Document. The usable width derived from it, minus margins,
	 * drives the logo padding in headline.
	 */
	private Rectangle format;

	/**
	 * Month names indexed directly by Calendar.MONTH, which runs from 0 for January to 11 for
	 * December, so no offset is needed when printing today's date.
	 */
	private static final String MONTHS[] = {"January", "February", "March", "April",
											"May", "June", "July", "August", "September",
											"October", "November", "December"};

	/**
	 * Only stores the inputs; no PDF work happens until generateSummaryPart1 is called.
	 */
	public Phase1PdfSummaryPart1(Proposal proposal, Map<InstrumentSimulation, byte[]> simulations, Rectangle format) {
		this.proposal = proposal;
		this.simulations = simulations;
		this.format = format;
	}

	/**
	 * Builds the whole part 1 PDF into out. Sections are added in a fixed order, and because each
	 * section title takes the next value of sectionNumber, this order also fixes the printed
	 * section numbers. Reordering these calls renumbers the sections.
	 */
	public void generateSummaryPart1(OutputStream out) throws Exception {
		document = new Document(format);
		document.setMargins(Phase1PdfSummary.PAGE_MARGIN_LEFT, Phase1PdfSummary.PAGE_MARGIN_RIGHT,
				Phase1PdfSummary.PAGE_MARGIN_TOP, Phase1PdfSummary.PAGE_MARGIN_BOTTOM);
		// PdfWriter.getInstance binds the writer to the document, which is why it comes before
		// document.open() and before any content is added.
		PdfWriter.getInstance(document, out);
		document.open();

		// The header and the year/semester table carry no section number. Every later call numbers
		// its own section through sectionTitle.
		document.add(headline());
		document.add(yearSemesterCodeInfo());
		document.add(titleSection());
		document.add(principalInvestigatorSection());
		document.add(coInvestigatorSection());
		document.add(principalContactSection());
		document.add(relatedThesisSection());
		document.add(externalSupportSection());
		document.add(abstractSection());
		document.add(targetSummarySection());
		document.add(observingConditionsSection());
		document.add(instrumentConfigurationsSection());
		document.add(targetInformationSection());
		document.add(trackInformationSection());
		document.add(previousProposalsSection());
		document.add(instrumentSimulationsSection());

		document.close();
	}

	/**
	 * The Phase 1 application form header: SALT logo and title.
	 *
	 * @return The header as a table.
	 */
	private PdfPTable headline() throws Exception {
		// The logo resource is copied into a byte array in 1 KB chunks until read reports -1 at
		// the end of the stream, so that Image.getInstance can build the image from memory.
		InputStream in = Phase1PdfSummary.class.getResourceAsStream("/icons/general/SALTLogo.jpg");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		while (true) {
			int bytes = in.read(buffer);
			if (bytes == -1) {
				break;
			}
			out.write(buffer, 0, bytes);
		}
		in.close();
		out.close();

		Image saltLogo = Image.getInstance(out.toByteArray());
		// The same 70 percent is reused below to compute the displayed logo width when centring
		// it.
		float scalingPercentage = 70f;
		saltLogo.scalePercent(scalingPercentage);

		float relativeLogoCellWidth = 20f;
		float relativeTextCellWidth = 80f;
		PdfReportTable table = Phase1PdfSummary.createTable(relativeLogoCellWidth, relativeTextCellWidth);
		table.setSpacingBefore(0f);

		Chunk p = new Chunk(saltLogo, 0f, 0f);

		PdfPCell cell = new PdfPCell();
		// The logo cell's share of the usable width is 20 / (20 + 80) = 0.2. For a usable width of
		// 500 points the cell is 100 wide. A logo 100 points wide shown at 70 percent is 70 wide,
		// which leaves (100 - 70) / 2 = 15 points of left padding and centres it. getWidth needs
		// the document field, so this table can only be built after generateSummaryPart1 has
		// created the document.
		float logoCellWidth = relativeLogoCellWidth / (relativeLogoCellWidth + relativeTextCellWidth) * getWidth();
		float leftLogoCellPadding = (logoCellWidth - scalingPercentage / 100f * saltLogo.getWidth()) / 2f;
		cell.setPaddingLeft(leftLogoCellPadding);
		cell.addElement(p);
		table.addCell(cell);

		Font font = new Font(Phase1PdfSummary.DEFAULT_BOLD_FONT);
		font.setSize(12f);
		Paragraph paragraph = new Paragraph();
		paragraph.setFont(font);
		paragraph.setAlignment(Element.ALIGN_TOP);
		// The 25-point left indent keeps the two-line title clear of the logo cell.
		paragraph.setIndentationLeft(25f);
		paragraph.add("SOUTHERN AFRICAN LARGE TELESCOPE\n" + "PHASE 1 OBSERVING TIME APPLICATION");

		cell = new PdfPCell();
		cell.addElement(paragraph);
		cell.setPadding(2f);
		table.addCell(cell);

		return table;
	}

	/**
	 * The year and semester code.
	 *
	 * @return The code as a table.
	 */
	private PdfPTable yearSemesterCodeInfo() {
		// Six columns hold three label/value pairs: Year, Semester with its date explanation, and
		// Code. The wide third column takes the semester label and explanation. Values are centred
		// and their indentation cleared so they sit in the middle of the narrow cells.
		PdfReportTable table = Phase1PdfSummary.createTable(1.2f, 1.7f, 7.5f, 0.9f, 1.2f, 3.9f);

		Paragraph yearLabel = Phase1PdfSummary.tableHeader("Year");
		yearLabel.setAlignment(Element.ALIGN_CENTER);
		yearLabel.setIndentationLeft(0f);
		table.addCell(Phase1PdfSummary.createCell(yearLabel));

		Paragraph year = Phase1PdfSummary.createParagraph(String.valueOf(proposal.getYear()));
		year.setAlignment(Element.ALIGN_CENTER);
		year.setIndentationLeft(0f);
		table.addCell(Phase1PdfSummary.createCell(year));

		Paragraph semesterTitle = Phase1PdfSummary.createParagraph("");
		semesterTitle.setAlignment(Element.ALIGN_CENTER);
		semesterTitle.setIndentationLeft(0f);
		Chunk semesterString = new Chunk("Semester ", Phase1PdfSummary.DEFAULT_BOLD_FONT);
		// The bold italic explanation tells the reader what the semester values 1 and 2 printed
		// beside it mean.
		Chunk semesterExplanation = new Chunk("(1 = 1 May-31 Oct; 2 = 1 Nov-30 Apr)", Phase1PdfSummary.DEFAULT_BOLD_ITALIC_FONT);
		semesterTitle.add(semesterString);
		semesterTitle.add(semesterExplanation);
		table.addCell(Phase1PdfSummary.createCell(semesterTitle));
		Paragraph semester = Phase1PdfSummary.createParagraph(String.valueOf(proposal.getSemester()));
		semester.setAlignment(Element.ALIGN_CENTER);
		semester.setIndentationLeft(0f);
		table.addCell(Phase1PdfSummary.createCell(semester));

		Paragraph codeLabel = Phase1PdfSummary.tableHeader("Code");
		codeLabel.setAlignment(Element.ALIGN_CENTER);
		codeLabel.setIndentationLeft(0f);
		table.addCell(Phase1PdfSummary.createCell(codeLabel));
		Paragraph code = Phase1PdfSummary.createParagraph(proposal.getCode());
		code.setAlignment(Element.ALIGN_CENTER);
		code.setIndentationLeft(0f);
		table.addCell(Phase1PdfSummary.createCell(code));

		return table;
	}

	/**
	 * The title of the proposal.
	 *
	 * @return The section showing the title.
	 */
	private PdfReportTable titleSection() {
		// Single column: a numbered title row, then the proposal title on its own row.
		PdfReportTable table = Phase1PdfSummary.createTable(100f);
		table.addCell(Phase1PdfSummary.createCell(sectionTitle("TITLE")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(proposal.getTitle())));
		return table;
	}

	/**
	 * The information about the principal investigator.
	 *
	 * @return The section showing the information about the principal
	 *         investigator.
	 */
	private PdfPTable principalInvestigatorSection() {
		// Same four column widths as coInvestigatorSection, so the two sections line up one under
		// the other. The widths add up to 15.9, as in most other sections.
		PdfReportTable table = Phase1PdfSummary.createTable(6.3f, 3.6f, 2.7f, 3.3f);
		table.setMinimumTextRowsInCell(2);

		table.addCell(Phase1PdfSummary.createCell(sectionTitle("PRINCIPAL INVESTIGATOR\n" + "Surname, First Name(s) of the PI")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Affiliation")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("PI Partner\n(standard code)")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Time Requested\nFrom Partner (sec)")));

		// The PI is stored as an email address and resolved to an Investigator. The PI's partner
		// is then looked up by reference through the proposal.
		Investigator pi = Phase1PdfSummary.getInvestigatorForEmail(proposal.getPrincipalInvestigator(), proposal);
		Partner partner = proposal.referenceHandler().get(Partner.class, pi.getPartner());
		List<Long> requestedTimes = new ArrayList<Long>();
		// One requested time per semester, in the order yearsAndSemesters returns them. A
		// two-semester proposal therefore prints something like "1800 / 2400".
		for (ProposalYearAndSemester yearAndSemester : proposal.yearsAndSemesters()) {
			requestedTimes.add(getTimeRequested(partner, yearAndSemester.year, yearAndSemester.semester));
		}
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(pi.getSurname() + ", " + pi.getName())));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(pi.getInstitute().getName())));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(Partner.getPartnerCode(partner.getName()))));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(addSlashes(requestedTimes))));

		return table;
	}

	/**
	 * The information about the co-investigators.
	 *
	 * @return The section showing the information about the co-investigators.
	 */
	public PdfPTable coInvestigatorSection() {
		PdfReportTable table = Phase1PdfSummary.createTable(6.3f, 3.6f, 2.7f, 3.3f);
		table.setMinimumTextRowsInCell(2);

		table.addCell(Phase1PdfSummary.createCell(sectionTitle("Co-INVESTIGATORS\n"
				+ "Surname, First Name(s) of the Co-I")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Affiliation")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Co-I Partner\n(standard code)")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Time Requested\nfrom Partner (sec)")));

		Set<Partner> partners = new HashSet<Partner>(); // Partners whose time was already printed.
		Investigator pi = Phase1PdfSummary.getInvestigatorForEmail(proposal.getPrincipalInvestigator(), proposal);
		Partner piPartner = proposal.referenceHandler().get(Partner.class, pi.getPartner());
		// sortedCoInvestigators orders co-Is by partner name first, so all co-Is of one partner
		// are adjacent and the time is printed only on the first row of each group. Example: co-Is
		// from partners A, A and B, with the PI from B, show the time on the first A row only. The
		// second A row is blank because A was already printed, and the B row is blank because B is
		// the PI's partner.
		for (Investigator coI : sortedCoInvestigators()) {
			// Here the partner is resolved through the co-investigator's own reference handler
			// rather than the proposal's.
			Partner partner = coI.referenceHandler().get(Partner.class, coI.getPartner());
			List<Long> requestedTimes = new ArrayList<Long>();
			for (ProposalYearAndSemester yearAndSemester : proposal.yearsAndSemesters()) {
				// Times are computed for every co-I, even when the cell ends up blank, so that the
				// partner check below can decide afterwards.
				requestedTimes.add(getTimeRequested(partner, yearAndSemester.year, yearAndSemester.semester));
			}
			// show the time requested from a partner once, and leave it blank for
			// the rest of the same partner.  Also if the partner is the same as the principal
			// investigator's we don't display it here
			String timeRequested;
			if (partners.contains(partner) || partner.equals(piPartner)) {
				timeRequested = "";
			} else {
				timeRequested = addSlashes(requestedTimes);
				partners.add(partner);
			}
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(coI.getSurname() + ", " + coI.getName())));
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(coI.getInstitute().getName())));
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(Partner.getPartnerCode(partner.getName()))));
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(timeRequested)));
		}

		return table;
	}

	/**
	 * The information about the principal contact.
	 *
	 * @return The section showing the information about the principal contact.
	 */
	private PdfPTable principalContactSection() throws MalformedURLException {
		PdfReportTable table = Phase1PdfSummary.createTable(6.1f, 4.1f, 5.7f);
		table.setMinimumTextRowsInCell(2);

		table.addCell(Phase1PdfSummary.createCell(sectionTitle("PRINCIPAL CONTACT\n" + "Surname, First Name(s) of the PC")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("AFFILIATION")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Email Address & Telephone Number")));

		// The principal contact is also stored as an email address and resolved to the full
		// Investigator.
		Investigator pc = Phase1PdfSummary.getInvestigatorForEmail(proposal.getPrincipalContact(), proposal);

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(pc.getSurname() + ", " + pc.getName())));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(pc.getInstitute().getName())));
		// The email appears as text that is also a clickable link. The phone number follows on a
		// new line in the same cell.
		Chunk emailChunk = new Chunk(pc.getEmail());
		// new URL throws MalformedURLException for an address it cannot parse, which is why this
		// method declares that exception.
		emailChunk.setAnchor(new URL("mailto://" + pc.getEmail()));
		Paragraph paragraph = Phase1PdfSummary.createParagraph(emailChunk);
		paragraph.add("\n" + pc.getPhone());
		table.addCell(Phase1PdfSummary.createCell(paragraph));

		return table;
	}

	/**
	 * The related thesis section.
	 *
	 * @return The section showing the related thesis information, or No if
	 *         there is no student involved.
	 */
	private PdfPTable relatedThesisSection() {
		// Four columns. Each thesis below fills two rows made of a header (one column), a value
		// (two columns) and a value (one column).
		PdfReportTable table = Phase1PdfSummary.createTable(6.9f, 3.3f, 2.7f, 3.0f);

		PdfPCell cell;
		String thesisQuestion = "WILL THIS FORM PART OF A STUDENT THESIS ?";
		// The plural form of the question is used when there are two or more theses.
		if (proposal.getRelatedThesis().size() > 1) {
			thesisQuestion = "WILL THIS FORM PART OF STUDENT THESES ?";
		}

		if (proposal.getRelatedThesis().size() > 0) {
			for (int i = 0; i < proposal.getRelatedThesis().size(); i++) {
				RelatedThesis relatedThesis = proposal.getRelatedThesis().get(i);
				// The numbered title and "Yes" are added only before the first thesis, so the
				// section uses one section number however many theses it lists.
				if (i == 0) {
					cell = Phase1PdfSummary.createCell(sectionTitle(thesisQuestion));
					cell.setColspan(2);
					table.addCell(cell);
					cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Yes"));
					cell.setColspan(2);
					table.addCell(cell);
				}
				// The thesis refers to the student by id; the student is resolved through the
				// proposal.
				Investigator student = proposal.referenceHandler().get(Investigator.class, relatedThesis.getStudent());

				cell = Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Name of Student / PhD or Masters? (Expected year of completion)"));
				cell.setColspan(1);
				table.addCell(cell);

				cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(student.getName() + " " + student.getSurname()));
				cell.setColspan(2);
				table.addCell(cell);

				// Produces text of the form "<degree type> (<year of completion>)".
				String degree = relatedThesis.getTypeOfDegree().value() + " (" + String.valueOf(relatedThesis.getYearOfCompletion() + ")");

				cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(degree));
				cell.setColspan(1);
				table.addCell(cell);

				cell = Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Affiliation and SALT partner"));
				cell.setColspan(1);
				table.addCell(cell);

				cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(student.getInstitute().getName()));
				cell.setColspan(2);
				table.addCell(cell);

				// The partner code shown is the student's own partner, not the PI's.
				Partner partner = proposal.referenceHandler().get(Partner.class, student.getPartner());
				cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(Partner.getPartnerCode(partner.getName())));
				cell.setColspan(1);
				table.addCell(cell);
			}
		} else {
			// With no thesis, the title spans two columns and "No" follows it.
			cell = Phase1PdfSummary.createCell(sectionTitle(thesisQuestion));
			cell.setColspan(2);
			table.addCell(cell);
			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("No"));
			cell.setColspan(3);
			table.addCell(cell);
		}

		return table;
	}

	/**
	 * The external support section.
	 *
	 * @return The section showing the external support information, or No if
	 *         none specified.
	 */
	private PdfPTable externalSupportSection() {
		PdfReportTable table = Phase1PdfSummary.createTable(6.9f, 3.3f, 5.7f);
		PdfPCell cell;

		String SUPPORT_QUESTION = "IS THIS SUPPORTED EXTERNALLY ?";

		ExternalFunding externalFunding = proposal.getExternalFunding();
		// A non-null ExternalFunding means the proposal is supported externally. Its source of
		// funding is shown on a second row, where a one-column header and a two-column value match
		// the three-column layout.
		if (externalFunding != null) {
			cell = Phase1PdfSummary.createCell(sectionTitle("IS THIS SUPPORTED EXTERNALLY ?"));
			cell.setColspan(2);
			table.addCell(cell);

			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Yes"));
			cell.setColspan(1);
			table.addCell(cell);

			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Source of funding"));
			cell.setColspan(1);
			table.addCell(cell);

			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(externalFunding.getSourceOfFunding()));
			cell.setColspan(2);
			table.addCell(cell);
		} else {

			// Without external funding, the section is reduced to the title and "No".
			cell = Phase1PdfSummary.createCell(sectionTitle("IS THIS SUPPORTED EXTERNALLY ?"));
			cell.setColspan(2);
			table.addCell(cell);

			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("No"));
			cell.setColspan(2);
			table.addCell(cell);
		}

		return table;
	}

	/**
	 * The abstract.
	 *
	 * @return The section showing the abstract.
	 */
	private PdfPTable abstractSection() {
		PdfReportTable table = Phase1PdfSummary.createTable(15.9f);

		table.addCell(Phase1PdfSummary.createCell(sectionTitle("ABSTRACT")));

		// The whole abstract is trimmed, split into lines and each line trimmed again, which
		// removes indentation carried in the stored text. For example, "  First\n    second  "
		// becomes "First\nsecond\n". A newline always follows the last line.
		String[] lines = proposal.getAbstract().trim().split("\n");
		StringBuilder abstractText = new StringBuilder();
		for (String line : lines) {
			abstractText.append(line.trim()).append("\n");
		}

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(abstractText.toString())));

		return table;
	}

	/**
	 * The summary target information.
	 *
	 * @return The section showing the summary target information.
	 */
	private PdfPTable targetSummarySection() {
		// Four columns forming two label/value pairs per row. The rows are: number of targets
		// beside bright time, target of opportunity beside gray time, time critical beside dark
		// time, an empty cell beside any time, and minimum useful time beside total requested
		// time.
		PdfReportTable table = Phase1PdfSummary.createTable(4.7f, 2.1f, 4.7f, 4.3f);

		PdfPCell cell;
		cell = Phase1PdfSummary.createCell(sectionTitle("NUMBER OF TARGETS, TOTAL OBSERVING TIME, TOO or TIME CRITICAL"));
		cell.setColspan(4);
		table.addCell(cell);

		List<ProposalYearAndSemester> yearsAndSemesters = proposal.yearsAndSemesters();
		// Only programs spanning more than one semester get the note, listing each semester as
		// "year-semester" joined by slashes, for example "2015-1 / 2015-2".
		if (yearsAndSemesters.size() > 1) {
			List<String> semesters = new ArrayList<String>();
			for (ProposalYearAndSemester yearAndSemester : yearsAndSemesters) {
				semesters.add(yearAndSemester.year + "-" + yearAndSemester.semester);
			}

			String multiSemestersInfo = "This proposal is a long term program spanning the semesters " + addSlashes(semesters) + ".";
			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph((multiSemestersInfo), Phase1PdfSummary.DEFAULT_ITALIC_FONT));
			cell.setColspan(4);
			table.addCell(cell);
		}

		List<Long> minimumUsefulTimes = new ArrayList<Long>();
		List<Long> requestedTimesSums = new ArrayList<Long>();
		for (ProposalYearAndSemester yearAndSemester : yearsAndSemesters) {
			long year = yearAndSemester.year;
			long semester = yearAndSemester.semester;
			// Values are collected per semester in yearsAndSemesters order and rounded to whole
			// seconds. Each list position therefore matches the same semester in every
			// slash-joined cell.
			TimeRequest timeRequest = proposal.timeRequest(year, semester);

			minimumUsefulTimes.add(Math.round(timeRequest.getMinimumUsefulTime().getValue().doubleValue()));
			requestedTimesSums.add(requestedTimesSum(year, semester));
		}

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Number of Targets/Fields")));
		// The count adds the mandatory targets to the number N of optional targets requested, not
		// to all optional targets listed.
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(String.valueOf(getRequestedNumberOfTargets()))));

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Requested Bright Time (sec)")));
		// The time request is not split by moon condition here; the target information section
		// gives the moon condition of each observation.
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("See target information")));

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Target of Opportunity?")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(proposal.isTargetOfOpportunity() ? "Yes" : "No")));

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Requested Gray Time (sec)")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("See target information")));

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Time Critical Observation?")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(proposal.isTimeCritical() ? "Yes" : "No")));

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Requested Dark Time (sec)")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("See target information")));

		// An empty two-column cell fills the left half of this row, so the "Any Time" pair stays
		// in the right-hand column with the other moon times.
		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader(""));
		cell.setColspan(2);
		table.addCell(cell);

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Requested Any Time (sec)")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("See target information")));

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Minimum Useful Time (sec)")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(addSlashes(minimumUsefulTimes))));

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Total Requested Time (sec)")));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(addSlashes(requestedTimesSums))));

		return table;
	}

	/**
	 * Join a list of values into a string with "/" between the values.
	 *
	 * @param values
	 *            The list of values.
	 * @return A single string representing the values separated by slashes.
	 */
	private static String addSlashes(List<?> values) {
		// Uses each value's toString. An empty list gives "", one value gives no separator, and
		// [1800, 2400] gives "1800 / 2400".
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				text.append(" / ");
			}
			text.append(values.get(i));
		}
		return text.toString();
	}

	/**
	 * The observing conditions required.
	 *
	 * @return The table showing the observing conditions.
	 */
	private PdfPTable observingConditionsSection() {
		// Five relative columns. The title and description cells span the row, while the sky
		// brightness and transparency headers each take two columns.
		PdfReportTable table = Phase1PdfSummary.createTable(2.3f, 2.5f, 4.1f, 4.6f, 2.7f);
		PdfPCell cell;

		cell = Phase1PdfSummary.createCell(sectionTitle("MINIMUM OBSERVING CONDITIONS REQUIRED"));
		cell.setColspan(6);
		table.addCell(cell);

		// Observing conditions are held once for all observations, not per target.
		ObservingConditions observingConditions = proposal.getObservations().getObservingConditions();

		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Sky Brightness"));
		cell.setColspan(2);
		table.addCell(cell);
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("See target information")));

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Maximum tolerable seeing")));
		// The seeing value is followed by a double quote, the arcsecond mark, so 1.5 prints as
		// 1.5".
		String seeing = observingConditions.getMaximumSeeing().getValue() + "\"";
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(seeing)));

		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Transparency Requirements"));
		cell.setColspan(2);
		table.addCell(cell);
		Transparency transparency = observingConditions.getTransparency();
		// Clear sky needs only one value, which spans the remaining columns. Any other
		// transparency shows "Non-photometric" plus a labelled degree of cloud.
		if (transparency == Transparency.CLEAR) {
			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Photometric"));
			cell.setColspan(4);
			table.addCell(cell);
		} else {
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Non-photometric")));
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Degree of cloud")));
			String degreeOfClouds;
			switch (transparency) {
			case THIN_CLOUD:
				degreeOfClouds = "Thin";
				break;
			case THICK_CLOUD:
				degreeOfClouds = "Thick";
				break;
			case ANY:
				degreeOfClouds = "Any";
				break;
			// A transparency value not listed above stops the report with an
			// IllegalArgumentException instead of printing an empty cloud degree.
			default:
				throw new IllegalArgumentException("Unknown transparency value: " + transparency);
			}
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(degreeOfClouds)));
		}

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Description")));
		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(observingConditions.getDescription().trim()));
		cell.setColspan(4);
		table.addCell(cell);

		return table;
	}

	/**
	 * The instrument configurations section.
	 *
	 * @return A section showing the summary descriptions of the configurations.
	 */
	private PdfPTable instrumentConfigurationsSection() {
		PdfReportTable table = Phase1PdfSummary.createTable(15.8f);
		table.addCell(Phase1PdfSummary.createCell(sectionTitle("INSTRUMENT CONFIGURATIONS REQUESTED")));
		// One row per requested configuration. getAny holds the raw XML content, which
		// XmlElement.toXmlElement turns into a typed element that is then cast to Instrument.
		for (InstrumentConfiguration instrumentConfiguration : proposal.getInstrumentConfigurations().getInstrumentConfiguration()) {
			Instrument instrument = (Instrument) XmlElement.toXmlElement(instrumentConfiguration.getAny());
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(instrumentDescription(instrument))));
		}
		return table;
	}

	/**
	 * Picks the description by concrete class, covering both the Phase 1 and Phase 2 class of each
	 * instrument; the Phase 2 classes are the ones reached from simulation setups. Any other class
	 * is labelled "Guest instrument" instead of failing.
	 */
	private String instrumentDescription(Instrument instrument) {
		if (instrument instanceof Salticam) {
			return salticamDescription((Salticam) instrument);
		} else if (instrument instanceof za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam) {
			return salticamDescription((za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam) instrument);
		} else if (instrument instanceof Rss) {
			return rssDescription((Rss) instrument);
		} else if (instrument instanceof za.ac.jaldelio.rss.datamodel.phase2.xml.Rss) {
			return rssDescription((za.ac.jaldelio.rss.datamodel.phase2.xml.Rss) instrument);
		} else if (instrument instanceof Hrs) {
			return hrsDescription((Hrs) instrument);
		} else if (instrument instanceof za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs) {
			return hrsDescription((za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs) instrument);
		} else if (instrument instanceof Bvit) {
			return bvitDescription((Bvit) instrument);
		} else if (instrument instanceof za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit) {
			return bvitDescription((za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit) instrument);
		} else {
			return "Guest instrument";
		}
	}

	/**
	 * The section showing the target information.
	 *
	 * @return The section showing the target information.
	 */
	private PdfPTable targetInformationSection() throws Exception {
		// Seven columns matching the rows built in addTargetsInfo: name, RA, Dec, magnitude,
		// observing time, moon and ranking. Their widths add up to 15.9.
		PdfReportTable table = Phase1PdfSummary.createTable(3.8f, 2.4f, 2.2f, 2.4f, 1.9f, 1.5f, 1.7f);
		PdfPCell cell;
		cell = Phase1PdfSummary.createCell(sectionTitle("TARGET INFORMATION"));
		cell.setColspan(7);
		table.addCell(cell);
		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Mandatory Targets (all are requested to be observed)"));
		cell.setColspan(7);
		table.addCell(cell);
		List<Observation> mandatoryObservations = mandatoryOrOptionalObservations(true);
		if (mandatoryObservations.size() > 0) {
			// Every mandatory target is to be observed, so passing the list size makes
			// totalRequestedTime sum all their observing times.
			long totalRequestedTime = totalRequestedTime(mandatoryObservations, mandatoryObservations.size());
			addTargetsInfo(mandatoryObservations, table, totalRequestedTime);
		} else {
			Paragraph paragraph = Phase1PdfSummary.createParagraph("There are no mandatory targets in the proposal.", Phase1PdfSummary.DEFAULT_ITALIC_FONT);
			cell = Phase1PdfSummary.createCell(paragraph);
			cell.setColspan(7);
			table.addCell(cell);
		}
		// The header's wording follows N: for N = 1 it reads "1 target is", otherwise for example
		// "3 targets are".
		long numberOfOptionalTargets = proposal.getTargets().getNumberOfOptionalTargets();
		String headerString = "\nOptional Targets (a subset of any N = " + numberOfOptionalTargets
				+ " target" + (numberOfOptionalTargets != 1 ? "s" : "") + " "
				+ (numberOfOptionalTargets != 1 ? "are" : "is") + " requested to be observed from the following list)";
		Paragraph header = Phase1PdfSummary.tableHeader(headerString);
		header.setSpacingBefore(20f);
		cell = Phase1PdfSummary.createCell(header);
		cell.setColspan(7);
		table.addCell(cell);
		List<Observation> optionalObservations = mandatoryOrOptionalObservations(false);
		if (optionalObservations.size() > 0) {
			// Only N optional targets are requested, so the total takes the N longest observing
			// times, the most time any choice of N targets could need. N is narrowed from long to
			// int for the call.
			long totalRequestedTime = totalRequestedTime(optionalObservations, (int)numberOfOptionalTargets);
			addTargetsInfo(optionalObservations, table, totalRequestedTime);
		} else {
			Paragraph paragraph = Phase1PdfSummary.createParagraph("There are no optional targets in the proposal.", Phase1PdfSummary.DEFAULT_ITALIC_FONT);
			cell = Phase1PdfSummary.createCell(paragraph);
			cell.setColspan(7);
			table.addCell(cell);
		}

		return table;
	}

	/**
	 * The section showing the track information.
	 *
	 * @return The section showing the track information.
	 */
	private PdfPTable trackInformationSection() throws Exception {
		// Nine equal columns hold the maximum track, four track counts and four night counts. With
		// the 3.8 name column, 3.8 + 9 × 1.3444445 ≈ 15.9, the same total as most other sections.
		float width = 1.3444445f;
		PdfReportTable table = Phase1PdfSummary.createTable(3.8f, width, width, width, width, width, width, width, width, width);
		PdfPCell cell;
		cell = Phase1PdfSummary.createCell(sectionTitle("TRACK INFORMATION"));
		cell.setColspan(11);
		table.addCell(cell);
		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Mandatory Targets (all are requested to be observed)"));
		cell.setColspan(11);
		table.addCell(cell);
		// The mandatory/optional split is recomputed here exactly as in targetInformationSection,
		// so both sections list the same observations in the same order.
		List<Observation> mandatoryObservations = mandatoryOrOptionalObservations(true);
		if (mandatoryObservations.size() > 0) {
			addTrackInfo(mandatoryObservations, table);
		} else {
			Paragraph paragraph = Phase1PdfSummary.createParagraph("There are no mandatory targets in the proposal.", Phase1PdfSummary.DEFAULT_ITALIC_FONT);
			cell = Phase1PdfSummary.createCell(paragraph);
			cell.setColspan(11);
			table.addCell(cell);
		}
		long numberOfOptionalTargets = proposal.getTargets().getNumberOfOptionalTargets();
		String headerString = "\nOptional Targets (a subset of any N = " + numberOfOptionalTargets
				+ " target" + (numberOfOptionalTargets != 1 ? "s" : "") + " "
				+ (numberOfOptionalTargets != 1 ? "are" : "is") + " requested to be observed from the following list)";
		Paragraph header = Phase1PdfSummary.tableHeader(headerString);
		header.setSpacingBefore(20f);
		cell = Phase1PdfSummary.createCell(header);
		cell.setColspan(11);
		table.addCell(cell);
		List<Observation> optionalObservations = mandatoryOrOptionalObservations(false);
		if (optionalObservations.size() > 0) {
			addTrackInfo(optionalObservations, table);
		} else {
			Paragraph paragraph = Phase1PdfSummary.createParagraph("There are no optional targets in the proposal.", Phase1PdfSummary.DEFAULT_ITALIC_FONT);
			cell = Phase1PdfSummary.createCell(paragraph);
			cell.setColspan(11);
			table.addCell(cell);
		}

		return table;
	}

	/**
	 * The previous proposals section.
	 *
	 * @return The previous proposals section, or a note if none have
	 *         yet been specified.
	 */
	private PdfPTable previousProposalsSection() throws Exception {
		PdfReportTable table = Phase1PdfSummary.createTable(6.2f, 9.7f);
		PdfPCell cell;
		cell = Phase1PdfSummary.createCell(sectionTitle("PREVIOUS PROPOSALS"));
		cell.setColspan(2);
		table.addCell(cell);
		// today's date
		Calendar calendar = GregorianCalendar.getInstance(AstronomicalData.UT);
		// Today's date in UT, printed as the day of the month without padding, the month name and
		// the year.
		String today = calendar.get(Calendar.DAY_OF_MONTH) + " " + MONTHS[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
		List<PreviousProposal> previousProposals = proposal.getPreviousProposal();
		if (previousProposals.size() > 0) {
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Proposal Code and Title")));
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.tableHeader("Status (completion as of " + today + ")")));
			for (PreviousProposal previousProposal : previousProposals) {
				// Allocated and observed times may each be absent. A missing value prints as "?",
				// and the percentage exists only when both are present. Example: observed 1800 and
				// allocated 3600 give "Observed 1800 / 3600 seconds (50 % completed)."; the "%%"
				// in the format yields a literal percent sign.
				Double allocatedTime = previousProposal.getAllocatedTime() != null ? previousProposal.getAllocatedTime().getValue() : null;
				Double observedTime = previousProposal.getObservedTime() != null ? previousProposal.getObservedTime().getValue() : null;
				Double completedPercentage = (allocatedTime != null && observedTime != null) ? (100 * observedTime / allocatedTime) : null;
				String completion = String.format("Observed %s / %s seconds (%s %% completed).",
						(observedTime != null) ? ("" + Math.round(observedTime)) : "?",
						(allocatedTime != null) ? ("" + Math.round(allocatedTime)) : "?",
						(completedPercentage != null) ? ("" + Math.round(completedPercentage)) : "?");
				// The code and trimmed title share one cell and the trimmed status and completion
				// share the other, each pair separated by a blank line.
				table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(
						previousProposal.getCode() + "\n\n"
						+ previousProposal.getTitle().trim())));
				table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(
						previousProposal.getStatus().trim() + "\n\n"
						+ completion)));
			}
		} else {
			Paragraph paragraph = Phase1PdfSummary.createParagraph("There is no information regarding previous proposals.", Phase1PdfSummary.DEFAULT_ITALIC_FONT);
			cell = Phase1PdfSummary.createCell(paragraph);
			cell.setColspan(2);
			table.addCell(cell);
		}

		return table;
	}

	/**
	 * Adds a header row, one row per observation, a spacer row and a totals row, each exactly
	 * seven cells so the rows align with the seven-column table. The caller computes
	 * totalRequestedTime because mandatory and optional targets are summed differently.
	 */
	private void addTargetsInfo(List<Observation> observations, PdfReportTable table, long totalRequestedTime) throws Exception {
		Font f = Phase1PdfSummary.DEFAULT_BOLD_ITALIC_FONT;
		PdfPCell cell;
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Object Name", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("R.A. (J2000)", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Dec (J2000)", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Mag. (Filter)", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Obs. Time (sec)", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Moon", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Ranking", f)));

		for (Observation observation : observations) {
			// Each observation refers to its target by id, which is resolved through the proposal.
			Target target = proposal.referenceHandler().get(Target.class, observation.getTarget());
			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(target.getName()));
			table.addCell(cell);
			// The coordinate range covers the semester, so a moving target can print as a span
			// such as "10h 02m to 10h 15m" instead of a single position.
			CoordinatesRange range = coordinatesRange(target);
			String raRange = rightAscensionRange(range.getMinimumRA(), range.getMaximumRA());
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(raRange)));
			String decRange = declinationRange(range.getMinimumDec(), range.getMaximumDec());
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(decRange)));
			String magnitudeRangeString = magnitudeRangeString(target);
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(magnitudeRangeString)));
			// The observing time is printed as stored, without rounding or unit conversion.
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(String.valueOf(observation.getObservingTime().getValue()))));
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(observation.getMoon().value())));
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(observation.getRanking().value())));
		}
		// Seven empty cells at least 14 points high form a blank spacer row before the totals.
		for (int i = 0; i < 7; i++) {
			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(""));
			cell.setMinimumHeight(14f);
			table.addCell(cell);
		}
		// The totals row shows the overall RA and Dec span of all listed targets, the overall
		// magnitude span, the total time passed in, and the moon and ranking spans, all in
		// italics.
		CoordinatesRange range = coordinatesRange(observations);
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Total Time/Range", Phase1PdfSummary.DEFAULT_ITALIC_FONT)));
		String raRange = rightAscensionRange(range.getMinimumRA(), range.getMaximumRA());
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(raRange, Phase1PdfSummary.DEFAULT_ITALIC_FONT)));
		String decRange = declinationRange(range.getMinimumDec(), range.getMaximumDec());
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(decRange, Phase1PdfSummary.DEFAULT_ITALIC_FONT)));
		String magnitudeRangeString = magnitudeRangeString(observations);
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(magnitudeRangeString, Phase1PdfSummary.DEFAULT_ITALIC_FONT)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(String.valueOf(totalRequestedTime), Phase1PdfSummary.DEFAULT_ITALIC_FONT)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(moonConditionsRangeString(observations), Phase1PdfSummary.DEFAULT_ITALIC_FONT)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(rankingRangeString(observations), Phase1PdfSummary.DEFAULT_ITALIC_FONT)));

	}

	/**
	 * The header takes two rows. Name and maximum track span both rows, while "Number of Tracks"
	 * and "Number of Nights" each span four columns in the first row, with their
	 * Dark/Gray/Bright/Any labels filling the second. Each target row then has 2 + 4 + 4 = 10
	 * cells.
	 */
	private void addTrackInfo(List<Observation> observations, PdfReportTable table) throws Exception {
		boolean multisemester = proposal.yearsAndSemesters().size() > 1;
		Font f = Phase1PdfSummary.DEFAULT_BOLD_ITALIC_FONT;
		PdfPCell cell;
		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Object Name", f));
		cell.setRowspan(2);
		table.addCell(cell);
		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Max. Track (sec)", f));
		cell.setRowspan(2);
		table.addCell(cell);

		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Number of Tracks", f));
		cell.setColspan(4);
		table.addCell(cell);

		cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Number of Nights", f));
		cell.setColspan(4);
		table.addCell(cell);

		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Dark", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Gray", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Bright", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Any", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Dark", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Gray", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Bright", f)));
		table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("Any", f)));

		for (Observation observation : observations) {
			Target target = proposal.referenceHandler().get(Target.class, observation.getTarget());

			cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(target.getName()));
			table.addCell(cell);

			// The maximum track length is computed once per target and reused for every track and
			// night count of that target. It is printed rounded to whole seconds.
			double maximumTrackLength = Phase1ObservationFeasibility.maximumTrackLength(target);
			table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(String.valueOf(Math.round(maximumTrackLength)))));

			// A fixed order of moon conditions, shared by the track and night loops, keeps each
			// count under its matching label.
			List<Moon> moonBrightnesses = Arrays.asList(new Moon[] { Moon.DARK, Moon.GRAY, Moon.BRIGHT, Moon.ANY });

			for (Moon moon : moonBrightnesses) {
				List<Integer> trackCounts = new ArrayList<Integer>();
				// One count per semester, computed over that semester's start-to-end interval and
				// joined with slashes, for example "12 / 15" for a two-semester program.
				for (ProposalYearAndSemester yearAndSemester : proposal.yearsAndSemesters()) {
					Semester semester = new Semester(yearAndSemester.year, yearAndSemester.semester);
					trackCounts.add(Phase1ObservationFeasibility.trackCount(target, maximumTrackLength, moon, new Interval<Date>(semester.getSemesterStart(), semester.getSemesterEnd())));
				}
				table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(addSlashes(trackCounts))));
			}

			for (Moon moon : moonBrightnesses) {
				List<Integer> nightCounts = new ArrayList<Integer>();
				for (ProposalYearAndSemester yearAndSemester : proposal.yearsAndSemesters()) {
					Semester semester = new Semester(yearAndSemester.year, yearAndSemester.semester);
					nightCounts.add(Phase1ObservationFeasibility.nightCount(target, maximumTrackLength, moon, new Interval<Date>(semester.getSemesterStart(), semester.getSemesterEnd())));
				}
				table.addCell(Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph(addSlashes(nightCounts))));
			}
		}
	}

	/**
	 * The instrument simulations section.
	 *
	 * @return The instrument simulation section, showing the simulations or a
	 *         note if there are none.
	 */
	private PdfPTable instrumentSimulationsSection() throws Exception {
		// A single column; each simulation contributes several rows through
		// addInstrumentSimulation.
		PdfReportTable table = Phase1PdfSummary.createTable(1f);
		PdfPCell cell;

		cell = Phase1PdfSummary.createCell(sectionTitle("INSTRUMENT SIMULATIONS"));
		table.addCell(cell);

		List<InstrumentSimulation> simulations = proposal.instrumentSimulations();
		if (simulations.size() > 0) {
			for (int i = 0; i < simulations.size(); i++) {
				InstrumentSimulation simulation = simulations.get(i);
				// Every simulation except the first gets 20 points of space above its heading,
				// which separates consecutive simulations.
				int spacingBefore = (i > 0) ? 20 : 0;
				addInstrumentSimulation(table, simulation, spacingBefore);
			}
		} else {
			Paragraph paragraph = Phase1PdfSummary.createParagraph("No instrument simulations have been included in this proposal..", Phase1PdfSummary.DEFAULT_ITALIC_FONT);
			cell = Phase1PdfSummary.createCell(paragraph);
			table.addCell(cell);
		}

		return table;
	}

	/**
	 * Rebuilds the stored simulation and adds five rows: heading, comments, setup description,
	 * target magnitudes and an SNR cell.
	 */
	private void addInstrumentSimulation(PdfReportTable table, InstrumentSimulation simulation, int spacingBefore) throws Exception {
		byte[] simulationBytes = simulations.get(simulation);
		String simulationFile = simulation.getAttachment().getAttachmentFile().getName();
		// InstrumentSimulationSetup.getInstance takes a File, so the bytes are first written to a
		// temporary file that keeps the attachment's file extension.
		File tmp = File.createTempFile("Simulation", "." + AttachmentType.fileExtension(simulationFile));
		FileOutputStream out = new FileOutputStream(tmp);
		out.write(simulationBytes);
		out.close();
		InstrumentSimulationSetup simulationSetup = InstrumentSimulationSetup.getInstance(tmp);
		List<InstrumentSimulation> simulations = proposal.instrumentSimulations();
		// The position in the proposal's list plus one, so the first simulation is headed
		// "Simulation 1: <name>". This local list hides the simulations field of the same name.
		int simulationIndex = simulations.indexOf(simulation) + 1;

		Paragraph paragraph = Phase1PdfSummary.createParagraph();
		PdfPCell cell = Phase1PdfSummary.createCell(paragraph);
		paragraph = Phase1PdfSummary.tableHeader("Simulation " + simulationIndex + ": " + simulation.getName());
		paragraph.setSpacingBefore(spacingBefore);
		cell.addElement(paragraph);
		table.addCell(cell);

		paragraph = Phase1PdfSummary.createParagraph("Comments", Phase1PdfSummary.DEFAULT_BOLD_FONT);
		cell = Phase1PdfSummary.createCell(paragraph);
		paragraph = Phase1PdfSummary.createParagraph(simulation.getComments());
		cell.addElement(paragraph);
		table.addCell(cell);

		boolean diffuse = simulationSetup.getSpectrumGenerationData().getTargetSpectrum().isDiffuse();
		String description = diffuse ? "diffuse flux" : "point source";
		description += "; ";
		SpectrumGenerationData spectrumGenerationData = simulationSetup.getSpectrumGenerationData();
		// Locale.US keeps a decimal point in the seeing whatever the default locale, giving for
		// example "seeing 1.5 arcsec; ".
		description += String.format(Locale.US, "seeing %.1f arcsec; ", spectrumGenerationData.getTelescopeProperties().getSeeing());
		// The lunar phase is mapped so that 0 becomes 100 and 180 becomes 0; a phase of 45 gives
		// 100 - 25 = 75. The result is checked against the SaltData dark limit, then the gray
		// limit, and anything above the gray limit counts as bright.
		double lunarPhase = 100 - 100 * spectrumGenerationData.getLunarProperties().getLunarPhase() / 180;
		if (lunarPhase <= SaltData.MAXIMUM_DARK_LUNAR_PHASE) {
			description += "dark";
		} else if (lunarPhase <= SaltData.MAXIMUM_GRAY_LUNAR_PHASE) {
			description += "gray";
		} else {
			description += "bright";
		}
		description += " Moon; ";
		// The setup text joins source type, seeing, moon, instrument description and exposure
		// times with "; ".
		description += instrumentDescription(simulationSetup.getInstrument()) + "; ";
		description += instrumentExposureTimes(simulationSetup.getInstrument());

		paragraph = Phase1PdfSummary.createParagraph("Setup", Phase1PdfSummary.DEFAULT_BOLD_FONT);
		cell = Phase1PdfSummary.createCell(paragraph);
		paragraph = Phase1PdfSummary.createParagraph(description);
		cell.addElement(paragraph);
		table.addCell(cell);

		String magnitudesHeadline = String.format(Locale.US, "Target magnitudes (%s)", diffuse ? "diffuse flux" : "point source");
		paragraph = Phase1PdfSummary.createParagraph(magnitudesHeadline, Phase1PdfSummary.DEFAULT_BOLD_FONT);
		cell = Phase1PdfSummary.createCell(paragraph);
		Spectrum targetSpectrum = simulationSetup.getSpectrumGenerationData().getTargetSpectrum();
		// The UBVRI magnitudes are derived from the simulated target spectrum and printed to one
		// decimal, for example "U: 15.2, B: 14.8, V: 14.1, R: 13.7, I: 13.3".
		String magnitudes = String.format(Locale.US, "U: %.1f, B: %.1f, V: %.1f, R: %.1f, I: %.1f",
				UBVRIMagnitudes.getUMagnitude(targetSpectrum),
				UBVRIMagnitudes.getBMagnitude(targetSpectrum),
				UBVRIMagnitudes.getVMagnitude(targetSpectrum),
				UBVRIMagnitudes.getRMagnitude(targetSpectrum),
				UBVRIMagnitudes.getIMagnitude(targetSpectrum));
		paragraph = Phase1PdfSummary.createParagraph(magnitudes);
		cell.addElement(paragraph);
		table.addCell(cell);

		// The kind of SNR cell, text or plot, depends on the setup class.
		table.addCell(instrumentSNRs(simulationSetup));
	}

	/**
	 * Only the Phase 2 instrument classes are handled here; any other instrument throws
	 * UnsupportedOperationException.
	 */
	private String instrumentExposureTimes(Instrument instrument) {
		if (instrument instanceof za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam) {
			return salticamExposureTimes((za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam) instrument);
		} else if (instrument instanceof za.ac.jaldelio.rss.datamodel.phase2.xml.Rss) {
			return rssExposureTimes((za.ac.jaldelio.rss.datamodel.phase2.xml.Rss) instrument);
		} else if (instrument instanceof za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs) {
			return hrsExposureTimes((za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs) instrument);
		} else if (instrument instanceof za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit) {
			return bvitExposureTimes((za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit) instrument);
		} else {
			throw new UnsupportedOperationException("Unsupported instrument type:"  + instrument.getClass().getName());
		}
	}

	private String salticamExposureTimes(za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam salticam) {
		// Total time per filter is cycles × detector iterations × that filter's exposure time.
		// With 2 cycles, 3 iterations and a 10 s filter the entry is 6 × 10 = "60.0 sec
		// (<filter>)". "time" becomes "times" when there are several filters, whose entries are
		// joined with ", ".
		long exposures = salticam.getCycles() * salticam.getSalticamDetector().getIterations();
		List<SalticamFilterArray> filters = salticam.getSalticamProcedure().getSalticamFilterArray();
		String exposureTimes = "exposure time" + (filters.size() > 1 ? "s" : "") + " ";
		for (int i = 0; i< filters.size(); i++) {
			SalticamFilterArray filter = filters.get(i);
			if (i > 0) {
				exposureTimes += ", ";
			}
			exposureTimes += String.format(Locale.US, "%.1f sec (%s)", exposures * filter.getExposureTime().getValue(), filter.getFilter().toString());
		}
		return exposureTimes;
	}

	private String rssExposureTimes(za.ac.jaldelio.rss.datamodel.phase2.xml.Rss rss) {
		// The same rule with a single detector exposure time. For example, 1 cycle × 4 iterations
		// × 300 s gives "exposure time 1200.0 sec".
		long exposures = rss.getCycles() * rss.getRssDetector().getIterations();
		return String.format(Locale.US, "exposure time %.1f sec", exposures * rss.getRssDetector().getExposureTime().getValue());
	}

	private String hrsExposureTimes(za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs hrs) {
		// Each arm multiplies the sum of its exposure pattern by cycles × that arm's iterations. A
		// blue pattern of 100 s and 200 s with 2 cycles and 1 iteration gives 300 × 2 = 600.0 sec
		// (blue).
		long blueExposures = hrs.getCycles() * hrs.getHrsBlueDetector().getIterations();
		long redExposures = hrs.getCycles() * hrs.getHrsRedDetector().getIterations();
		double blueExposureTime = 0.0;
		for (ExposureTime exposureTime : hrs.getHrsProcedure().getBlueExposurePattern().getExposureTime()) {
			blueExposureTime += exposureTime.getValue();
		}
		blueExposureTime *= blueExposures;
		double redExposureTime = 0.0;
		for (ExposureTime exposureTime : hrs.getHrsProcedure().getRedExposurePattern().getExposureTime()) {
			redExposureTime += exposureTime.getValue();
		}
		redExposureTime *= redExposures;
		return String.format(Locale.US, "exposure time %.1f sec (blue) / %.1f sec (red)", blueExposureTime, redExposureTime);
	}

	private String bvitExposureTimes(za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit bvit) {
		// For BVIT only the cycles multiply the shutter open time; no iteration count enters.
		long exposures = bvit.getCycles();
		return String.format(Locale.US, "exposure time %.1f sec", exposures * bvit.getShutterOpenTime().getValue());
	}

	/**
	 * Three setup types are supported; any other setup class throws UnsupportedOperationException.
	 */
	private PdfPCell instrumentSNRs(InstrumentSimulationSetup simulationSetup) throws Exception {
		if (simulationSetup instanceof SalticamSimulationSetup) {
			return salticamSNRs((SalticamSimulationSetup) simulationSetup);
		} else if (simulationSetup instanceof RssSimulationSetup) {
			return rssSNRs((RssSimulationSetup) simulationSetup);
		} else if (simulationSetup instanceof HrsSimulationSetup) {
			return hrsSNRs((HrsSimulationSetup) simulationSetup);
		} else {
			throw new UnsupportedOperationException("Unsupported simulation setup type: "  + simulationSetup.getClass().getName());
		}
	}

	private PdfPCell salticamSNRs(SalticamSimulationSetup simulationSetup) {
		PdfPCell cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("SNR", Phase1PdfSummary.DEFAULT_BOLD_FONT));
		za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam salticam = (za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam) simulationSetup.getInstrument();
		// The Salticam Exposure computes one SNR per filter. Each is printed as "<filter>: <snr>"
		// to one decimal, with entries joined by "; ".
		Exposure exposure = new Exposure(simulationSetup.getSpectrumGenerationData(), salticam);
		String snrText = "";
		for (int i = 0; i < exposure.getFilterCount(); i++) {
			if (i > 0) {
				snrText += "; ";
			}
			snrText += String.format(Locale.US, "%s: %.1f", exposure.getFilter(i).toString(), exposure.getSNR(i));
		}
		cell.addElement(Phase1PdfSummary.createParagraph(snrText));
		return cell;
	}

	private PdfPCell rssSNRs(RssSimulationSetup simulationSetup) throws Exception {
		za.ac.jaldelio.rss.datamodel.phase2.xml.Rss rss = (za.ac.jaldelio.rss.datamodel.phase2.xml.Rss) simulationSetup.getInstrument();
		// The mode element decides the SNR form, checked in the order imaging, spectroscopy,
		// Fabry-Perot. A mode with none of these set throws.
		RssMode mode = rss.getRssConfig().getMode();
		if (mode.getImaging() != null) {
			return rssImagingSNRs(simulationSetup);
		} else if (mode.getSpectroscopy() != null) {
			return rssSpectroscopySNRs(simulationSetup);
		} else if (mode.getFabryPerot() != null) {
			return rssFabryPerotSNRs(simulationSetup);
		} else {
			throw new UnsupportedOperationException("Unsupported instrument mode");
		}
	}

	private PdfPCell rssImagingSNRs(RssSimulationSetup simulationSetup) {
		PdfPCell cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("SNR", Phase1PdfSummary.DEFAULT_BOLD_FONT));
		za.ac.jaldelio.rss.datamodel.phase2.xml.Rss rss = (za.ac.jaldelio.rss.datamodel.phase2.xml.Rss) simulationSetup.getInstrument();
		SpectrumGenerationData spectrumGenerationData = simulationSetup.getSpectrumGenerationData();
		double fwhm = spectrumGenerationData.getTelescopeProperties().getFWHM();
		// Imaging yields a single SNR value, computed with the telescope FWHM and the SNR modes
		// chosen for the source extent.
		za.ac.jaldelio.pipt.rss.setup.Exposure exposure = new za.ac.jaldelio.pipt.rss.setup.Exposure(spectrumGenerationData, rss, fwhm, defaultSNRModes(spectrumGenerationData), null, null);
		String snrText = String.format(Locale.US, "%.1f", exposure.getSNR());
		cell.addElement(Phase1PdfSummary.createParagraph(snrText));
		return cell;
	}

	private PdfPCell rssSpectroscopySNRs(RssSimulationSetup simulationSetup) throws Exception {
		PdfPCell cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("SNR", Phase1PdfSummary.DEFAULT_BOLD_FONT));
		za.ac.jaldelio.rss.datamodel.phase2.xml.Rss rss = (za.ac.jaldelio.rss.datamodel.phase2.xml.Rss) simulationSetup.getInstrument();
		SpectrumGenerationData spectrumGenerationData = simulationSetup.getSpectrumGenerationData();
		double fwhm = spectrumGenerationData.getTelescopeProperties().getFWHM();
		Object filter = rss.getRssConfig(true).getFilter();
		za.ac.jaldelio.pipt.rss.setup.Exposure exposure = new za.ac.jaldelio.pipt.rss.setup.Exposure(spectrumGenerationData, rss, fwhm, defaultSNRModes(spectrumGenerationData), null, null);
		// Spectroscopic SNR varies with wavelength, so the SNR spectrum is plotted and embedded as
		// an image. The plot is annotated with the dispersion of this RSS setup and with order
		// contamination for the configured filter.
		SpectrumPlotPanel snrPlot = new SpectrumPlotPanel(exposure.getSNRSpectrum(), exposure.getSNRPlotTitle(), exposure.getSNROrdinateLabel(), exposure.getSNROrdinateUnits(), null, null, true, true);
		snrPlot.addDispersionInfo(rss);
		snrPlot.addOrderContaminationInfo(filter);
		Paragraph p = Phase1PdfSummary.createParagraph();
		p.setSpacingBefore(7f);
		Chunk c = new Chunk(plotImage(snrPlot), 0f, 0f);
		p.add(c); // The plot
		cell.addElement(p);
		return cell;
	}

	private PdfPCell rssFabryPerotSNRs(RssSimulationSetup simulationSetup) {
		PdfPCell cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("SNR", Phase1PdfSummary.DEFAULT_BOLD_FONT));
		za.ac.jaldelio.rss.datamodel.phase2.xml.Rss rss = (za.ac.jaldelio.rss.datamodel.phase2.xml.Rss) simulationSetup.getInstrument();
		SpectrumGenerationData spectrumGenerationData = simulationSetup.getSpectrumGenerationData();
		List<EtalonWavelength> etalonWavelengths = rss.getRssProcedure().getEtalonPattern().getWavelength();
		String snrText = "";
		// A separate Exposure is built for each etalon wavelength, giving entries such as "6562.8
		// Å: 25.4" joined by "; ".
		for (int i = 0; i < etalonWavelengths.size(); i++) {
			EtalonWavelength etalonWavelength = etalonWavelengths.get(i);
			double wavelength = etalonWavelength.getValue();
			double fwhm = spectrumGenerationData.getTelescopeProperties().getFWHM();
			za.ac.jaldelio.pipt.rss.setup.Exposure exposure = new za.ac.jaldelio.pipt.rss.setup.Exposure(spectrumGenerationData, rss, fwhm, wavelength, defaultSNRModes(spectrumGenerationData), null, null);
			if (i > 0) {
				snrText += "; ";
			}
			snrText += String.format(Locale.US, "%.1f Å: %.1f", wavelength, exposure.getSNR());
		}
		cell.addElement(Phase1PdfSummary.createParagraph(snrText));
		return cell;
	}

	private PdfPCell hrsSNRs(HrsSimulationSetup hrsSimulationSetup) throws Exception {
		PdfPCell cell = Phase1PdfSummary.createCell(Phase1PdfSummary.createParagraph("SNR", Phase1PdfSummary.DEFAULT_BOLD_FONT));
		SpectrumGenerationData spectrumGenerationData = hrsSimulationSetup.getSpectrumGenerationData();
		za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs hrs = (za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs) hrsSimulationSetup.getInstrument();
		// HRS always uses the ALL_BINS and PER_BIN modes rather than defaultSNRModes, so its plot
		// does not depend on the source extent.
		za.ac.jaldelio.pipt.hrs.setup.Exposure exposure = new za.ac.jaldelio.pipt.hrs.setup.Exposure(spectrumGenerationData, hrs, new SNRModes(SNRMode.ALL_BINS, SNRMode.PER_BIN), null, null);
		SpectrumPlotPanel snrPlot = new SpectrumPlotPanel(exposure.getSNRSpectrum(), exposure.getSNRPlotTitle(), exposure.getSNROrdinateLabel(), exposure.getSNROrdinateUnits(), null, null, true, true);
		Paragraph p = Phase1PdfSummary.createParagraph();
		p.setSpacingBefore(7f);
		Chunk c = new Chunk(plotImage(snrPlot), 0f, 0f);
		p.add(c); // The plot
		cell.addElement(p);
		return cell;
	}

	private SNRModes defaultSNRModes(SpectrumGenerationData spectrumGenerationData) {
		// Point sources report SNR per resolution element and any other extent per bin; both
		// arguments of SNRModes get the same mode.
		if (spectrumGenerationData.getSourceExtent() == SourceExtent.POINT) {
			return new SNRModes(SNRMode.PER_RESOLUTION_ELEMENT, SNRMode.PER_RESOLUTION_ELEMENT);
		} else {
			return new SNRModes(SNRMode.PER_BIN, SNRMode.PER_BIN);
		}
	}

	private Image plotImage(PlotPanel plot) throws Exception {
		// JFreeChart renders the chart to a 400 × 350 pixel PNG in a temporary file, which iText
		// then loads by its path.
		JFreeChart chart = plot.getChart();
		File tmp = File.createTempFile("Plot_", ".png");
		ChartUtilities.saveChartAsPNG(tmp, chart, 400, 350);
		return Image.getInstance(tmp.getAbsolutePath());
	}

	private Paragraph sectionTitle(String title) {
		// Prefixes the current section number and advances the counter, so the third call returns
		// a header like "3.         TITLE". Each section must call this exactly once, otherwise
		// every later section number shifts.
		title = sectionNumber + ".         " + title;
		++sectionNumber;
		return Phase1PdfSummary.tableHeader(title);
	}

	public float getWidth() {
		// The width between the left and right margins of the current document page size.
		return document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin();
	}

	/**
	 * The total requested time of the semester, rounded to whole seconds (the time request is not
	 * split by moon conditions; these are given per target).
	 */
	private long requestedTimesSum(long year, long semester) {
		return Math.round(proposal.timeRequest(year, semester).getTotalRequestedTime().getValue().doubleValue());
	}

	/**
	 * Get the time requested from a partner for a given semester.
	 *
	 * @param partner The partner.
	 * @param year The year.
	 * @param semester The semester.
	 * @return The time requested from the partner.
	 */
	public long getTimeRequested(Partner partner, long year, long semester) {
		// The partner's share is read as a whole-number percentage, since longValue drops any
		// fraction, and is applied to the semester's total requested time. A share of 25 and a
		// total of 7200 s give 0.25 × 7200 = 1800 s, rounded to whole seconds.
		double allocatedTimeFraction = partner.timeDistribution(year, semester).getValue().longValue() / 100.0;
		return Math.round(allocatedTimeFraction * requestedTimesSum(year, semester));
	}

	/**
	 * Get a list of co-I's sorted by partner, institute, surname and first name.
	 * The PI is not returned in the list.
	 * @return The sorted co-I's with the PI taken out.
	 */
	private List<Investigator> sortedCoInvestigators() {
		Investigator pi = Phase1PdfSummary.getInvestigatorForEmail(proposal.getPrincipalInvestigator(), proposal);
		// A new list is filled and sorted, so the proposal's own investigator order is untouched.
		// remove drops the first entry equal to the PI.
		List<Investigator> coInvestigators = new ArrayList<Investigator>();
		coInvestigators.addAll(proposal.getInvestigators(true).getInvestigator());
		coInvestigators.remove(pi);
		Collections.sort(coInvestigators, new InvestigatorComparator());
		return coInvestigators;
	}

	/**
	 * Orders by partner name, then institute, then surname, then first name, each compared with
	 * String.compareTo, which is case-sensitive by character code, so "Zulu" sorts before "abc".
	 * Grouping by partner first is what lets coInvestigatorSection print a partner's time once per
	 * group.
	 */
	private class InvestigatorComparator implements Comparator<Investigator> {
		@Override
		public int compare(Investigator first, Investigator second) {
			String partnerA = first.referenceHandler().get(Partner.class, first.getPartner()).getName().value();
			String partnerB = second.referenceHandler().get(Partner.class, second.getPartner()).getName().value();
			int partnerComparison = partnerA.compareTo(partnerB);
			if (partnerComparison != 0) {
				return partnerComparison;
			}

			String instituteA = first.getInstitute().getName();
			String instituteB = second.getInstitute().getName();
			int instituteComparison = instituteA.compareTo(instituteB);
			if (instituteComparison != 0) {
				return instituteComparison;
			}

			String surnameA = first.getSurname();
			String surnameB = second.getSurname();
			int surnameComparison = surnameA.compareTo(surnameB);
			if (surnameComparison != 0) {
				return surnameComparison;
			}

			String firstNameA = first.getName();
			String firstNameB = second.getName();
			return firstNameA.compareTo(firstNameB);
		}
	}

	/**
	 * Get the number of mandatory targets requested plus the number of
	 * optional targets of which a subset is requested.
	 * @return The total number of mandatory and selected optional targets.
	 */
	private long getRequestedNumberOfTargets() {
		// For example, 3 mandatory targets and N = 2 optional targets give 5. The optional targets
		// listed beyond N are not counted.
		Targets targets = proposal.getTargets();
		int mandatoryTargetCount = 0;
		for (Target target : targets.getTarget()) {
			if (target.isMandatory()) {
				++mandatoryTargetCount;
			}
		}
		return mandatoryTargetCount + targets.getNumberOfOptionalTargets();
	}

	/**
	 * Characterise the Salticam instrument.
	 * @param salticam The Salticam setup.
	 * @return A string describing the instrument.
	 */
	private static String salticamDescription(Salticam salticam) {
		// Gives "Salticam; <detector mode>; <filter> & <filter>", with " & " placed only between
		// filters, so a single filter has no separator.
		String text = "Salticam";
		text += "; " + salticamDetectorMode(salticam.getDetMode());
		text += "; ";
		List<Salticam.Filters.SalticamFilter> filters = salticam.getFilters().getSalticamFilter();
		for (int i = 0; i < filters.size(); ++i) {
			text += filters.get(i).getFilter();
			if (i < filters.size() - 1) {
				text += " & ";
			}
		}
		return text;
	}

	private static String salticamDescription(za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam salticam) {
		// Returns text beginning with "; " followed by "Salticam" and the detector mode. No
		// filters are listed for this class.
		return "; Salticam; " + salticamDetectorMode(salticam.getSalticamDetector().getDetMode());
	}

	/**
	 * Joins a mode-specific part, an optional mask type, the grating, the detector mode and
	 * optional polarimetry with "; ". A longslit predefined mask in spectroscopy with PG_0900
	 * gives "RSS longslit spectroscopy; 900 l/mm; <detector mode>". If none of the three modes is
	 * set, an IllegalArgumentException is thrown.
	 */
	private static String rssDescription(Rss rss) {
		DalneTra dalneTra = rss.getDalneTra();
		// The mask type is null when there is neither a predefined mask nor MOS; the imaging and
		// Fabry-Perot branches append it only when present.
		String maskType = dalneTraType(dalneTra);
		String polarimetry = polarimetry(rss);

		String text = "RSS ";

		RssImaging imaging = rss.getMode().getImaging();
		RssSpectroscopy spectroscopy = rss.getMode().getSpectroscopy();
		RssFabryPerot fabryPerot = rss.getMode().getFabryPerot();

		if (imaging != null) {
			text += " imaging";
			if (maskType != null) {
				text += "; " + maskType;
			}
		} else if (spectroscopy != null) {
			if (dalneTra.getPredefinedMask() != null) {
				text += maskType + " spectroscopy";
			} else if (dalneTra.getMOS() != null) {
				text += "MOS";
			} else {
				text += "slitless spectroscopy";
			}
			text += "; " + gratingFrequency(spectroscopy.getGrating());
		} else if (fabryPerot != null) {
			text += "Fabry-Perot";
			if (maskType != null) {
				text += "; " + maskType;
			}
			text += "; " + fabryPerotMode(fabryPerot.getFabryPerotMode());
		} else {
			throw new IllegalArgumentException("RSS mode missing");
		}
		text += "; " + rssDetectorMode(rss.getDetMode());
		if (polarimetry != null) {
			text += "; " + polarimetry;
		}

		return text;
	}

	private static String rssDescription(za.ac.jaldelio.rss.datamodel.phase2.xml.Rss rss) {
		// This description has no mask or polarimetry text. A predefined mask counts as longslit
		// from its barcode, which also gives the slit width, as in "longslit spectroscopy (1.5
		// arcsec)". Any other predefined mask gives "unknown spectroscopy type".
		za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra dalneTra = rss.getRssConfig().getDalneTra();
		String text = "RSS ";

		RssMode mode = rss.getRssConfig().getMode();
		za.ac.jaldelio.rss.datamodel.phase2.xml.RssImaging imaging = mode.getImaging();
		za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy spectroscopy = mode.getSpectroscopy();
		za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot fabryPerot = mode.getFabryPerot();

		if (imaging != null) {
			text += " imaging";
		} else if (spectroscopy != null) {
			RssPredefinedMask predefinedMask = dalneTra.getPredefinedMask();
			if (predefinedMask != null) {
				boolean isLongslit = RssDalneTraProperties.isLongslit(predefinedMask.getBarcode());
				double slitWidth = RssDalneTraProperties.slitWidthFromBarcode(predefinedMask.getBarcode());
				if (isLongslit) {
					text += String.format(Locale.US, "longslit spectroscopy (%.1f arcsec)", slitWidth);
				} else {
					text += "unknown spectroscopy type";
				}
			} else if (dalneTra.getMOS() != null) {
				text += "MOS";
			} else {
				text += "slitless spectroscopy";
			}
			text += "; " + gratingFrequency(spectroscopy.getGrating());
		} else if (fabryPerot != null) {
			text += "Fabry-Perot";
			text += "; " + fabryPerotMode(fabryPerot.getFabryPerotMode());
		} else {
			throw new IllegalArgumentException("RSS mode missing");
		}
		text += "; " + rssDetectorMode(rss.getRssDetector().getDetMode());

		return text;
	}

	private static String hrsDescription(Hrs hrs) {
		// Gives "HRS; " followed by the resolution mode wording from hrsMode.
		return "HRS; " + hrsMode(hrs.getMode());
	}

	private static String hrsDescription(za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs hrs) {
		return "HRS; " + hrsMode(hrs.getHrsConfig().getMode());
	}

	private static String bvitDescription(Bvit bvit) {
		// Gives "BVIT; " followed by the filter's value.
		return "BVIT; " + bvit.getFilter().value();
	}

	private static String bvitDescription(za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit bvit) {
		return "BVIT; " + bvit.getFilter().value();
	}

	/**
	 * Maps each detector mode to readable wording; a value not listed throws
	 * IllegalArgumentException.
	 */
	private static String salticamDetectorMode(DetMode detMode) {
		switch(detMode) {
			case NORMAL: return "full frame";
			case FRAME_TRANSFER: return "frame transfer";
			case SLOT_MODE: return "slot mode";
			case DRIFT_SCAN: return "drift scan";
			default: throw new IllegalArgumentException("Unknown detector mode: " + detMode);
		}
	}

	/**
	 * Same wording as for Salticam, plus SHUFFLE, which only this enum has.
	 */
	private static String rssDetectorMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode detMode) {
		switch(detMode) {
			case NORMAL: return "full frame";
			case FRAME_TRANSFER: return "frame transfer";
			case SLOT_MODE: return "slot mode";
			case DRIFT_SCAN: return "drift scan";
			case SHUFFLE: return "shuffle";
			default: throw new IllegalArgumentException("Unknown detector mode: " + detMode);
		}
	}

	/**
	 * Unlike the other mappers, an unlisted mask type returns text naming it rather than throwing.
	 * Having no mask at all returns null.
	 */
	private static String dalneTraType(DalneTra dalneTra) {
		if (dalneTra.getPredefinedMask() != null) {
			RssPredefinedMaskType maskType = dalneTra.getPredefinedMask().getMaskType();
			switch(maskType) {
				case CALIBRATION: return "calibration mask";
				case IMAGING: return "imaging mask";
				case CORONOGRAPHIC: return "coronographic mask";
				case HIGHSPEED: return "highspeed mask";
				case LONGSLIT: return "longslit";
				case POLARIMETRIC: return "polarimetric longslit";
				default: return "Unknown mask type: " + maskType;
			}
		} else if (dalneTra.getMOS() != null) {
			return "MOS mask";
		}
		return null;
	}

	/**
	 * Grating names map to line density, so PG_1300 becomes "1300 l/mm" and OPEN becomes "no
	 * grating".
	 */
	private static String gratingFrequency(Grating grating) {
		final String LINES_PER_MM = " l/mm";
		switch (grating) {
			case OPEN: return "no grating";
			case PG_0300: return "300" + LINES_PER_MM;
			case PG_0900: return "900" + LINES_PER_MM;
			case PG_1300: return "1300" + LINES_PER_MM;
			case PG_1800: return "1800" + LINES_PER_MM;
			case PG_2300: return "2300" + LINES_PER_MM;
			case PG_3000: return "3000" + LINES_PER_MM;
			default: throw new IllegalArgumentException("Unknown grating: " + grating);
		}
	}

	/**
	 * Maps each Fabry-Perot mode to its wording; NONE becomes "no etalon" and unlisted values
	 * throw.
	 */
	private static String fabryPerotMode(FabryPerotMode fpMode) {
		switch(fpMode) {
			case TF: return "tunable filter";
			case LR: return "low resolution";
			case MR: return "medium resolution";
			case HR: return "high resolution";
			case NONE: return "no etalon";
			default: throw new IllegalArgumentException("Unknown Fabry-Perot mode: " + fpMode);
		}
	}

	/**
	 * Returns null when no polarimetry is set, and the caller then appends nothing.
	 */
	private static String polarimetry(Rss rss) {
		Rss.Polarimetry polarimetry = rss.getPolarimetry();
		if (polarimetry == null) {
			return null;
		}
		switch (polarimetry.getPolarimetryType()) {
			case LINEAR: return "linear polarimetry";
			case LINEAR_HI: return "linear-hi polarimetry";
			case CIRCULAR: return "circular polarimetry";
			case ALL_STOKES: return "all-Stokes polarimetry";
			case USER_DEFINED: return "user defined polarimetry";
			default: throw new IllegalArgumentException();
		}
	}

	/**
	 * Modes not listed fall back to the enum's toString instead of throwing.
	 */
	private static String hrsMode(Mode mode) {
		switch (mode) {
			case LOW_RESOLUTION: return "low resolution mode";
			case MEDIUM_RESOLUTION: return "medium resolution mode";
			case HIGH_RESOLUTION: return "high resolution mode";
			case HIGH_STABILITY: return "high stability mode";
			default: return mode.toString();
		}
	}

	/**
	 * Keeps the proposal's observation order. isMandatory returns a boxed Boolean, so it is
	 * compared with equals.
	 */
	private List<Observation> mandatoryOrOptionalObservations(boolean mandatory) {
		List<Observation> observations = new ArrayList<Observation>();
		for (Observation observation : proposal.getObservations().getObservation()) {
			Target target = proposal.referenceHandler().get(Target.class, observation.getTarget());
			if (target.isMandatory().equals(mandatory)) {
				observations.add(observation);
			}
		}
		return observations;
	}

	/**
	 * Collects J2000 positions at the proposal's semester start and end. For a target with a
	 * coordinates table, it also adds every tabulated position whose epoch lies in the semester,
	 * both ends included. CoordinatesRange then builds the range from these points.
	 */
	private CoordinatesRange coordinatesRange(Target target) throws Exception {
		Date semesterStart = proposal.getSemesterStart();
		Date semesterEnd = proposal.getSemesterEnd();
		List<Double[]> positions = new ArrayList<Double[]>();
		Position position = target.position(semesterStart).positionAtEquinox(AstronomicalData.J2000);
		positions.add(new Double[] { position.getRAAngle(), position.getDecAngle() });
		position = target.position(semesterEnd).positionAtEquinox(AstronomicalData.J2000);
		positions.add(new Double[] { position.getRAAngle(), position.getDecAngle() });

		if (target.getCoordinatesTable() != null) {
			InputStream in = new FileInputStream(target.getCoordinatesTable().getAttachment().getAttachmentFile());
			for (MovingTargetCoordinates mtc : new MovingTargetDataParser().parse(in)) {
				long epochInMillis = mtc.getEpoch().toGregorianCalendar().getTimeInMillis();
				if (semesterStart.getTime() <= epochInMillis && epochInMillis <= semesterEnd.getTime()) {
					position = mtc.getPosition().positionAtEquinox(AstronomicalData.J2000);
					positions.add(new Double[] { position.getRAAngle(), position.getDecAngle() });
				}
			}
		}

		return CoordinatesRange.coordinatesRangeFromCoordinates(positions);
	}

	/**
	 * Combines the per-target ranges by keeping the smallest minima and the largest maxima.
	 * Starting from the infinities means the first target sets all four values. It is only called
	 * with the non-empty lists that addTargetsInfo receives.
	 */
	private CoordinatesRange coordinatesRange(List<Observation> observations) throws Exception {
		double minimumRA = Double.POSITIVE_INFINITY;
		double maximumRA = Double.NEGATIVE_INFINITY;
		double minimumDec = Double.POSITIVE_INFINITY;
		double maximumDec = Double.NEGATIVE_INFINITY;
		for (Observation observation : observations) {
			Target target = proposal.referenceHandler().get(Target.class, observation.getTarget());
			CoordinatesRange range = coordinatesRange(target);
			if (range.getMinimumRA() < minimumRA) {
				minimumRA = range.getMinimumRA();
			}
			if (range.getMaximumRA() > maximumRA) {
				maximumRA = range.getMaximumRA();
			}
			if (range.getMinimumDec() < minimumDec) {
				minimumDec = range.getMinimumDec();
			}
			if (range.getMaximumDec() > maximumDec) {
				maximumDec = range.getMaximumDec();
			}
		}
		return new CoordinatesRange(minimumRA, maximumRA, minimumDec, maximumDec);
	}

	/**
	 * Format right ascension in hours and minutes of a time.
	 *
	 * @param ra The right ascension of an object, in degrees.
	 * @return The right ascension formatted in hours and minutes.
	 */
	private static String raRoundedToMinutes(double ra) {
		RightAscension rightAscension = new RightAscension(ra);

		int hours = rightAscension.getHours();
		int minutes = rightAscension.getMinutes();
		long seconds = Math.round(rightAscension.getSeconds());

		// Seconds that round to 30 or more add a minute, and the carries then propagate: 23h 59m
		// 40s becomes 23h 60m, then 24h 00m, and prints as "00h 00m". Hours and minutes are
		// zero-padded to two digits.
		if (seconds >= 30) {
			++minutes;
		}

		if (minutes == 60) {
			minutes = 0;
			++hours;
		}

		if (hours == 24) {
			hours = 0;
		}
		String hoursString = hours < 10 ? "0" + hours : String.valueOf(hours);
		String minutesString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
		return hoursString + "h " + minutesString + "m";
	}

	/**
	 * Format right ascension in hours, minutes, and seconds of a time.
	 *
	 * @param ra The right ascension of an object, in degrees.
	 * @return The right ascension formatted in hours, minutes, and seconds.
	 */
	private static String raRoundedToSeconds(double ra) {
		RightAscension rightAscension = new RightAscension(ra);

		int hours = rightAscension.getHours();
		int minutes = rightAscension.getMinutes();
		long seconds = Math.round(rightAscension.getSeconds());

		// Math.round can give 60 seconds, for example from 59.6, and this is carried on like a
		// minute overflow. So 05h 59m 59.7s prints as "06h 00m 00s".
		if (seconds == 60) {
			seconds = 0;
			++minutes;
		}

		if (minutes == 60) {
			minutes = 0;
			++hours;
		}

		if (hours == 24) {
			hours = 0;
		}

		String hoursString = hours < 10 ? "0" + hours : String.valueOf(hours);
		String minutesString = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
		String secondsString = seconds < 10 ? "0" + seconds : String.valueOf(seconds);

		return hoursString + "h " + minutesString + "m " + secondsString + "s";
	}

	/**
	 * Format declination in degrees and arcminutes.
	 *
	 * @param dec The declination of an object, in degrees.
	 * @return The declination formatted in degrees and arcminutes.
	 */
	private static String decRoundedToArcminutes(double dec) {
		Declination declination = new Declination(dec);

		char sign = declination.getSign();
		int degrees = declination.getDegrees();
		int arcminutes = declination.getArcminutes();
		double arcseconds = declination.getArcseconds();

		// Arcseconds of 30 or more round the arcminutes up, and 60 arcminutes then carry into
		// degrees.
		if (arcseconds >= 30) {
			++arcminutes;
		}

		if (arcminutes == 60) {
			arcminutes = 0;
			++degrees;
		}

		// A negative value that rounds to 00° 00' is printed with '+', so -0° 0' 20" gives "+00°
		// 00'". Degrees below 10 are padded to two digits.
		if (degrees == 0 && arcminutes == 0) {
			sign = '+';
		}

		String degreesString = degrees < 10 ? "0" + degrees : String.valueOf(degrees);
		String arcminutesString = arcminutes < 10 ? "0" + arcminutes : String.valueOf(arcminutes);

		return sign + degreesString + "° " + arcminutesString + "'";
	}

	/**
	 * Format declination in degrees, arcminutes, and arcseconds.
	 *
	 * @param dec The declination of an object, in degrees.
	 * @return The declination formatted in degrees, arcminutes, and arcseconds.
	 */
	private static String decRoundedToArcseconds(double dec) {
		Declination declination = new Declination(dec);

		char sign = declination.getSign();
		int degrees = declination.getDegrees();
		int arcminutes = declination.getArcminutes();
		long arcseconds = Math.round(declination.getArcseconds());

		// A rounded 60 arcseconds carries into arcminutes, and 60 arcminutes into degrees, as in
		// the arcminute version.
		if (arcseconds == 60) {
			arcseconds = 0;
			++arcminutes;
		}

		if (arcminutes == 60) {
			arcminutes = 0;
			++degrees;
		}

		// The sign becomes '+' only when every rounded part is zero.
		if (degrees == 0 && arcminutes == 0 && arcseconds == 0) {
			sign = '+';
		}

		String degreesString = degrees < 10 ? "0" + degrees : String.valueOf(degrees);
		String arcminutesString = arcminutes < 10 ? "0" + arcminutes : String.valueOf(arcminutes);
		String arcsecondsString = arcseconds < 10 ? "0" + arcseconds : String.valueOf(arcseconds);

		return sign + degreesString + "° " + arcminutesString + "'" + " " + arcsecondsString + "\"";
	}

	/**
	 * The cases are checked in order. First, a span below half a second of time is treated as a
	 * fixed position and printed to the second from the minimum; 1 s of time is 15 arcsec, so half
	 * is 7.5 / 3600 ≈ 0.0020833°. Second, if both ends round to the same minute, that single value
	 * is printed. Otherwise the result is "min to max". RA 10.0° and 10.001° fall in the first
	 * case.
	 */
	private static String rightAscensionRange(double minimumRA, double maximumRA) {
		String roundedMinimumRA = raRoundedToMinutes(minimumRA);
		String roundedMaximumRA = raRoundedToMinutes(maximumRA);

		// half a second of time, in degrees
		if (Math.abs(maximumRA - minimumRA) < 0.0020833333333333333) {
			return raRoundedToSeconds(minimumRA);
		}

		if (roundedMinimumRA.equals(roundedMaximumRA)) {
			return roundedMinimumRA;
		}

		return roundedMinimumRA + " to " + roundedMaximumRA;
	}

	/**
	 * The same three cases for declination, with the fixed-position threshold being half an
	 * arcsecond, 0.5 / 3600 ≈ 0.000138889°.
	 */
	private static String declinationRange(double minimumDec, double maximumDec) {
		String roundedMinimumDec = decRoundedToArcminutes(minimumDec);
		String roundedMaximumDec = decRoundedToArcminutes(maximumDec);

		// half an arcsecond, in degrees
		if (Math.abs(maximumDec - minimumDec) < 0.0001388888888888889) {
			return decRoundedToArcseconds(minimumDec);
		}

		if (roundedMinimumDec.equals(roundedMaximumDec)) {
			return roundedMinimumDec;
		}

		return roundedMinimumDec + " to " + roundedMaximumDec;
	}

	/**
	 * A single target's minimum and maximum share one bandpass.
	 */
	private static String magnitudeRangeString(Target target) {
		MagnitudeRange magnitudeRange = target.getMagnitudeRange();
		double minimumMag = magnitudeRange.getMinimum();
		double maximumMag = magnitudeRange.getMaximum();
		Bandpass bandpass = magnitudeRange.getBandpass();

		return magnitudeRangeString(minimumMag, bandpass, maximumMag, bandpass);
	}

	private static String magnitudeRangeString(double minimumMag, Bandpass minimumBandpass, double maximumMag, Bandpass maximumBandpass) {

		// the line below is correct, gives the "DecimalFormat" of the locale
		NumberFormat MAGNITUDE_FORMAT = DecimalFormat.getInstance(Locale.US);
		// One decimal in the US locale. Ends that round to the same text collapse into one value:
		// 12.31 and 12.34 both give "12.3", so the result is "12.3 (<band>)". Different ends give
		// "12.3 (<band>) to 14.0 (<band>)".
		MAGNITUDE_FORMAT.setMinimumFractionDigits(1);
		MAGNITUDE_FORMAT.setMaximumFractionDigits(1);

		String roundedMinimumMag = MAGNITUDE_FORMAT.format(minimumMag);
		String roundedMaximumMag = MAGNITUDE_FORMAT.format(maximumMag);

		if (roundedMinimumMag.equals(roundedMaximumMag)) {
			return roundedMinimumMag + " (" + minimumBandpass.value() + ")";
		} else {
			return roundedMinimumMag + " (" + minimumBandpass.value() + ") to " + roundedMaximumMag + " (" + maximumBandpass.value() + ")";
		}
	}

	/**
	 * Across targets, keeps the smallest minimum and the largest maximum, each with the bandpass
	 * of the target that supplied it, so the two ends can be in different bands.
	 */
	private String magnitudeRangeString(List<Observation> observations) {
		double minimumMag = Double.POSITIVE_INFINITY;
		Bandpass minimumBandpass = null;
		double maximumMag = Double.NEGATIVE_INFINITY;
		Bandpass maximumBandpass = null;
		for (Observation observation : observations) {
			Target target = proposal.referenceHandler().get(Target.class, observation.getTarget());
			MagnitudeRange magnitudeRange = target.getMagnitudeRange();
			if (magnitudeRange.getMinimum() < minimumMag) {
				minimumMag = magnitudeRange.getMinimum();
				minimumBandpass = magnitudeRange.getBandpass();
			}
			if (magnitudeRange.getMaximum() > maximumMag) {
				maximumMag = magnitudeRange.getMaximum();
				maximumBandpass = magnitudeRange.getBandpass();
			}
		}

		return magnitudeRangeString(minimumMag, minimumBandpass, maximumMag, maximumBandpass);
	}

	/**
	 * Ranks Dark 1, Gray 2 and Bright 3. The minimum starts at Bright and the maximum at Dark, so
	 * the first observation sets both. Gray and Bright observations give "<Gray> to <Bright>", and
	 * a list of only Dark gives "<Dark>".
	 */
	private static String moonConditionsRangeString(List<Observation> observations) {
		Map<Moon, Integer> moonConditions = new HashMap<Moon, Integer>();
		moonConditions.put(Moon.DARK, 1);
		moonConditions.put(Moon.GRAY, 2);
		moonConditions.put(Moon.BRIGHT, 3);

		Moon minimumMoon = Moon.BRIGHT;
		Moon maximumMoon = Moon.DARK;
		for (Observation observation : observations) {
			Moon moon = observation.getMoon();
			// A single observation allowing any moon widens the span to Dark to Bright, and no
			// later observation can widen it further, so the scan stops there.
			if (moon == Moon.ANY) {
				// moon conditions range overall
				minimumMoon = Moon.DARK;
				maximumMoon = Moon.BRIGHT;
				break;
			}
			if (moonConditions.get(moon) < moonConditions.get(minimumMoon)) {
				minimumMoon = moon;
			}
			if (moonConditions.get(moon) > moonConditions.get(maximumMoon)) {
				maximumMoon = moon;
			}
		}

		if (minimumMoon != maximumMoon) {
			return minimumMoon.value() + " to " + maximumMoon.value();
		} else {
			return minimumMoon.value();
		}
	}

	/**
	 * The same scheme as the moon span, ranking Low 1, Medium 2 and High 3. Medium and High
	 * rankings give "<Medium> to <High>".
	 */
	private static String rankingRangeString(List<Observation> observations) {
		Map<Ranking, Integer> rankings = new HashMap<Ranking, Integer>();
		rankings.put(Ranking.LOW, 1);
		rankings.put(Ranking.MEDIUM, 2);
		rankings.put(Ranking.HIGH, 3);

		Ranking minimumRanking = Ranking.HIGH;
		Ranking maximumRanking = Ranking.LOW;
		for (Observation observation : observations) {
			Ranking ranking = observation.getRanking();
			if (rankings.get(ranking) < rankings.get(minimumRanking)) {
				minimumRanking = ranking;
			}
			if (rankings.get(ranking) > rankings.get(maximumRanking)) {
				maximumRanking = ranking;
			}
		}

		if (minimumRanking != maximumRanking) {
			return minimumRanking.value() + " to " + maximumRanking.value();
		} else {
			return minimumRanking.value();
		}
	}

	/**
	 * Sorts the observing times ascending and sums the last n, which are the n longest. Times 100,
	 * 300 and 200 with n = 2 sort to 100, 200, 300, and the loop runs from index 1 to 2, giving
	 * 200 + 300 = 500.
	 */
	private static long totalRequestedTime(List<Observation> observations, int n) {
		List<Long> requestedTimes = new ArrayList<Long>();
		for (Observation observation : observations) {
			requestedTimes.add(observation.getObservingTime().getValue());
		}

		Collections.sort(requestedTimes);
		// n is capped at the list size, so N = 5 with only 3 optional observations sums all 3 and
		// the loop start never goes below zero.
		n = Math.min(n, observations.size());
		long totalRequestedTime = 0;
		for (int i = observations.size() - n; i < observations.size(); ++i) {
			totalRequestedTime += requestedTimes.get(i);
		}

		return totalRequestedTime;
	}
}
