/*
 * Looks up the contact details for an email address as a Task and keeps the result for the caller
 * to read once the task has finished.
 */
package za.ac.jaldelio.pipt.manager.task;

import za.ac.jaldelio.pipt.common.MissingAuthenticationException;
import za.ac.jaldelio.pipt.common.contact.ContactDetails;
import za.ac.jaldelio.pipt.common.contact.SdbEmailResolver;

/**
 * A {@link FindInvestigatorTask} resolves an email to {@link ContactDetails}
 * of an investigator using {@link SdbEmailResolver}.
 */
public class FindInvestigatorTask extends Task {

	private String email;
	
	private ContactDetails contactDetails;
	
	public FindInvestigatorTask(String email){
		this.email = email;
	}

	@Override
	public String getId() {
		// Neither this class nor Task overrides hashCode, so the ID is identity-based and differs
		// per instance.
		return String.valueOf(hashCode());
	}

	@Override
	protected void performExecution() throws Exception {
		
		try {
			contactDetails = SdbEmailResolver.getInstance().resolveEmail(email);
		} catch (MissingAuthenticationException mae) {
			// Missing authentication still ends the task as FINISHED, with null details. Other
			// exceptions reach Task.execute, which records them and sets FINISHED_WITH_EXCEPTION.
			contactDetails = null;
		}
	}

	@Override
	protected void performCancelling() {
	}
		
	public ContactDetails getContactDetails() {
		// Also throws after a cancellation or an exception, since both states differ from
		// FINISHED.
		if(getState()!=TaskState.FINISHED)
			throw new IllegalStateException("The contact details are available only "
					                        + "if the task has finished successfully.");
		return contactDetails;
	}

}
