/*
 * File chooser that shares a stored start directory per application class and mode through
 * DefaultCurrentDirectory. Constructors with no explicit directory start in the stored one; those
 * given a path or File start there instead. Each show method saves the chooser's current directory
 * back after the dialog closes.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

import za.ac.jaldelio.pipt.common.DefaultCurrentDirectory;

public class CurrentDirectoryFileChooser extends JFileChooser {
	/**
	 * Together with mode, the key passed to DefaultCurrentDirectory for both reading and saving
	 * the directory.
	 */
	private Class<?> applicationClass;
	private String mode;

	public CurrentDirectoryFileChooser(final Class<?> applicationClass, final String mode) {
		super();
		this.applicationClass= applicationClass;
		this.mode= mode;
		// Replaces the default start directory with the one stored for this class and mode.
		setCurrentDirectory(DefaultCurrentDirectory.getCurrentDirectory(applicationClass, mode));
	}

	public CurrentDirectoryFileChooser(final String currentDirectoryPath, 
			final Class<?> applicationClass, final String mode) {
		// An explicit path is kept as given; the stored directory is not read.
		super(currentDirectoryPath);
		this.applicationClass= applicationClass;
		this.mode= mode;
	}

	public CurrentDirectoryFileChooser(final File currentDirectory, 
			final Class<?> applicationClass, final String mode) {
		super(currentDirectory);
		this.applicationClass= applicationClass;
		this.mode= mode;
	}

	public CurrentDirectoryFileChooser(final FileSystemView fileSystemView, 
			final Class<?> applicationClass, final String mode) {
		super(fileSystemView);
		this.applicationClass= applicationClass;
		this.mode= mode;
		setCurrentDirectory(DefaultCurrentDirectory.getCurrentDirectory(applicationClass, mode));
	}

	public CurrentDirectoryFileChooser(final File currentDirectory, 
			final FileSystemView fileSystemView, 
			final Class<?> applicationClass, final String mode) {
		super(currentDirectory, fileSystemView);
		this.applicationClass= applicationClass;
		this.mode= mode;
	}

	public CurrentDirectoryFileChooser(final String currentDirectoryPath, 
			final FileSystemView fileSystemView,
			final Class<?> applicationClass, final String mode) {
		super(currentDirectoryPath, fileSystemView);
		this.applicationClass= applicationClass;
		this.mode= mode;
	}

	public int showOpenDialog(final Component parent) throws HeadlessException {
		int result= super.showOpenDialog(parent);
		// Saved after any close, approved or cancelled, and before the result is returned.
		DefaultCurrentDirectory.setCurrentDirectory(applicationClass, mode, getCurrentDirectory());
		return result;
	}

	public int showSaveDialog(final Component parent) throws HeadlessException {
		int result= super.showSaveDialog(parent);
		DefaultCurrentDirectory.setCurrentDirectory(applicationClass, mode, getCurrentDirectory());
		return result;
	}

	public int showDialog(final Component parent, final String approveButtonText) throws HeadlessException {
		int result= super.showDialog(parent, approveButtonText);
		DefaultCurrentDirectory.setCurrentDirectory(applicationClass, mode, getCurrentDirectory());
		return result;
	}
}
