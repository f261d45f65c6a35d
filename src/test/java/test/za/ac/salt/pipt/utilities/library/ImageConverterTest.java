/*
 * Runs ImageConverter first on a PDF resource copied to a temporary file, expecting success and a
 * non-empty output file. It then runs it on a file that does not exist, expecting convert to
 * report failure by returning false rather than by throwing.
 */
package test.za.ac.salt.pipt.utilities.library;

import java.awt.Dimension;
import java.io.File;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.pipt.utilities.library.ImageConverter;

public class ImageConverterTest {

	@Test
	public void testConvert() throws Exception {
		// The resource is copied to a real file because convert takes a File, not a stream.
		File in = StreamToFileConverter.streamToFile(ImageConverterTest.class.getResourceAsStream("resources/Galaxies.pdf"), ".pdf");
		File out = File.createTempFile("ConvertedImage_", ".jpg");
		boolean success;
		StringBuilder messages;
		
		// Image exists
		messages = new StringBuilder();
		success = ImageConverter.convert("convert", in, out, new Dimension(100, 100), messages);
		Assert.assertTrue(success);
		Assert.assertTrue(out.exists() && out.length() > 0);
		
		// Image doesn't exist
		in = new File("IDontExisty.pdf");
		out = File.createTempFile("ConvertedImage_", ".jpg");
		messages = new StringBuilder();
		success = ImageConverter.convert("convert", in, out, new Dimension(100, 100), messages);
		Assert.assertFalse(success);
	}

}
