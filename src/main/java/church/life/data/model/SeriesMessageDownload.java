/*
 * Records a download keyed by series_id and message id plus an int type, with static aliases to
 * its Schemas queries. Those queries can select by series and id with or without the type, and
 * delete by series alone or by series and id.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import nuclei.persistence.ModelObject;
import nuclei.persistence.Query;

public class SeriesMessageDownload implements ModelObject {

	public final static Query.MapperEntity<SeriesMessageDownload> INSERT = Schemas.SeriesMessageDownload.INSERT;
	public final static Query<SeriesMessageDownload> SELECT_BYSERIESIDANDID = Schemas.SeriesMessageDownload.SELECT_BYSERIESIDANDID;
	public final static Query<SeriesMessageDownload> SELECT_BYSERIESIDANDIDANDTYPE = Schemas.SeriesMessageDownload.SELECT_BYSERIESIDANDIDANDTYPE;
	public final static Query<SeriesMessageDownload> SELECT_BYCLIENTID = Schemas.SeriesMessageDownload.SELECT_BYCLIENTID;
	public final static Query<SeriesMessageDownload> SELECT_BYID = Schemas.SeriesMessageDownload.SELECT_BYID;
	public final static Query<SeriesMessageDownload> SELECT_ALL = Schemas.SeriesMessageDownload.SELECT_ALL;
	public final static Query<SeriesMessageDownload> UPDATE_BYCLIENTID = Schemas.SeriesMessageDownload.UPDATE_BYCLIENTID;
	public final static Query<SeriesMessageDownload> UPDATE_BYID = Schemas.SeriesMessageDownload.UPDATE_BYID;
	public final static Query<SeriesMessageDownload> DELETE_BYSERIESID = Schemas.SeriesMessageDownload.DELETE_BYSERIESID;
	public final static Query<SeriesMessageDownload> DELETE_BYSERIESIDANDID = Schemas.SeriesMessageDownload.DELETE_BYSERIESIDANDID;
	public final static Query<SeriesMessageDownload> DELETE_BYCLIENTID = Schemas.SeriesMessageDownload.DELETE_BYCLIENTID;
	public final static Query<SeriesMessageDownload> DELETE_BYID = Schemas.SeriesMessageDownload.DELETE_BYID;

	public long _id;
	public long id;
	public long series_id;
	/**
	 * type is an int with no named constants in this class, so callers must use the same values as
	 * whatever writes them; an unset instance holds 0.
	 */
	public int type;

}
