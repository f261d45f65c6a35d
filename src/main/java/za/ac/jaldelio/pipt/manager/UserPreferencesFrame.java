/*
 * A single preferences window that shows one of five preference editors at a time in a scroll
 * pane, picked through a toolbar with one button per editor. Selecting an editor swaps the scroll
 * pane's view, focuses the editor's button and stores the editor's group name in the user
 * preferences, so the next construction reopens the same editor. Editors are matched by
 * getPreferencesGroup, which also labels their buttons. getInstance creates the frame lazily and
 * returns that same frame thereafter.
 */
package za.ac.jaldelio.pipt.manager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import za.ac.jaldelio.pipt.common.gui.FastScrollPane;
import za.ac.jaldelio.pipt.manager.gui.PreferencesEditor;
import za.ac.jaldelio.pipt.manager.gui.forms.ColorPreferencesEditor;
import za.ac.jaldelio.pipt.manager.gui.forms.OrderingPreferencesEditor;
import za.ac.jaldelio.pipt.manager.gui.forms.PiptDirPreferencesEditor;
import za.ac.jaldelio.pipt.manager.gui.forms.ProxyPreferencesEditor;
import za.ac.jaldelio.pipt.manager.gui.forms.WarningPreferencesEditor;

public class UserPreferencesFrame extends JFrame {
    /**
     * Kept once created; the constructor is private, so getInstance is the only way to obtain a
     * frame.
     */
    private static UserPreferencesFrame preferencesFrame;

    private JScrollPane editorScrollPane;
    /**
     * The list order is the toolbar order, and its first entry is the fallback when no stored
     * group matches.
     */
    private List<PreferencesEditor> editors = new ArrayList<PreferencesEditor>();
    /**
     * Lets selectEditor find the button belonging to the chosen editor so it can focus it.
     */
    private Map<PreferencesEditor, JButton> toolbarButtons = new HashMap<PreferencesEditor, JButton>();

    private static final String PREFERENCES_GROUP_PREFERENCE = "za.ac.jaldelio.pipt.manager.gui.UserPreferencesFrame.preferencesGroup";

    public static UserPreferencesFrame getInstance() {
        if (preferencesFrame == null) {
            preferencesFrame = new UserPreferencesFrame();
        }

        return preferencesFrame;
    }

    private UserPreferencesFrame() {
        editors.add(new WarningPreferencesEditor());
        editors.add(new ColorPreferencesEditor());
        editors.add(new ProxyPreferencesEditor());
        editors.add(new PiptDirPreferencesEditor());
        editors.add(new OrderingPreferencesEditor());

        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        for (PreferencesEditor editor : editors) {
            JButton toolbarButton = new JButton(new EditorSelelectionAction(editor));
            // Places the icon above centred text.
            toolbarButton.setHorizontalTextPosition(SwingConstants.CENTER);
            toolbarButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            toolbarButton.setFocusPainted(false);
            toolbar.add(toolbarButton);
            toolbarButtons.put(editor, toolbarButton);
        }

        // The scroll pane must exist before selectEditor runs, because that call sets its viewport
        // view.
        editorScrollPane = new FastScrollPane();
        editorScrollPane.setPreferredSize(new Dimension(600, 400));

        // previousPreferencesGroup may return null; selectEditor then falls back to the first
        // editor, since equals(null) is false for every group name.
        selectEditor(previousPreferencesGroup());

        add(toolbar, BorderLayout.NORTH);
        add(editorScrollPane, BorderLayout.CENTER);
        pack();
    }

    private void selectEditor(String preferencesGroup) {
        PreferencesEditor selectedEditor = null;
        for (PreferencesEditor editor : editors) {
            if (editor.getPreferencesGroup().equals(preferencesGroup)) {
                selectedEditor = editor;
                break;
            }
        }
        // An unknown or null group falls through to editors.get(0).
        if (selectedEditor == null) {
            selectedEditor = editors.get(0);
        }

        editorScrollPane.setViewportView(selectedEditor.getComponent());
        toolbarButtons.get(selectedEditor).requestFocus();

        // The stored value is the group actually shown, so a null or unmatched stored group is
        // replaced by the fallback editor's group.
        Preferences.userRoot().put(PREFERENCES_GROUP_PREFERENCE, selectedEditor.getPreferencesGroup());
    }

    private String previousPreferencesGroup() {
        return Preferences.userRoot().get(PREFERENCES_GROUP_PREFERENCE, null);
    }

    /**
     * Button action bound to one editor: the editor's group name becomes the button text and its
     * toolbar icon the button icon.
     */
    private class EditorSelelectionAction extends AbstractAction {
        private PreferencesEditor editor;

        public EditorSelelectionAction(PreferencesEditor editor) {
            this.editor = editor;
            putValue(NAME, editor.getPreferencesGroup());
            putValue(SMALL_ICON, editor.getToolbarIcon());
        }

        public void actionPerformed(ActionEvent event) {
                // Re-selects by group name, so if two editors shared a group, the first one in the
                // list would be shown.
                selectEditor(editor.getPreferencesGroup());
        }
    }
}
