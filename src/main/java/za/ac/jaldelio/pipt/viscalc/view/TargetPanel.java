/*
 * Shows the target's name and, when the tool runs standalone, lets the user edit it and fill in
 * the coordinates from a catalog lookup. Pressing Enter or the button starts a background
 * TargetInCatalogCheckTask through the shared TaskScheduler, or removes the one already in
 * progress. When that task leaves the RUNNING state, its listener copies the catalog position,
 * equinox and proper motion into the Target, asks the frame for a full update, and resets the
 * button, cursors and queryTask. Otherwise only a label bound to the target's Name is shown.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableLabel;
import za.ac.jaldelio.pipt.manager.task.TargetInCatalogCheckTask;
import za.ac.jaldelio.pipt.manager.task.TaskScheduler;
import za.ac.jaldelio.pipt.manager.task.TaskState;
import za.ac.jaldelio.pipt.manager.task.TaskStateChangeEvent;
import za.ac.jaldelio.pipt.manager.task.TaskStateChangeListener;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * A panel which is used to access information about the target. 
 */
@SuppressWarnings("serial")
public class TargetPanel extends JPanel {

	/**
	 * Created only in the standalone branch, and queryCatalog is reached only from that branch's
	 * listeners.
	 */
	private JButton catalogQueryButton;
	private SaltVisToolFrame frame;
	private TaskScheduler taskScheduler = TaskScheduler.getInstance(); 
	/**
	 * Holds the query in progress, or null when none is running, so the button and Enter key
	 * toggle between starting and cancelling.
	 */
	private TargetInCatalogCheckTask queryTask;
	private Target target;

	private static final String GET_FROM_CATALOG = "Get from Catalog"; 	

	public TargetPanel(Target target, final SaltVisToolFrame frame, String formListenerId) {
		this.target = target;
		this.frame = frame;

		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;

		JLabel srcLabel = new JLabel("Target:");
		Font font = new Font("sansserif", Font.PLAIN, 14);
		srcLabel.setFont(font);
		add(srcLabel, gbc);
		gbc.gridx++;
		gbc.insets = new Insets(0, 10, 0, 0);

		if (SaltVisibilityTool.getInstance().isStandalone()) {
			final JTextField nameTextField = new JTextField(target.getName(), 10);
			nameTextField.setBackground(new JTextField().getBackground());
			nameTextField.setFont(font);
			nameTextField.addActionListener(new ActionListener() {
				/**
				 * {@inheritDoc}
				 * 
				 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
				 */
				public void actionPerformed(ActionEvent actionEvent) {
					// The typed name is stored before querying, so the Target and the not-found
					// message carry the current text.
					TargetPanel.this.target._setName(nameTextField.getText());

					if (queryTask == null) {
						queryCatalog();
					} else {
						taskScheduler.removeTask(queryTask);
					}
				}
			});
			nameTextField.addFocusListener(new FocusListener() {

				/**
				 * {@inheritDoc}
				 * 
				 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
				 */
				public void focusGained(FocusEvent focusEvent) {
				}

				/**
				 * {@inheritDoc}
				 * 
				 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
				 */
				public void focusLost(FocusEvent focusEvent) {
					// Leaving the field also commits the name, so an edit is kept even if Enter is
					// never pressed.
					TargetPanel.this.target._setName(nameTextField.getText());
				}

			});
			add(nameTextField, gbc);

			gbc.gridx++;
			catalogQueryButton = new JButton(GET_FROM_CATALOG);
			catalogQueryButton.addActionListener(new ActionListener() {

				/**
				 * {@inheritDoc}
				 * 
				 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
				 */
				public void actionPerformed(ActionEvent actionEvent) {
					TargetPanel.this.target._setName(nameTextField.getText());

					if (queryTask == null) {
						queryCatalog();
					} else {
						taskScheduler.removeTask(queryTask);
					}
				}
			});
			add(catalogQueryButton, gbc);
		} else {
			JDefaultUpdatableLabel nameLabel = new JDefaultUpdatableLabel(
					target, "Name", formListenerId);
			nameLabel.setFont(font);
			add(nameLabel);
		}
	}

	/**
	 * Queries the catalog and updates the values for the target and its coordinates.
	 */
	private void queryCatalog() {
		// The frame's cursor is saved so the finally block can restore it however the task ends.
		final Cursor cursor = frame.getCursor();
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		queryTask = new TargetInCatalogCheckTask(target);
		catalogQueryButton.setText("Cancel");
		// The button gets the saved normal cursor instead of the wait cursor, because it now
		// serves as the Cancel control.
		catalogQueryButton.setCursor(cursor);
		taskScheduler.addTask(queryTask, 2);

		// The final local copy lets the listener keep referring to this task after queryTask is
		// set back to null.
		final TargetInCatalogCheckTask task = queryTask;

		task.addTaskStateChangeListener(new TaskStateChangeListener() {

			/**
			 * {@inheritDoc}
			 * 
			 * @see za.ac.jaldelio.pipt.manager.task.TaskStateChangeListener#taskStateChanged(za.ac.jaldelio.pipt.manager.task.TaskStateChangeEvent)
			 */
			public void taskStateChanged(TaskStateChangeEvent taskStateChangeEvent) {
				// State changes while the task is still running are ignored, and any other state
				// is treated as the end of the task.
				if (task.getState() == TaskState.RUNNING) {
					return;
				}

				// So the task is done ...
				try {
					catalogQueryButton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					if (task.getState() == TaskState.FINISHED) {
						CatalogTargetInfo targetInfo = task.getTargetInfo();

						if (targetInfo != null) {
							// The catalog right ascension and declination are copied field by
							// field into the target's own coordinate objects instead of replacing
							// those objects.
							Coordinates coordinates = target.getCoordinates(true);

							// Fill in the values which we have now received from
							// the catalog.
							RightAscension catalogRA = RightAscension.fromAngle(targetInfo.getRightAscension());
							RightAscension ra = coordinates.getRightAscension(true);
							ra._setHours(catalogRA.getHours());
							ra._setMinutes(catalogRA.getMinutes());
							ra._setSeconds(catalogRA.getSeconds());

							Declination catalogDec = Declination.fromAngle(targetInfo.getDeclination());
							Declination dec = coordinates.getDeclination(true);
							dec._setSign(catalogDec.getSign());
							dec._setDegrees(catalogDec.getDegrees());
							dec._setArcminutes(catalogDec.getArcminutes());
							dec._setArcseconds(catalogDec.getArcseconds());

							coordinates.setEquinox(targetInfo.getEquinox());

							// If the proper motion is zero on both axes, the proper motion and
							// epoch element is removed; otherwise both rates and the epoch are
							// written.
							if ((targetInfo.getPmRightAscension().doubleValue() == 0 && targetInfo.getPmDeclination().doubleValue() == 0)) {
								coordinates._setProperMotionAndEpoch(null);
							} else {
								ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch(true);
								pmae.getRightAscensionDot(true)._setValue(targetInfo.getPmRightAscension());
								pmae.getDeclinationDot(true)._setValue(targetInfo.getPmDeclination());
								pmae._setEpoch(targetInfo.getEpoch());
							}
	                        // Only a successful lookup triggers the frame's full update.
	                        frame.fullUpdate();
						} else {
							String message = "The target " + "\"" + target.getName() + "\" doesn't exist in the searched catalogs.";
							JOptionPane.showMessageDialog(null, message);
						}
					} else if (task.getState() == TaskState.FINISHED_WITH_EXCEPTION) {
						ThrowableHandler.displayErrorMessage(null, task.getException(), "The catalog query failed.");
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null,
							"The catalog query failed: " + e.getMessage());
				} finally {
					// The cursors and button label are always reset and queryTask is cleared, so
					// the next click starts a new query.
					frame.setCursor(cursor);
					catalogQueryButton.setCursor(cursor);
					catalogQueryButton.setText(GET_FROM_CATALOG);
					queryTask = null;
				}
			}
		});
	}
}
