/*
 * One conversion step that changes the given element in place and returns nothing.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public interface Converter {

	public void convert(Element element);

}
