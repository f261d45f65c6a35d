package za.ac.jaldelio.pipt.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import za.ac.jaldelio.pipt.utilities.library.MappingInfo;

/**
 * Unpacks the zipped content of a proposal (the proposal XML file and its attachments).
 */
public class ProposalContentCompression {

	/**
	 * Reads the zipped proposal content and returns a map of the entry paths and their content.
	 * The zip content is also written to the given file.
	 *
	 * @throws IOException if the content can't be read or the file can't be written
	 */
	public static Map<String, MappingInfo.ProposalContent> decompressToMap(InputStream zipContent, File zipFile)
			throws IOException {
		// The stream is saved to the file first, and the entries are then read back from that
		// file. The caller's stream is read once and isn't closed here.
		Files.copy(zipContent, zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Map<String, MappingInfo.ProposalContent> content = new HashMap<String, MappingInfo.ProposalContent>();
		ZipInputStream zip = new ZipInputStream(Files.newInputStream(zipFile.toPath()));
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				// Directory entries have no content and are left out of the map.
				if (entry.isDirectory()) {
					continue;
				}
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				copy(zip, bytes);
				// If an entry name occurs twice in the zip, only the content of its last
				// occurrence is kept.
				content.put(entry.getName(), new MappingInfo.ProposalContent(bytes.toByteArray()));
			}
		} finally {
			zip.close();
		}
		return content;
	}

	/**
	 * Unpacks the zipped proposal content into the given directory.
	 *
	 * @throws IOException if the content can't be read or the files can't be written
	 */
	public static void decompressToFiles(InputStream zipContent, File directory) throws IOException {
		ZipInputStream zip = new ZipInputStream(zipContent);
		try {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null) {
				File file = new File(directory, entry.getName());
				// Canonical paths resolve ".." and symbolic links, so an entry such as "../x" that
				// would land outside the directory is refused before anything is written.
				String directoryPath = directory.getCanonicalPath();
				String filePath = file.getCanonicalPath();
				// Requiring the separator stops a sibling such as "/data2" from passing as inside
				// "/data".
				if (!filePath.equals(directoryPath) && !filePath.startsWith(directoryPath + File.separator)) {
					throw new IOException("Zip entry is outside the target directory: " + entry.getName());
				}
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// An entry may arrive without its directory entries, so parent folders are created
				// as needed.
				file.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(file);
				try {
					copy(zip, out);
				} finally {
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * On a ZipInputStream, read returns -1 at the end of the current entry, so this copies exactly
	 * one entry.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
