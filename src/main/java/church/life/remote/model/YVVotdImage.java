/*
 * Holds a verse reference, its URL, a day number and a list of image renditions.
 */
package church.life.remote.model;

import java.util.List;

import nuclei.persistence.ModelObject;

public class YVVotdImage implements ModelObject {
  public String verse_url;
  public String human_reference;
  public List<YouVersionRendition> image_urls;
  public int day;
}
