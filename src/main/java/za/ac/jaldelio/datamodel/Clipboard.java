/*
 * Holds a process-wide list of copied XML elements, each tagged with the semester it was copied
 * from, and makes deep copies of them for pasting into a proposal. A copied Block keeps only the
 * BlockSemester matching the recorded semester, and that entry is relabelled with the target
 * proposal's semester.
 */
package za.ac.jaldelio.datamodel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.ProposalSemester;

public class Clipboard {
	/**
	 * Single shared instance; its contents persist until clear() or removal.
	 */
	private static Clipboard instance = new Clipboard();
	
	private List<ClipboardContent> clipboardContents = new ArrayList<ClipboardContent>();
	
	public static Clipboard getInstance() {
		return instance;
	}
	
	/**
	 * Adds the elements to the clipboard content for the semester if not already present.
	 */
	public void addToClipboard(Semester semester, XmlElement... elements) {
		for (XmlElement element : elements) {
			// An element that equals existing content is skipped, so the semester recorded first
			// is kept.
			if (clipboardContents
					.stream()
					.noneMatch(	c -> element.equals(c.getElement()	)	)) {
				clipboardContents.add(new ClipboardContent(element, semester));
			}
		}
	}
	
	/**
	 * Removes all clipboard content whose element equals the given element.
	 */
	public void removeFromClipboard(XmlElement element) {
		// Iterates over a snapshot, because removing from the live list during a for-each would
		// throw ConcurrentModificationException.
		List<ClipboardContent> allContents = new ArrayList<ClipboardContent>(clipboardContents);
		for (ClipboardContent content : allContents) {
			if (element.equals(content.getElement())) {
				clipboardContents.remove(content);
			}
		}
	}
	
	public void clear() {
		clipboardContents.clear();
	}
	
	/**
	 * Creates copies of the elements in the clipboard with a given type and returns them.
	 * The proposal's directory is needed in order to store attached files.
	 */
	public List<XmlElement> copyFromClipboardContent(Class<? extends XmlElement> contentType, Proposal proposal) throws IOException {
		List<XmlElement> copiedContent = new ArrayList<XmlElement>();
		
		for (ClipboardContent content : clipboardContents) {
			if (contentType.isInstance(content.getElement())) {
				// Each paste makes a fresh copy, so the clipboard's own element is never inserted
				// directly.
				XmlElement copy = content.getElement().copy(true, proposal.proposalDirectory(), true, false);

				if (copy instanceof Block) {
					Semester semester = content.getSemester();

					// Iterates over a snapshot because entries are removed from the copy's live
					// list.
					List<BlockSemester> blockSemesters = new ArrayList<BlockSemester>(((Block) copy).getBlockSemester());

					for (BlockSemester blockSemester : blockSemesters) {
						// Keeps an entry only if both year and semester equal the recorded
						// semester: with 2023/1 recorded, 2023/2 and entries with a null year or
						// semester are dropped.
						if (blockSemester.getYear() != null && blockSemester.getSemester() != null
								&& blockSemester.getYear().equals(semester.getYear())
								&& blockSemester.getSemester().equals(semester.getSemester())) {
							continue;
						}

						((Block) copy).getBlockSemester().remove(blockSemester);
					}

					// Exactly one matching entry must remain; zero or several abort the whole
					// paste.
					if (((Block) copy).getBlockSemester().size() == 0) {
						throw new RuntimeException(
								"The block you are tyring to copy does not have content for the semester to which "
										+ "its navigation tree node belongs. Please contact support@helpdesk.example.");
					}

					if (((Block) copy).getBlockSemester().size() > 1) {
						throw new RuntimeException(
								"The block you are tyring to copy has the same semester in two BlockSemester elements."
										+ " Please contact support@helpdesk.example.");
					}

					BlockSemester remainingBlockSemester = ((Block) copy).getBlockSemester().get(0);

					// The remaining BlockSemester is relabelled with the target proposal's
					// semester.
					ProposalSemester proposalSemester = ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal)
							.proposalSemester();

					remainingBlockSemester.setYear(proposalSemester.getYear());
					remainingBlockSemester.setSemester(proposalSemester.getSemester());
				}
				
				copiedContent.add(copy);
			}
		}
		
		return copiedContent;
	}
	
	public List<XmlElement> content() {
		List<XmlElement> elements = clipboardContents
				.stream()
				.map(ClipboardContent::getElement)
				.collect(Collectors.toList());
		
		return Collections.unmodifiableList(elements);
	}
	
	/**
	 * The unchecked cast cannot fail after the isInstance filter; unlike content(), the returned
	 * list can be modified.
	 */
	public <T extends XmlElement> List<T> contentOfType(Class<T> contentType) {
		return clipboardContents
				.stream()
				.map(ClipboardContent::getElement)
				.filter(contentType::isInstance)
				.map(e -> (T) e)
				.collect(Collectors.toList());
	}
	
	private static class ClipboardContent {
		private XmlElement element;
		
		private Semester semester;

		public ClipboardContent(XmlElement element, Semester semester) {
			this.element = element;
			this.semester = semester;
		}

		public XmlElement getElement() {
			return element;
		}

		public Semester getSemester() {
			return semester;
		}
	}
}
