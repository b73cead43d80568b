/*
 * Holds one social feed item as public String fields; created_at stays text, not a parsed date.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class FeedEntry implements ModelObject {
  public String feed_id;
  public String feed_type;
  public String id;
  public String created_at;
  public String imageUrl;
  public String link;
  public String text;
  public String thumbnailImageUrl;
}
