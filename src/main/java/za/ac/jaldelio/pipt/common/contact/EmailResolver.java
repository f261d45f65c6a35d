/*
 * Contract for looking up contact details from an email address.
 */
package za.ac.jaldelio.pipt.common.contact;

public interface EmailResolver {

    ContactDetails resolveEmail(String email) throws Exception;

}
