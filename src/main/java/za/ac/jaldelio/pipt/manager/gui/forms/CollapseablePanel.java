package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.GlobalChangeListener;
import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Shows a titled panel whose content can be hidden or shown by clicking a "show"/"hide" label. The
 * hidden state is kept per ignorable key in a static map, so it is shared by every panel built
 * with an equal key and lasts beyond the life of any one panel.
 */
public class CollapseablePanel implements ElementListenerTarget {
    private JPanel rootPanel;
    private JLabel titleLabel;
    private JPanel contentPanel;
    private JLabel showHideLabel;
    private JPanel behindTitlePanel;

    private Hideable hideable;
    private String title;
    
    // The ignorableElements Map ('id' => show/hide)
    // contains an element for each element that can be ignored by calling the hide button on a collapseable panel
    // The boolean in the Map 
    //    is true if the panel is hidden (since it is ignorable)
    //    is false if the panel is shown (since it is ignorable)
    private static Map<Object, Boolean> ignorableElements = new HashMap<Object, Boolean>();  // when a CollapseablePanel 
                                                                              // is shown this is false 
    private Object ignorable;
    private JComponent behindTitleComponent;

    private static final Color HIDDEN_CONTENT_FOREGROUND = Color.BLUE;
    private static final Color HIDING_POSSIBLE_FOREGROUND = Color.BLUE;
    private static final Color HIDING_IMPOSSIBLE_FOREGROUND = Color.GRAY;

    /**
     * Creates a CollapseablePanel with an empty component behind the title. 
     * @see CollapseablePanel(Hideable hidable, String title, Object ignorable, JComponent behindTitleComponent)
     */
    public CollapseablePanel(Hideable hidable, String title, Object ignorable) {
        this(hidable, title, ignorable, new JLabel(""));        
    }
    
    /**
     * Construct a CollapseablePanel.
     * 
     * Take particular care if there is more than one CollapseablePanel of the same type which should 
     *  each remember the user's show/hide selections. In this situation make sure that the same 'ignorable' 
     *  object (in other words the expression 'ignorable.equals(anotherPotentiallyIgnoredObject)' will be true) 
     *  is not used for both. 
     *  
     * @param hidable the hidable object holding the data which can be hidden
     * @param title a name or a free text describing the data which can be hidden
     * @param ignorable the id of this object (to distinguish it from another CollapseablePanel of the same type)
     * @param behindTitleComponent an optional component that is placed behind the title
     */
    public CollapseablePanel(Hideable hidable, String title, Object ignorable, JComponent behindTitleComponent) {
        this.hideable = hidable;
        this.title = title;
        this.ignorable = ignorable;
        this.behindTitleComponent = behindTitleComponent;

        // If this is the first time this class has "seen" this CollapseablePanel, 
        //  using the value of its member variable hidable.isHideable() 
        //    as the default
        if (!ignorableElements.containsKey(ignorable)) {
            ignorableElements.put(ignorable, hidable.isHideable());
        }

        setupUI();

        // Added after setupUI, because showHideLabel only exists once the UI has been built.
        showHideLabel.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent event) {

                // don't change state if it is neither hideable nor hidden
                if (!hideable.isHideable() && !isHidden()) return;


                boolean previouslyHidden = isHidden();
                // Toggle the boolean associated with 'ignorable'
                ignorableElements.put(ignorable, !ignorableElements.get(ignorable));
                // updateGUI runs only when the state really changed; after the guard above, each
                // accepted click flips it.
                if (previouslyHidden != isHidden()) updateGUI();
            }
        });

        GlobalChangeListener updateListener = new GlobalChangeListener() {
            public void elementChanged(ElementChangeEvent event) {
                updateTitleLabel();
            }
        };
        // Refreshes the label on any element change, since isHideable may depend on data that has
        // changed.
        XmlElement.addGlobalChangeListener(updateListener, this);

        updateGUI();
    }

    /**
     * Returns the component representing the target of this GlobalChangeListener.
     */
    public JComponent getTargetComponent() {
        return rootPanel;
    }

    public JComponent getComponent() {
        return rootPanel;
    }
    
    // 'Hidden' means 'not currently shown'.
    private boolean isHidden() {
        // Unboxing would fail on a missing key, but the constructor always stores one before this
        // is called.
        return ignorableElements.get(ignorable);
    }

    public void setHidden(boolean hidden) {
        ignorableElements.put(ignorable, hidden);
        updateGUI();
    }
    /**
     * Sets the currently displayed text of the 'show'/'hide' label, its foreground color and the mouse cursor
     * depending on the current state.
     */
    private void updateTitleLabel() {

        String text;
        Color textColor;
        int cursor;

        if (!isHidden()) {
            text = "hide";
            // A grey "hide" with the default cursor signals that hiding is not possible here.
            textColor = hideable.isHideable() ? HIDING_POSSIBLE_FOREGROUND : HIDING_IMPOSSIBLE_FOREGROUND;
            cursor = hideable.isHideable() ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR;
        } else {
            text = "show";
            textColor = HIDDEN_CONTENT_FOREGROUND;
            cursor = Cursor.HAND_CURSOR;
        }

        showHideLabel.setText(text);
        showHideLabel.setForeground(textColor);
        showHideLabel.setCursor(Cursor.getPredefinedCursor(cursor));
    }

    /**
     * Updates the contents of the GUI.
     */
    private void updateGUI(){

        // remove current content
        contentPanel.removeAll();

        if (!isHidden()){
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.insets = new Insets(10, 10, 10, 10);
            // The content component is added again each time it is shown.
            contentPanel.add(hideable.getComponent(), constraints);
            contentPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        }else{
            contentPanel.setBorder(null);
        }
        contentPanel.revalidate();
        contentPanel.repaint();

        updateTitleLabel();
    }

    public JPanel getRootPanel() {
        return rootPanel;
    }

    /**
     * Constructs all gui components before gui components are added and initialized.
     */
    private void createUIComponents() {
        titleLabel = new JLabel(title);

        behindTitlePanel = new JPanel();
        behindTitlePanel.setLayout(new GridBagLayout());
        behindTitlePanel.add(behindTitleComponent, new GridBagConstraints());
    }

    /** 
     * Sets up the gui components and adds them to this panel.
     */
    private void setupUI() {
        createUIComponents();

        // -- rootPanel --

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());

        // -- titleLabel --

        titleLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        titleLabel.setOpaque(true);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(titleLabel, gbc);

        // -- contentPanel --

        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        // Spans the five columns of the title row: title, "(", show/hide label, ")" and the
        // component behind the title.
        gbc.gridwidth = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(10, 10, 0, 0);
        rootPanel.add(contentPanel, gbc);

        // This border is replaced by updateGUI, which the constructor calls after setup.
        contentPanel.setBorder(BorderFactory.createTitledBorder(null, "fffffffff", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));

        // -- showHideLabel --

        showHideLabel = new JLabel();
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(showHideLabel, gbc);

        // -- prefixLabelBrackets --

        JLabel prefixLabelBrackets = new JLabel();
        prefixLabelBrackets.setText("(");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 5, 0, 0);
        rootPanel.add(prefixLabelBrackets, gbc);

        // -- postfixLabelBrackets --

        JLabel postfixLabelBrackets = new JLabel();
        postfixLabelBrackets.setText(")");
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(postfixLabelBrackets, gbc);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0, 10, 0, 0);
        rootPanel.add(behindTitlePanel, gbc);

    }

    /**
     * Returns the root component of this panel when used as component of a container.
     * @see #getRootPanel()
     * 
     * @return the root component of this panel when used as component of a container
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

}
