/*
 * Extends SeriesMessage with a nullable creation timestamp and binds its own query set from
 * Schemas.VFavoriteSeriesMessages, hiding the static constants of the same names in the base
 * class. Each instance carries all inherited message fields plus created_dt.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import nuclei.persistence.Query;

public class VFavoriteSeriesMessages extends SeriesMessage {

	/**
	 * As in the other subclasses, each constant here hides the SeriesMessage constant of the same
	 * name; a call written against SeriesMessage.SELECT_BYSERIESID gets the base query, not this
	 * one.
	 */
	public final static Query.MapperEntity<VFavoriteSeriesMessages> INSERT = Schemas.VFavoriteSeriesMessages.INSERT;
	public final static Query<VFavoriteSeriesMessages> SELECT_BYSERIESIDFORMESSAGEID = Schemas.VFavoriteSeriesMessages.SELECT_BYSERIESIDFORMESSAGEID;
	public final static Query<VFavoriteSeriesMessages> SELECT_ALL = Schemas.VFavoriteSeriesMessages.SELECT_ALL;
	public final static Query<VFavoriteSeriesMessages> SELECT_BYTYPE = Schemas.VFavoriteSeriesMessages.SELECT_BYTYPE;
	public final static Query<VFavoriteSeriesMessages> SELECT_BYTYPEANDDOWNLOADED = Schemas.VFavoriteSeriesMessages.SELECT_BYTYPEANDDOWNLOADED;
	public final static Query<VFavoriteSeriesMessages> SELECT_BYSERIESID = Schemas.VFavoriteSeriesMessages.SELECT_BYSERIESID;
	public final static Query<VFavoriteSeriesMessages> SELECT_BYCLIENTID = Schemas.VFavoriteSeriesMessages.SELECT_BYCLIENTID;
	public final static Query<VFavoriteSeriesMessages> SELECT_BYSERIESIDWITHMINIMUMID = Schemas.VFavoriteSeriesMessages.SELECT_BYSERIESIDWITHMINIMUMID;
	public final static Query<VFavoriteSeriesMessages> SELECT_BYID = Schemas.VFavoriteSeriesMessages.SELECT_BYID;
	public final static Query<VFavoriteSeriesMessages> SELECT_BYSERIESIDANDID = Schemas.VFavoriteSeriesMessages.SELECT_BYSERIESIDANDID;
	public final static Query<VFavoriteSeriesMessages> UPDATE_BYCLIENTID = Schemas.VFavoriteSeriesMessages.UPDATE_BYCLIENTID;
	public final static Query<VFavoriteSeriesMessages> UPDATE_BYID = Schemas.VFavoriteSeriesMessages.UPDATE_BYID;
	public final static Query<VFavoriteSeriesMessages> DELETE_BYCLIENTID = Schemas.VFavoriteSeriesMessages.DELETE_BYCLIENTID;
	public final static Query<VFavoriteSeriesMessages> DELETE_BYID = Schemas.VFavoriteSeriesMessages.DELETE_BYID;

	/**
	 * created_dt is a boxed Long, so it can be null, whereas FavoriteSeriesMessages declares the
	 * same-named field as a primitive long that defaults to 0.
	 */
	public Long created_dt;
}
