/*
 * Drives Phase1RssMapper against a database fixture by building phase-1 RSS XML elements with
 * XmlElement.newInstance, setting only the fields under test, and passing each element to
 * mapper.insert. Nothing in the methods reads the rows back; the expected rows are named by the
 * assertion data set in @DataSets. The @Tables annotation on each method lists the tables that
 * method's inserts involve. The mapper is rebuilt from the default mapping info before every test
 * method, so no mapper state carries from one method to the next.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import org.junit.Before;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;
import test.za.ac.salt.pipt.utilities.mapper.resources.EntitiesHelper;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.mapper.Phase1RssMapper;
import za.ac.jaldelio.rss.datamodel.phase1.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssPredefinedMask;
import za.ac.jaldelio.rss.datamodel.phase1.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase1.xml.DalneTra;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.PolarimetryType;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssPredefinedMaskType;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

public class Phase1RssMapperTest extends AbstractSdbTestCase {

	
	/**
	 * Stays null until initMapper assigns a new mapper before each test.
	 */
	private Phase1RssMapper mapper = null;
	
	@Before
	public void initMapper() throws Exception{
		mapper = new Phase1RssMapper(EntitiesHelper.getDefaultMappingInfo());
	}
	
	@Test
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1Masks.xml")
	@Tables(create = { "RssMaskType", "P1RssMask" }, insert = { "RssMaskType" })
	public void testInsertMask() throws Exception{
		
		// Each mask case below starts from a fresh DalneTra, so a predefined mask set for one
		// insert cannot leak into the MOS insert that follows.
		DalneTra mask = XmlElement.newInstance(DalneTra.class);
		
		//Longslit
		RssPredefinedMask predefinedMask = XmlElement.newInstance(RssPredefinedMask.class);
		// The LONGSLIT and POLARIMETRIC cases go through setPredefinedMask, while the third case
		// uses setMOS instead, so both kinds of mask content reach the mapper.
		predefinedMask.setMaskType(RssPredefinedMaskType.LONGSLIT);
		mask.setPredefinedMask(predefinedMask);
		mapper.insert(mask);
		
		//Polarimetry
		mask = XmlElement.newInstance(DalneTra.class);
		predefinedMask = XmlElement.newInstance(RssPredefinedMask.class);
		predefinedMask.setMaskType(RssPredefinedMaskType.POLARIMETRIC);
		mask.setPredefinedMask(predefinedMask);
		mapper.insert(mask);
		
		//MOS
		mask = XmlElement.newInstance(DalneTra.class);
		DalneTra.MOS mos = XmlElement.newInstance(DalneTra.MOS.class);
		// The free-text description is the only MOS field set, so P1Masks.xml must match a row
		// built from that text alone.
		mos.setDescription("seven 10' slits in FOV");
		mask.setMOS(mos);
		mapper.insert(mask);
	}
	
	
	@Test
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1RssSpectroscopy.xml")
	@Tables(create = { "RssGrating", "P1RssSpectroscopy" }, insert = { "RssGrating" })
	public void testInsertRssSpectroscopy() throws Exception{
		
		RssSpectroscopy spec = XmlElement.newInstance(RssSpectroscopy.class);
		// Only the grating is set, so the single spectroscopy row in P1RssSpectroscopy.xml comes
		// from PG_1300 and defaults.
		spec.setGrating(Grating.PG_1300);
		
		mapper.insert(spec);
	}
	
	@Test
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1RssFabryPerot.xml")
	@Tables(create = { "RssEtalonConfig", "RssFabryPerotMode", "P1RssFabryPerot" }, insert = { "RssEtalonConfig", "RssFabryPerotMode" })
	public void testInsertRssFabryPerot() throws Exception{
		RssFabryPerot fabryPerot = XmlElement.newInstance(RssFabryPerot.class);
		
		// HR is used here, while testInsertRss uses TF, so the two cases touch different
		// RssFabryPerotMode rows.
		fabryPerot.setFabryPerotMode(FabryPerotMode.HR);
		
		mapper.insert(fabryPerot);
	}
	
	
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1Polarimetry.xml")
	@Tables(create = { "RssHwPattern", "RssQwPattern", "RssPolarimetryPattern", "P1RssPolarimetry" }, insert = { "RssHwPattern", "RssQwPattern", "RssPolarimetryPattern" })
	public void testInsertPolarimetry() throws Exception{
		
		// Five polarimetry types are inserted one after another, each in a new Polarimetry
		// element, and P1Polarimetry.xml must hold the rows for all of them.
		Rss.Polarimetry polar = XmlElement.newInstance(Rss.Polarimetry.class);
		
		polar.setPolarimetryType(PolarimetryType.CIRCULAR);
		
		mapper.insert(polar);
		
		polar = XmlElement.newInstance(Rss.Polarimetry.class);
		
		polar.setPolarimetryType(PolarimetryType.LINEAR_HI);
		
		mapper.insert(polar);
		
		polar = XmlElement.newInstance(Rss.Polarimetry.class);
		
		polar.setPolarimetryType(PolarimetryType.USER_DEFINED);
		
		mapper.insert(polar);
		
		polar = XmlElement.newInstance(Rss.Polarimetry.class);
		
		polar.setPolarimetryType(PolarimetryType.LINEAR);
		
		mapper.insert(polar);
		
		polar = XmlElement.newInstance(Rss.Polarimetry.class);
		
		polar.setPolarimetryType(PolarimetryType.ALL_STOKES);
		
		mapper.insert(polar);
		
	}
	
	
	/**
	 * The table list covers the mask, spectroscopy, Fabry-Perot and polarimetry tables as well as
	 * P1Rss, because the five Rss elements below carry those child elements along with the Rss
	 * itself.
	 */
	@DataSets(assertionDataSet = "/test/za/ac/salt/pipt/utilities/mapper/resources/P1Rss.xml")
	@Tables(create = {"RssMode", "RssDetectorMode", "RssGrating", "P1RssSpectroscopy", "RssEtalonConfig", "RssFabryPerotMode", "P1RssFabryPerot", "RssHwPattern", "RssQwPattern", "RssPolarimetryPattern", "P1RssPolarimetry", "RssMaskType", "P1RssMask", "P1Rss"}, 
			insert = {"RssMode", "RssDetectorMode", "RssMaskType", "RssGrating", "RssEtalonConfig", "RssFabryPerotMode", "RssHwPattern", "RssQwPattern", "RssPolarimetryPattern"})
	public void testInsertRss() throws Exception{
		
		Rss rss = XmlElement.newInstance(Rss.class);
		
		// An imaging mode element is obtained but nothing is set on it; this case pairs imaging
		// with SLOT_MODE and has no mask.
		rss.getMode(true).getImaging(true);
		
		rss.setDetMode(DetMode.SLOT_MODE);
		
		mapper.insert(rss);
		
		// The second case is long slit spectroscopy with PG_1800 in NORMAL detector mode.
		rss = XmlElement.newInstance(Rss.class);
		DalneTra dalneTra = rss.getDalneTra(true);
		RssPredefinedMask predefinedMask = dalneTra.getPredefinedMask(true);
		predefinedMask.setMaskType(RssPredefinedMaskType.LONGSLIT);
		RssSpectroscopy spec = rss.getMode(true).getSpectroscopy(true);
		spec.setGrating(Grating.PG_1800);
		
		rss.setDetMode(DetMode.NORMAL);
		mapper.insert(rss);
		
		//MOS
		rss = XmlElement.newInstance(Rss.class);
		dalneTra = rss.getDalneTra(true);
		DalneTra.MOS mos = dalneTra.getMOS(true);
		// The escaped quote puts a literal double-quote character in the stored description.
		mos.setDescription("12 slits with a length of 30\" each");
		spec = rss.getMode(true).getSpectroscopy(true);
		spec.setGrating(Grating.PG_1800);
		
		rss.setDetMode(DetMode.NORMAL);
		mapper.insert(rss);
		
		//FabryPerot
		rss = XmlElement.newInstance(Rss.class);
		// The Fabry-Perot case has no mask and uses TF mode.
		RssFabryPerot fabryPerot = rss.getMode(true).getFabryPerot(true);
		fabryPerot.setFabryPerotMode(FabryPerotMode.TF);
		
		rss.setDetMode(DetMode.NORMAL);
		mapper.insert(rss);
		
		//Polarimetry
		rss = XmlElement.newInstance(Rss.class);
		predefinedMask = rss.getDalneTra(true).getPredefinedMask(true);
		predefinedMask.setMaskType(RssPredefinedMaskType.LONGSLIT);
		
		spec = rss.getMode(true).getSpectroscopy(true);
		spec.setGrating(Grating.PG_1800);
		
		// The last case repeats long slit with PG_1800 and adds USER_DEFINED polarimetry, so one
		// P1Rss row links to mask, spectroscopy and polarimetry rows.
		Rss.Polarimetry polarimetry = rss.getPolarimetry(true);
		
		polarimetry.setPolarimetryType(PolarimetryType.USER_DEFINED);
		
		rss.setDetMode(DetMode.NORMAL);
		mapper.insert(rss);
		
	}
}
