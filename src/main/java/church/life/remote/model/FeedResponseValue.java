/*
 * Holds a feed group's two lists: FeedEntry items and YVVotdImage entries.
 */
package church.life.remote.model;

import java.util.List;

import nuclei.persistence.ModelObject;

public class FeedResponseValue implements ModelObject {
  public List<FeedEntry> socialfeeds;
  public List<YVVotdImage> youversionfeed;
}
