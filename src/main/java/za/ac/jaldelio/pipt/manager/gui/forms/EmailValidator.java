/*
 * Validates an email address against one case-insensitive regular expression and rejects null.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailValidator
{
  public static boolean isEmailValid(String email)
  {
    if (email == null)
      return false;
    Pattern emailPattern =
      Pattern.compile("[A-Z0-9._%!#$^&*'/,`~+-]+@[A-Z0-9_+-]+\\.[A-Z0-9._%!#$^&*'/,`~+-]{2,}", Pattern.CASE_INSENSITIVE);

    Matcher emailMatcher = emailPattern.matcher(email);
    // matches() needs the whole string to fit the pattern, not just a substring.
    return emailMatcher.matches();
  }
}
