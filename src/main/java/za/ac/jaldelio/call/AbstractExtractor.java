package za.ac.jaldelio.call;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * This class is responsible for extracting the Abstract section from the Call for Proposals.
 */
public class AbstractExtractor {
	private Document document;
	private String abstractHeadline;
	private String originalAbstractHeadline;
	private String tocHeadline;
	/**
	 * These flags are never reset, so one instance serves only one extraction; a second call
	 * starts from the state the first left.
	 */
	private boolean abstractStarted = false;
	private boolean abstractFinished = false;

	/**
	 * Extract the abstract headline to help us find the Abstract section in the document.
	 *
	 * @param document         Document to search
	 * @param abstractHeadline Headline to search for
	 * @param tocHeadline      Heading for the Table of Contents
	 */
	public AbstractExtractor(Document document, String abstractHeadline, String tocHeadline) {
		this.document = document;
		// Whitespace is removed and the text lowercased, so "Abstract " and "ABSTRACT" both match
		// "abstract".
		this.abstractHeadline = abstractHeadline.toLowerCase().replaceAll("\\s", "");
		// The unnormalised headline is kept for use as the section title.
		this.originalAbstractHeadline = abstractHeadline;
		this.tocHeadline = tocHeadline.toLowerCase().replaceAll("\\s", "");
	}

	/**
	 * Extract the abstract section from the document.
	 *
	 * @return The abstract section
	 */
	public CallForProposalsSection extractAbstract() {
		List<Node> abstractElements = new ArrayList<>();
		extractAbstract(document.body(), abstractElements);
		return new CallForProposalsSection(originalAbstractHeadline, abstractElements);
	}

	/**
	 * Depth first walk. Non-element nodes such as text are collected only between the start and
	 * end headings.
	 */
	private void extractAbstract(Node node, List<Node> abstractElements) {
		if (!(node instanceof Element)) {
			if (abstractStarted && !abstractFinished) {
				abstractElements.add(node);
			}
		} else {
			// Once the end heading is seen, whole subtrees are skipped.
			if (abstractFinished) {
				return;
			}

			boolean abstractStartedNow = false;
			Element element = (Element) node;

			// The start heading must be a p element whose entire normalised text equals the
			// headline.
			if (!abstractStarted && element.tagName().toLowerCase().equals("p") && element
					.text()
					.toLowerCase()
					.replaceAll("\\s", "")
					.equals(abstractHeadline)) {
				abstractStarted = true;
				abstractStartedNow = true;
			}

			// The end heading is only seen if its p element is visited directly. A p nested inside
			// an element that was already collected whole is never checked.
			if (abstractStarted && !abstractFinished && element.tagName().toLowerCase().equals("p") && element
					.text()
					.toLowerCase()
					.replaceAll("\\s", "")
					.equals(tocHeadline)) {
				abstractFinished = true;
			}

			// After the start, elements are added whole without descending into them. Before it,
			// and for the headline element itself, the walk goes on into the children.
			if (abstractStarted && !abstractStartedNow && !abstractFinished) {
				abstractElements.add(element);
			} else if (!abstractFinished) {
				for (Node child : element.childNodes()) {
					extractAbstract(child, abstractElements);
				}
			}
		}
	}
}
