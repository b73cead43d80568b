/*
 * Carries one series' descriptive text, image and resource URLs, date range, ordering and
 * visibility. It also holds static aliases to its Schemas queries, which add type-based selects to
 * the usual id forms.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import java.util.Date;

import nuclei.persistence.ModelObject;
import nuclei.persistence.Query;

public class Series implements ModelObject {

	public final static Query.MapperEntity<Series> INSERT = Schemas.Series.INSERT;
	public final static Query<Series> SELECT_BYTYPE = Schemas.Series.SELECT_BYTYPE;
	public final static Query<Series> SELECT_BYTYPEANDDOWNLOADED = Schemas.Series.SELECT_BYTYPEANDDOWNLOADED;
	public final static Query<Series> SELECT_BYCLIENTID = Schemas.Series.SELECT_BYCLIENTID;
	public final static Query<Series> SELECT_BYID = Schemas.Series.SELECT_BYID;
	public final static Query<Series> SELECT_ALL = Schemas.Series.SELECT_ALL;
	public final static Query<Series> UPDATE_BYCLIENTID = Schemas.Series.UPDATE_BYCLIENTID;
	public final static Query<Series> UPDATE_BYID = Schemas.Series.UPDATE_BYID;
	public final static Query<Series> DELETE_BYCLIENTID = Schemas.Series.DELETE_BYCLIENTID;
	public final static Query<Series> DELETE_BYID = Schemas.Series.DELETE_BYID;

	public long _id;
	public String additional_resource_label;
	public String additional_resource_url;
	public String backgroundUrl;
	public String cardBackgroundUrl;
	public String description_medium;
	public String description_small;
	/**
	 * start_date and end_date are nullable Dates, and nothing in this class checks their order.
	 */
	public Date end_date;
	public String hashtag;
	public long id;
	public String lifegroups_resource_url;
	public String open_url;
	/**
	 * order_ix and parts are primitive ints, so an unset value reads as 0; viewable likewise
	 * defaults to false.
	 */
	public int order_ix;
	public int parts;
	public String promo;
	public String quote;
	public String quote_cite;
	public String resource_pdf_url;
	public String resources_url;
	public String shareable_url;
	public String slug;
	public String squareImageUrl;
	public Date start_date;
	public String title;
	public String type;
	public boolean viewable;

}
