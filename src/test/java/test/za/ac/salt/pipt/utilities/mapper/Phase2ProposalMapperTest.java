/*
 * Checks the static Phase2ProposalMapper.observingWindowType, which labels a time interval against
 * a list of strict windows as "Strict", "Extended" or "Strict+Extended". Date-string pairs are
 * parsed with ValueParser.parseDate into Interval<Date> objects. Each test window is then compared
 * with its expected label. No database fixture is used.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.utilities.mapper.Phase2ProposalMapper;

public class Phase2ProposalMapperTest {

	@Test
	public void testWindowTypes(){
		// These are the four strict windows that every test interval is classified against.
		String[][] datesStrict = {{"2013-09-27 02:15:57","2013-09-27 05:00:09"}, {"2013-10-02 22:10:34","2013-10-03 01:02:03"}, 
				{"2013-10-03 23:17:22","2013-10-04 02:09:19"},{"2013-11-17 04:17:38","2013-11-17 06:18:44"}};

		// The keys are arrays, so the map hashes them by identity; it is only iterated and read
		// back with those same array instances, so the lookups still find their labels.
		Map<String[], String> windows = new HashMap<String[], String>();
		
		//Testdata
		windows.put(new String[]{"2013-09-26 02:11:57", "2013-09-26 04:44:14"}, "Extended");
		// Intervals identical to a strict window are expected to be "Strict".
		windows.put(new String[]{"2013-09-27 02:15:57","2013-09-27 05:00:09"}, "Strict");
		windows.put(new String[]{"2013-10-02 22:10:34","2013-10-03 01:02:03"}, "Strict");
		windows.put(new String[]{"2013-10-03 23:17:22","2013-10-04 02:09:19"}, "Strict");
		windows.put(new String[]{"2013-11-17 04:17:38","2013-11-17 06:18:44"}, "Strict");
		// This interval ends at 23:17:21, one second before the strict window that starts at
		// 23:17:22, so there is no overlap and it is expected to be "Extended".
		windows.put(new String[]{"2013-10-03 21:22:45","2013-10-03 23:17:21"}, "Extended");
		
		windows.put(new String[]{"2013-09-27 01:10:56","2013-09-27 05:00:09"}, "Strict+Extended");
		windows.put(new String[]{"2013-09-27 02:15:57","2013-09-27 07:01:14"}, "Strict+Extended");
		windows.put(new String[]{"2013-09-27 00:04:35","2013-09-27 06:27:38"}, "Strict+Extended");
		windows.put(new String[]{"2013-10-03 21:22:45","2013-10-04 02:09:19"}, "Strict+Extended");
		windows.put(new String[]{"2013-10-03 23:17:22","2013-10-04 05:19:29"}, "Strict+Extended");	
		// This interval starts one second before 23:17:22 and ends one second after 02:09:19, so
		// it covers the strict window plus extra time and is expected to be "Strict+Extended".
		windows.put(new String[]{"2013-10-03 23:17:21","2013-10-04 02:09:20"}, "Strict+Extended");
	
		windows.put(new String[]{"2013-11-17 03:37:58","2013-11-17 06:18:44"}, "Strict+Extended");
		windows.put(new String[]{"2013-11-17 04:17:38","2013-11-17 07:55:13"}, "Strict+Extended");
		windows.put(new String[]{"2013-11-17 02:22:47","2013-11-17 06:37:59"}, "Strict+Extended");
		// This interval starts at 06:18:45, one second after the strict window ends at 06:18:44,
		// so it is expected to be "Extended".
		windows.put(new String[]{"2013-11-17 06:18:45","2013-11-17 07:00:00"}, "Extended");
		
		// This interval lies months away from every strict window.
		windows.put(new String[]{"2014-01-03 21:09:18","2014-01-03 23:25:56"}, "Extended");
		
		List<Interval<Date>> strictWindows = new ArrayList<Interval<Date>>();
		
		for (String[] window : datesStrict) {
			strictWindows.add(new Interval<Date>(ValueParser.parseDate(window[0]), ValueParser.parseDate(window[1])));
		}
		
		Map<Interval<Date>, String> testWindows = new HashMap<Interval<Date>, String>();

		for (String[] window: windows.keySet()) {
			testWindows.put(new Interval<Date>(ValueParser.parseDate(window[0]), ValueParser.parseDate(window[1])), windows.get(window));
		}
		
		
		// HashMap iteration order is unspecified, so the cases run in no fixed order, and the
		// first failing assertion ends the loop.
		for (Interval<Date> window : testWindows.keySet()) {
			
			System.out.println("Testing " + window + "...");
			
			Assert.assertEquals("Wrong window type for " + window, 
					testWindows.get(window), 
					Phase2ProposalMapper.observingWindowType(window, strictWindows));
		}
		
	}
	
}
