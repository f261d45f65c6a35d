/*
 * Swing demo panel that simulates a catalog lookup for a target name: typing resets the search
 * state, while pressing Enter, leaving the name field or clicking the button starts a search. A
 * search runs on a background thread that sleeps in 10 ms steps for up to five seconds, then on
 * the event thread treats names starting with NGC as found, fills the coordinates field with the
 * current time and disables the button and coordinates field. The shared searching flag decides
 * whether a new trigger starts a search or, when the button started the running one, interrupts
 * it. main shows the panel in a frame.
 */
package za.ac.jaldelio.pipt.manager;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TargetInputTest {
    private JTextField nameTextField;
    private JButton searchButton;
    private JLabel statusLabel;
    private JTextField coordinatesTextField;
    private JPanel rootPanel;

    /**
     * A single Search is reused for every lookup, so its flags and thread reference carry over
     * from one search to the next.
     */
    private Search search = new Search();
    /**
     * Trigger of the previous performSearch call; only a button as the previous trigger lets a
     * further trigger interrupt the running search.
     */
    private Object lastSource;

    public TargetInputTest() {
        setupUI();
    }

    private void createUIComponents() {
        nameTextField = new JTextField();
        // Any edit clears the searching flag and re-enables the button and coordinates field, so a
        // target found earlier can be searched for again once the name changes.
        nameTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                search.resetSearch();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                search.resetSearch();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                search.resetSearch();
            }
        });
        // Pressing Enter in the name field starts a search.
        nameTextField.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        performSearch(e.getSource());
                    }
                });

        // Leaving the name field also triggers a search.
        nameTextField.addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent focusEvent) {
            }

            @Override
            public void focusLost(FocusEvent focusEvent) {
                performSearch(nameTextField);
            }
        });
        searchButton = new JButton();
        searchButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        performSearch(searchButton);
                    }
                });
        statusLabel = new JLabel();
        coordinatesTextField = new JTextField();
    }

    private void performSearch(Object source) {
        // searching is set only inside the worker thread, so isSearching stays false until that
        // thread has started, even though search.run has already been queued here.
        if (!search.isSearching()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    search.run();
                }
            });
        } else if (lastSource instanceof JButton) {
            search.searchThread.interrupt();
        }
        // Recorded on every call, whether a search was started, interrupted or neither.
        lastSource = source;
    }

    public JComponent getComponent() {
        return rootPanel;
    }
    
    public static void main(String argv[]) {
        JFrame f = new JFrame();
        TargetInputTest t = new TargetInputTest();
        f.add(t.getComponent());
        f.pack();
        f.setVisible(true);
    }

    /**
     * Runnable whose run only spawns the worker thread; performSearch executes it on the event
     * thread through invokeLater.
     */
    private class Search implements Runnable {
        private boolean searching;
        private Thread searchThread;
        private boolean targetInCatalog;

        @Override
        public void run() {
            // A new thread is made for each search; searchThread points at the latest one, which
            // is the one performSearch interrupts.
            searchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    long t = 0;

                    // UI changes are posted to the event thread because this code runs on the
                    // worker thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            nameTextField.setEditable(false);

                            coordinatesTextField.setEditable(false);
                            searchButton.setText("Quit search");
                            statusLabel.setText("Searching ...");
                        }
                    });

                    searching = true;
                    targetInCatalog = false;

                    // simulate a catalog lookup of up to five seconds
                    while ((t < 5000) && searching) {
                        // Example: without interruption the loop runs 500 iterations of 10 ms
                        // before t reaches 5000; clearing searching ends it early, and the result
                        // below is still posted.
                        try {
                            Thread.sleep(10);
                            t += 10;
                        }
                        catch (InterruptedException ie) {
                            // An interrupt skips the catalog result entirely; quitSearching
                            // restores the idle UI instead.
                            quitSearching();
                            return;
                        }
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // A name counts as found only if it begins with NGC, matched
                            // case-sensitively.
                            targetInCatalog = nameTextField.getText().startsWith("NGC");
                            // Coordinates that were already typed trigger a warning before being
                            // overwritten.
                            if (targetInCatalog && (coordinatesTextField.getText() != null) &&
                                !coordinatesTextField.getText().isEmpty()) {
                                JOptionPane.showMessageDialog(null, "Your data will be replaced with that in the catalog.");
                            }
                            if (targetInCatalog) {
                                // The coordinates field receives the current time in milliseconds
                                // as text.
                                coordinatesTextField.setText(String.valueOf(System.currentTimeMillis()));
                            }
                            statusLabel.setText((targetInCatalog ? "Target found in catalog" : "Target not in catalog"));
                            // Runs on the event thread, which searchFinished needs because it
                            // changes components.
                            searchFinished();
                        }
                    });
                }
            });

            searchThread.start();
        }

        /**
         * Called from the worker thread: the flag is cleared at once, while the UI reset is queued
         * for the event thread.
         */
        public void quitSearching() {
            searching = false;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    statusLabel.setText("... being idle ...");
                    searchFinished();
                }
            });
        }

        /**
         * Unlocks the button and coordinates field that searchFinished may have disabled after a
         * found target.
         */
        public void resetSearch() {
            statusLabel.setText("... being idle ...");
            coordinatesTextField.setEnabled(true);
            searchButton.setEnabled(true);
            searching = false;
        }

        /**
         * A found target keeps the button and coordinates field disabled until an edit of the name
         * calls resetSearch.
         */
        private void searchFinished() {
            nameTextField.setEditable(true);
            coordinatesTextField.setEditable(true);
            searchButton.setText("Search in catalog");
            searchButton.setEnabled(!targetInCatalog);
            coordinatesTextField.setEnabled(!targetInCatalog);

            searching = false;
        }

        public boolean isSearching() {
            return searching;
        }
    }

    /**
     * Returns the same panel as getComponent.
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

    /**
     * createUIComponents must run first because the layout below configures and adds the
     * components it creates. The grid has three rows: name field and button on row 0, the status
     * label spanning both columns on row 1, and the coordinates field on row 2.
     */
    private void setupUI() {
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        nameTextField.setColumns(20);
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(nameTextField, gbc);
        searchButton.setText("Search in catalog");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(searchButton, gbc);
        statusLabel.setText("... being idle ...");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(statusLabel, gbc);
        coordinatesTextField.setColumns(20);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(coordinatesTextField, gbc);
    }
}
