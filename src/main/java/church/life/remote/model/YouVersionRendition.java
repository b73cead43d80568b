/*
 * One image rendition: url, attribution, and int width and height.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class YouVersionRendition implements ModelObject {
  public String attribution;
  public String url;
  public int width;
  public int height;
}
