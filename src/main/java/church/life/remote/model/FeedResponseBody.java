/*
 * Holds a feed body: an int success flag, a count, per-date feed groups and a message.
 */
package church.life.remote.model;

import java.util.List;

import nuclei.persistence.ModelObject;

public class FeedResponseBody implements ModelObject {
  public int success;
  public int count;
  public List<FeedResponseFeeds> feeds;
  public String message;
}
