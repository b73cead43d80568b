/*
 * Copies a Series into ContentValues for a nuclei Query, one column per field named exactly after
 * it. The two date fields are stored as getTime() numbers, and a null date becomes an explicit
 * NULL instead of being left out. The only conditional column is "_id", so the row has 25 keys, or
 * 26 when _id is positive.
 */
package church.life.data.mapper.content.update;

import android.content.ContentValues;

import church.life.data.model.Series;

import nuclei.persistence.Query;

public class SeriesByClientIdMapper implements Query.ContentValuesMapper<Series> {
    @Override
    public ContentValues map(Series value) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("additional_resource_label", value.additional_resource_label);

        contentValues.put("promo", value.promo);

        contentValues.put("quote", value.quote);

        contentValues.put("resource_pdf_url", value.resource_pdf_url);

        contentValues.put("resources_url", value.resources_url);

        // Value can be null. Check for null first.
        if (value.start_date != null) {
            // start_date is stored as the long from getTime(). The column can then be compared
            // numerically against end_date.
            contentValues.put("start_date", value.start_date.getTime());
        } else {
            // The cast selects put(String, Long). The key remains with a NULL value, so an update
            // clears the stored start_date.
            contentValues.put("start_date", (Long) null);
        }

        contentValues.put("open_url", value.open_url);

        contentValues.put("backgroundUrl", value.backgroundUrl);

        contentValues.put("lifegroups_resource_url", value.lifegroups_resource_url);

        contentValues.put("description_medium", value.description_medium);

        contentValues.put("type", value.type);

        contentValues.put("viewable", value.viewable);

        contentValues.put("title", value.title);

        contentValues.put("hashtag", value.hashtag);

        contentValues.put("additional_resource_url", value.additional_resource_url);

        // "id" is an ordinary always-written column, distinct from the conditional "_id".
        contentValues.put("id", value.id);

        contentValues.put("parts", value.parts);

        contentValues.put("squareImageUrl", value.squareImageUrl);

        contentValues.put("shareable_url", value.shareable_url);

        contentValues.put("quote_cite", value.quote_cite);

        contentValues.put("slug", value.slug);

        // only include the id if we're not auto-creating
        if (value._id > 0) {
            // _id = 0 leaves 25 keys in the map; _id = 12 adds "_id" for 26.
            contentValues.put("_id", value._id);
        }

        // Value can be null. Check for null first.
        if (value.end_date != null) {
            // end_date is checked separately from start_date, so either one can be NULL while the
            // other holds a number.
            contentValues.put("end_date", value.end_date.getTime());
        } else {
            // Same overload-selecting cast as for start_date: a null end_date is written as NULL.
            contentValues.put("end_date", (Long) null);
        }

        contentValues.put("description_small", value.description_small);

        contentValues.put("cardBackgroundUrl", value.cardBackgroundUrl);

        contentValues.put("order_ix", value.order_ix);

        // Every key except "_id" is present whatever the field values are, so the map overwrites
        // all 25 columns on update.
        return contentValues;
    }
}
