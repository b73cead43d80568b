/*
 * Record type pairing a series id with a message id plus a creation timestamp, with its
 * persistence queries re-exported from Schemas so callers can reach them through this class.
 * Instances are plain mutable holders; the query objects carry the logic.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import nuclei.persistence.ModelObject;
import nuclei.persistence.Query;

public class FavoriteSeriesMessages implements ModelObject {

	/**
	 * INSERT is typed as a MapperEntity rather than a plain Query, unlike every other constant
	 * here; each constant refers to the same object that Schemas holds.
	 */
	public final static Query.MapperEntity<FavoriteSeriesMessages> INSERT = Schemas.FavoriteSeriesMessages.INSERT;
	public final static Query<FavoriteSeriesMessages> SELECT_BYCLIENTID = Schemas.FavoriteSeriesMessages.SELECT_BYCLIENTID;
	public final static Query<FavoriteSeriesMessages> SELECT_BYID = Schemas.FavoriteSeriesMessages.SELECT_BYID;
	public final static Query<FavoriteSeriesMessages> SELECT_ALL = Schemas.FavoriteSeriesMessages.SELECT_ALL;
	public final static Query<FavoriteSeriesMessages> UPDATE_BYCLIENTID = Schemas.FavoriteSeriesMessages.UPDATE_BYCLIENTID;
	public final static Query<FavoriteSeriesMessages> UPDATE_BYID = Schemas.FavoriteSeriesMessages.UPDATE_BYID;
	public final static Query<FavoriteSeriesMessages> DELETE_BYSERIESANDMESSAGEID = Schemas.FavoriteSeriesMessages.DELETE_BYSERIESANDMESSAGEID;
	public final static Query<FavoriteSeriesMessages> DELETE_BYCLIENTID = Schemas.FavoriteSeriesMessages.DELETE_BYCLIENTID;
	public final static Query<FavoriteSeriesMessages> DELETE_BYID = Schemas.FavoriteSeriesMessages.DELETE_BYID;

	/**
	 * All four fields are primitive longs, so an instance not filled in reads 0 for each rather
	 * than null.
	 */
	public long _id;
	public long created_dt;
	public long message_id;
	public long series_id;
}
