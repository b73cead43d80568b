/*
 * Flattens a FeedItem into a ContentValues row for a nuclei Query. Each key string is used as a
 * column name, so it must match the table exactly, camelCase keys such as thumbnailImageUrl
 * included.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.FeedItem;

import nuclei.persistence.Query;

public class FeedItemByClientIdMapper implements Query.ContentValuesMapper<FeedItem> {
    @Override
    public ContentValues map(FeedItem value) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("feed_type", value.feed_type);

        contentValues.put("link", value.link);

        contentValues.put("message_id", value.message_id);

        // only include the id if we're not auto-creating
        if (value._id > 0) {
            contentValues.put("_id", value._id);
        }

        // "id" is a separate column from "_id" and is always copied, even when "_id" is left out.
        contentValues.put("id", value.id);

        contentValues.put("thumbnailImageUrl", value.thumbnailImageUrl);

        contentValues.put("subtext", value.subtext);

        // Value can be null. Check for null first.
        if (value.created_at != null) {
            // created_at is stored as the number returned by getTime(), not as the object itself.
            contentValues.put("created_at", value.created_at.getTime());
        } else {
            // The cast chooses the Long overload of put, because a bare null matches several
            // overloads and would not compile. The key is still written, so the column becomes
            // NULL rather than being skipped.
            contentValues.put("created_at", (Long) null);
        }

        contentValues.put("imageUrl", value.imageUrl);

        contentValues.put("feed_id", value.feed_id);

        contentValues.put("text", value.text);

        contentValues.put("series_id", value.series_id);

        return contentValues;
    }
}
