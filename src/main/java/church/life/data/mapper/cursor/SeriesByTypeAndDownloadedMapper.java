/*
 * Maps the current cursor row onto a Series by reading 26 columns at the fixed positions 0 to 25
 * listed below, so whatever query feeds it must select them in this order. Most values are copied
 * as strings. Start and end dates become a Date or remain null, viewable becomes a boolean, and
 * parts and order_ix are read as ints. Each field that map handles is overwritten, so no earlier
 * values remain in those fields.
 */
package church.life.data.mapper.cursor;

import android.database.Cursor;

import church.life.data.model.Series;

import java.util.Date;

import nuclei.persistence.PersistenceList;

public class SeriesByTypeAndDownloadedMapper
    implements PersistenceList.CursorObjectMapper<Series> {

  /**
   * These are column indexes within the query's projection. Changing the selected column order
   * without updating them shifts values into neighbouring Series fields silently.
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

  @Override public void map(Cursor cursor, Series object) {
    object.additional_resource_label = cursor.getString(ADDITIONAL_RESOURCE_LABEL);
    object.promo = cursor.getString(PROMO);
    object.quote = cursor.getString(QUOTE);
    object.resource_pdf_url = cursor.getString(RESOURCE_PDF_URL);
    object.resources_url = cursor.getString(RESOURCES_URL);
    // A NULL start date is kept as null. A present value is read as epoch milliseconds, so
    // 86400000 becomes one day after the epoch.
    object.start_date = cursor.isNull(START_DATE) ? null : new Date(cursor.getLong(START_DATE));
    object.open_url = cursor.getString(OPEN_URL);
    object.backgroundUrl = cursor.getString(BACKGROUNDURL);
    object.lifegroups_resource_url = cursor.getString(LIFEGROUPS_RESOURCE_URL);
    object.description_medium = cursor.getString(DESCRIPTION_MEDIUM);
    object.type = cursor.getString(TYPE);
    // Only the integer 1 produces true; 0, 2 or any other stored value produces false.
    object.viewable = cursor.getInt(VIEWABLE) == 1;
    object.title = cursor.getString(TITLE);
    object.hashtag = cursor.getString(HASHTAG);
    object.additional_resource_url = cursor.getString(ADDITIONAL_RESOURCE_URL);
    object.id = cursor.getLong(ID);
    object.parts = cursor.getInt(PARTS);
    object.squareImageUrl = cursor.getString(SQUAREIMAGEURL);
    object.shareable_url = cursor.getString(SHAREABLE_URL);
    object.quote_cite = cursor.getString(QUOTE_CITE);
    object.slug = cursor.getString(SLUG);
    object._id = cursor.getLong(_ID);
    // This uses the same rule as start_date: a SQL NULL gives null, and otherwise the long becomes
    // a Date in epoch milliseconds.
    object.end_date = cursor.isNull(END_DATE) ? null : new Date(cursor.getLong(END_DATE));
    object.description_small = cursor.getString(DESCRIPTION_SMALL);
    object.cardBackgroundUrl = cursor.getString(CARDBACKGROUNDURL);
    object.order_ix = cursor.getInt(ORDER_IX);
  }

  @Override public Series newObject() {
    return new Series();
  }
}
