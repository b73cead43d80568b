/*
 * One mission entry with an id, title, url, and medium and small descriptions.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class LocationMission implements ModelObject {
  public int id;
  public String title;
  public String url;
  public String description_medium;
  public String description_small;
}
