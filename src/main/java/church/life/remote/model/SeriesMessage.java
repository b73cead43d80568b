/*
 * Describes one message within a series: its part number, speaker and series ids, release Date, a
 * list of formats, and several external ids and URL strings.
 */
package church.life.remote.model;

import java.util.Date;
import java.util.List;

import nuclei.persistence.ModelObject;

public class SeriesMessage implements ModelObject {

  public int id;
  public int part;
  public int speaker_id;
  public String title;
  public String shareable_url;
  public int series_id;
  public Date date_released;
  public List<SeriesFormat> formats;
  public String youtube_id;
  public String youversionlive_id;
  public String headline;
  public String podcast_show_notes_url;
  public String platform_id;
  public String talk_it_over_formatted;
  public String resources_url;
}
