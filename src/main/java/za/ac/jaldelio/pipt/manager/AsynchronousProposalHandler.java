package za.ac.jaldelio.pipt.manager;

import org.dom4j.Element;

import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.common.RequestParameter;
import za.ac.jaldelio.pipt.common.UserAuthentication;

public class AsynchronousProposalHandler {
	
	/**
	 * A code starting with this string is an "asynchronous proposal".
	 */
	public static final String ASYNC = "ASYNC_";

	/**
	 * @param asyncCode
	 * @return the real code that can be used to access the proposal; null if the code
	 * couldn't be resolved.
	 */
	public static String realProposalCode(String asyncCode) {
		ManagerXmlRequest request = new ManagerXmlRequest("Get code for async code", "resolveAsyncProposalCode");
		UserAuthentication authentication = DefaultAuthentication.getInstance();

		// Missing authentication yields null without a message. Any other failure is displayed and
		// also yields null, so callers must check for null.
		try {
			request.setAuthentication(authentication);

			Element response = request.request(new RequestParameter("asyncCode", asyncCode));
			
			// The result is the trimmed text of the response element.
			return response.getTextTrim();
		} catch (MissingAuthenticationException mae) {
			return null;
		}
		catch (Exception exception) {
			ThrowableHandler.display(exception);

			return null;
		}
	}
}
