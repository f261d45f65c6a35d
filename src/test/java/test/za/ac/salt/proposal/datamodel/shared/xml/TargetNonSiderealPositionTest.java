/*
 * Checks a moving target's position against values read from a coordinates table resource. The
 * constructor reads the named resource and copies it to a file with an xml suffix through
 * StreamToFileConverter. It then attaches that file to the target's coordinates table.
 * testPosition asks the target for its position at the parsed time and compares right ascension
 * and declination with the expected values to within 1e-7.
 */
package test.za.ac.salt.proposal.datamodel.shared.xml;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

@RunWith(value = Parameterized.class)
public class TargetNonSiderealPositionTest {

	private Target target;
	private Date t;
	private double ra;
	private double dec;

	private static final String DATA1 = "data/MovingTarget1.txt";
	private static final String DATA2 = "data/MovingTarget2.txt";

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters() {
		return Arrays.asList(new Object[][]{
				{DATA1, "2011-01-01 00:00:00",154.15291666666667,-5.196944444444445},
				{DATA1, "2009-12-30 12:00:00",183.371083333,-8.02355555556},
				{DATA1, "2010-07-01 00:00:00",175.1715,-5.32416666667},
				{DATA2, "2012-01-01 00:00:00",146.85166666666666,-4.621388888888889},
				{DATA2, "2012-01-08 06:00:00",146.812977902,-4.5772747647},
		});
	}

	public TargetNonSiderealPositionTest(String data, String t, Double rightAscension, Double declination) throws Exception {
		this.t = ValueParser.parseDate(t);
		this.ra = rightAscension;
		this.dec = declination;
		// getResourceAsStream resolves the relative path against this class's package, so the data
		// files must sit in a data folder beside the class.
		InputStream in = TargetNonSiderealPositionTest.class.getResourceAsStream(data);
		target = XmlElement.newInstance(Target.class);
		File file = StreamToFileConverter.streamToFile(in, "xml");
		target.getCoordinatesTable(true).getAttachment().updateAttachmentFile(file);
	}


	@Test
	public void testPosition() {
		// The position is computed only from the attached table file, since the target has no
		// other coordinates set.
		Position position = target.position(t);
		Assert.assertEquals(ra, position.getRAAngle(), 1e-7);
		Assert.assertEquals(dec, position.getDecAngle(), 1e-7);
	}

}
