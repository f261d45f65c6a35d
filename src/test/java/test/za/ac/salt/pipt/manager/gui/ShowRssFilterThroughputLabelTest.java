/*
 * Walks the public fields of RssFilterId that hold an RssFilterId, builds an RssFilter from each
 * value and checks the throughput shape by name. pc00000 must pass more than half the light at
 * 4000 and 8000. Other names starting with pc must cross 0.5 around a cutoff, and all remaining
 * names must peak above 0.5 at a centre and drop below 0.2 at 300 either side.
 */
package test.za.ac.salt.pipt.manager.gui;

import java.lang.reflect.Field;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.RssFilter;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

public class ShowRssFilterThroughputLabelTest {
	
	@Test
	public void checkThroughputFile() throws Exception {
		Field[] fields = RssFilterId.class.getFields();
		for (Field field : fields) {
			// For static fields Field.get ignores its argument, and the instanceof test skips
			// fields that hold any other type.
			if (field.get(RssFilterId.PC_00000) instanceof RssFilterId) {
				RssFilterId filterId = (RssFilterId) field.get(RssFilterId.PC_00000);
				String name = filterId.value();
				RssFilter filter = new RssFilter(name);
				if (name.toLowerCase().startsWith("pc")) {
					if (name.toLowerCase().equals("pc00000")) {
						Assert.assertTrue(filter.valueAt(4000.0) > 0.5);
						Assert.assertTrue(filter.valueAt(8000.0) > 0.5);
					} else {
						// The cutoff is read from characters 3 to 6 of the name; if those read
						// 3400, throughput must be below 0.5 at 3200 and above it at 3600.
						double cutoff = Double.parseDouble(name.substring(3, 7));
						Assert.assertTrue(filter.valueAt(cutoff - 200) < 0.5);
						Assert.assertTrue(filter.valueAt(cutoff + 200) > 0.5);
					}
				} else {
					double center = Double.parseDouble(name.substring(3, 7));
					Assert.assertTrue(filter.valueAt(center) > 0.5);
					Assert.assertTrue(filter.valueAt(center - 300) < 0.2);
					Assert.assertTrue(filter.valueAt(center + 300) < 0.2);
				}
			}
		}
	}

}
