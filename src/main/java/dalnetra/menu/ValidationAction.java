package dalnetra.menu;

import apps.Psmt;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import dalnetra.GPrimitive;
import dalnetra.Dalnetra;
import dalnetra.DalnetraInspectorContent;
import dalnetra.ValidationError;
import dalnetra.Validator;

/**
 * Runs validation and lets the user accept the dalnetra despite errors. The action is enabled only
 * while the dalnetra is not validated.
 */
public class ValidationAction extends AbstractAction {

    private Psmt psmt;


    public ValidationAction(Psmt psmt) {
        this.psmt = psmt;
        ImageIcon icon = new ImageIcon(
                DalnetraInspectorContent.class.getResource("/resources/images/ValidateIcon.png"));

        putValue(NAME, "Validate");
        putValue(SHORT_DESCRIPTION, "Validate the dalnetra");
        putValue(Action.SMALL_ICON, icon);

        // Listens for "VALIDATED", so validating disables the action and invalidating enables it
        // again.
        PropertyChangeListener validatedListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                setEnabled(!ValidationAction.this.psmt.getDalnetra().isValidated());
            }
        };
        psmt.getDalnetra().addPropertyChangeListener(
                "VALIDATED", validatedListener);

        // The initial state is set explicitly, because the listener fires only on later changes.
        setEnabled(!psmt.getDalnetra().isValidated());
    }


    public void actionPerformed(ActionEvent e) {

        // The dalnetra is *always* marked as valid or invalid at the end of
        // this method, as it may have been marked either way before this
        // action was called.

        boolean valid = true;

        // Validate the dalnetra
        Dalnetra dalnetra = psmt.getDalnetra();
        List<ValidationError> errors = new ArrayList<ValidationError>();

        // There must be more than two reference stars.
        if (dalnetra.getRefstars().size() < 3) {
            String message = "There are less than three reference stars.";
            // An id of -1 marks an error that belongs to the mask as a whole, not to one item.
            errors.add(new ValidationError(-1 , message));
        }

        Dalnetra accepted = new Dalnetra();
        Dalnetra rejected = new Dalnetra();
        Validator validator = new Validator();
        // The validator appends its errors to the same list, after the reference star check.
        validator.validate(dalnetra,
                accepted,
                rejected,
                dalnetra.getValidationSetup(),
                errors);

        // Select the items with errors
        boolean selectedElement = false;
        for (ValidationError error : errors) {

            int id = error.getElementId();

            for (GPrimitive gp : dalnetra.allItems()) {
                if (id == gp.getId()) {
                    // The second argument is true only for the first matching item across all
                    // errors; later matches pass false.
                    gp.setSelected(true, !selectedElement);
                    selectedElement = true;
                }
            }
        }

        // With no errors, valid stays true and no dialog is shown.
        if (errors.size() > 0) {

            String VALIDATE      = "Validate nonetheless";
            String DONT_VALIDATE = "Don't validate";

            String[] options = {VALIDATE, DONT_VALIDATE};
            StringBuilder message =
                    new StringBuilder("<html>The dalnetra isn't valid.<ul>");
            for (ValidationError error : errors)
                message.append("<li>").append(error.getMessage()).append("</li>");
            message.append("</ul></html>");

            // "Don't validate" is the default button, so pressing Enter leaves the dalnetra
            // invalid.
            int result = JOptionPane.showOptionDialog(psmt,
                    message,
                    "Dalnetra invalid",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    options,
                    DONT_VALIDATE);

            // CLOSED_OPTION (-1) is tested first so options is never indexed with -1. Closing the
            // dialog counts as not validating.
            if (result == JOptionPane.CLOSED_OPTION ||
                    !options[result].equals(VALIDATE))
                valid = false;
        }

        dalnetra.setValidated(valid);
    }
}

// EOF
