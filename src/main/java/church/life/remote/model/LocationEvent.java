/*
 * One event at a location: id, title, description, start and end date strings, a type and a list
 * of weekly times.
 */
package church.life.remote.model;

import java.util.List;

import nuclei.persistence.ModelObject;

public class LocationEvent implements ModelObject {
  public int id;
  public String title;
  public String description;
  public String start_date;
  public String end_date;
  public LocationEventType type;
  public List<LocationEventTime> times;
}
