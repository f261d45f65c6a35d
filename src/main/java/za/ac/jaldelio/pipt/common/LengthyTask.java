/*
 * Runs runTask on a background thread and makes the caller wait until it finishes. With a message,
 * the wait is a modal progress dialog; without one, it is a loop that polls every 100 ms. run
 * stores the result, or the caught exception, and then sets finished. A watcher thread polls
 * finished and disposes the dialog, which ends the blocking setVisible call. execute may be called
 * only once per instance.
 */
package za.ac.jaldelio.pipt.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

public abstract class LengthyTask implements Runnable {
	
	private Object result;
	private Exception executionException;
	private boolean startedBefore = false;
	private boolean terminable;
	private String message;
	private JDialog progressDialog;
	private Frame parentFrame;
	private boolean finished = false;
	
	/**
	 * Only a Frame parent becomes the dialog owner; any other component, or null, leaves the
	 * dialog without one.
	 */
	public LengthyTask(boolean terminable, String message, Component parentComponent) {
		this.terminable = terminable;
		this.message = message;
		if (parentComponent instanceof Frame) {
			this.parentFrame = (Frame) parentComponent;
		} else {
			this.parentFrame = null;
		}
	}
	
	/**
	 * finished is set in finally, so both waiting paths end whether runTask returns or throws; on
	 * failure the result is null and the exception is kept.
	 */
	public void run() {
		try {
			this.result = runTask();
		} catch(Exception exception) {
			this.result = null;
			setExecutionException(exception);
		} finally {
			finished = true;
		}
	}
	
	public void execute() {
		// The flag is set before the thread starts and is never cleared, so a second call throws.
		if (startedBefore) {
			throw new IllegalStateException("The task has been started before.");
		}
		startedBefore = true;
		Thread thread = new Thread (this);
		thread.start();
		
		if (message!= null) {
			// Assigned before the watcher starts, which may dispose it at once.
			progressDialog = getProgressDialog();
			new Thread (new Runnable() { public void run() { while (!isFinished()) {
				// wait a bit before cleaning up
				try { Thread.sleep (100); } catch (InterruptedException interruptedException) {}}
				progressDialog.dispose(); }}).start();

			// The dialog is modal, so this call blocks until the watcher thread disposes it.
			progressDialog.setVisible(true);
		} else {
			// wait while the task is still running
			while (!isFinished()) {
				try { Thread.sleep(100); } catch (InterruptedException interruptedException) {}
			}
		}
	}
	
	public Object getResult() {
		 return result;
	}
	
	private JTextField textField = new JTextField(15);
	
	protected void setText(String text)
	{
		textField.setText(text);
	}
	
	public abstract Object runTask() throws Exception;
	public abstract void cancel();

	private JDialog getProgressDialog()
	{
		// Returns the cached dialog when it already exists, otherwise builds one centred on the
		// screen; for example, a 1920x1080 screen puts the 300x100 dialog at (810, 490).
		if(progressDialog != null)
			return progressDialog;
		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate(true);
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 5);
		contentPanel.add(progressBar, constraints);
		constraints.gridy++;
		contentPanel.add(new JLabel(message), constraints);
		progressDialog = new JDialog(parentFrame, "Please wait", true);
		progressDialog.setContentPane(contentPanel);
		final Dimension DIALOG_SIZE = new Dimension(300, 100);
		final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();
		progressDialog.setPreferredSize(DIALOG_SIZE);
		Point offset = new Point();
		offset.x = SCREEN_SIZE.width / 2 - DIALOG_SIZE.width / 2;
		offset.y = SCREEN_SIZE.height / 2 - DIALOG_SIZE.height / 2;
		progressDialog.setLocation(offset);
		progressDialog.pack();
		return progressDialog;
	}
	
	private boolean isFinished() {
		return finished;
	}

	private void setExecutionException(Exception executionException) {
		this.executionException = executionException;
	}

	public Exception getExecutionException() {
		return executionException;
	}
		
}
