package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableCheckBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextArea;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.manager.navigation.Form;
import za.ac.jaldelio.pipt.manager.tree.NavigationTreeModel;

/**
 * A form that shows the content of an element: each value (text, number, date, flag or choice)
 * of the element gets an updatable input widget linked to the element, and each single child
 * element that the navigation tree doesn't show is shown as a framed section of its own.
 * Elements shown in the navigation tree, lists and references are listed by name only.
 */
public class ElementForm implements Form
{
    private static final int MAXIMUM_DEPTH = 4;

    private XmlElement element;

    private JPanel panel;

    public ElementForm(String title, XmlElement element)
    {
        this.element = element;
        panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JLabel titleLabel = new JLabel(title);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, titleLabel.getFont().getSize() + 4f));
        add(titleLabel, null);
        JPanel content = new JPanel(new GridBagLayout());
        addContent(content, element, 0);
        add(content, null);
        GridBagConstraints filler = new GridBagConstraints();
        filler.gridy = 1000;
        filler.weighty = 1;
        panel.add(new JPanel(), filler);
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
        int row = panel.getComponentCount();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = row;
        gbc.insets = new Insets(3, 3, 3, 3);
        gbc.anchor = GridBagConstraints.NORTHWEST;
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
    private static void addContent(JPanel panel, XmlElement element, int depth)
    {
        for (String name : element.elements()) {
            Method getter = element.getterMethods().get(name);
            if (getter == null) {
                continue;
            }
            Class<?> type = getter.getReturnType();
            String label = label(name);
            if (type.isEnum()) {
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
            } else if (isSimpleValue(type)) {
                add(panel, new JDefaultManagerUpdatableTextField(element, name, 20), label);
            } else if (List.class.isAssignableFrom(type)) {
                Object list = element.getProperty(name);
                if (list instanceof List && !((List<?>) list).isEmpty() && ((List<?>) list).get(0) instanceof XmlElement) {
                    add(panel, new JLabel(names((List<?>) list)), label);
                }
            } else if (Reference.class.isAssignableFrom(type)) {
                Object reference = element.getProperty(name);
                XmlElement referenced = reference != null
                        ? element.referenceHandler().get((Reference) reference) : null;
                add(panel, new JLabel(referenced != null ? referenced.toString() : "(none)"), label);
            } else if (XmlElement.class.isAssignableFrom(type) && depth < MAXIMUM_DEPTH) {
                @SuppressWarnings("unchecked")
                Class<? extends XmlElement> childType = (Class<? extends XmlElement>) type;
                if (element.proposal() != null && NavigationTreeModel.isTreeNodeType(childType, element.proposal())) {
                    continue;
                }
                XmlElement child = child(element, name);
                if (child == null) {
                    continue;
                }
                JPanel section = new JPanel(new GridBagLayout());
                section.setBorder(BorderFactory.createTitledBorder(label));
                addContent(section, child, depth + 1);
                add(panel, section, null);
            }
        }
    }

    /**
     * Returns the child with the given name, creating it if necessary (and possible).
     */
    private static XmlElement child(XmlElement element, String name)
    {
        try {
            Method ensuringGetter = element.getClass().getMethod("get" + name, boolean.class);
            return (XmlElement) ensuringGetter.invoke(element, true);
        } catch (Exception e) {
            Object value = element.getProperty(name);
            return value instanceof XmlElement ? (XmlElement) value : null;
        }
    }

    private static boolean isSimpleValue(Class<?> type)
    {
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
        return name.replaceAll("([a-z])([A-Z])", "$1 $2");
    }

    /**
     * Returns a read-only text component with the given text.
     */
    protected static JComponent text(String text)
    {
        JTextArea textArea = new JTextArea(text);
        textArea.setEditable(false);
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        return textArea;
    }

    /**
     * Disables the component and all components it contains.
     */
    static void disable(Component component)
    {
        component.setEnabled(false);
        if (component instanceof java.awt.Container) {
            for (Component child : ((java.awt.Container) component).getComponents()) {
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
        return element != null ? element.getParent() : null;
    }
}
