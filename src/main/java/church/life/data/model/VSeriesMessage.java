/*
 * Extends SeriesMessage with the owning series' title and type and two download flags, and exposes
 * its queries from Schemas.VSeriesMessage. Its query set is the widest of the message subclasses,
 * adding last-message selects and download-filtered selects to the shared names. As in the other
 * subclasses, its static constants hide the base ones of the same name.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import nuclei.persistence.Query;

public class VSeriesMessage extends SeriesMessage {

	public final static Query.MapperEntity<VSeriesMessage> INSERT = Schemas.VSeriesMessage.INSERT;
	public final static Query<VSeriesMessage> SELECT_ALL = Schemas.VSeriesMessage.SELECT_ALL;
	public final static Query<VSeriesMessage> SELECT_BYTYPE = Schemas.VSeriesMessage.SELECT_BYTYPE;
	/**
	 * Constants with no counterpart in SeriesMessage, such as SELECT_LASTMESSAGEBYTYPE, are
	 * reachable through this class or Schemas.VSeriesMessage but not through SeriesMessage.
	 */
	public final static Query<VSeriesMessage> SELECT_LASTMESSAGEBYTYPE = Schemas.VSeriesMessage.SELECT_LASTMESSAGEBYTYPE;
	public final static Query<VSeriesMessage> SELECT_BYSERIESIDDOWNLOADED = Schemas.VSeriesMessage.SELECT_BYSERIESIDDOWNLOADED;
	public final static Query<VSeriesMessage> SELECT_BYID = Schemas.VSeriesMessage.SELECT_BYID;
	public final static Query<VSeriesMessage> SELECT_BYSERIESIDANDID = Schemas.VSeriesMessage.SELECT_BYSERIESIDANDID;
	public final static Query<VSeriesMessage> SELECT_BYSERIESIDFORMESSAGEID = Schemas.VSeriesMessage.SELECT_BYSERIESIDFORMESSAGEID;
	public final static Query<VSeriesMessage> SELECT_LASTMESSAGE = Schemas.VSeriesMessage.SELECT_LASTMESSAGE;
	public final static Query<VSeriesMessage> SELECT_BYTYPEANDDOWNLOADED = Schemas.VSeriesMessage.SELECT_BYTYPEANDDOWNLOADED;
	public final static Query<VSeriesMessage> SELECT_BYSERIESID = Schemas.VSeriesMessage.SELECT_BYSERIESID;
	public final static Query<VSeriesMessage> SELECT_BYCLIENTID = Schemas.VSeriesMessage.SELECT_BYCLIENTID;
	public final static Query<VSeriesMessage> SELECT_BYSERIESIDWITHMINIMUMID = Schemas.VSeriesMessage.SELECT_BYSERIESIDWITHMINIMUMID;
	public final static Query<VSeriesMessage> SELECT_BYSERIESIDFORMESSAGEIDDOWNLOADED = Schemas.VSeriesMessage.SELECT_BYSERIESIDFORMESSAGEIDDOWNLOADED;
	public final static Query<VSeriesMessage> UPDATE_BYCLIENTID = Schemas.VSeriesMessage.UPDATE_BYCLIENTID;
	public final static Query<VSeriesMessage> UPDATE_BYID = Schemas.VSeriesMessage.UPDATE_BYID;
	public final static Query<VSeriesMessage> DELETE_BYCLIENTID = Schemas.VSeriesMessage.DELETE_BYCLIENTID;
	public final static Query<VSeriesMessage> DELETE_BYID = Schemas.VSeriesMessage.DELETE_BYID;

	/**
	 * audio_downloaded and video_downloaded are primitive booleans, so an instance not filled from
	 * storage reports false for both.
	 */
	public boolean audio_downloaded;
	public String series_title;
	public String series_type;
	public boolean video_downloaded;

}
