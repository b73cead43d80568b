/*
 * A staff record with its own id, a location_id, name, email, facebook_id and role.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class LocationStaff implements ModelObject {
  public int id;
  public int location_id;
  public String name;
  public String email;
  public String facebook_id;
  public String role;
}
