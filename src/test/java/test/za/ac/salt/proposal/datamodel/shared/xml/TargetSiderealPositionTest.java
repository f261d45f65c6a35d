/*
 * Checks a sidereal target's position at a given time, with and without proper motion. The
 * constructor parses sexagesimal right ascension and declination into angles and sets them on the
 * target's coordinates. When an epoch is given, it also adds proper-motion rates and that epoch,
 * as an XML calendar in the AstronomicalData.UT zone. testPosition compares the computed position
 * with the expected one, to within 1e-5 for right ascension and 1e-6 for declination.
 */
package test.za.ac.salt.proposal.datamodel.shared.xml;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.Position;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.AstronomicalData;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

@RunWith(value = Parameterized.class)
public class TargetSiderealPositionTest {

	private Target target;
	private Date t;
	private Double rightAscension;
	private Double declination;

	@Parameterized.Parameters
	public static Collection<Object[]> getTestParameters() {
		// In the first two rows the expected position equals the start, because the rates are zero
		// or there is no proper motion at all. Rows 3 and 4 swap the epoch and time and negate the
		// rates, so both give the same result. Row 5 negates only the rates: the offset from 15 01
		// 14.9 is -6.463 s instead of +6.463 s, and from -69 33 14 it is +131.42 arcsec instead of
		// -131.42 arcsec.
		return Arrays.asList(new Object[][]{
				{"13 47 45.6","-42 59 01","2011-01-01 0:00:00",0.,0.,"2011-02-06 12:00:00","13 47 45.6","-42 59 01"},
				{"22 18 05.8","5 37 15",null,null,null,"2011-02-06 12:00:00","22 18 05.8","5 37 15"},
				{"15 01 14.9","-69 33 14","2011-01-01 0:00:00",234.5,-317.9,"2011-06-01 0:00:00","15 1 21.363061829802064","-69 35 25.424777549636566"},
				{"15 01 14.9","-69 33 14","2011-06-01 0:00:00",-234.5,317.9,"2011-01-01 0:00:00","15 1 21.363061829802064","-69 35 25.424777549636566"},
				{"15 01 14.9","-69 33 14","2011-01-01 0:00:00",-234.5,317.9,"2011-06-01 0:00:00","15 1 8.43693817021176","-69 31 2.575222450385395"},
		});
	}

	public TargetSiderealPositionTest(
			String rightAscension0, String declination0, String epoch, Double dAlphaDt, Double dDeltaDt,
			String t, String rightAscension, String declination) throws DatatypeConfigurationException {
		double alpha0 = ValueParser.parseRightAscension(rightAscension0);
		double delta0 = ValueParser.parseDeclination(declination0);
		target = XmlElement.newInstance(Target.class);
		Coordinates coordinates = target.getCoordinates(true);
		coordinates.setRightAscension(RightAscension.fromAngle(alpha0));
		coordinates.setDeclination(Declination.fromAngle(delta0));

		// When epoch is null, no ProperMotionAndEpoch element is created and the rate columns are
		// ignored.
		if (epoch != null) {
			ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch(true);
			// The calendar is built in the UT zone, so the epoch does not depend on the machine's
			// default time zone.
			GregorianCalendar calendar = (GregorianCalendar) Calendar.getInstance(AstronomicalData.UT);
			calendar.setTime(ValueParser.parseDate(epoch));
			XMLGregorianCalendar xmlCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
			pmae.setEpoch(xmlCalendar);
			pmae.getRightAscensionDot(true).setValue(dAlphaDt);
			pmae.getDeclinationDot(true).setValue(dDeltaDt);
		}

		this.t = ValueParser.parseDate(t);
		// The expected angles go through the same parser as the inputs, so both sides of the
		// comparison use the same angle units.
		this.rightAscension = ValueParser.parseRightAscension(rightAscension);
		this.declination = ValueParser.parseDeclination(declination);
	}

	@Test
	public void testPosition() {
		Position position = target.position(t);
		Assert.assertEquals(rightAscension.doubleValue(), position.getRAAngle(), 1e-5);
		Assert.assertEquals(declination.doubleValue(), position.getDecAngle(), 1e-6);
	}

}
