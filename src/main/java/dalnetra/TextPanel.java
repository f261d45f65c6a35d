package dalnetra;

import apps.Psmt;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jsky.graphics.CanvasFigure;

import dalnetra.menu.ColorSelectionComponent;

public class TextPanel {

    private JCheckBox boldCheckBox;
    private JCheckBox italicsCheckBox;
    private JSpinner fontsizeSpinner;
    private JComboBox fontComboBox;
    private JTextArea contentTextArea;
    private JPanel rootPanel;
    private ColorSelectionComponent fontColorChooser;

    private Psmt psmt; 

    /**
     * List of available fonts.
     */
    private static final String[] 
            AVAILABLE_FONT_FAMILIES = availableFontFamilies();

    /**
     * Content to be displayed instead of empty text.
     */
    private static final String NO_TEXT_ENTERED = "<no text>";

    public TextPanel(Psmt psmt) {
        this.psmt = psmt; 
        $$$setupUI$$$();
    }

    private void createUIComponents() {
        // Setup event listeners
        boldCheckBox = new JCheckBox();
        ActionListener updateFiguresListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateFont();
            }
        };
        boldCheckBox.addActionListener(updateFiguresListener);

        italicsCheckBox = new JCheckBox();
        italicsCheckBox.addActionListener(updateFiguresListener);

        fontColorChooser = new ColorSelectionComponent();
        fontColorChooser.addColorChangeListener(
                new ColorChangeListener() {
                    @Override
                    public void colorChanged(ColorChangeEvent event) {
                        psmt.getCanvasDraw().setTextPaint(
                                event.getNewColor());
                    }
                });

        fontsizeSpinner = new JSpinner(
                new SpinnerNumberModel(14, 1, 999, 1));
        // Fixed spinner width
        ((JSpinner.NumberEditor)fontsizeSpinner.getEditor())
                .getTextField().setColumns(3);
        fontsizeSpinner.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public void stateChanged(javax.swing.event.ChangeEvent e) {
                updateFont();
            }
        });

        fontComboBox = new JComboBox<>(AVAILABLE_FONT_FAMILIES);
        fontComboBox.setSelectedItem("Dialog");
        fontComboBox.addActionListener(updateFiguresListener);

        contentTextArea = new JTextArea();
        contentTextArea.getDocument().addDocumentListener(
                new DocumentListener() {

                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        updateText();
                    }

                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        updateText();
                    }

                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        updateText();
                    }
                }
        );
    }

    /**
     * Apply the currently displayed and selected font
     */
    private void updateFont() {
        // Get properties from components
        String family = fontComboBox.getSelectedItem() != null 
                ? (String)fontComboBox.getSelectedItem() 
                : "Dialog";
        boolean isBold = boldCheckBox.isSelected();
        boolean isInItalics = italicsCheckBox.isSelected();
        int style; 
        if (isBold) {
            style = isInItalics 
                    ? Font.BOLD | Font.ITALIC 
                    : Font.BOLD;
        } else {
            style = isInItalics 
                    ? Font.ITALIC 
                    : Font.PLAIN;
        }
        int fontsize = (Integer)fontsizeSpinner.getValue();
        // Create font and apply
        Font font = new Font(family, style, fontsize);
        psmt.getCanvasDraw().setFont(font);
    }

    /**
     * Apply the currently entered text
     */
    private void updateText() {
        if (!contentTextArea.isEnabled()) {
            return;
        }
        String text = contentTextArea.getText();
        psmt.getCanvasDraw().setTextContent(
                (text == null || text.equals(""))
                ? NO_TEXT_ENTERED
                : text);
    }

    /**
     * Get the GUI root component of this tab
     * @return JComponent the GUI root component
     */
    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * Update GUI when figure selection changes
     */
    public void update(List<CanvasFigure> selectedFigures) {
        List<PsmtTextLabel> textFigures = 
                psmt.getCanvasDraw().figuresOfType(
                        selectedFigures, PsmtTextLabel.class);
        if (textFigures.size() > 0) {
            PsmtTextLabel firstTextFigure = textFigures.get(0);

            // Read out Paint
            Paint paint = firstTextFigure.getFillPaint();
            if (paint instanceof Color) {
                fontColorChooser.setColor((Color)paint);
            }

            // Read out the font on the first selected node
            Font font = firstTextFigure.getFont();
            boldCheckBox.setSelected(font.isBold());
            italicsCheckBox.setSelected(font.isItalic());
            fontsizeSpinner.setValue(font.getSize());
            fontComboBox.setSelectedItem(font.getFamily(Locale.US));

            // Read out content
            String text = textFigures.size() == 1 
                    ? firstTextFigure.getString() 
                    : "Multiple text selection";
            contentTextArea.setEnabled(textFigures.size() == 1);
            contentTextArea.setText(
                    !"<no text>".equals(text)
                    ? text
                    : "");
        } else {
            // Clear and disable the text area for no selection
            contentTextArea.setText("");
            contentTextArea.setEnabled(false);
        }
    }

    /**
     * Static font list generator
     * @return List of fonts to be inserted into the UI
     */
    public static String[] availableFontFamilies() {
        List<String> LOGICAL_FONTS = Arrays.asList(
                new String[]{"Serif", "SansSerif", "Monospaced", 
                    "Dialog", "DialogInput"});
        Font[] allFonts = GraphicsEnvironment
                .getLocalGraphicsEnvironment()
                .getAllFonts();
        Set<String> physicalFonts = new HashSet<String>(
                allFonts.length - LOGICAL_FONTS.size());
        for (Font font : allFonts) {
            String family = font.getFamily();
            if (!LOGICAL_FONTS.contains(family)) {
                // Add a non logical font!
                physicalFonts.add(family);
            }
        }
        List<String> sortedPhysicalFonts = new ArrayList<>();
        sortedPhysicalFonts.addAll(physicalFonts);
        Collections.sort(sortedPhysicalFonts);
        // Sort physical fonts after logical fonts 
        List<String> fonts = new ArrayList<>();
        fonts.addAll(LOGICAL_FONTS);
        fonts.addAll(sortedPhysicalFonts);
        return fonts.toArray(new String[fonts.size()]);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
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
        label1.setText("Font");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        rootPanel.add(label1, gbc);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(panel1, gbc);
        boldCheckBox.setText("Bold text");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        panel1.add(boldCheckBox, gbc);
        italicsCheckBox.setText("Text in italics");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        panel1.add(italicsCheckBox, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        rootPanel.add(fontComboBox, gbc);
        final JScrollPane scrollPane1 = new JScrollPane();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(scrollPane1, gbc);
        contentTextArea.setColumns(20);
        contentTextArea.setLineWrap(true);
        contentTextArea.setRows(4);
        contentTextArea.setWrapStyleWord(true);
        scrollPane1.setViewportView(contentTextArea);
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(panel2, gbc);
        final JLabel label2 = new JLabel();
        label2.setText("Text color");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        panel2.add(label2, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        panel2.add(fontColorChooser, gbc);
        final JLabel label3 = new JLabel();
        label3.setText("Font size");
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        panel2.add(label3, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        panel2.add(fontsizeSpinner, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
    // </editor-fold>
}
