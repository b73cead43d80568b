/*
 * Copies the current row of a cursor into a Series object by reading fixed column positions. The
 * index constants give the expected column order, map reads each position into its Series field,
 * and newObject supplies an empty Series for map to fill. Text columns are copied as returned, the
 * two date columns become Date objects or null, and the viewable column becomes a boolean.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.Series;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class SeriesByTypeMapper implements PersistenceList.CursorObjectMapper<Series> {

    /**
     * Positions 0 to 25 must follow the column order of the query behind the cursor; map reads by
     * position, so a shifted column lands in the wrong field without any error.
     */
    public static final int ADDITIONAL_RESOURCE_LABEL = 0;
    public static final int PROMO = 1;
    public static final int QUOTE = 2;
    public static final int RESOURCE_PDF_URL = 3;
    public static final int RESOURCES_URL = 4;
    public static final int START_DATE = 5;
    public static final int OPEN_URL = 6;
    public static final int BACKGROUNDURL = 7;
    public static final int LIFEGROUPS_RESOURCE_URL = 8;
    public static final int DESCRIPTION_MEDIUM = 9;
    public static final int TYPE = 10;
    public static final int VIEWABLE = 11;
    public static final int TITLE = 12;
    public static final int HASHTAG = 13;
    public static final int ADDITIONAL_RESOURCE_URL = 14;
    public static final int ID = 15;
    public static final int PARTS = 16;
    public static final int SQUAREIMAGEURL = 17;
    public static final int SHAREABLE_URL = 18;
    public static final int QUOTE_CITE = 19;
    public static final int SLUG = 20;
    public static final int _ID = 21;
    public static final int END_DATE = 22;
    public static final int DESCRIPTION_SMALL = 23;
    public static final int CARDBACKGROUNDURL = 24;
    public static final int ORDER_IX = 25;

    /**
     * Overwrites every field listed below from the cursor's current row, so the cursor must
     * already sit on a row.
     */
    @Override
    public void map(Cursor cursor, Series item) {

        item.additional_resource_label = cursor.getString(ADDITIONAL_RESOURCE_LABEL);
        item.promo = cursor.getString(PROMO);
        item.quote = cursor.getString(QUOTE);
        item.resource_pdf_url = cursor.getString(RESOURCE_PDF_URL);
        item.resources_url = cursor.getString(RESOURCES_URL);
        // isNull is checked first so a NULL start time yields a null Date; otherwise the long is
        // taken as epoch milliseconds, e.g. 86400000 becomes one day after the epoch.
        item.start_date = (cursor.isNull(START_DATE) ? null : new Date(cursor.getLong(START_DATE)));
        item.open_url = cursor.getString(OPEN_URL);
        item.backgroundUrl = cursor.getString(BACKGROUNDURL);
        item.lifegroups_resource_url = cursor.getString(LIFEGROUPS_RESOURCE_URL);
        item.description_medium = cursor.getString(DESCRIPTION_MEDIUM);
        item.type = cursor.getString(TYPE);
        // Only a stored 1 becomes true; 0, 2 or -1 all become false.
        item.viewable = (cursor.getInt(VIEWABLE) == 1);
        item.title = cursor.getString(TITLE);
        item.hashtag = cursor.getString(HASHTAG);
        item.additional_resource_url = cursor.getString(ADDITIONAL_RESOURCE_URL);
        item.id = cursor.getLong(ID);
        item.parts = cursor.getInt(PARTS);
        item.squareImageUrl = cursor.getString(SQUAREIMAGEURL);
        item.shareable_url = cursor.getString(SHAREABLE_URL);
        item.quote_cite = cursor.getString(QUOTE_CITE);
        item.slug = cursor.getString(SLUG);
        item._id = cursor.getLong(_ID);
        item.end_date = (cursor.isNull(END_DATE) ? null : new Date(cursor.getLong(END_DATE)));
        item.description_small = cursor.getString(DESCRIPTION_SMALL);
        item.cardBackgroundUrl = cursor.getString(CARDBACKGROUNDURL);
        item.order_ix = cursor.getInt(ORDER_IX);
    }

    @Override
    public Series newObject() {
        return new Series();
    }
}
