package za.ac.jaldelio.call;

import java.util.List;

import org.jsoup.nodes.Node;

/**
 * A section of the Call for Proposals: its headline and its content nodes.
 */
public class CallForProposalsSection {
	/**
	 * The list is stored as given, not copied, so later changes by the caller show through
	 * getNodes.
	 */
	private final String headline;
	private final List<Node> nodes;

	public CallForProposalsSection(String headline, List<Node> nodes) {
		this.headline = headline;
		this.nodes = nodes;
	}

	public String getHeadline() {
		return headline;
	}

	public List<Node> getNodes() {
		return nodes;
	}
}
