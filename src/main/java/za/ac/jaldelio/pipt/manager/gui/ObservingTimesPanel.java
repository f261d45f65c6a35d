/*
 * Shows, in a separate window, the exposure, overhead and total observing times for the selected
 * element, for each enclosing block and for the whole proposal. A single lazily created instance
 * registers a global element-change listener and a manager selection listener. Both rebuild the
 * content only while XmlElement.isUpdateObsTimePanel() is true. Each rebuild clears the panel,
 * works out which element to describe, runs the phase 2 time calculator over the whole proposal,
 * and stacks one times panel per element in a single grid column, with the proposal last.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.GlobalChangeListener;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Phase2ElementAccess;
import za.ac.jaldelio.pipt.common.Phase2ObsTimeCalculator;
import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.manager.ElementSelectionEvent;
import za.ac.jaldelio.pipt.manager.ElementSelectionListener;
import za.ac.jaldelio.pipt.manager.InputComplexity;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class ObservingTimesPanel implements ElementListenerTarget {	
	
	private JPanel contentPanel;
	private JFrame frame;
	private boolean updating = false;
	
	/**
	 * Singleton instance; getInstance creates it and attaches both listeners only on the first
	 * call.
	 */
	private static ObservingTimesPanel observingTimesPanel;
	
	public static ObservingTimesPanel getInstance() {
		if(observingTimesPanel == null) {
			observingTimesPanel = new ObservingTimesPanel();
			
			// The panel itself is passed as the listener target, which getTargetComponent maps to
			// the content panel.
			XmlElement.addGlobalChangeListener(new GlobalChangeListener() {
				@Override
				public void elementChanged(ElementChangeEvent event) {
					if(XmlElement.isUpdateObsTimePanel()) {
						observingTimesPanel.update();
					}
				}
			}, observingTimesPanel);

			PIPTManager.getInstance().addElementSelectionListener(new ElementSelectionListener() {
				@Override
				public void elementSelected(ElementSelectionEvent event) {
					if(XmlElement.isUpdateObsTimePanel()) {
						observingTimesPanel.update();
					}
				}
			});
		}
		return observingTimesPanel;
	}
	

	/**
	 * Private, so instances come only from getInstance. The frame is built and packed but left
	 * hidden, and it is filled once so it already has content when first shown.
	 */
	private ObservingTimesPanel() {
		this.frame = new JFrame("Observing Times");

		this.contentPanel = new JPanel();
		this.contentPanel.setLayout(new GridBagLayout());
		
		JScrollPane contentScrollPane = new FastScrollPane(contentPanel);
		contentScrollPane.setPreferredSize(new Dimension(300, 400));
		this.frame.add(contentScrollPane);
		
		this.frame.pack();
		
		update();
	}

	public void setVisible(boolean visible) {
		this.frame.setVisible(visible);
		
		// Rebuilding on every visibility change refreshes the times regardless of
		// isUpdateObsTimePanel, which gates only the listener-driven updates.
		update();
	}
	
	private void update() {
		// Each early return below adds a single message label and still revalidates and repaints,
		// so stale components from the previous rebuild never stay on screen.
		contentPanel.removeAll();
		
		XmlElement selectedElement = PIPTManager.getInstance().selectedElement();
		if(selectedElement == null) {
			contentPanel.add(new JLabel("No element selected."));
			contentPanel.revalidate();
			contentPanel.repaint();
			return;
		}
		// The Proposals root node belongs to no single proposal, so there are no times to show.
		if(selectedElement instanceof Proposals) {
			contentPanel.add(new JLabel("No proposal selected."));
			contentPanel.revalidate();
			contentPanel.repaint();
			return;
		}
		
		
		if(selectedElement instanceof ElementReference) {
			// A reference is replaced by its target before ancestors and the proposal are looked
			// up.
			selectedElement = selectedElement.referenceHandler().get((ElementReference)selectedElement);
		}
		// Ancestor blocks are collected before the phase check but are only displayed for phase 2
		// proposals.
		Set<Block> blockElements = selectedElement.allAncestorsOfType(Block.class);
		
		Proposal proposalElement = selectedElement.proposal();
		// The phase 2 cast and calculator below require a phase 2 proposal, so a phase 1 proposal
		// gets only a message.
		if(proposalElement.getPhase().longValue() == 1) {
			contentPanel.add(new JLabel("No phase 2 proposal selected."));
			contentPanel.revalidate();
			contentPanel.repaint();
			return;
		}
		
		Phase2ElementAccess access = new Phase2ElementAccess((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)proposalElement);
		Phase2ObsTimeCalculator calc = new Phase2ObsTimeCalculator(access);
		// The calculation runs on each rebuild before any times panel is built, and getTimesPanel
		// reads the values through getObsTime.
		calc.calculate();
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		// Each row gets a 15-pixel bottom gap, except the proposal's row, which is last and has
		// its insets reset below.
		gbc.insets = new Insets(0, 0, 15, 0);
		
		// The selected element gets its own row only if it carries times and is not the proposal,
		// since the proposal always appears in the last row.
		if(selectedElement instanceof WithObsTime && !(selectedElement instanceof Proposal)) {
			contentPanel.add(getTimesPanel((WithObsTime)selectedElement), gbc);
			gbc.gridy++;
		}

		// Block rows appear in the iteration order of the ancestor set.
		for(Block block : blockElements) {
			contentPanel.add(getTimesPanel(block), gbc);
			gbc.gridy++;
		}
		
		gbc.insets = new Insets(0, 0, 0, 0);
		contentPanel.add(getTimesPanel((WithObsTime)proposalElement), gbc);
		
		contentPanel.revalidate();
		contentPanel.repaint();
	}
	

	/**
	 * Builds one row in which exposure time is derived as total minus overhead, e.g. a total of
	 * 1200 and an overhead of 300 give 900.
	 */
	private JComponent getTimesPanel(WithObsTime element) {
		ObservingTime obsTime = element.getObsTime();
		// The row label uses the complexity-equivalent class name, the same type resolution that
		// ManagerIcons uses for tree icons.
		String elementName = InputComplexity.getEquivalentType((XmlElement)element).getSimpleName();
		
		double totalTime = obsTime.getTotalTime().getValue();
		double overheadTime = obsTime.getOverheadTime().getValue();
		double exposureTime = totalTime - overheadTime;

		return new ElementObservingTimesPanel(
				elementName, exposureTime, overheadTime, totalTime)
				.getComponent();
	}

	
	
	
	@Override
	public Object getTargetComponent() {
		return this.contentPanel;
	}
}
