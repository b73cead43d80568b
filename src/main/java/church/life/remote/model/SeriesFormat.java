/*
 * One format of a message: a type, url, name and a long content_length.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class SeriesFormat implements ModelObject {

  public String type;
  public String url;
  public long content_length;
  public String name;
}
