/*
 * A named image with its url string.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class SeriesImage implements ModelObject {

  public String name;
  public String url;
}
