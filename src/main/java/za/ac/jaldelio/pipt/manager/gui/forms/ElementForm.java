package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.InstrumentSimulationViewer;
import za.ac.jaldelio.pipt.common.gui.forms.SimulationFilesInputPanel;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableCheckBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextArea;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.manager.gui.ManagerUnitsLabel;
import za.ac.jaldelio.pipt.manager.navigation.Form;
import za.ac.jaldelio.pipt.manager.task.Task;
import za.ac.jaldelio.pipt.manager.task.TaskScheduler;
import za.ac.jaldelio.pipt.manager.task.TaskState;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.pipt.manager.tree.NavigationTreeModel;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

/**
 * A form that shows the content of an element: each value (text, number, date, flag or choice)
 * of the element gets an updatable input widget linked to the element, and each single child
 * element that the navigation tree doesn't show is shown as a framed section of its own (an
 * optional child that doesn't exist yet gets a button for adding it).
 * Of the alternatives of a choice (see {@link XmlElement#choiceGroups()}) only the one the user
 * picks exists. Each element of a list is shown as a section that can be removed, and the list
 * gets a button for adding an element.
 * Units are shown, not edited. A reference is chosen among the proposal's elements of its type. Elements shown in the
 * navigation tree and lists of references are listed by name only.
 */
public class ElementForm implements Form
{
    /**
     * Sections nest at most four levels below the form's element. Single children deeper than that
     * are left out, and deeper lists are shown by name only.
     */
    private static final int MAXIMUM_DEPTH = 4;

    private XmlElement element;

    private JPanel panel;

    public ElementForm(String title, XmlElement element)
    {
        this(title, element, Collections.<String, Supplier<? extends Component>>emptyMap());
    }

    /**
     * A form in which the given panels replace the input widget or section of the element's values
     * and children with the same names; a panel supplier returning null leaves the value out.
     */
    protected ElementForm(String title, XmlElement element, Map<String, Supplier<? extends Component>> panels)
    {
        this.element = element;
        panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, titleLabel.getFont().getSize() + 4f));
        // The title is the first row. Rows are numbered by the panel's component count.
        add(titleLabel, null);
        JPanel content = new JPanel(new GridBagLayout());
        // The content has its own grid, so its label column doesn't depend on the title row.
        addContent(content, element, 0, panels);
        add(content, null);
        GridBagConstraints filler = new GridBagConstraints();
        // An empty filler in a far row takes all the vertical space and keeps the rows at the top.
        // This holds only while the panel has fewer than 1000 components.
        filler.gridy = 1000;
        filler.weighty = 1;
        panel.add(new JPanel(), filler);
    }

    /**
     * Adds a framed section showing the content of the given element.
     */
    protected void addSection(String title, XmlElement content)
    {
        JPanel section = new JPanel(new GridBagLayout());
        section.setBorder(BorderFactory.createTitledBorder(title));
        // Depth 1, since the section is one level below the form's element.
        addContent(section, content, 1, Collections.<String, Supplier<? extends Component>>emptyMap());
        add(section, null);
    }

    /**
     * Adds the simulation files of a Phase 1 instrument configuration holding the given
     * instrument; viewing a simulation opens it in the given simulator.
     */
    protected void addSimulations(XmlElement instrument, AttachmentType attachmentType, String simulationType,
                                  final Supplier<? extends InstrumentSimulator> simulator)
    {
        // Only instruments inside a Phase 1 instrument configuration get simulations; for any
        // other instrument nothing is added.
        if (!(instrument.getParent() instanceof InstrumentConfiguration)) {
            return;
        }
        InstrumentConfiguration configuration = (InstrumentConfiguration) instrument.getParent();
        SimulationFilesInputPanel simulations = new SimulationFilesInputPanel(configuration.getInstrumentSimulation(),
                attachmentType, simulationType, new InstrumentSimulationViewer() {
                    @Override
                    public void view(File simulationFile)
                    {
                        try {
                            simulator.get().launch(simulationFile);
                        } catch (Exception e) {
                            ThrowableHandler.displayErrorMessage(null, e, "The simulation couldn't be opened.");
                        }
                    }
                });
        JPanel section = new JPanel(new GridBagLayout());
        section.setBorder(BorderFactory.createTitledBorder(simulationType + " Simulations"));
        section.add(simulations.$$$getRootComponent$$$());
        add(section, null);
    }

    /**
     * Rebuilds the navigation tree and the form when the element with the given name of the
     * form's element changes, as the tree nodes and the form depend on it.
     */
    protected void rebuildOnChange(final String elementName)
    {
        element.addElementChangeListener(new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent event)
            {
                // Runs later on the event dispatch thread, after the change event is done, because
                // the rebuild replaces this very form.
                SwingUtilities.invokeLater(() -> {
                    PIPTManager.getInstance().redoNavigationTree();
                    PIPTManager.getInstance().reloadForm();
                });
            }

            @Override
            public ElementDescription getElement()
            {
                return new ElementDescription(element, elementName);
            }
        }, () -> panel);
    }

    /**
     * Adds a row to the form: a label (may be null) and a component.
     */
    protected void add(Component component, String label)
    {
        add(panel, component, label);
    }

    private static void add(JPanel panel, Component component, String label)
    {
        // Each add goes to a new row, whose index is the panel's current component count. For
        // example, after a labelled first row the count is 2, so the next row is 2 and row 1 stays
        // empty, which GridBagLayout collapses.
        int row = panel.getComponentCount();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = row;
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // A labelled row has the label in column 0 and the component filling column 1. An
        // unlabelled row spans both columns.
        if (label != null) {
            gbc.gridx = 0;
            panel.add(new JLabel(label + ":"), gbc);
            gbc.gridx = 1;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            panel.add(component, gbc);
        } else {
            gbc.gridx = 0;
            gbc.gridwidth = 2;
            gbc.weightx = 1;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            panel.add(component, gbc);
        }
    }

    /**
     * Adds the input widgets and sections for the values and children of the given element.
     */
    private static void addContent(JPanel panel, final XmlElement element, int depth,
                                   Map<String, Supplier<? extends Component>> panels)
    {
        // Rows follow the order in which elements() returns the names.
        for (final String name : element.elements()) {
            Method getter = element.getterMethods().get(name);
            // Names without a getter get no row.
            if (getter == null) {
                continue;
            }
            Class<?> type = getter.getReturnType();
            String label = label(name);
            String[] alternatives = alternatives(element, name);
            if (alternatives != null) {
                // The choice widget is added once, at the first alternative. After that, only an
                // existing element alternative gets content of its own; value alternatives are
                // edited in the choice widget.
                if (name.equals(alternatives[0])) {
                    add(panel, choice(element, alternatives), null);
                }
                if (element.getProperty(name) == null || !XmlElement.class.isAssignableFrom(type)) {
                    continue;
                }
            }
            // A custom panel replaces the default widget. Simple and enum values keep their label,
            // while other panels are added unlabelled and left-aligned. A null panel leaves the
            // name out.
            if (panels.containsKey(name)) {
                Component component = panels.get(name).get();
                if (component != null && (isSimpleValue(type) || type.isEnum())) {
                    add(panel, component, label);
                } else if (component != null) {
                    JPanel leftAligned = new JPanel(new BorderLayout());
                    leftAligned.add(component, BorderLayout.WEST);
                    add(panel, leftAligned, null);
                }
            } else if (type.isEnum()) {
                JDefaultManagerUpdatableComboBox comboBox = new JDefaultManagerUpdatableComboBox(element, name);
                comboBox.useEnumeratedValues();
                add(panel, comboBox, label);
            } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
                add(panel, new JDefaultManagerUpdatableCheckBox(element, name, ""), label);
            } else if (isLongText(name)) {
                JDefaultManagerUpdatableTextArea textArea = new JDefaultManagerUpdatableTextArea(element, name, 5, 40);
                textArea.setLineWrap(true);
                textArea.setWrapStyleWord(true);
                add(panel, new JScrollPane(textArea), label);
            } else if (name.equals("Units") && type.equals(String.class)) {
                add(panel, new ManagerUnitsLabel(element), label);
            } else if (isSimpleValue(type)) {
                add(panel, new JDefaultManagerUpdatableTextField(element, name, 20), label);
            } else if (List.class.isAssignableFrom(type)) {
                Object list = element.getProperty(name);
                Class<?> itemType = itemType(element, getter);
                // A list is skipped if it isn't set, if its item type can't be found, or if its
                // items aren't elements.
                if (!(list instanceof List) || itemType == null || !XmlElement.class.isAssignableFrom(itemType)) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                Class<? extends XmlElement> elementType = (Class<? extends XmlElement>) itemType;
                // References, lists past the maximum depth and lists of tree node elements are
                // only listed by name. An empty one gets no row.
                if (Reference.class.isAssignableFrom(elementType) || depth >= MAXIMUM_DEPTH
                        || (element.proposal() != null && NavigationTreeModel.isTreeNodeType(elementType, element.proposal()))) {
                    if (!((List<?>) list).isEmpty()) {
                        add(panel, new JLabel(names((List<?>) list)), label);
                    }
                    continue;
                }
                addList(panel, element, name, elementType, depth);
            } else if (Reference.class.isAssignableFrom(type)) {
                add(panel, referenceComboBox(element, name), label);
            } else if (XmlElement.class.isAssignableFrom(type) && depth < MAXIMUM_DEPTH) {
                @SuppressWarnings("unchecked")
                Class<? extends XmlElement> childType = (Class<? extends XmlElement>) type;
                // Children that the tree shows as nodes aren't repeated here.
                if (element.proposal() != null && NavigationTreeModel.isTreeNodeType(childType, element.proposal())) {
                    continue;
                }
                Object current = element.getProperty(name);
                if (current == null && element.getMinOccurs(name) == 0) {
                    // optional content is only created when the user asks for it
                    JButton addButton = new JButton("Add " + label);
                    addButton.addActionListener(event -> {
                        child(element, name);
                        PIPTManager.getInstance().reloadForm();
                    });
                    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                    buttonPanel.add(addButton);
                    add(panel, buttonPanel, null);
                    continue;
                }
                // A required child that is missing is created here, so building the form can
                // change the element.
                XmlElement child = current instanceof XmlElement ? (XmlElement) current : child(element, name);
                if (child == null) {
                    continue;
                }
                if (child instanceof Dithering) {
                    add(panel, new DitheringPanel((Dithering) child).$$$getRootComponent$$$(), null);
                    continue;
                }
                JPanel section = new JPanel(new GridBagLayout());
                section.setBorder(BorderFactory.createTitledBorder(label));
                addContent(section, child, depth + 1, Collections.<String, Supplier<? extends Component>>emptyMap());
                // A section that got no rows isn't added, so no empty frame is shown.
                if (section.getComponentCount() > 0) {
                    add(panel, section, null);
                }
            }
        }
    }

    /**
     * Adds a section for each element of the list with the given name (with a button for removing
     * it) and a button for adding a new element to the list.
     */
    private static void addList(JPanel panel, final XmlElement element, String name,
                                final Class<? extends XmlElement> elementType, int depth)
    {
        @SuppressWarnings("unchecked")
        final List<XmlElement> list = (List<XmlElement>) element.getProperty(name);
        // Items are labelled with the type's name and numbered from 1, e.g. the second item of a
        // list of type FindingChart is "Finding Chart 2".
        String label = label(elementType.getSimpleName());
        for (int i = 0; i < list.size(); i++) {
            final XmlElement item = list.get(i);
            JPanel section = new JPanel(new GridBagLayout());
            section.setBorder(BorderFactory.createTitledBorder(label + " " + (i + 1)));
            addContent(section, item, depth + 1, Collections.<String, Supplier<? extends Component>>emptyMap());
            JButton removeButton = new JButton("Remove " + label);
            removeButton.addActionListener(event -> {
                // Removes the first item equal to this button's item. The form is then rebuilt,
                // which renumbers the rest.
                list.remove(item);
                PIPTManager.getInstance().reloadForm();
            });
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            buttonPanel.add(removeButton);
            add(section, buttonPanel, null);
            add(panel, section, null);
        }
        JButton addButton = new JButton("Add " + label);
        addButton.addActionListener(event -> {
            // New items are made by ElementFactory for the element's proposal and appended at the
            // end.
            list.add(ElementFactory.newElement(elementType, element.proposal()));
            PIPTManager.getInstance().reloadForm();
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        buttonPanel.add(addButton);
        add(panel, buttonPanel, null);
    }

    /**
     * Returns the type of the items of the list that the given getter returns, or null if unknown.
     * The getter map may hold the raw bridge method, so the most specific getter is asked.
     */
    private static Class<?> itemType(XmlElement element, Method getter)
    {
        try {
            // Looked up again by name on the element's class to get the generic return type. For
            // List<Foo> this gives Foo; for a raw List or a wildcard the result is null.
            Type listType = element.getClass().getMethod(getter.getName()).getGenericReturnType();
            if (listType instanceof ParameterizedType
                    && ((ParameterizedType) listType).getActualTypeArguments()[0] instanceof Class) {
                return (Class<?>) ((ParameterizedType) listType).getActualTypeArguments()[0];
            }
        } catch (NoSuchMethodException e) {
            // no public getter
        }
        return null;
    }

    /**
     * Returns the alternatives of the choice that the child with the given name belongs to, or
     * null if it belongs to none or to a choice among values only (whose values keep their own
     * input widgets).
     */
    private static String[] alternatives(XmlElement element, String name)
    {
        // A choice group counts only if at least one of its alternatives returns an element. The
        // alternatives of all its choices are flattened into one list, in order.
        for (String[][] choiceGroup : element.choiceGroups()) {
            List<String> alternatives = new ArrayList<String>();
            boolean withElements = false;
            for (String[] choice : choiceGroup) {
                for (String alternative : choice) {
                    Method getter = element.getterMethods().get(alternative);
                    if (getter != null) {
                        alternatives.add(alternative);
                        withElements |= XmlElement.class.isAssignableFrom(getter.getReturnType());
                    }
                }
            }
            // The first entry of this list is where the choice widget is placed.
            if (withElements && alternatives.contains(name)) {
                return alternatives.toArray(new String[0]);
            }
        }
        return null;
    }

    /**
     * Returns radio buttons for picking one of the given element alternatives and a text field for
     * each value alternative: the picked one is created (or the value filled in) and the others
     * are removed.
     */
    private static JComponent choice(final XmlElement element, final String[] alternatives)
    {
        JPanel choicePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ButtonGroup buttonGroup = new ButtonGroup();
        final List<JDefaultManagerUpdatableTextField> fields = new ArrayList<JDefaultManagerUpdatableTextField>();
        for (final String alternative : alternatives) {
            // Value alternatives get a text field instead of a radio button. Every name here has a
            // getter, because alternatives() keeps only those.
            if (!XmlElement.class.isAssignableFrom(element.getterMethods().get(alternative).getReturnType())) {
                JDefaultManagerUpdatableTextField field = new JDefaultManagerUpdatableTextField(element, alternative, 15) {
                    @Override
                    public void showCompletenessState(boolean complete)
                    {
                        // an alternative isn't required by itself
                    }
                };
                element.addElementChangeListener(new ElementChangeListener() {
                    @Override
                    public void elementChanged(ElementChangeEvent event)
                    {
                        // Entering a value removes the other alternatives. Clearing a value
                        // removes nothing, and the form is reloaded only if something was removed.
                        if (event.getNewValue() != null && removeOthers(element, alternatives, alternative)) {
                            SwingUtilities.invokeLater(() -> PIPTManager.getInstance().reloadForm());
                        }
                    }

                    @Override
                    public ElementDescription getElement()
                    {
                        return new ElementDescription(element, alternative);
                    }
                }, field);
                choicePanel.add(new JLabel("   " + label(alternative) + ": "));
                choicePanel.add(field);
                fields.add(field);
                continue;
            }
            // The button starts selected if that alternative already exists.
            JRadioButton button = new JRadioButton(label(alternative), element.getProperty(alternative) != null);
            button.addActionListener(event -> {
                // a value still being typed is taken before it is removed
                fields.forEach(JDefaultManagerUpdatableTextField::forceUpdate);
                // After the others are removed, the picked alternative is created empty through
                // its creating getter.
                removeOthers(element, alternatives, alternative);
                child(element, alternative);
                PIPTManager.getInstance().reloadForm();
            });
            buttonGroup.add(button);
            choicePanel.add(button);
        }
        return choicePanel;
    }

    /**
     * Removes the alternatives other than the given one; returns whether there was any.
     */
    private static boolean removeOthers(XmlElement element, String[] alternatives, String alternative)
    {
        boolean removed = false;
        for (String other : alternatives) {
            if (!other.equals(alternative) && element.getProperty(other) != null) {
                element.setProperty(other, null);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Returns a combo box for choosing the element that the reference with the given name refers
     * to, among the proposal's elements of the type named like the reference (such as the
     * targets for a "Target" reference).
     */
    private static JComponent referenceComboBox(final XmlElement element, final String name)
    {
        Object reference = element.getProperty(name);
        // Null if the reference isn't set.
        final XmlElement referenced = reference != null ? element.referenceHandler().get((Reference) reference) : null;
        List<Object> candidates = new ArrayList<Object>();
        candidates.add("(none)");
        for (XmlElement candidate : element.referenceHandler().allReferenceableElements()) {
            // The candidates are elements whose class name equals the reference's name and that
            // belong to the same proposal.
            if (candidate.getClass().getSimpleName().equals(name) && candidate.proposal() == element.proposal()) {
                candidates.add(candidate);
            }
        }
        // A referenced element outside the candidates is still added, so the box can show the
        // current choice.
        if (referenced != null && !candidates.contains(referenced)) {
            candidates.add(referenced);
        }
        final JComboBox<Object> comboBox = new JComboBox<Object>(candidates.toArray());
        comboBox.setSelectedItem(referenced != null ? referenced : "(none)");
        comboBox.addActionListener(event -> {
            Object selected = comboBox.getSelectedItem();
            // Picking an element creates the reference if needed and sets its id. Picking "(none)"
            // removes the reference.
            if (selected instanceof Referenceable) {
                ((Reference) child(element, name)).setRef(((Referenceable) selected).getId());
            } else if (element.getProperty(name) != null) {
                element.setProperty(name, null);
            }
        });
        return comboBox;
    }

    /**
     * Returns the child with the given name, creating it if necessary (and possible).
     */
    static XmlElement child(XmlElement element, String name)
    {
        try {
            // Calls the get<Name>(boolean) method with true, which creates the child. If there is
            // no such method or the call fails, the current value is returned, or null if it isn't
            // an element.
            Method ensuringGetter = element.getClass().getMethod("get" + name, boolean.class);
            return (XmlElement) ensuringGetter.invoke(element, true);
        } catch (Exception e) {
            Object value = element.getProperty(name);
            return value instanceof XmlElement ? (XmlElement) value : null;
        }
    }

    private static boolean isSimpleValue(Class<?> type)
    {
        // Date-times count as simple values and get a text field.
        return type.equals(String.class) || Number.class.isAssignableFrom(type) || type.isPrimitive()
                || type.getName().equals("javax.xml.datatype.XMLGregorianCalendar");
    }

    private static boolean isLongText(String name)
    {
        return name.equals("Abstract") || name.equals("Comments") || name.equals("Reason")
                || name.equals("Description") || name.equals("Notes");
    }

    private static String names(List<?> list)
    {
        StringBuilder names = new StringBuilder();
        for (Object item : list) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(item);
        }
        return names.toString();
    }

    /**
     * "PrincipalInvestigator" gives "Principal Investigator".
     */
    private static String label(String name)
    {
        // Only a lower-case letter followed by a capital is split, so "CCDInfo" stays as it is.
        return name.replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    /**
     * Returns a read-only text component with the given text.
     */
    protected static JComponent text(String text)
    {
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        // Transparent, so the text looks like a label rather than an input field.
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        return textArea;
    }

    /**
     * Shows the given table of differences between the user's data and those found elsewhere and
     * returns whether the user wants to use the latter.
     */
    static boolean differencesAccepted(Component frame, String title, String differ, JTable differences, String question)
    {
        JPanel differencesPanel = new JPanel(new BorderLayout(0, 10));
        differencesPanel.add(new JLabel(differ), BorderLayout.NORTH);
        JScrollPane tableScrollPane = new JScrollPane(differences);
        tableScrollPane.setPreferredSize(new Dimension(600, 170));
        differencesPanel.add(tableScrollPane, BorderLayout.CENTER);
        differencesPanel.add(new JLabel(question), BorderLayout.SOUTH);
        // Closing the dialog counts as No.
        return JOptionPane.showConfirmDialog(frame, differencesPanel, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    /**
     * Runs the task in the background; once it has finished, the given action is run on the event
     * dispatch thread, or the task's exception is shown with the given message.
     */
    static void runTask(final Task task, final String failure, final Runnable done)
    {
        task.addTaskStateChangeListener(event -> {
            // Acts once the task has left RUNNING; any other end state does nothing. The handling
            // is moved to the event dispatch thread because the listener may be called on the
            // task's thread.
            if (task.getState() != TaskState.RUNNING) {
                SwingUtilities.invokeLater(() -> {
                    if (task.getState() == TaskState.FINISHED_WITH_EXCEPTION) {
                        ThrowableHandler.displayErrorMessage(PIPTManager.getInstance().getFrame(), task.getException(), failure);
                    } else if (task.getState() == TaskState.FINISHED) {
                        done.run();
                    }
                });
            }
        });
        TaskScheduler.getInstance().addTask(task, 2);
    }

    /**
     * Disables the component and all components it contains.
     */
    static void disable(Component component)
    {
        // Recurses into containers, since disabling a container doesn't disable its children.
        component.setEnabled(false);
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                disable(child);
            }
        }
    }

    @Override
    public Component getComponent()
    {
        return panel;
    }

    @Override
    public XmlElement getElementContainer()
    {
        // Null if the form has no element.
        return element != null ? element.getParent() : null;
    }
}
