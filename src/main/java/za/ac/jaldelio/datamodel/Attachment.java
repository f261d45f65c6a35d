/*
 * Manages one file attached to an XML element of a proposal. The data model stores only a path
 * string, normally relative such as "Included/<hash>.pdf". The real file is copied into the
 * proposal's "Included" directory under an MD5-based name, and subclass-made helper files go into
 * "Auxiliary". updateAttachmentFile is the entry point. While the container has no proposal, it
 * stores the absolute path instead, and the getters treat any absolute stored path as a pending
 * update to replay. Subclasses supply the path storage, helper count and creation, file deletion
 * and the allow check, and cleanUp deletes files in both directories that no container still
 * references.
 */
package za.ac.jaldelio.datamodel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.codec.digest.DigestUtils;

public abstract class Attachment {
	protected final XmlElement attachmentContainer;
	private File proposalDir;
	
	public Attachment(XmlElement attachmentContainer) {
		this.attachmentContainer = attachmentContainer;
	}
	
	public final void updateAttachmentFile(File file) throws IOException, IllegalArgumentException {
		// With no proposal there is no directory to copy into, so the absolute path is stored as
		// is and postponedUpdate replays this call later.
		if (attachmentContainer.proposal() == null) {
			updateDataModel((file != null) ? file.getAbsolutePath() : null);
			return;
		}
		
		// The current attachment resolved from the stored path; it is null only when nothing is
		// stored.
		File oldAttachmentFile = getFileForDataModelPath(getAttachmentFilePathFromDataModel());
		
		// Since && binds tighter than ||, this returns early in two cases: detaching when nothing
		// is attached, or setting the file that is already attached.
		if ((file == null) && (oldAttachmentFile == null) || (file != null) && file.equals(getAttachmentFile())) {
			return;
		}

		// The subclass can still reject the file here, before anything is copied; null means
		// detaching.
		checkAllowed(file);
		
		File newAttachmentFile;
		// Subclass hook; the default returns null, so an absolute file is always copied.
		File existingReusableAttachmentFile = existingReusableAttachmentFile(file);
		
		// Only absolute files are copied. A relative or null file is passed through, and
		// getPathForDataModel then rejects it unless its absolute form lies directly in the
		// attachment or helper directory.
		if (file != null && file.isAbsolute()) {
			if (existingReusableAttachmentFile != null) {
				newAttachmentFile = existingReusableAttachmentFile;
			} else {
				Proposal proposal = attachmentContainer.proposal();
				// The target name is the content hash, so the same content from two sources lands
				// on the same stored file.
				newAttachmentFile = attachmentFile(file, getAttachmentDir(proposal));
				copy(file, newAttachmentFile);
				// Helper files are derived from the stored copy, not from the caller's source
				// file.
				createHelperFiles(newAttachmentFile);
			}
		} else {
			newAttachmentFile = file;
		}
		
		// Stores the relative form, for example "Included/<hash>.pdf", which also ends any
		// postponed state.
		updateDataModel(getPathForDataModel(newAttachmentFile));
	}
	
	/**
	 * Clearing the model first matters: otherwise the getAttachmentFile call inside
	 * updateAttachmentFile would see the absolute path again and recurse. If there is still no
	 * proposal, the path is simply stored again.
	 */
	public void postponedUpdate() throws IOException {
		File postponedAttachmentFile = new File(getAttachmentFilePathFromDataModel());
		updateDataModel(null);
		updateAttachmentFile(postponedAttachmentFile);
	}
	
	/**
	 * The subclass removes the files for the resolved path, then the model is cleared through
	 * updateAttachmentFile(null), which still runs checkAllowed(null).
	 */
	public void deleteAttachedFiles() throws IOException {
        File attachmentFile = getFileForDataModelPath(getAttachmentFilePathFromDataModel());
        deleteAttachedFiles(attachmentFile);
        updateAttachmentFile(null);
	}

	public final XmlElement getAttachmentContainer() {
		return attachmentContainer;
	}

	// attachment and helper files must be stored in the proposalDirectory
	
	public final File attachmentFile(File file, File attachmentDir) throws IOException {
		// Hash plus the canonical extension of the detected type: "Scan.JPEG" gets ".jpg", and an
		// unknown extension gets ".unsupported".
		return new File(attachmentDir, md5(file) + "." + AttachmentType.typeOfFile(file).getExtension());
	}

	/**
	 * Collects the whole file in memory and returns the lowercase hex MD5 of those bytes; any
	 * failure, including a missing algorithm, is rethrown as IOException.
	 */
	public static String md5(File file) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			try (FileInputStream is = new FileInputStream(file);
					DigestInputStream dis = new DigestInputStream(is, md)) {
				
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				
				byte[] buffer = new byte[1024];

				while (true) {
					int bytesRead = dis.read(buffer);
					if (bytesRead == -1) {
						break;
					}
			        bos.write(buffer, 0, bytesRead);
				}
			   
				return DigestUtils.md5Hex(bos.toByteArray());
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
	}
	
	public final File helperFile(File attachmentFile, int n) throws IOException {
		if (attachmentFile == null) {
			return null;
		}
		
		Proposal proposal = attachmentContainer.proposal();
		
		// The index appears only when the subclass declares more than one helper, giving
		// "<name>.1.aux", "<name>.2.aux"; with one helper it is just "<name>.aux" for every n.
		String nString = (helperFileCount() > 1) ? "." + n : "";
		return new File(getHelperDir(proposal), attachmentFile.getName() + nString + ".aux");
	}
	
	public abstract int helperFileCount();
	
	public abstract void createHelperFiles(File attachmentFile) throws IOException;
	
	public abstract void deleteAttachedFiles(File attachmentFile);
	
	/**
	 * Throws an IllegalArgumentException if updates of the given attached file are not allowed.
	 * @param attachmentFile the file (may be null to allow detaching)
	 */
	public abstract void checkAllowed(File attachmentFile) throws IllegalArgumentException;
	
	public File existingReusableAttachmentFile(File attachmentFile) {
		return null;
	}
	
	/**
	 * Returns null when the proposal has no directory; otherwise it creates "Included" on demand
	 * and throws if that fails.
	 */
	public static File getAttachmentDir(Proposal proposal)  throws IOException {
		File proposalDir = proposal.proposalDirectory();
		File attachmentDir = (proposalDir != null) ? new File(proposalDir, "Included") : null;
		
		if (attachmentDir != null && !attachmentDir.exists()) {
			boolean success = attachmentDir.mkdirs();
			
			if (!success) {
				throw new IOException("Couldn't create attachment directory: " + attachmentDir.getAbsolutePath());
			}
		}
		
		return attachmentDir;
	}
	
	/**
	 * Same contract as getAttachmentDir, for the "Auxiliary" directory.
	 */
	public static File getHelperDir(Proposal proposal)  throws IOException {
		File proposalDir = proposal.proposalDirectory();
		File helperDir = (proposalDir != null) ? new File(proposalDir, "Auxiliary") : null;
		
		if (helperDir != null && !helperDir.exists()) {
			boolean success = helperDir.mkdirs();
			
			if (!success) {
				throw new IOException("Couldn't create directory for helper files: " + helperDir.getAbsolutePath());
			}
		}
		
		return helperDir;
	}
	
	/**
	 * Deletes every plain file in the attachment and helper directories that no
	 * AttachmentContainer in the proposal tree still uses; it does nothing when the proposal has
	 * no directory.
	 */
	public static void cleanUp(Proposal proposal) throws IOException {
		File attachmentDir = getAttachmentDir(proposal);
		File helperDir = getHelperDir(proposal);
		
		if (attachmentDir == null || helperDir == null) {
			return;
		}
		
		List<File> attachments = Arrays.asList(attachmentDir.listFiles());
		List<File> helperFiles = Arrays.asList(helperDir.listFiles());
		List<File> attachmentsInUse = new ArrayList<File>();
		List<File> helperFilesInUse = new ArrayList<File>();
		
		for (Iterator<XmlElement> elements = proposal.descendants(true); elements.hasNext(); ) {
			XmlElement element = elements.next();
			
			if (element instanceof AttachmentContainer) {
				AttachmentContainer attachmentContainer = (AttachmentContainer)element;
				
				// Each getAttachmentFile call may replay a postponed update or drop a reference to
				// a missing file before the file is counted as in use.
				if (attachmentContainer.getAttachment() != null && attachmentContainer.getAttachment().getAttachmentFile() != null) {
					File attachmentFile = attachmentContainer.getAttachment().getAttachmentFile();
					
					attachmentsInUse.add(attachmentFile);
					
					for (File helperFile : helperFiles) {
						// Helper names begin with the attachment's file name, so a prefix match
						// keeps all of an attachment's helpers.
						if (helperFile.getName().startsWith(attachmentFile.getName())) {
							helperFilesInUse.add(helperFile);
						}
					}
				}
			}
		}
		
		for (File attachment : attachments) {
			// Use is decided by File.equals on paths, so a referenced file is kept only if its
			// resolved path matches the listed entry.
			if (attachment.isFile() && !attachmentsInUse.contains(attachment)) {
				attachment.delete();
			}
		}
		
		for (File helperFile : helperFiles) {
			if (helperFile.isFile() && !helperFilesInUse.contains(helperFile)) {
				helperFile.delete();
			}
		}
	}
	
	/**
	 * @return The attachment file or null if there is none.
	 */
	public final File getAttachmentFile() throws IOException {
		// Replays any pending update first, so the stored path is relative before it is resolved.
		if (isUpdatePostponed()) {
			postponedUpdate();
		}
		
		File attachmentFile = getFileForDataModelPath(getAttachmentFilePathFromDataModel());
		
		// A stored path whose file is gone is removed from the model and reported on stderr, so
		// this call and later ones return null.
		if (attachmentFile != null && !attachmentFile.exists()) {
			updateDataModel(null);
			System.err.println("Missing attachment file: " + attachmentFile.getAbsoluteFile());
			attachmentFile = null;
		}
		
		return attachmentFile;
	}
	
	/**
	 * @return The existing helper files.
	 */
	public final List<File> getHelperFiles() throws IOException {
		if (isUpdatePostponed()) {
			postponedUpdate();
		}
		
		File attachmentFile = getAttachmentFile();
		List<File> helperFiles = new ArrayList<File>();
		
		if (attachmentFile == null) {
			return helperFiles;
		}
		
		helperFiles = existingHelperFiles(attachmentFile);
		
		// Missing helpers are regenerated from the attachment, then the directory is rescanned.
		if (helperFiles.size() < helperFileCount()) {
			createHelperFiles(attachmentFile);
		}
		
		helperFiles = existingHelperFiles(attachmentFile);
		
		return Collections.unmodifiableList(helperFiles);
	}
	
	/**
	 * Probes indices from 1 up to helperFileCount and stops at the first missing file or a
	 * repeated name; an IOException while resolving the helper directory yields an empty list.
	 */
	private List<File> existingHelperFiles(File attachmentFile) {
		File previousHelperFile = null;
		int counter = 1;
		List<File> existingHelperFiles = new ArrayList<File>();
		
		try {
			while (true) {
				File helperFile = helperFile(attachmentFile, counter);
				
				if (counter <= helperFileCount() && helperFile.exists() && !helperFile.equals(previousHelperFile)) {
					existingHelperFiles.add(helperFile);
					previousHelperFile = helperFile;
					counter++;
				} else {
					break;
				}
			}
		} catch (IOException ioe) {
			return new ArrayList<File>();
		}
		
		return Collections.unmodifiableList(existingHelperFiles);
	}
	
	public final List<File> getAttachedFiles() throws IOException {
		if (isUpdatePostponed()) {
			postponedUpdate();
		}
		
		List<File> attachedFiles = new ArrayList<File>();
		
		// The first element is the attachment itself and is null when nothing is attached.
		attachedFiles.add(getAttachmentFile());
		attachedFiles.addAll(getHelperFiles());
		
		return Collections.unmodifiableList(attachedFiles);
	}
	
	/**
	 * An absolute stored path is the marker that updateAttachmentFile writes when no proposal
	 * existed; normal stored paths are relative.
	 */
	private boolean isUpdatePostponed() {
		String path = getAttachmentFilePathFromDataModel();
		return path != null && new File(path).isAbsolute();
	}
	
	public abstract String getAttachmentFilePathFromDataModel();
	protected abstract void updateDataModel(String attachmentFilePath);
	
	/**
	 * @param attachmentFilePathDataModel The path from the data model; may be null.
	 * @return null if attachmentFilePathDataModel is null.
	 */
	private File getFileForDataModelPath(String attachmentFilePathDataModel) {
		if (attachmentFilePathDataModel == null) {
			return null;
		}
		
		String separator = File.separator;
		
		// replaceAll treats a backslash in the replacement as an escape, so on Windows it must be
		// doubled; "Included/x.pdf" then becomes "Included\x.pdf".
		if (separator.equals("\\")) {
			separator = "\\\\";
		}
		
		attachmentFilePathDataModel = attachmentFilePathDataModel.replaceAll("/", separator);
		
		File file = new File(attachmentFilePathDataModel);
		
		// If file is absolute, we expect it to belong to this proposal.
		if (file.isAbsolute()) {
			return file;
		}
		
		// Relative paths resolve against the override directory if set, otherwise against the
		// container's proposal directory.
		return new File(getProposalDirectory(), attachmentFilePathDataModel);
	}
	
	protected final File getProposalDirectory() {
		return (proposalDir == null) ? attachmentContainer.proposalDirectory() : proposalDir;
	}
	
	/**
	 * Sets the proposal directory. If it is set, it is used instead of the proposal directory
	 * of the attachmentContainer involved in this attachment.
	 * 
	 * @param proposalDir the directory in which the proposal is stored
	 */
	public void setProposalDir(File proposalDir) {
		this.proposalDir = proposalDir;
	}
	
	/**
	 * @param attachmentFile The file to be stored in the data model; may be null.
	 * @return The relative path for the data model; null if attachmentFile is null.
	 * @throws IllegalArgumentException if attachmentFile isn't located in the attachment or helper file folder.
	 */
	protected final String getPathForDataModel(File attachmentFile) throws IOException {
		// Only files directly inside the attachment or helper directory are accepted, and the
		// result uses '/', so "/p/Included/x.pdf" becomes "Included/x.pdf". The directories come
		// from the container's proposal, not from setProposalDir; a proposal without a directory
		// makes every file fail.
		if (attachmentFile == null) {
			return null;
		}
		
		attachmentFile = attachmentFile.getAbsoluteFile();
		
		String errorMessage = "File not located in attachment or helper file directory: " + attachmentFile.getAbsolutePath();
		Proposal proposal = attachmentContainer.proposal();
		File parent = attachmentFile.getParentFile();
		
		if (parent == null) {
			throw new IllegalArgumentException(errorMessage);
		}
		
		File attachmentDir = getAttachmentDir(proposal);
		File helperDir = getHelperDir(proposal);
		
		if (parent.equals(attachmentDir)) {
			return attachmentDir.getName() + "/" + attachmentFile.getName();
		} else if (parent.equals(helperDir)) {
			return helperDir.getName() + '/' + attachmentFile.getName();
		}
		
		throw new IllegalArgumentException(errorMessage);
	}
	
	/**
	 * Byte-for-byte copy that overwrites the target; it does nothing when source and target have
	 * the same absolute path.
	 */
	private void copy(File source, File target) throws IOException {
		if (source.getAbsolutePath().equals(target.getAbsolutePath())) {
			return;
		}
		
		try (FileInputStream input = new FileInputStream(source);
				FileOutputStream output = new FileOutputStream(target)) {
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			
			while (true) {
				int readBytes = input.read(buffer, 0, bufferSize);
				
				if (readBytes == -1) {
					break;
				}
				
				output.write(buffer, 0, readBytes);
			}
		}
	}

	/**
	 * Equivalent only for the same subclass and the same non-null resolved file; two empty
	 * attachments are not equivalent, and an IOException yields false.
	 */
	public boolean isEquivalentTo(Attachment other) {
		if (!getClass().equals(other.getClass())) {
			return false;
		}
		
		try {
			File attachmentFile1 = getAttachmentFile();
			File attachmentFile2 = other.getAttachmentFile();
			
			return attachmentFile1 != null && attachmentFile1.equals(attachmentFile2);
		} catch (IOException ioe) {
			return false;
		}
	}
}
