/*
 * Copies one cursor row into a FeedItem, reading each column at a fixed index. Text columns go
 * straight to string fields. The two nullable ids are boxed or left null, and the creation time
 * becomes a Date.
 */
package church.life.data.mapper.cursor;

import church.life.data.model.FeedItem;

import nuclei.persistence.PersistenceList;

public class FeedItemAllMapper implements PersistenceList.CursorObjectMapper<FeedItem> {
    /**
     * Indexes 0 to 11 must match the query's column order exactly; inserting a column means
     * renumbering every later constant.
     */
    public static final int FEED_TYPE = 0;
    public static final int LINK = 1;
    public static final int MESSAGE_ID = 2;
    public static final int _ID = 3;
    public static final int ID = 4;
    public static final int THUMBNAILIMAGEURL = 5;
    public static final int SUBTEXT = 6;
    public static final int CREATED_AT = 7;
    public static final int IMAGEURL = 8;
    public static final int FEED_ID = 9;
    public static final int TEXT = 10;
    public static final int SERIES_ID = 11;

    @Override
    public void map(android.database.Cursor cursor, FeedItem object) {
        object.feed_type = cursor.getString(FEED_TYPE);
        object.link = cursor.getString(LINK);
        // isNull is checked first, so a SQL NULL gives a null Long rather than a number; series_id
        // below works the same way.
        object.message_id = cursor.isNull(MESSAGE_ID) ? null : (java.lang.Long) cursor.getLong(MESSAGE_ID);
        object._id = cursor.getLong(_ID);
        object.id = cursor.getString(ID);
        object.thumbnailImageUrl = cursor.getString(THUMBNAILIMAGEURL);
        object.subtext = cursor.getString(SUBTEXT);
        // The stored long is taken as milliseconds since the epoch, so a stored 0 gives the epoch
        // instant itself.
        object.created_at = new java.util.Date((long) cursor.getLong(CREATED_AT));
        object.imageUrl = cursor.getString(IMAGEURL);
        object.feed_id = cursor.getString(FEED_ID);
        object.text = cursor.getString(TEXT);
        object.series_id = cursor.isNull(SERIES_ID) ? null : (java.lang.Long) cursor.getLong(SERIES_ID);
    }

    @Override
    public FeedItem newObject() {
        return new FeedItem();
    }
}
