/*
 * Names an event type with a display name and a slug.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class LocationEventType implements ModelObject {
  public String name;
  public String slug;
}
