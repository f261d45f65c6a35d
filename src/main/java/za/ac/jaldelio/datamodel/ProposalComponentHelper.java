package za.ac.jaldelio.datamodel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A helper class to generate timeline diagrams from a ProposalComponent.
 *
 */
public class ProposalComponentHelper{
    /**
     * Wraps the given children in one MIXED component whose single child list holds each child's
     * component, with a configuration change component between every two neighbours. Every child
     * must implement both WithProposalComponent and WithObsTime, or the casts below throw
     * ClassCastException.
     */
    public static ProposalComponent createProposalComponent(XmlElement element, String name, Object[] children, boolean recursive) {
        List<WithProposalComponent> childElements = new ArrayList<WithProposalComponent>();

        // Convert, store child elements in a list.
        for (Object o: children) {
            Object childOrReference = XmlElement.toXmlElement(o);
            // References are resolved through the element's reference handler. An unresolved
            // reference gives null, which fails later with a NullPointerException.
            Object child = (childOrReference instanceof Reference)?
                    (element.referenceHandler().get((Reference) childOrReference)): childOrReference;
            childElements.add((WithProposalComponent)child);
        }

        // If recursive, update all child proposal components recursively.
        if (recursive)
            for (WithProposalComponent child: childElements)
                child.updateProposalComponent(recursive);

        // Build up list of component summaries.
        List<ProposalComponent> childComponents = new ArrayList<ProposalComponent>();
        for (int i=0; i < childElements.size(); i++) {
            childComponents.add(childElements.get(i).getProposalComponent());

            // If this child element has another (i.e., not the last child element in the xml list),
            // add a ProposalComponent representing the configuration change.
            if (i < childElements.size()-1) {
                // The change time depends on both neighbours, so n children give n-1 change
                // components. For example, 3 children give 5 list entries.
                double transitionOverhead = ((WithObsTime)childElements.get(i)).transitionTimeTo((WithObsTime)childElements.get(i+1));
                // A configuration change has zero time besides its transition overhead.
                childComponents.add(new ProposalComponent(ProposalComponent.ProposalComponentType.CONFIGURATION_CHANGE, "configuration change", 0.0,  transitionOverhead));
            }
        }

        // Calculate the total time and overhead time requested for all components.
        double totalTime = 0.0;
        // The sums include the configuration changes added above.
        double overheadTime = 0.0;
        for (ProposalComponent pc: childComponents) {
            ObservingTime ot = pc.getObservingTime();
            totalTime += ot.getTotalTime().getValue();
            overheadTime += ot.getOverheadTime().getValue();
        }

        // A single list forms one sequential branch, which createTreeNode chains through nextNode.
        List<List<ProposalComponent>> componentsList = new ArrayList<List<ProposalComponent>>();
        componentsList.add(childComponents);
        // Example: child totals of 100 s and 200 s, child overheads of 10 s and 20 s, and a 30 s
        // change give a total of 330 and an overhead of 60, so 270 and 60 are passed.
        return new ProposalComponent(ProposalComponent.ProposalComponentType.MIXED, name, totalTime-overheadTime, overheadTime, componentsList);
    }

    /**
     * Generate a timeline panel image from a ProposalComponent.
     * @param proposalComponent The target proposal component for the timeline panel.
     * @param title The title for the timeline panel.
     * @param secondsPerPixel the number of seconds to display for each pixel in the timeline image.
     * @return A panel containing a timeline diagram generated from proposalComponent.
     */
    public static TimelineCanvas timeline(ProposalComponent proposalComponent, String title, double secondsPerPixel) {
        ComponentTreeNode root = createTreeNode(proposalComponent);
        // Both positions start below the top border. The recursion updates them in place.
        Position previousEndY = new Position(TimelineCanvas.BORDER.height);
        Position previousDividerY = new Position(TimelineCanvas.BORDER.height);
        List<TimelineBlock> timelineBlocks = new ArrayList<TimelineBlock>();
        
        treeNodeToTimelineBlocks(root, timelineBlocks, 0, previousEndY, previousDividerY, secondsPerPixel);
        
        // The displayed required time is rounded to whole seconds.
        long requiredTime = Math.round(proposalComponent.getObservingTime().getTotalTime().getValue());
        
        return new TimelineCanvas(timelineBlocks, title, requiredTime);
    }

    /**
     * Builds a tree of nodes from a proposal component. Components without child components
     * become leaf nodes; the child components of each list are chained via nextNode.
     * 
     * @param proposalComponent The proposal component to convert.
     * @return The root node of the tree.
     */
    private static ComponentTreeNode createTreeNode(ProposalComponent proposalComponent) {
        ComponentTreeNode node = new ComponentTreeNode();

        // A component counts as a leaf when all of its child lists are empty, even if it has
        // lists.
        boolean hasChildComponents = false;
        for (List<ProposalComponent> childComponent: proposalComponent.getChildComponents()) {
            if (childComponent.size() > 0) {
                hasChildComponents = true;
                break;
            }
        }

        if (!hasChildComponents) {
            // Only leaves carry a value. The other methods treat a null value as an inner node.
            node.value = proposalComponent; 
        } else {
            for (List<ProposalComponent> childComponent: proposalComponent.getChildComponents()) {
                ComponentTreeNode pcPreviousNode = null;
                boolean firstComponent = true;
                for (ProposalComponent pc: childComponent) {
                    ComponentTreeNode pcNode = createTreeNode(pc);
                    if (firstComponent) {
                        // Only the first component of each list becomes a subnode; the rest are
                        // reached through nextNode. Each list therefore becomes one branch drawn
                        // side by side with the others.
                        node.subnodes.add(pcNode);
                        firstComponent = false;
                    }
                    if (pcPreviousNode != null)
                        pcPreviousNode.nextNode = pcNode;
                    pcPreviousNode = pcNode;
                }
            }
        }

        return node;
    }

    /**
     * Returns the number of columns needed to display a node and the nodes chained after it.
     * 
     * @param node The node.
     * @return The number of columns.
     */
    private static int treeNodeWidth(ComponentTreeNode node) {
        // A leaf with no nodes chained after it occupies exactly one column.
        if (node.value != null && node.nextNode == null)
            return 1;

        int maxwidth = 0;
        ComponentTreeNode n = node;
        // The width is the widest step in the chain, and the branches inside one step add up.
        // Steps of widths 1, 3 and 2 need 3 columns.
        do { 
            int width = (n.value != null) ? 1 : 0;
            for (ComponentTreeNode subnode: n.subnodes)
                width += treeNodeWidth(subnode);
            if (width > maxwidth)
                maxwidth = width;
            n = n.nextNode;
        } while (n != null);

        return maxwidth;
    }

    /**
     * Converts a tree node into timeline blocks, updating the end and divider positions.
     * 
     * @param node The node to convert.
     * @param timelineBlocks The list to which the timeline blocks are added.
     * @param startColumn The column of the first block.
     * @param previousEndY The end position of the previous block.
     * @param previousDividerY The divider position of the previous block.
     * @param secondsPerPixel The number of seconds per pixel.
     */
    private static void treeNodeToTimelineBlocks(ComponentTreeNode node, List<TimelineBlock> timelineBlocks, 
            int startColumn, Position previousEndY, Position previousDividerY, double secondsPerPixel) {
        // If this is a leaf-node (i.e., row in image), create a TimelineBlock.
        if (node.value != null) {
            ProposalComponent proposalComponent = node.value;
            Double timeForComponent = proposalComponent.getObservingTime().getTotalTime().getValue();

            // Skip zero time components
            if (timeForComponent == 0.0) {
                // Zero-time components produce no block and leave both positions unchanged.
                return;
            }

            int startY = previousEndY.position;

            // Example: 600 s at 10 s per pixel gives 60 px. A negative time is clamped to 0 below.
            int deltaY = (int)Math.round(timeForComponent/secondsPerPixel);
            if (deltaY < 0)
                deltaY = 0;

            // We always want at least a change of 1 pixel for each component.
            int endY = previousEndY.position + deltaY;
            if (endY == previousEndY.position)
                endY = previousEndY.position + 1;

            // The dividerY position is used for linking the text to the timeline block.
            // Make sure this increases by a minimum amount with each row to keep the diagram readable.
            int minimumDividerDifference = 30;
            int dividerY = endY;
            // Example: a previous divider of 100 and an endY of 110 give a divider of 130.
            if (dividerY - previousDividerY.position < minimumDividerDifference)
                dividerY = previousDividerY.position + minimumDividerDifference;
            // The text is slightly higher than the dividerY position.
            int textY = dividerY-7;

            TimelineBlock timelineBlock = new TimelineBlock(proposalComponent, startColumn, startY, endY, dividerY, textY);

            timelineBlocks.add(timelineBlock);

            // Writing back lets the next node in the chain start where this block ended.
            previousEndY.position = endY;
            previousDividerY.position = dividerY;
        } else {
            int column = startColumn;
            // When splitting in a fork, the start, end and time positions should be the same for all branches.
            // We therefore store the overall maximum end and divider positions.
            int currentEndY = previousEndY.position;
            int currentDividerY = previousDividerY.position;
            int maximumEndY = currentEndY;
            int maximumDividerY = currentDividerY;

            for (ComponentTreeNode child: node.subnodes) {
                // Every branch starts from the same positions. Fresh Position objects keep one
                // branch's progress from shifting its siblings.
                Position endY = new Position(currentEndY);
                Position dividerY = new Position(currentDividerY);
                ComponentTreeNode n = child;
                do {
                    treeNodeToTimelineBlocks(n, timelineBlocks, column, endY, dividerY, secondsPerPixel);
                    n = n.nextNode;
                } while (n != null);
                // The next branch starts to the right of all the columns used by this one.
                column += treeNodeWidth(child);
                if (endY.position > maximumEndY)
                    maximumEndY = endY.position;
                if (dividerY.position > maximumDividerY)
                    maximumDividerY = dividerY.position;
            }

            // The end and divider positions correspond to the maximum over all branches.
            previousEndY.position = maximumEndY;
            previousDividerY.position = maximumDividerY;
        }
    }

    public static class TimelineCanvas extends JPanel{
        private List<TimelineBlock> timelineBlocks;
        private String title;
        private long requiredTime;
        private Font titleFont;
        private Font timeFont;

        private List<Dimension> timelineOffsets;

        private int width;

        private static Dimension BORDER = new Dimension(10, 10);

        public TimelineCanvas(List<TimelineBlock> timelineBlocks, String title, long requiredTime)
        {
            this.timelineBlocks = timelineBlocks;
            this.title = title;
            this.requiredTime = requiredTime;

            // The title uses a 16 pt bold font, and the time line uses the panel font size in
            // bold.
            titleFont = getFont().deriveFont(Font.BOLD, 16);
            timeFont = getFont().deriveFont(Font.BOLD, getFont().getSize());

            FontMetrics titleFontMetrics = getFontMetrics(titleFont);
            FontMetrics timeFontMetrics = getFontMetrics(timeFont);

            // The offsets of the timeline blocks within each column. Vertically, the blocks
            // start below the title and the "required time" text.
            timelineOffsets = new ArrayList<Dimension>();
            // numberOfColumns is at least 1, even with no blocks, so the lookups of columnCount-1
            // and of index 0 below are valid.
            int columnCount = numberOfColumns();
            for (int column = 0; column < columnCount; ++column) {
                int offsetWidth;
                // Each column starts 150 px plus the widest text of the previous column to the
                // right of it. Since the block is 60 px wide and text starts at +110, this leaves
                // a 40 px gap after the widest text.
                if (column > 0)
                    offsetWidth = timelineOffsets.get(column - 1).width + 150 + maximumTextWidth(column-1);
                else
                    offsetWidth = BORDER.width; 
                // All columns share one vertical offset: the border, the title height, 15 px, the
                // time line height and 10 px.
                timelineOffsets.add(new Dimension(offsetWidth, 
                        BORDER.height + titleFontMetrics.getAscent() + titleFontMetrics.getDescent() + 15 + timeFontMetrics.getAscent() + timeFontMetrics.getDescent() + 10));
            }

            // The width of the timeline panel depends on the timeline blocks, but also on the
            // title width.
            width = Math.max(timelineOffsets.get(columnCount-1).width + 110 + maximumTextWidth(columnCount-1) + BORDER.width,
                    titleWidth()) + 2*BORDER.width;

            // Because dividerY is never smaller than endY, the largest divider bounds every block
            // and label.
            int maxDividerY = 0;
            for(TimelineBlock timelineBlock: timelineBlocks)
                if (timelineBlock.dividerY > maxDividerY)
                    maxDividerY = timelineBlock.dividerY;

            // All columns share the same vertical offset, so the first one is used for the height.
            int height = timelineOffsets.get(0).height + maxDividerY + BORDER.height;

            setPreferredSize(new Dimension(width, height));
        }

        @Override
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);

            // Write title for timeline.
            FontMetrics titleFontMetrics = g.getFontMetrics(titleFont);
            int titleOffsetX = BORDER.width;
            int titleOffsetY = BORDER.height + titleFontMetrics.getAscent();

            // The panel font is restored so that the title font is used only for the title.
            Font currentFont = g.getFont();
            g.setFont(titleFont);
            g.drawString(title, titleOffsetX, titleOffsetY);
            g.setFont(currentFont);

            // Write the total required time for the proposal.
            FontMetrics timeFontMetrics = g.getFontMetrics(timeFont);
            int timeOffsetX = BORDER.width;
            // This matches the vertical layout that the constructor reserved for the offsets.
            int timeOffsetY = BORDER.height + titleFontMetrics.getAscent() + titleFontMetrics.getDescent() + 15 + timeFontMetrics.getAscent();

            g.setFont(timeFont);
            g.drawString("Required time: " + requiredTime + " seconds" , timeOffsetX, timeOffsetY);

            // Write and draw all timeline blocks.
            for (TimelineBlock timelineBlock: timelineBlocks)
                timelineBlock.paint(g, maximumTextWidth(timelineBlock.column), timelineOffsets.get(timelineBlock.column));
        }

        private int maximumTextWidth(int column) {
            // Text is measured in the panel font, which sets both the column spacing and the
            // length of the lead lines. A column without blocks gives 0.
            FontMetrics metrics = getFontMetrics(getFont());
            int maximumTextWidth = 0;
            for(TimelineBlock timelineBlock: timelineBlocks) {
                if (timelineBlock.column == column) {
                    int textWidth = metrics.stringWidth(timelineBlock.getText());
                    if (textWidth > maximumTextWidth)
                        maximumTextWidth = textWidth;
                }
            }

            return maximumTextWidth;
        }

        private int numberOfColumns() {
            int maxColumn = 0;
            for(TimelineBlock timelineBlock: timelineBlocks)
                if (timelineBlock.column > maxColumn)
                    maxColumn = timelineBlock.column;
            return maxColumn+1;
        }

        private int titleWidth() {
            FontMetrics metrics = getFontMetrics(titleFont);
            return metrics.stringWidth(title);
        }
    }

    private static class TimelineBlock {
        private ProposalComponent proposalComponent;
        private int column;
        private int startY;
        private int endY;
        private int dividerY;
        private int textY;

        public TimelineBlock(ProposalComponent proposalComponent, int column, int startY, int endY, int dividerY, int textY) {
            this.proposalComponent = proposalComponent;

            this.column = column;

            this.startY = startY;
            this.endY = endY;

            this.dividerY = dividerY;
            this.textY = textY;
        }

        public String getText() {
            return String.format("%s (%d sec)", proposalComponent.getName(), Math.round(proposalComponent.getObservingTime().getTotalTime().getValue()));
        }

        public void paint(Graphics g, int maximumTextWidth, Dimension offset) {
            Graphics2D g2 = (Graphics2D)g;

            // The block is 60 px wide and at least 1 px high, because endY always exceeds startY.
            Rectangle rectangle = new Rectangle(offset.width, offset.height + startY , 60, endY - startY);
            g2.setPaint(componentColor());
            g2.fill(rectangle);

            g2.setPaint(Color.BLACK);
            g2.draw(rectangle);

            // The lead line runs from the block's lower right corner to the divider at +90. It
            // then runs horizontally to the end of the widest text, so all lines in a column end
            // together.
            g2.drawLine(offset.width + 60, offset.height + endY, offset.width + 90, offset.height + dividerY);
            g2.drawLine(offset.width + 90, offset.height + dividerY, offset.width + 110 + maximumTextWidth, offset.height + dividerY);

            g2.setPaint(componentColor());
            // Text starts at +110 and sits 7 px above its divider line.
            g2.drawString(getText(), offset.width + 110, offset.height + textY);
        }

        private Paint componentColor() {
            // MIXED and any unlisted type share the same colour.
            switch (proposalComponent.getComponentType())
            {
            case SCIENCE:
                return new Color(0, 128, 64);
            case ACQUISITION:
                return new Color(255, 128, 0);
            case ARC:
                return new Color(42, 56, 191);
            case FLAT:
            case TWILIGHT_LAMP_FLAT:
            case TWILIGHT_SKY_FLAT:
                return new Color(169, 39, 207);
            case BIAS:
                return new Color(50, 180, 255);
            case CALIBRATION:
                return new Color(77, 200, 197);
            case MIXED:
            default:
                return new Color(173, 0, 0);
            }
        }
    }

    /**
     * A leaf has a value and no subnodes, and an inner node has subnodes and no value. nextNode
     * links the following component of the same list.
     */
    private static class ComponentTreeNode {

        public List<ComponentTreeNode> subnodes;
        public ComponentTreeNode nextNode;

        public ProposalComponent value;

        public ComponentTreeNode() {
            subnodes = new ArrayList<ComponentTreeNode>();
        }

    }

    private static class Position {
        // Wrap integer in a class, to be able to pass around by reference.
        Integer position;

        public Position(int position)
        {
            this.position = position;
        }
    }
}
