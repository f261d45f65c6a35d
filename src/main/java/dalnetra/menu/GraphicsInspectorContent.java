package dalnetra.menu;

import apps.Psmt;

import diva.canvas.interactor.BasicSelectionModel;
import diva.canvas.interactor.SelectionEvent;
import diva.canvas.interactor.SelectionListener;
import diva.canvas.toolbox.BasicFigure;
import diva.canvas.toolbox.LabelFigure;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jsky.graphics.CanvasFigure;
import jsky.image.graphics.DivaImageGraphics;

import dalnetra.RotationPanel;
import dalnetra.RsmtCanvasDraw;
import dalnetra.TextPanel;
import dalnetra.figure.RotatableFigure;

/**
 * Contents of an inspector for manipulating image graphics.
 *
 */
public class GraphicsInspectorContent implements InspectorContent {
    private Psmt psmt;
    private JPanel drawingModePanel;
    private JPanel rootPanel;
    private JPanel graphicsAttributesPanel;
    private RotationPanel rotationPanel;
    private StrokePanel strokePanel;
    private FillPanel fillPanel;
    private OpacityPanel opacityPanel;
    private TextPanel textPanel;
    private GraphicsSelectionRequiredAction deleteSelectedAction;
    private JButton deleteSelectedButton;
    private Map<DrawingMode,JToggleButton> drawingModeButtons = new HashMap<>();
    private GraphicsInspectorUpdateListener listener;

    private static final List<DrawingMode> STROKE_MODES = Arrays.asList(
        DrawingMode.LINE, DrawingMode.RECTANGLE, DrawingMode.ELLIPSE, DrawingMode.POLYLINE, DrawingMode.POLYGON,
        DrawingMode.FREEHAND
    );
    private static final List<DrawingMode> FILL_MODES = STROKE_MODES;
    private static final List<DrawingMode> OPACITY_MODES = STROKE_MODES;
    private static final List<DrawingMode> TEXT_MODES = Arrays.asList(
        DrawingMode.TEXT
    );
    private static final List<DrawingMode> ROTATABLE_MODES = Arrays.asList(
        DrawingMode.LINE, DrawingMode.RECTANGLE, DrawingMode.ELLIPSE, DrawingMode.POLYLINE, DrawingMode.POLYGON,
        DrawingMode.FREEHAND, DrawingMode.TEXT
    );

    public GraphicsInspectorContent(Psmt psmt) {
        this.psmt = psmt;
        $$$setupUI$$$();
        RsmtCanvasDraw canvasDraw = psmt.getCanvasDraw();
        listener = new GraphicsInspectorUpdateListener();
        canvasDraw.addPropertyChangeListener(listener);
        canvasDraw.addChangeListener(listener);
        DivaImageGraphics imageGraphics = (DivaImageGraphics)canvasDraw.getImageDisplay().getCanvasGraphics();
        imageGraphics.getSelectionInteractor().getSelectionModel().addSelectionListener(listener);
        imageGraphics.getLineInteractor().getSelectionModel().addSelectionListener(listener);
    }

    public void tidyUp() {
        RsmtCanvasDraw canvasDraw = getPsmt().getCanvasDraw();
        canvasDraw.removePropertyChangeListener(listener);
        canvasDraw.removeChangeListener(listener);
        deleteSelectedAction.tidyUp();
        DivaImageGraphics imageGraphics = (DivaImageGraphics)canvasDraw.getImageDisplay().getCanvasGraphics();
        imageGraphics.getSelectionInteractor().getSelectionModel().removeSelectionListener(listener);
        imageGraphics.getLineInteractor().getSelectionModel().removeSelectionListener(listener);
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * Called to populate the panel.
     */
    private void createUIComponents() {
        if (strokePanel != null) {
            strokePanel.tidyUp();
        }
        if (opacityPanel != null) {
            opacityPanel.tidyUp();
        }
        createDrawingModePanel();
        graphicsAttributesPanel = new JPanel();
        RsmtCanvasDraw canvasDraw = psmt.getCanvasDraw();
        rotationPanel = canvasDraw.getRotationPanel();
        strokePanel = canvasDraw.getStrokePanel();
        fillPanel = canvasDraw.getFillPanel();
        opacityPanel = canvasDraw.getOpacityPanel();
        textPanel = canvasDraw.getTextPanel();
        deleteSelectedAction = new DeleteSelectedGraphicsAction(psmt);
        deleteSelectedButton = new JButton(deleteSelectedAction);
        update(true, psmt.getCanvasDraw().getSelectedFigures());
    }

    private void createDrawingModePanel() {
        DrawingMode[] drawingModes = {
            DrawingMode.SELECT, DrawingMode.REGION, DrawingMode.LINE, DrawingMode.RECTANGLE, DrawingMode.ELLIPSE,
            DrawingMode.POLYLINE, DrawingMode.POLYGON, DrawingMode.FREEHAND, DrawingMode.TEXT
        };
        drawingModePanel = new JPanel();
        drawingModePanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        int modesPerRow = 3;
        int lastRow = (drawingModes.length / modesPerRow) + (drawingModes.length % modesPerRow > 0 ? 0 : -1);
        int row = 0;
        int column = 0;
        ButtonGroup drawingModeButtonGroup = new ButtonGroup();
        for (int i = 0; i < drawingModes.length; i++) {
            gbc.gridx = column * 2;
            gbc.gridy = row;
            int bottomInset = row < lastRow ? 10 : 0;
            int leftInset = column > 0 ? 10 : 0;
            gbc.insets = new Insets(0, leftInset, bottomInset, 0);
            DrawingMode drawingMode = drawingModes[i];
            JToggleButton drawingModeButton = new JToggleButton(new DrawingModeAction(psmt, drawingMode));
            drawingModeButtonGroup.add(drawingModeButton);
            drawingModeButtons.put(drawingMode, drawingModeButton);
            drawingModeButton.setText("");
            drawingModeButton.setFocusable(false);
            drawingModePanel.add(drawingModeButton, gbc);
            gbc.gridx++;
            gbc.insets = new Insets(0, 10, bottomInset, 0);
            drawingModePanel.add(new JLabel(drawingMode.getName()), gbc);
            if ((i + 1) % 3 == 0) {
                row++;
                column = 0;
            } else {
                column++;
            }
        }
    }

    public Psmt getPsmt() {
        return psmt;
    }

    /**
     * Update the inspector to reflect changes in the drawing mode or selection.
     *
     * @param selectionChanged Whether the selection has changed.
     * @param selectedFigures The currently selected figures.
     */
    public void update(boolean selectionChanged, List<CanvasFigure> selectedFigures) {
        DrawingMode drawingMode = psmt.getCanvasDraw().getDrawingModeAsObject();
        BasicFigure basicFigure = psmt.getCanvasDraw().firstFigureOfType(selectedFigures, BasicFigure.class);
        List<LabelFigure> textFigures = psmt.getCanvasDraw().figuresOfType(selectedFigures, LabelFigure.class);
        RotatableFigure rotatableFigure = psmt.getCanvasDraw().firstFigureOfType(selectedFigures, RotatableFigure.class);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(10, 0, 0, 0);
        gbc.anchor = GridBagConstraints.WEST;
        graphicsAttributesPanel.setLayout(new GridBagLayout());
        for (DrawingMode mode : drawingModeButtons.keySet()) {
            drawingModeButtons.get(mode).setSelected(mode == drawingMode);
        }
        graphicsAttributesPanel.removeAll();
        rotationPanel.update(selectedFigures);
        if (ROTATABLE_MODES.contains(drawingMode) || rotatableFigure != null) {
            graphicsAttributesPanel.add(rotationPanel.getComponent(), gbc);
            gbc.gridy++;
        }
        strokePanel.update(selectionChanged, selectedFigures);
        if (STROKE_MODES.contains(drawingMode) || basicFigure != null) {
            graphicsAttributesPanel.add(strokePanel.getComponent(), gbc);
            gbc.gridy++;
        }
        fillPanel.update(selectedFigures);
        if (FILL_MODES.contains(drawingMode) || basicFigure != null) {
            graphicsAttributesPanel.add(fillPanel.getComponent(), gbc);
            gbc.gridy++;
        }
        opacityPanel.update(selectionChanged, selectedFigures);
        if (OPACITY_MODES.contains(drawingMode) || basicFigure != null) {
            graphicsAttributesPanel.add(opacityPanel.getComponent(), gbc);
            gbc.gridy++;
        }
        textPanel.update(selectedFigures);
        if (TEXT_MODES.contains(drawingMode) || textFigures.size() > 0) {
            graphicsAttributesPanel.add(textPanel.getComponent(), gbc);
            gbc.gridy++;
        }
        graphicsAttributesPanel.revalidate();
        if (selectedFigures.size() > 0) {
            graphicsAttributesPanel.add(deleteSelectedButton, gbc);
            gbc.gridy++;
        }
        GraphicsInspector.getInspector().pack();
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        final JLabel label1 = new JLabel();
        label1.setText("Drawing mode:");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(label1, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        rootPanel.add(drawingModePanel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        rootPanel.add(graphicsAttributesPanel, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

    private class GraphicsInspectorUpdateListener implements PropertyChangeListener, ChangeListener, SelectionListener {
        public void propertyChange(@SuppressWarnings("unused") PropertyChangeEvent e) {
            update(false, psmt.getCanvasDraw().getSelectedFigures());
        }

        public void stateChanged(@SuppressWarnings("unused") ChangeEvent e) {
            update(false, psmt.getCanvasDraw().getSelectedFigures());
        }

        public void selectionChanged(SelectionEvent e) {
            Object[] selectedObjects = ((BasicSelectionModel)e.getSource()).getSelectionAsArray();
            List<CanvasFigure> selectedFigures = new ArrayList<>();
            for (Object o : selectedObjects) {
                if (o instanceof CanvasFigure) {
                    selectedFigures.add((CanvasFigure)o);
                }
            }
            update(true, selectedFigures);
        }
    }

}
