/*
 * A single slot: a day_of_the_week int, with start and end kept as strings.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class LocationEventTime implements ModelObject {
  public int day_of_the_week;
  public String start;
  public String end;
}
