/*
 * Shows failures to the user through Swing, either as short warning dialogs or as one detail frame
 * for a throwable. The dialogs are built from a plain message, or from a throwable's message with
 * an optional introduction. The frame can show the stack trace, the whole cause chain with every
 * frame, or only the messages down that chain. The frame is a single static instance built on the
 * first display call and reused afterwards, and each call replaces the throwable its buttons read.
 * Dialogs are queued with SwingUtilities.invokeLater, so callers return before the dialog appears.
 * The dialog's "Show Throwable." link opens the frame for the throwable it was built with.
 */
package za.ac.jaldelio.datamodel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import za.ac.jaldelio.pipt.common.gui.FastScrollPane;

public class ThrowableHandler {
    /**
     * Created together with infoTextArea on the first display call and never replaced, so later
     * calls only swap the text and show the same window again.
     */
    private static JFrame frame;
    private static JTextArea infoTextArea;

    /**
     * Shared by the three button handlers; each display call overwrites it, so the buttons always
     * act on the most recently displayed throwable.
     */
    private static Throwable throwable;

    public static void display(Throwable throwable) {
        ThrowableHandler.throwable = throwable;

        // Only the first call builds the components; later calls skip to refreshing the text and
        // showing the existing frame.
        if (frame == null) {
            Box box = Box.createVerticalBox();

            // create text area
            infoTextArea = new JTextArea(33, 70);
            JScrollPane infoScrollPane = new FastScrollPane(infoTextArea);
            box.add(infoScrollPane);

            // create panel containing buttons for choosing the displayed information
            JButton stackTraceButton = new JButton("Stack Trace");
            stackTraceButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    displayStackTrace();
                }
            });
            JButton fullStackTraceButton = new JButton("Full Stack Trace");
            fullStackTraceButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    displayFullStackTrace();
                }
            });
            JButton messagesButton = new JButton("Messages");
            messagesButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    displayMessages();
                }
            });
            JPanel optionButtonsPanel = new JPanel();
            optionButtonsPanel.add(stackTraceButton);
            optionButtonsPanel.add(fullStackTraceButton);
            optionButtonsPanel.add(messagesButton);
            box.add(optionButtonsPanel);

            // create close button
            JButton closeButton = new JButton("Close");
            JPanel closeButtonPanel = new JPanel();
            closeButtonPanel.add(closeButton);
            closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Dispose releases the window but the field keeps its reference, so the next
                    // display call makes this same frame visible again rather than rebuilding it.
                    frame.dispose();
                }
            });
            box.add(closeButtonPanel);

            // create frame
            frame = new JFrame();
            frame.getContentPane().add(box);
            // Sizes the frame from the text area's preferred 33 rows by 70 columns plus the two
            // button rows.
            frame.pack();
        }

        // always show the stack trace upon opening
        displayStackTrace();

        // show the frame
        frame.setVisible(true);
    }

    /**
     * Relies on Throwable.printStackTrace, which already adds the "Caused by" sections but may
     * shorten frames shared with the enclosing trace to "... n more"; the full variant writes
     * every frame.
     */
    private static void displayStackTrace() {
        ByteArrayOutputStream stackTraceByteStream = new ByteArrayOutputStream();
        PrintStream stackTracePrintStream = new PrintStream(stackTraceByteStream);
        // The trace is printed into an in-memory byte buffer and decoded with the platform default
        // charset so it can be placed in the text area.
        throwable.printStackTrace(stackTracePrintStream);
        infoTextArea.setText(stackTraceByteStream.toString());
    }

    /**
     * Walks the getCause chain from the outermost throwable and writes each one in full. For an
     * IOException "disk" caused by a NullPointerException with no message, the text is
     * "java.io.IOException: disk", then its frames, then "Caused by:
     * java.lang.NullPointerException" and that exception's frames.
     */
    private static void displayFullStackTrace() {
        StringBuilder fullStackTrace = new StringBuilder();
        Throwable cause = throwable;
        while (cause != null) {
            // build error information text
            fullStackTrace.append(cause.getClass().getName());
            String message = cause.getMessage();
            // A null or empty message leaves only the class name on the line, with no trailing
            // colon.
            if (message != null && !message.equals("")) {
                fullStackTrace.append(": ").append(cause.getMessage());
            }
            fullStackTrace.append("\n");
            StackTraceElement[] stackTraceElements = cause.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                // When the JVM has no file name, getFileName is null and appears as "null", and an
                // unknown line number appears as a negative value.
                fullStackTrace.append("              at ").append(stackTraceElement.getClassName()).append(".").
                        append(stackTraceElement.getMethodName()).append("(").append(stackTraceElement.getFileName()).
                        append(":").append(stackTraceElement.getLineNumber()).append(")\n");
            }

            // proceed with inner cause
            cause = cause.getCause();
            // The prefix is written only when another cause follows, so the text never ends with a
            // dangling "Caused by: ".
            if (cause != null) {
                fullStackTrace.append("Caused by: ");
            }
        }

        infoTextArea.setText(fullStackTrace.toString());
    }

    /**
     * Writes one line per throwable in the chain, with "Caused by:" on its own line between them.
     * For example, "load failed" caused by an exception without a message gives "load
     * failed\nCaused by:\n<no message>\n".
     */
    private static void displayMessages() {
        StringBuffer messages = new StringBuffer();
        Throwable cause = throwable;
        while (cause != null) {
            // build error information text
            String message = cause.getMessage();
            if (message == null || message.equals("")) {
                message = "<no message>";
            }
            messages.append(message).append("\n");

            // proceed with inner cause
            cause = cause.getCause();
            if (cause != null) {
                messages.append("Caused by:\n");
            }
        }

        infoTextArea.setText(messages.toString());
    }

    /**
     * This method is to be used when an error message is to be displayed due to the improper functioning of the
     * application. The error message must be brief and isn't allowed to contain details like stack-traces.
     *
     * @param parent
     * @param errorMessage expressed as plain English, can be a multi-line message
     */
    public static void displayErrorMessage(final Component parent, String errorMessage) {
        // Strips one outer html wrapper, matched without regard to case, so that the text is not
        // nested when it is wrapped again below. Here 6 and 7 are the lengths of the opening and
        // closing tags; "<HTML>Bad</HTML>" has 16 characters, and substring(6, 9) gives "Bad".
        if (errorMessage != null && errorMessage.toLowerCase().startsWith("<html>") &&
                errorMessage.toLowerCase().endsWith("</html>")) {
            int messageLength = errorMessage.length();
            errorMessage = errorMessage.substring(6, messageLength - 7);
        }
        // The anonymous Runnable can only capture a final local, and errorMessage may have been
        // reassigned above.
        final String displayedErrorMessage = errorMessage;

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Wrapping the text in html lets the label render markup such as line breaks,
                // which is how multi-line messages are shown; a null message appears as the text
                // "null".
                JOptionPane.showMessageDialog(parent, new JLabel("<html>" + displayedErrorMessage + "</html>"), "Error",
                        JOptionPane.WARNING_MESSAGE);
            }
        });
    }

    /**
     * Displays an error message based on the message of the given throwable and appends a link that can be
     * clicked to see exception details.
     *
     * @param parent
     * @param throwable
     */
    public static void displayErrorMessage(final Component parent, Throwable throwable) {
        // A null introduction leaves the introduction row out of the dialog.
        displayErrorMessage(parent, throwable, null);
    }

    /**
     * Displays a introductory message above the error message.
     *
     * @param parent
     * @param throwable
     * @param introduction
     */
    public static void displayErrorMessage(final Component parent, final Throwable throwable, String introduction) {
        // create interface
        JPanel infoPanel = new JPanel();
        // Single-column grid where each added row increments gridy, with rows aligned to the left
        // edge.
        infoPanel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.WEST;
        // A 5-pixel bottom gap separates the rows; it is set back to zero before the link row.
        constraints.insets = new Insets(0, 0, 5, 0);
        if (introduction != null) {
            infoPanel.add(new JLabel("<html>" + introduction + "</html>"), constraints);
        }

        // If both throwable and introduction are null, the dialog shows an empty panel.
        if (throwable != null) {
            // place error message
            constraints.gridy++;
            // The message is inserted into the HTML without escaping, and a null message is shown
            // as "null".
            infoPanel.add(new JLabel("<html><em>" + throwable.getMessage() + "</em></html>"), constraints);

            // place link that triggers display of error details
            JLabel throwableLink = new JLabel("<html><font color=\"blue\">Show Throwable.</font></html>");
            throwableLink.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent event) {
                    // Queued on the event dispatch thread because display creates and changes
                    // Swing components.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            display(throwable);
                        }
                    });
                }
            });
            constraints.gridy++;
            constraints.insets = new Insets(0, 0, 0, 0);
            infoPanel.add(throwableLink, constraints);
        }

        // display message
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(parent, infoPanel, "Error", JOptionPane.WARNING_MESSAGE);
            }
        });
    }

    public static void displayInvalidValueError(JComponent component, Exception exception) {
        // Adds a fixed introduction above the exception's own message.
        ThrowableHandler.displayErrorMessage(component, exception,
                "The value has been rejected because of the following error(s):");
    }
}
