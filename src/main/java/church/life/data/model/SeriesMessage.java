/*
 * Models one message within a series, linked to it by series_id, with media URLs, timing fields,
 * ordering and display text, and re-exports its Schemas queries. It is the base class of
 * VDownloadedMessage, VFavoriteSeriesMessages and VSeriesMessage, which inherit every instance
 * field here and add their own. Their static query constants hide the ones declared here rather
 * than overriding them, so the query used depends on the class named at the call site.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import java.util.Date;

import nuclei.persistence.ModelObject;
import nuclei.persistence.Query;

public class SeriesMessage implements ModelObject {

	public final static Query.MapperEntity<SeriesMessage> INSERT = Schemas.SeriesMessage.INSERT;
	/**
	 * The constants are static, so SeriesMessage.SELECT_ALL always resolves to this class's query,
	 * even when the rows wanted belong to one of the subclasses.
	 */
	public final static Query<SeriesMessage> SELECT_BYSERIESIDFORMESSAGEID = Schemas.SeriesMessage.SELECT_BYSERIESIDFORMESSAGEID;
	public final static Query<SeriesMessage> SELECT_BYSERIESID = Schemas.SeriesMessage.SELECT_BYSERIESID;
	public final static Query<SeriesMessage> SELECT_BYSERIESIDWITHMINIMUMID = Schemas.SeriesMessage.SELECT_BYSERIESIDWITHMINIMUMID;
	public final static Query<SeriesMessage> SELECT_BYSERIESIDANDID = Schemas.SeriesMessage.SELECT_BYSERIESIDANDID;
	public final static Query<SeriesMessage> SELECT_BYTYPE = Schemas.SeriesMessage.SELECT_BYTYPE;
	public final static Query<SeriesMessage> SELECT_BYTYPEANDDOWNLOADED = Schemas.SeriesMessage.SELECT_BYTYPEANDDOWNLOADED;
	public final static Query<SeriesMessage> SELECT_BYCLIENTID = Schemas.SeriesMessage.SELECT_BYCLIENTID;
	public final static Query<SeriesMessage> SELECT_BYID = Schemas.SeriesMessage.SELECT_BYID;
	public final static Query<SeriesMessage> SELECT_ALL = Schemas.SeriesMessage.SELECT_ALL;
	public final static Query<SeriesMessage> UPDATE_BYSERIESID = Schemas.SeriesMessage.UPDATE_BYSERIESID;
	public final static Query<SeriesMessage> UPDATE_BYSERIESIDANDID = Schemas.SeriesMessage.UPDATE_BYSERIESIDANDID;
	public final static Query<SeriesMessage> UPDATE_BYCLIENTID = Schemas.SeriesMessage.UPDATE_BYCLIENTID;
	public final static Query<SeriesMessage> UPDATE_BYID = Schemas.SeriesMessage.UPDATE_BYID;
	public final static Query<SeriesMessage> DELETE_BYSERIESID = Schemas.SeriesMessage.DELETE_BYSERIESID;
	public final static Query<SeriesMessage> DELETE_BYSERIESIDANDID = Schemas.SeriesMessage.DELETE_BYSERIESIDANDID;
	public final static Query<SeriesMessage> DELETE_BYCLIENTID = Schemas.SeriesMessage.DELETE_BYCLIENTID;
	public final static Query<SeriesMessage> DELETE_BYID = Schemas.SeriesMessage.DELETE_BYID;


	/**
	 * _id and id are separate fields; neither is derived from the other here.
	 */
	public long _id;
	public Date date_released;
	public String download_audio_url;
	public String download_video_url;
	/**
	 * duration and position are primitive longs, while length is a separate text field; nothing
	 * here ties length to duration.
	 */
	public long duration;
	public String fallback_video_url;
	public String headline;
	public long id;
	public String length;
	public int order_ix;
	public int part;
	public String platform_id;
	public String podcast_show_notes_url;
	public long position;
	public String resources_url;
	public long series_id;
	public String series_thumbnail_url;
	public String shareable_url;
	public long speaker_id;
	public String streaming_audio_url;
	public String streaming_video_url;
	public String talk_it_over_formatted;
	public String thumbnail_url;
	public String title;
	public String youtube_id;
	public String youversionlive_id;

}
