/*
 * Classifies file names into supported attachment formats by lowercase extension, and answers
 * image, PDF and instrument-simulation questions from that classification.
 */
package za.ac.jaldelio.datamodel;

import java.io.File;

/**
 * The file formats supported for attachments.
 *
 */
public enum AttachmentType {
	/**
	 * Each constant's extension is the canonical one used when naming stored copies; JPEG stores
	 * "jpg" although "jpeg" also maps to it.
	 */
	TEXT("txt"), JPEG("jpg"), PNG("png"), GIF("gif"), PDF("pdf"), XML("xml"),
	RSMT("rsmt"), SSIM("ssim"), RSIM("rsim"), BSIM("bsim"), HSIM("hsim"), UNSUPPORTED("unsupported");
	
	private String extension;
	
	AttachmentType(String extension) {
		this.extension = extension;
	}
	
	public String getExtension() {
		return extension;
	}
	
	public static AttachmentType typeOfFile(File file) {
		return typeOfFile(file.getName());
	}
	
	/**
	 * Matching uses the lowercased extension, so "A.PNG" is PNG; no extension or an unknown one
	 * gives UNSUPPORTED rather than null.
	 */
	public static AttachmentType typeOfFile(String filename) {
		String extension = fileExtension(filename);
		
		if (extension.equals("jpg") || extension.equals("jpeg")) {
			return JPEG;
		} else if (extension.equals("png")) {
			return PNG;
		} else if (extension.equals("gif")) {
			return GIF;
		} else if (extension.equals("pdf")) {
			return PDF;
		} else if (extension.equals("txt")) {
			return TEXT;
		} else if (extension.equals("xml")) {
			return XML;
		} else if (extension.equals("rsmt")) {
			return RSMT;
		} else if (extension.equals("ssim")) {
			return SSIM;
		} else if (extension.equals("rsim")) {
			return RSIM;
		} else if (extension.equals("bsim")) {
			return BSIM;
		} else if (extension.equals("hsim")) {
			return HSIM;
		} else {
			return UNSUPPORTED;
		}
	}
	
	/**
	 * Takes the text after the last dot and lowercases it: "a.tar.GZ" gives "gz", "notes." and
	 * "notes" give "", and ".hidden" gives "hidden".
	 */
	public static String fileExtension(String filename) {
		int lastDot = filename.lastIndexOf(".");
		String extension = (lastDot >= 0 && lastDot < filename.length() - 1) ? filename.substring(lastDot + 1) : "";
		
		// normalise extension for comparison and for return value:
		extension = extension.toLowerCase();
		
		return extension;
	}
	
	/**
	 * SSIM, RSIM, BSIM and HSIM are the four simulation types; the String overload below applies
	 * the same check.
	 */
	public static boolean isInstrumentSimulation(File file) {
		AttachmentType attachmentType = typeOfFile(file);
		return attachmentType == SSIM || attachmentType == RSIM || attachmentType == BSIM || attachmentType == HSIM;
	}
	
	public static boolean isInstrumentSimulation(String filename) {
		AttachmentType attachmentType = typeOfFile(filename);
		return attachmentType == SSIM || attachmentType == RSIM || attachmentType == BSIM || attachmentType == HSIM;
	}
	
	public static boolean isSupportedImage(File file) {
		return isSupportedImage(file.getName());
	}
	
	public static boolean isSupportedImage(String filename) {
		AttachmentType attachmentType = typeOfFile(filename);
		return attachmentType == JPEG || attachmentType == PNG || attachmentType == GIF;
	}
	
	public static boolean isPdf(File file) {
		return isPdf(file.getName());
	}
	
	public static boolean isPdf(String filename) {
		return (typeOfFile(filename) == PDF);
	}
}
