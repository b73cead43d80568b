/*
 * Extends SeriesMessage with a series title and a nullable type, and declares its own query
 * constants from Schemas.VDownloadedMessage that hide the inherited ones of the same name. Each
 * instance carries every SeriesMessage field as well as the two added here.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import nuclei.persistence.Query;

public class VDownloadedMessage extends SeriesMessage {

	/**
	 * INSERT referenced through this class yields Schemas.VDownloadedMessage.INSERT, while
	 * SeriesMessage.INSERT stays the base query, so the same-looking name picks different queries
	 * depending on the class written.
	 */
	public final static Query.MapperEntity<VDownloadedMessage> INSERT = Schemas.VDownloadedMessage.INSERT;
	public final static Query<VDownloadedMessage> SELECT_BYSERIESIDFORMESSAGEID = Schemas.VDownloadedMessage.SELECT_BYSERIESIDFORMESSAGEID;
	public final static Query<VDownloadedMessage> SELECT_ALL = Schemas.VDownloadedMessage.SELECT_ALL;
	public final static Query<VDownloadedMessage> SELECT_BYTYPE = Schemas.VDownloadedMessage.SELECT_BYTYPE;
	public final static Query<VDownloadedMessage> SELECT_BYTYPEANDDOWNLOADED = Schemas.VDownloadedMessage.SELECT_BYTYPEANDDOWNLOADED;
	public final static Query<VDownloadedMessage> SELECT_BYSERIESID = Schemas.VDownloadedMessage.SELECT_BYSERIESID;
	public final static Query<VDownloadedMessage> SELECT_BYCLIENTID = Schemas.VDownloadedMessage.SELECT_BYCLIENTID;
	public final static Query<VDownloadedMessage> SELECT_BYSERIESIDWITHMINIMUMID = Schemas.VDownloadedMessage.SELECT_BYSERIESIDWITHMINIMUMID;
	public final static Query<VDownloadedMessage> SELECT_BYID = Schemas.VDownloadedMessage.SELECT_BYID;
	public final static Query<VDownloadedMessage> SELECT_BYSERIESIDANDID = Schemas.VDownloadedMessage.SELECT_BYSERIESIDANDID;
	public final static Query<VDownloadedMessage> UPDATE_BYCLIENTID = Schemas.VDownloadedMessage.UPDATE_BYCLIENTID;
	public final static Query<VDownloadedMessage> UPDATE_BYID = Schemas.VDownloadedMessage.UPDATE_BYID;
	public final static Query<VDownloadedMessage> DELETE_BYCLIENTID = Schemas.VDownloadedMessage.DELETE_BYCLIENTID;
	public final static Query<VDownloadedMessage> DELETE_BYID = Schemas.VDownloadedMessage.DELETE_BYID;

	public String series_title;
	/**
	 * type is a boxed Integer, so unlike the int type in SeriesMessageDownload it can be null.
	 */
	public Integer type;

}
