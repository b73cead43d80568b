/*
 * Holds one feed entry's text, links, image URLs and optional series and message references, and
 * exposes the Schemas queries for it as static aliases.
 */
package church.life.data.model;

import church.life.data.providers.Schemas;

import java.util.Date;

import nuclei.persistence.ModelObject;
import nuclei.persistence.Query;

public class FeedItem implements ModelObject {

	public static final Query.MapperEntity<FeedItem> INSERT = Schemas.FeedItem.INSERT;
	public static final Query<FeedItem> SELECT_ALL = Schemas.FeedItem.SELECT_ALL;
	public static final Query<FeedItem> SELECT_BYCLIENTID = Schemas.FeedItem.SELECT_BYCLIENTID;
	public static final Query<FeedItem> SELECT_BYID = Schemas.FeedItem.SELECT_BYID;
	public final static Query<FeedItem> UPDATE_BYCLIENTID = Schemas.FeedItem.UPDATE_BYCLIENTID;
	public final static Query<FeedItem> UPDATE_BYID = Schemas.FeedItem.UPDATE_BYID;
	public final static Query<FeedItem> DELETE_BYCLIENTID = Schemas.FeedItem.DELETE_BYCLIENTID;
	public final static Query<FeedItem> DELETE_BYID = Schemas.FeedItem.DELETE_BYID;

	public long _id;
	public Date created_at;
	public String feed_id;
	public String feed_type;
	public String id;
	public String imageUrl;
	public String link;
	/**
	 * message_id and series_id are boxed Long, so they can be null, unlike the primitive _id,
	 * which defaults to 0.
	 */
	public Long message_id;
	public Long series_id;
	public String subtext;
	public String text;
	public String thumbnailImageUrl;

}
