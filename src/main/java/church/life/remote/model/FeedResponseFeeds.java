/*
 * Groups one date's feed content: a date string, its value and an int count.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class FeedResponseFeeds implements ModelObject {
  public String date;
  public FeedResponseValue value;
  public int countsocialfeeds;
}
