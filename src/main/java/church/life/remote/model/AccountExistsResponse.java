/*
 * Holds an account-existence result: the email, its providers list and two boolean flags, with no
 * logic.
 */
package church.life.remote.model;

import java.util.List;

import nuclei.persistence.ModelObject;

public class AccountExistsResponse implements ModelObject {
  public String email;
  public List<String> providers;
  public boolean exists;
  public boolean is_social;
}
