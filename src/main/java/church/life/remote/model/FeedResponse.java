/*
 * Top-level wrapper whose only field, response, holds the feed body.
 */
package church.life.remote.model;

import nuclei.persistence.ModelObject;

public class FeedResponse implements ModelObject {
  public FeedResponseBody response;
}
