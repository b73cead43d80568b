/*
 * Describes a series with text fields, image and resource URL strings, a viewable flag, and lists
 * of images and messages, as public fields.
 */
package church.life.remote.model;

import java.util.Date;
import java.util.List;

import nuclei.persistence.ModelObject;

public class Series implements ModelObject {

  public int id;
  public String title;
  public String slug;
  public String type;
  public String open_url;
  public String description_medium;
  public String description_small;
  public int parts;
  /**
   * Unlike the String dates in the other models, these are Date objects, so whatever fills them
   * must produce Date values.
   */
  public Date start_date;
  public Date end_date;

  public String square_image_url;
  public String preview_image_url;
  public String series_thumbnail_url;
  public String background_image_url;

  public String quote;
  public String quote_cite;

  public String hashtag;
  public String promo;
  public String promo_url;

  public String additional_resource_label;
  public String additional_resource_url;

  public String resources_url;
  public String resource_pdf_url;
  public String lifegroups_resource_url;
  public boolean viewable;

  public String shareable_url;
  public List<SeriesImage> images;
  public List<SeriesMessage> messages;
}
