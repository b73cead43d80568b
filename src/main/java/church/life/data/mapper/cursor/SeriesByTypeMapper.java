package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.Series;

import java.util.Date;

import nuclei.persistence.PersistenceList;

/**
 * Reads a Series row by column position, not by name, so the query's projection must list its 26
 * columns in the order of the constants below.
 */
public class SeriesByTypeMapper implements PersistenceList.CursorObjectMapper<Series> {

    /**
     * map uses these same indices as literal numbers, so a change here must be repeated there.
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

    @Override
    public void map(Cursor cursor, Series item) {

        item.additional_resource_label = cursor.getString(0);
        item.promo = cursor.getString(1);
        item.quote = cursor.getString(2);
        item.resource_pdf_url = cursor.getString(3);
        item.resources_url = cursor.getString(4);
        // The value is milliseconds since the epoch. NULL stays null rather than becoming a Date
        // at 0. For example, 86400000 gives one day past the epoch.
        item.start_date = (cursor.isNull(5) ? null : new Date(cursor.getLong(5)));
        item.open_url = cursor.getString(6);
        item.backgroundUrl = cursor.getString(7);
        item.lifegroups_resource_url = cursor.getString(8);
        item.description_medium = cursor.getString(9);
        item.type = cursor.getString(10);
        // Only a stored value of exactly 1 reads as true; 0, 2 or any other number gives false.
        item.viewable = (cursor.getInt(11) == 1);
        item.title = cursor.getString(12);
        item.hashtag = cursor.getString(13);
        item.additional_resource_url = cursor.getString(14);
        item.id = cursor.getLong(15);
        item.parts = cursor.getInt(16);
        item.squareImageUrl = cursor.getString(17);
        item.shareable_url = cursor.getString(18);
        item.quote_cite = cursor.getString(19);
        item.slug = cursor.getString(20);
        item._id = cursor.getLong(21);
        item.end_date = (cursor.isNull(22) ? null : new Date(cursor.getLong(22)));
        item.description_small = cursor.getString(23);
        item.cardBackgroundUrl = cursor.getString(24);
        item.order_ix = cursor.getInt(25);
    }

    /**
     * Each call returns a new Series for map to fill.
     */
    @Override
    public Series newObject() {
        return new Series();
    }
}
