/*
 * Wraps a server error element, using its trimmed text as the message.
 */
package za.ac.jaldelio.pipt.common;

import org.dom4j.Element;

public class ServerRequestException extends Exception {
	public ServerRequestException(Element serverErrorMessage) {
		super(serverErrorMessage.getTextTrim());
	}
}
