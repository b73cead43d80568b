/*
 * Defines, as constants, the tables that a content provider serves under one authority. Each
 * nested interface covers one entity and holds its column names, a content URI, directory and item
 * MIME types, an insert mapper and prebuilt select, update and delete queries. Each Query bundles
 * a name, an operation code, the URI, the model class, a mapper, an argument count and a WHERE
 * fragment; selects also carry an ORDER BY fragment and a projection. Callers pick a constant and
 * supply values in the order of the ? placeholders. Nothing here changes at run time: each
 * interface's constants are built once, when Java first initializes that interface.
 */
package church.life.data.providers;

import android.provider.BaseColumns;

import church.life.data.mapper.content.insert.FavoriteSeriesMessagesMapper;
import church.life.data.mapper.content.insert.FeedItemMapper;
import church.life.data.mapper.content.insert.LocationMapper;
import church.life.data.mapper.content.insert.LocationTimeMapper;
import church.life.data.mapper.content.insert.SeriesMapper;
import church.life.data.mapper.content.insert.SeriesMessageDownloadMapper;
import church.life.data.mapper.content.insert.SeriesMessageMapper;
import church.life.data.mapper.content.insert.VDownloadedMessageMapper;
import church.life.data.mapper.content.insert.VFavoriteSeriesMessagesMapper;
import church.life.data.mapper.content.insert.VSeriesMessageMapper;
import church.life.data.mapper.content.update.LocationFavoriteByIdMapper;
import church.life.data.mapper.cursor.FavoriteSeriesMessagesAllMapper;
import church.life.data.mapper.cursor.FavoriteSeriesMessagesByClientIdMapper;
import church.life.data.mapper.cursor.FavoriteSeriesMessagesByIdMapper;
import church.life.data.mapper.cursor.FeedItemAllMapper;
import church.life.data.mapper.cursor.FeedItemByClientIdMapper;
import church.life.data.mapper.cursor.FeedItemByIdMapper;
import church.life.data.mapper.cursor.LocationAllLocationsWithDistancesMapper;
import church.life.data.mapper.cursor.LocationAllMapper;
import church.life.data.mapper.cursor.LocationByClientIdMapper;
import church.life.data.mapper.cursor.LocationByIdMapper;
import church.life.data.mapper.cursor.LocationFavoritedIdsMapper;
import church.life.data.mapper.cursor.LocationLocationWithDistancesMapper;
import church.life.data.mapper.cursor.LocationMyFavoriteMapper;
import church.life.data.mapper.cursor.LocationSlugMapper;
import church.life.data.mapper.cursor.LocationTimeAllMapper;
import church.life.data.mapper.cursor.LocationTimeByClientIdMapper;
import church.life.data.mapper.cursor.LocationTimeByIdMapper;
import church.life.data.mapper.cursor.LocationTimeLocationIdMapper;
import church.life.data.mapper.cursor.LocationUrlMapper;
import church.life.data.mapper.cursor.SeriesAllMapper;
import church.life.data.mapper.cursor.SeriesByClientIdMapper;
import church.life.data.mapper.cursor.SeriesByIdMapper;
import church.life.data.mapper.cursor.SeriesByTypeAndDownloadedMapper;
import church.life.data.mapper.cursor.SeriesByTypeMapper;
import church.life.data.mapper.cursor.SeriesMessageAllMapper;
import church.life.data.mapper.cursor.SeriesMessageByClientIdMapper;
import church.life.data.mapper.cursor.SeriesMessageByIdMapper;
import church.life.data.mapper.cursor.SeriesMessageBySeriesIdAndIdMapper;
import church.life.data.mapper.cursor.SeriesMessageBySeriesIdForMessageIdMapper;
import church.life.data.mapper.cursor.SeriesMessageBySeriesIdMapper;
import church.life.data.mapper.cursor.SeriesMessageBySeriesIdWithMinimumIdMapper;
import church.life.data.mapper.cursor.SeriesMessageByTypeAndDownloadedMapper;
import church.life.data.mapper.cursor.SeriesMessageByTypeMapper;
import church.life.data.mapper.cursor.SeriesMessageDownloadAllMapper;
import church.life.data.mapper.cursor.SeriesMessageDownloadByClientIdMapper;
import church.life.data.mapper.cursor.SeriesMessageDownloadByIdMapper;
import church.life.data.mapper.cursor.SeriesMessageDownloadBySeriesIdAndIdAndTypeMapper;
import church.life.data.mapper.cursor.SeriesMessageDownloadBySeriesIdAndIdMapper;
import church.life.data.mapper.cursor.VDownloadedMessageAllMapper;
import church.life.data.mapper.cursor.VDownloadedMessageByClientIdMapper;
import church.life.data.mapper.cursor.VDownloadedMessageByIdMapper;
import church.life.data.mapper.cursor.VDownloadedMessageBySeriesIdAndIdMapper;
import church.life.data.mapper.cursor.VDownloadedMessageBySeriesIdForMessageIdMapper;
import church.life.data.mapper.cursor.VDownloadedMessageBySeriesIdMapper;
import church.life.data.mapper.cursor.VDownloadedMessageBySeriesIdWithMinimumIdMapper;
import church.life.data.mapper.cursor.VDownloadedMessageByTypeAndDownloadedMapper;
import church.life.data.mapper.cursor.VDownloadedMessageByTypeMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesAllMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesByClientIdMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesByIdMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesBySeriesIdAndIdMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesBySeriesIdForMessageIdMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesBySeriesIdMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesBySeriesIdWithMinimumIdMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesByTypeAndDownloadedMapper;
import church.life.data.mapper.cursor.VFavoriteSeriesMessagesByTypeMapper;
import church.life.data.mapper.cursor.VSeriesMessageAllMapper;
import church.life.data.mapper.cursor.VSeriesMessageByClientIdMapper;
import church.life.data.mapper.cursor.VSeriesMessageByIdMapper;
import church.life.data.mapper.cursor.VSeriesMessageBySeriesIdAndIdMapper;
import church.life.data.mapper.cursor.VSeriesMessageBySeriesIdDownloadedMapper;
import church.life.data.mapper.cursor.VSeriesMessageBySeriesIdForMessageIdDownloadedMapper;
import church.life.data.mapper.cursor.VSeriesMessageBySeriesIdForMessageIdMapper;
import church.life.data.mapper.cursor.VSeriesMessageBySeriesIdMapper;
import church.life.data.mapper.cursor.VSeriesMessageBySeriesIdWithMinimumIdMapper;
import church.life.data.mapper.cursor.VSeriesMessageByTypeAndDownloadedMapper;
import church.life.data.mapper.cursor.VSeriesMessageByTypeMapper;
import church.life.data.mapper.cursor.VSeriesMessageLastMessageByTypeMapper;
import church.life.data.mapper.cursor.VSeriesMessageLastMessageMapper;

import nuclei.persistence.PersistenceUri;
import nuclei.persistence.Query;

/**
 * Holds only constants and nested interfaces, and is final so it cannot be subclassed. Fields
 * declared in the nested interfaces are implicitly public, static and final, so every column name,
 * URI and query below is a shared, unchangeable value reached as Schemas.Entity.NAME.
 */
public final class Schemas {

    // Query operation codes used below: 1 = select, 3 = update, 4 = delete.
    public static final String DEFAULT_AUTHORITY = "church.life.data";

    /**
     * Extending BaseColumns adds the inherited _ID ("_id") column to the id column declared below.
     * ById queries match on id, ByClientId queries match on _id, and mixing the two finds a
     * different row or none.
     */
    public interface Location extends BaseColumns {

        /**
         * This id column is separate from the inherited _ID. Queries and deletes named ById
         * compare against this column, never against _id.
         */
        String ID = "id";
        String STREET_1 = "street_1";
        String STREET_2 = "street_2";
        String CITY = "city";
        String STATE = "state";
        String ZIP = "zip";
        String PHONE = "phone";
        String TIME = "time";
        String EMAIL = "email";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String NAME = "name";
        String SLUG = "slug";
        String FACEBOOK_ID = "facebook_id";
        String INSTAGRAM_ID = "instagram_id";
        String PASTOR = "pastor";
        String PASTOR_IMAGE_URL = "pastor_image_url";
        String CAMPUS_IMAGE_URL = "campus_image_url";
        String DISTANCE = "distance";

        String URL = "url";
        /**
         * Selections compare this column with the literal 1 (favorite = 1), and the distance
         * listings sort on it descending, so a row counts as favorited only when the stored value
         * equals 1 exactly.
         */
        String FAVORITE = "favorite";
        /**
         * The nearest-first listings sort on this column, and SELECT_MYFAVORITE sorts on it
         * descending, so its stored value decides which location comes first.
         */
        String DISTANCE_METERS = "distance_meters";
        /**
         * DELETE_LASTUPDATED compares this column with its single argument. Rows whose value
         * differs from the argument are removed, so every row meant to survive a pass must carry
         * the same last_updated value.
         */
        String LAST_UPDATED = "last_updated";

        /**
         * Each of these strings repeats the name passed first to the matching Query constant
         * below. A name changed in one place and not the other leaves the two disagreeing, so
         * rename both together.
         */
        String QUERY_ALL = "SELECT_Location_All";
        String QUERY_ALLLOCATIONSWITHDISTANCES = "SELECT_Location_AllLocationsWithDistances";
        String QUERY_BYCLIENTID = "SELECT_Location_ByClientId";
        String QUERY_BYID = "SELECT_Location_ById";
        String QUERY_DELETE_BYCLIENTID = "DELETE_Location_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_Location_ById";
        String QUERY_DELETE_LASTUPDATED = "DELETE_Location_LastUpdated";
        String QUERY_FAVORITEDIDS = "SELECT_Location_FavoritedIds";
        String QUERY_LOCATIONWITHDISTANCES = "SELECT_Location_LocationWithDistances";
        String QUERY_MYFAVORITE = "SELECT_Location_MyFavorite";
        String QUERY_SLUG = "SELECT_Location_Slug";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_Location_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_Location_ById";
        String QUERY_UPDATE_FAVORITEBYID = "UPDATE_Location_FavoriteById";
        String QUERY_UPDATE_MYFAVORITE = "UPDATE_Location_MyFavorite";
        String QUERY_URL = "SELECT_Location_Url";

        /**
         * Joins the shared authority with the /Location path. The insert entity and every Location
         * query use this same URI, so the provider has to route it to the table that holds these
         * columns.
         */
        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/Location");

        /**
         * Matches every row where favorite equals 1 and takes no arguments (count 0), so it may
         * touch several locations in one call. The update mapper is written with its full package
         * because a cursor mapper of the same simple name is imported above.
         */
        Query<church.life.data.model.Location> UPDATE_MYFAVORITE = new Query<>("UPDATE_Location_MyFavorite", 3, CONTENT_URI, church.life.data.model.Location.class, new church.life.data.mapper.content.update.LocationMyFavoriteMapper(), 0, "favorite = 1");
        /**
         * The 1 before the selection equals the number of ? placeholders in it, as it does in
         * every query of this file. A changed selection needs a matching count. The single
         * argument is the value compared with id.
         */
        Query<church.life.data.model.Location> UPDATE_FAVORITEBYID = new Query<>("UPDATE_Location_FavoriteById", 3, CONTENT_URI, church.life.data.model.Location.class, new LocationFavoriteByIdMapper(), 1, "id = ?");
        /**
         * The full package name is needed because LocationByClientIdMapper is already imported
         * from the cursor package. Java cannot import two classes with the same simple name, so
         * the update variant has to be spelled out. The one argument is matched against _id.
         */
        Query<church.life.data.model.Location> UPDATE_BYCLIENTID = new Query<>("UPDATE_Location_ByClientId", 3, CONTENT_URI, church.life.data.model.Location.class, new church.life.data.mapper.content.update.LocationByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.Location> UPDATE_BYID = new Query<>("UPDATE_Location_ById", 3, CONTENT_URI, church.life.data.model.Location.class, new church.life.data.mapper.content.update.LocationByIdMapper(), 1, "id = ?");
        /**
         * Has no WHERE text and no order, so it returns all rows in the order the database yields
         * them. The projection lists each declared column plus _ID and is repeated word for word
         * in every Location select except FAVORITEDIDS, so a new column has to be added to each
         * copy.
         */
        Query<church.life.data.model.Location> SELECT_ALL = new Query<>("SELECT_Location_All", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationAllMapper(),
                0, null, null, new String[]{DISTANCE_METERS, ID, CITY, ZIP, TIME, PHONE, LAST_UPDATED, EMAIL, SLUG, STREET_2, DISTANCE, STREET_1, STATE, CAMPUS_IMAGE_URL, PASTOR, PASTOR_IMAGE_URL, INSTAGRAM_ID, LONGITUDE, FAVORITE, LATITUDE, _ID, NAME, FACEBOOK_ID, URL});
        /**
         * Looks up a single row by the inherited _id key. The one argument is the client row key,
         * not the id column value.
         */
        Query<church.life.data.model.Location> SELECT_BYCLIENTID = new Query<>("SELECT_Location_ByClientId", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationByClientIdMapper(),
                1, "_id = ?", null, new String[]{DISTANCE_METERS, ID, CITY, ZIP, TIME, PHONE, LAST_UPDATED, EMAIL, SLUG, STREET_2, DISTANCE, STREET_1, STATE, CAMPUS_IMAGE_URL, PASTOR, PASTOR_IMAGE_URL, INSTAGRAM_ID, LONGITUDE, FAVORITE, LATITUDE, _ID, NAME, FACEBOOK_ID, URL});
        /**
         * Same projection as SELECT_ALL, narrowed by id = ?. If several rows share an id value,
         * all of them match, because nothing here asks for a single row.
         */
        Query<church.life.data.model.Location> SELECT_BYID = new Query<>("SELECT_Location_ById", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationByIdMapper(),
                1, "id = ?", null, new String[]{DISTANCE_METERS, ID, CITY, ZIP, TIME, PHONE, LAST_UPDATED, EMAIL, SLUG, STREET_2, DISTANCE, STREET_1, STATE, CAMPUS_IMAGE_URL, PASTOR, PASTOR_IMAGE_URL, INSTAGRAM_ID, LONGITUDE, FAVORITE, LATITUDE, _ID, NAME, FACEBOOK_ID, URL});
        /**
         * Keeps only favorited rows, then sorts by distance_meters descending with limit 1 added
         * to the order text. If that text lands after ORDER BY in the SQL, one row comes back:
         * with favorites at 200 and 800 meters, the 800-meter row is returned. With no favorites
         * the result is empty.
         */
        Query<church.life.data.model.Location> SELECT_MYFAVORITE = new Query<>("SELECT_Location_MyFavorite", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationMyFavoriteMapper(),
                0, "favorite = 1", "distance_meters desc limit 1", new String[]{DISTANCE_METERS, ID, CITY, ZIP, TIME, PHONE, LAST_UPDATED, EMAIL, SLUG, STREET_2, DISTANCE, STREET_1, STATE, CAMPUS_IMAGE_URL, PASTOR, PASTOR_IMAGE_URL, INSTAGRAM_ID, LONGITUDE, FAVORITE, LATITUDE, _ID, NAME, FACEBOOK_ID, URL});
        /**
         * Uses plain = on text, which SQLite compares exactly under its default collation. A URL
         * that differs only in letter case does not match, unlike the type queries elsewhere that
         * wrap both sides in lower().
         */
        Query<church.life.data.model.Location> SELECT_URL = new Query<>("SELECT_Location_Url", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationUrlMapper(),
                1, "url = ?", null, new String[]{DISTANCE_METERS, ID, CITY, ZIP, TIME, PHONE, LAST_UPDATED, EMAIL, SLUG, STREET_2, DISTANCE, STREET_1, STATE, CAMPUS_IMAGE_URL, PASTOR, PASTOR_IMAGE_URL, INSTAGRAM_ID, LONGITUDE, FAVORITE, LATITUDE, _ID, NAME, FACEBOOK_ID, URL});
        /**
         * Exact, case-sensitive match on slug with one argument. An empty result means no location
         * carries that slug.
         */
        Query<church.life.data.model.Location> SELECT_SLUG = new Query<>("SELECT_Location_Slug", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationSlugMapper(),
                1, "slug = ?", null, new String[]{DISTANCE_METERS, ID, CITY, ZIP, TIME, PHONE, LAST_UPDATED, EMAIL, SLUG, STREET_2, DISTANCE, STREET_1, STATE, CAMPUS_IMAGE_URL, PASTOR, PASTOR_IMAGE_URL, INSTAGRAM_ID, LONGITUDE, FAVORITE, LATITUDE, _ID, NAME, FACEBOOK_ID, URL});
        /**
         * Returns every location. Favorited rows (favorite = 1) come before others, and within
         * each group nearer rows come first. Example: A (favorite 0, 500 m), B (favorite 1, 9000
         * m), C (favorite 0, 100 m) come back as B, C, A.
         */
        Query<church.life.data.model.Location> SELECT_ALLLOCATIONSWITHDISTANCES = new Query<>("SELECT_Location_AllLocationsWithDistances", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationAllLocationsWithDistancesMapper(),
                0, null, "favorite desc, distance_meters asc", new String[]{DISTANCE_METERS, ID, CITY, ZIP, TIME, PHONE, LAST_UPDATED, EMAIL, SLUG, STREET_2, DISTANCE, STREET_1, STATE, CAMPUS_IMAGE_URL, PASTOR, PASTOR_IMAGE_URL, INSTAGRAM_ID, LONGITUDE, FAVORITE, LATITUDE, _ID, NAME, FACEBOOK_ID, URL});
        /**
         * Same ordering as the query above, but drops the row whose slug is the literal 'int'. In
         * SQL, a NULL slug makes slug != 'int' evaluate to NULL, not true, so rows with no slug
         * are dropped as well.
         */
        Query<church.life.data.model.Location> SELECT_LOCATIONWITHDISTANCES = new Query<>("SELECT_Location_LocationWithDistances", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationLocationWithDistancesMapper(),
                0, "slug != 'int'", "favorite desc, distance_meters asc", new String[]{DISTANCE_METERS, ID, CITY, ZIP, TIME, PHONE, LAST_UPDATED, EMAIL, SLUG, STREET_2, DISTANCE, STREET_1, STATE, CAMPUS_IMAGE_URL, PASTOR, PASTOR_IMAGE_URL, INSTAGRAM_ID, LONGITUDE, FAVORITE, LATITUDE, _ID, NAME, FACEBOOK_ID, URL});
        /**
         * The projection holds only the id column, so the cursor handed to its mapper has no other
         * fields. Rows are favorited ones (favorite = 1), in no set order.
         */
        Query<church.life.data.model.Location> SELECT_FAVORITEDIDS = new Query<>("SELECT_Location_FavoritedIds", 1, CONTENT_URI, church.life.data.model.Location.class, new LocationFavoritedIdsMapper(),
                0, "favorite = 1", null, new String[]{ID});
        /**
         * Deletes pass null where the other kinds pass a mapper, since a delete carries only its
         * selection and argument. Matching on id removes every row with that value.
         */
        Query<church.life.data.model.Location> DELETE_BYID = new Query<>("DELETE_Location_ById", 4, CONTENT_URI, church.life.data.model.Location.class, null, 1, "id = ?");
        Query<church.life.data.model.Location> DELETE_BYCLIENTID = new Query<>("DELETE_Location_ByClientId", 4, CONTENT_URI, church.life.data.model.Location.class, null, 1, "_id = ?");
        /**
         * Removes each row whose last_updated differs from the argument. Example: rows stamped 5,
         * 5 and 7 with argument 7 leave only the 7 row. A row with NULL last_updated is kept,
         * because NULL != 7 is NULL in SQL and the row does not match.
         */
        Query<church.life.data.model.Location> DELETE_LASTUPDATED = new Query<>("DELETE_Location_LastUpdated", 4, CONTENT_URI, church.life.data.model.Location.class, null, 1, "last_updated != ?");
        /**
         * Follows Android's MIME convention: the vnd.android.cursor.dir prefix marks a result of
         * many rows, and CONTENT_ITEM_TYPE's vnd.android.cursor.item marks a single row. The
         * subtype names this entity.
         */
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.location";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.location";
        /**
         * Pairs the Location URI with the mapper that turns a model object into insert values.
         * Inserts have no selection, so this is a MapperEntity rather than a Query.
         */
        Query.MapperEntity<church.life.data.model.Location> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new LocationMapper());
    }

    /**
     * Same layout as Location: the inherited _ID plus declared columns, one URI, select, update
     * and delete queries, and an insert mapper. Rows are looked up per location through
     * location_id.
     */
    public interface LocationTime extends BaseColumns {

        /**
         * SELECT_LOCATIONID and DELETE_LOCATIONID both compare this column with their single
         * argument, so it is the key used to fetch or clear all times that share one value.
         */
        String LOCATION_ID = "location_id";
        String TIME_ID = "time_id";
        /**
         * SELECT_LOCATIONID sorts on this column rather than on DAY_OF_WEEK_NAME, so the stored
         * value sets the display order and the name column is only carried along.
         */
        String DAY_OF_WEEK = "day_of_week";
        String DAY_OF_WEEK_NAME = "day_of_week_name";
        String TITLE = "title";
        String START = "start";

        String QUERY_ALL = "SELECT_LocationTime_All";
        String QUERY_BYCLIENTID = "SELECT_LocationTime_ByClientId";
        String QUERY_BYID = "SELECT_LocationTime_ById";
        String QUERY_DELETE_BYCLIENTID = "DELETE_LocationTime_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_LocationTime_ById";
        String QUERY_DELETE_LOCATIONID = "DELETE_LocationTime_LocationId";
        String QUERY_LOCATIONID = "SELECT_LocationTime_LocationId";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_LocationTime_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_LocationTime_ById";

        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/LocationTime");

        /**
         * Update by the inherited _id; the mapper comes from the update package because a cursor
         * mapper with the same simple name is imported above.
         */
        Query<church.life.data.model.LocationTime> UPDATE_BYCLIENTID = new Query<>("UPDATE_LocationTime_ByClientId", 3, CONTENT_URI, church.life.data.model.LocationTime.class, new church.life.data.mapper.content.update.LocationTimeByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.LocationTime> UPDATE_BYID = new Query<>("UPDATE_LocationTime_ById", 3, CONTENT_URI, church.life.data.model.LocationTime.class, new church.life.data.mapper.content.update.LocationTimeByIdMapper(), 1, "id = ?");
        /**
         * The projection lists _ID and the six declared columns and is repeated in each
         * LocationTime select, so a new column needs adding to each copy.
         */
        Query<church.life.data.model.LocationTime> SELECT_ALL = new Query<>("SELECT_LocationTime_All", 1, CONTENT_URI, church.life.data.model.LocationTime.class, new LocationTimeAllMapper(),
                0, null, null, new String[]{_ID, LOCATION_ID, TIME_ID, START, DAY_OF_WEEK_NAME, TITLE, DAY_OF_WEEK});
        Query<church.life.data.model.LocationTime> SELECT_BYCLIENTID = new Query<>("SELECT_LocationTime_ByClientId", 1, CONTENT_URI, church.life.data.model.LocationTime.class, new LocationTimeByClientIdMapper(),
                1, "_id = ?", null, new String[]{_ID, LOCATION_ID, TIME_ID, START, DAY_OF_WEEK_NAME, TITLE, DAY_OF_WEEK});
        Query<church.life.data.model.LocationTime> SELECT_BYID = new Query<>("SELECT_LocationTime_ById", 1, CONTENT_URI, church.life.data.model.LocationTime.class, new LocationTimeByIdMapper(),
                1, "id = ?", null, new String[]{_ID, LOCATION_ID, TIME_ID, START, DAY_OF_WEEK_NAME, TITLE, DAY_OF_WEEK});
        /**
         * Returns all times whose location_id equals the argument, sorted by day_of_week
         * ascending. Example: stored days 3, 0 and 5 come back as 0, 3, 5. Rows with the same day
         * keep no guaranteed order between them.
         */
        Query<church.life.data.model.LocationTime> SELECT_LOCATIONID = new Query<>("SELECT_LocationTime_LocationId", 1, CONTENT_URI, church.life.data.model.LocationTime.class, new LocationTimeLocationIdMapper(),
                1, "location_id = ?", "day_of_week asc", new String[]{_ID, LOCATION_ID, TIME_ID, START, DAY_OF_WEEK_NAME, TITLE, DAY_OF_WEEK});
        Query<church.life.data.model.LocationTime> DELETE_BYID = new Query<>("DELETE_LocationTime_ById", 4, CONTENT_URI, church.life.data.model.LocationTime.class, null, 1, "id = ?");
        Query<church.life.data.model.LocationTime> DELETE_BYCLIENTID = new Query<>("DELETE_LocationTime_ByClientId", 4, CONTENT_URI, church.life.data.model.LocationTime.class, null, 1, "_id = ?");
        /**
         * Removes every time row for one location_id in a single call, which lets a caller clear a
         * location's times before inserting fresh ones.
         */
        Query<church.life.data.model.LocationTime> DELETE_LOCATIONID = new Query<>("DELETE_LocationTime_LocationId", 4, CONTENT_URI, church.life.data.model.LocationTime.class, null, 1, "location_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.locationtime";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.locationtime";
        Query.MapperEntity<church.life.data.model.LocationTime> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new LocationTimeMapper());
    }

    /**
     * Holds the feed entries: the inherited _ID, an id, feed fields, optional series and message
     * ids, a link, text and image URLs. The all-rows query sorts newest first by created_at.
     */
    public interface FeedItem extends BaseColumns {

        String ID = "id";
        String FEED_ID = "feed_id";
        String FEED_TYPE = "feed_type";
        String SERIES_ID = "series_id";
        String MESSAGE_ID = "message_id";
        String LINK = "link";
        String CREATED_AT = "created_at";
        String TEXT = "text";
        /**
         * The column text keeps its camel case exactly, unlike the snake_case columns around it,
         * so any SQL written by hand has to use this spelling.
         */
        String THUMBNAILIMAGEURL = "thumbnailImageUrl";
        String IMAGEURL = "imageUrl";
        String SUBTEXT = "subtext";

        String QUERY_ALL = "SELECT_FeedItem_All";
        String QUERY_BYCLIENTID = "SELECT_FeedItem_ByClientId";
        String QUERY_BYID = "SELECT_FeedItem_ById";
        String QUERY_DELETE_BYCLIENTID = "DELETE_FeedItem_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_FeedItem_ById";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_FeedItem_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_FeedItem_ById";

        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/FeedItem");

        /**
         * The full package name avoids a clash with the cursor mapper of the same simple name
         * imported above. The one argument is matched against _id.
         */
        Query<church.life.data.model.FeedItem> UPDATE_BYCLIENTID = new Query<>("UPDATE_FeedItem_ByClientId", 3, CONTENT_URI, church.life.data.model.FeedItem.class, new church.life.data.mapper.content.update.FeedItemByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.FeedItem> UPDATE_BYID = new Query<>("UPDATE_FeedItem_ById", 3, CONTENT_URI, church.life.data.model.FeedItem.class, new church.life.data.mapper.content.update.FeedItemByIdMapper(), 1, "id = ?");
        /**
         * Sorted by created_at descending, so the newest item comes first when the stored values
         * sort in time order. Example: 2 and 9 come back as 9, then 2.
         */
        Query<church.life.data.model.FeedItem> SELECT_ALL = new Query<>("SELECT_FeedItem_All", 1, CONTENT_URI, church.life.data.model.FeedItem.class, new FeedItemAllMapper(),
                0, null, "created_at desc", new String[]{FEED_TYPE, LINK, MESSAGE_ID, _ID, ID, THUMBNAILIMAGEURL, SUBTEXT, CREATED_AT, IMAGEURL, FEED_ID, TEXT, SERIES_ID});
        Query<church.life.data.model.FeedItem> SELECT_BYCLIENTID = new Query<>("SELECT_FeedItem_ByClientId", 1, CONTENT_URI, church.life.data.model.FeedItem.class, new FeedItemByClientIdMapper(),
                1, "_id = ?", null, new String[]{FEED_TYPE, LINK, MESSAGE_ID, _ID, ID, THUMBNAILIMAGEURL, SUBTEXT, CREATED_AT, IMAGEURL, FEED_ID, TEXT, SERIES_ID});
        Query<church.life.data.model.FeedItem> SELECT_BYID = new Query<>("SELECT_FeedItem_ById", 1, CONTENT_URI, church.life.data.model.FeedItem.class, new FeedItemByIdMapper(),
                1, "id = ?", null, new String[]{FEED_TYPE, LINK, MESSAGE_ID, _ID, ID, THUMBNAILIMAGEURL, SUBTEXT, CREATED_AT, IMAGEURL, FEED_ID, TEXT, SERIES_ID});
        /**
         * The mapper slot is null, and the one argument is matched against id, so every feed row
         * sharing that value is removed.
         */
        Query<church.life.data.model.FeedItem> DELETE_BYID = new Query<>("DELETE_FeedItem_ById", 4, CONTENT_URI, church.life.data.model.FeedItem.class, null, 1, "id = ?");
        Query<church.life.data.model.FeedItem> DELETE_BYCLIENTID = new Query<>("DELETE_FeedItem_ByClientId", 4, CONTENT_URI, church.life.data.model.FeedItem.class, null, 1, "_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.feeditem";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.feeditem";
        Query.MapperEntity<church.life.data.model.FeedItem> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new FeedItemMapper());
    }

    /**
     * Holds series records. Type-filtered queries compare lower-cased text and sort by order_ix;
     * the downloaded variant also checks a subquery against the SeriesMessageDownload table.
     */
    public interface Series extends BaseColumns {

        String ID = "id";
        String SLUG = "slug";
        /**
         * Both type-filtered selects wrap this column and the argument in lower(), so the match
         * ignores the case of ASCII letters.
         */
        String TYPE = "type";
        String PROMO = "promo";
        String SHAREABLE_URL = "shareable_url";
        String TITLE = "title";
        String VIEWABLE = "viewable";
        String START_DATE = "start_date";
        String END_DATE = "end_date";
        String QUOTE = "quote";
        String QUOTE_CITE = "quote_cite";
        String HASHTAG = "hashtag";
        String PARTS = "parts";
        String SQUAREIMAGEURL = "squareImageUrl";
        String BACKGROUNDURL = "backgroundUrl";
        String CARDBACKGROUNDURL = "cardBackgroundUrl";
        String DESCRIPTION_SMALL = "description_small";
        String DESCRIPTION_MEDIUM = "description_medium";
        String RESOURCES_URL = "resources_url";
        String LIFEGROUPS_RESOURCE_URL = "lifegroups_resource_url";
        String OPEN_URL = "open_url";
        String RESOURCE_PDF_URL = "resource_pdf_url";
        String ADDITIONAL_RESOURCE_URL = "additional_resource_url";
        String ADDITIONAL_RESOURCE_LABEL = "additional_resource_label";
        /**
         * The type-filtered selects sort ascending on this column, so it fixes the display order
         * of series of one type.
         */
        String ORDER_IX = "order_ix";

        String QUERY_ALL = "SELECT_Series_All";
        String QUERY_BYCLIENTID = "SELECT_Series_ByClientId";
        String QUERY_BYID = "SELECT_Series_ById";
        String QUERY_BYTYPE = "SELECT_Series_ByType";
        String QUERY_BYTYPEANDDOWNLOADED = "SELECT_Series_ByTypeAndDownloaded";
        String QUERY_DELETE_BYCLIENTID = "DELETE_Series_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_Series_ById";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_Series_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_Series_ById";

        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/Series");

        /**
         * Update mappers are written with their full package name here because the cursor package
         * supplies imported classes with the same simple names.
         */
        Query<church.life.data.model.Series> UPDATE_BYCLIENTID = new Query<>("UPDATE_Series_ByClientId", 3, CONTENT_URI, church.life.data.model.Series.class, new church.life.data.mapper.content.update.SeriesByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.Series> UPDATE_BYID = new Query<>("UPDATE_Series_ById", 3, CONTENT_URI, church.life.data.model.Series.class, new church.life.data.mapper.content.update.SeriesByIdMapper(), 1, "id = ?");

        /**
         * Has no filter and no order. The projection is long and repeated in each Series select;
         * when adding a column, extend every copy or the others will not return it.
         */
        Query<church.life.data.model.Series> SELECT_ALL = new Query<>("SELECT_Series_All", 1, CONTENT_URI, church.life.data.model.Series.class, new SeriesAllMapper(),
                0, null, null, new String[]{ADDITIONAL_RESOURCE_LABEL, PROMO, QUOTE, RESOURCE_PDF_URL, RESOURCES_URL, START_DATE, OPEN_URL, BACKGROUNDURL,
                LIFEGROUPS_RESOURCE_URL, DESCRIPTION_MEDIUM, TYPE, VIEWABLE, TITLE, HASHTAG, ADDITIONAL_RESOURCE_URL, ID, PARTS, SQUAREIMAGEURL,
                SHAREABLE_URL, QUOTE_CITE, SLUG, _ID, END_DATE, DESCRIPTION_SMALL, CARDBACKGROUNDURL, ORDER_IX});
        Query<church.life.data.model.Series> SELECT_BYCLIENTID = new Query<>("SELECT_Series_ByClientId", 1, CONTENT_URI, church.life.data.model.Series.class, new SeriesByClientIdMapper(),
                1, "_id = ?", null, new String[]{ADDITIONAL_RESOURCE_LABEL, PROMO, QUOTE, RESOURCE_PDF_URL, RESOURCES_URL, START_DATE, OPEN_URL, BACKGROUNDURL,
                LIFEGROUPS_RESOURCE_URL, DESCRIPTION_MEDIUM, TYPE, VIEWABLE, TITLE, HASHTAG, ADDITIONAL_RESOURCE_URL, ID, PARTS, SQUAREIMAGEURL,
                SHAREABLE_URL, QUOTE_CITE, SLUG, _ID, END_DATE, DESCRIPTION_SMALL, CARDBACKGROUNDURL, ORDER_IX});
        Query<church.life.data.model.Series> SELECT_BYID = new Query<>("SELECT_Series_ById", 1, CONTENT_URI, church.life.data.model.Series.class, new SeriesByIdMapper(),
                1, "id = ?", null, new String[]{ADDITIONAL_RESOURCE_LABEL, PROMO, QUOTE, RESOURCE_PDF_URL, RESOURCES_URL, START_DATE, OPEN_URL, BACKGROUNDURL,
                LIFEGROUPS_RESOURCE_URL, DESCRIPTION_MEDIUM, TYPE, VIEWABLE, TITLE, HASHTAG, ADDITIONAL_RESOURCE_URL, ID, PARTS, SQUAREIMAGEURL,
                SHAREABLE_URL, QUOTE_CITE, SLUG, _ID, END_DATE, DESCRIPTION_SMALL, CARDBACKGROUNDURL, ORDER_IX});
        /**
         * lower(type) = lower(?) makes the match ignore case for ASCII letters: an argument of
         * "Sermon" matches stored "sermon" and "SERMON". SQLite's lower() does not fold non-ASCII
         * letters by default. Results sort by order_ix ascending.
         */
        Query<church.life.data.model.Series> SELECT_BYTYPE = new Query<>("SELECT_Series_ByType", 1, CONTENT_URI, church.life.data.model.Series.class, new SeriesByTypeMapper(),
                1, "lower(type) = lower(?)", "order_ix asc", new String[]{ADDITIONAL_RESOURCE_LABEL, PROMO, QUOTE, RESOURCE_PDF_URL, RESOURCES_URL, START_DATE, OPEN_URL, BACKGROUNDURL,
                LIFEGROUPS_RESOURCE_URL, DESCRIPTION_MEDIUM, TYPE, VIEWABLE, TITLE, HASHTAG, ADDITIONAL_RESOURCE_URL, ID, PARTS, SQUAREIMAGEURL,
                SHAREABLE_URL, QUOTE_CITE, SLUG, _ID, END_DATE, DESCRIPTION_SMALL, CARDBACKGROUNDURL, ORDER_IX});
        /**
         * Adds a raw subquery to the type filter: a series qualifies only when its id appears as
         * series_id in some SeriesMessageDownload row. The table name sits inside the SQL text, so
         * renaming that table means editing this string as well.
         */
        Query<church.life.data.model.Series> SELECT_BYTYPEANDDOWNLOADED = new Query<>("SELECT_Series_ByTypeAndDownloaded", 1, CONTENT_URI, church.life.data.model.Series.class, new SeriesByTypeAndDownloadedMapper(),
                1, "lower(type) = lower(?) and id in (select series_id from SeriesMessageDownload)", "order_ix asc", new String[]{ADDITIONAL_RESOURCE_LABEL, PROMO, QUOTE, RESOURCE_PDF_URL, RESOURCES_URL, START_DATE, OPEN_URL, BACKGROUNDURL,
                LIFEGROUPS_RESOURCE_URL, DESCRIPTION_MEDIUM, TYPE, VIEWABLE, TITLE, HASHTAG, ADDITIONAL_RESOURCE_URL, ID, PARTS, SQUAREIMAGEURL,
                SHAREABLE_URL, QUOTE_CITE, SLUG, _ID, END_DATE, DESCRIPTION_SMALL, CARDBACKGROUNDURL, ORDER_IX});
        /**
         * Removes by id with no mapper. SeriesMessageDownload rows that point at the series are
         * not touched by this query.
         */
        Query<church.life.data.model.Series> DELETE_BYID = new Query<>("DELETE_Series_ById", 4, CONTENT_URI, church.life.data.model.Series.class, null, 1, "id = ?");
        Query<church.life.data.model.Series> DELETE_BYCLIENTID = new Query<>("DELETE_Series_ByClientId", 4, CONTENT_URI, church.life.data.model.Series.class, null, 1, "_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.series";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.series";
        Query.MapperEntity<church.life.data.model.Series> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new SeriesMapper());
    }

    /**
     * Each row links a message id and a series id with a type. The Series downloaded filter reads
     * this table through a subquery, and its own queries match on series_id, id and type in
     * combination.
     */
    public interface SeriesMessageDownload extends BaseColumns {

        String ID = "id";
        String SERIES_ID = "series_id";
        /**
         * Only SELECT_BYSERIESIDANDIDANDTYPE filters on this column, and it uses plain =, so the
         * match is case-sensitive, unlike the lower() comparisons on Series.
         */
        String TYPE = "type";

        String QUERY_ALL = "SELECT_SeriesMessageDownload_All";
        String QUERY_BYCLIENTID = "SELECT_SeriesMessageDownload_ByClientId";
        String QUERY_BYID = "SELECT_SeriesMessageDownload_ById";
        String QUERY_BYSERIESIDANDID = "SELECT_SeriesMessageDownload_BySeriesIdAndId";
        String QUERY_BYSERIESIDANDIDANDTYPE = "SELECT_SeriesMessageDownload_BySeriesIdAndIdAndType";
        String QUERY_DELETE_BYCLIENTID = "DELETE_SeriesMessageDownload_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_SeriesMessageDownload_ById";
        String QUERY_DELETE_BYSERIESID = "DELETE_SeriesMessageDownload_BySeriesId";
        String QUERY_DELETE_BYSERIESIDANDID = "DELETE_SeriesMessageDownload_BySeriesIdAndId";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_SeriesMessageDownload_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_SeriesMessageDownload_ById";

        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/SeriesMessageDownload");

        /**
         * The full package name avoids the clash with the imported cursor mapper of the same
         * simple name.
         */
        Query<church.life.data.model.SeriesMessageDownload> UPDATE_BYCLIENTID = new Query<>("UPDATE_SeriesMessageDownload_ByClientId", 3, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, new church.life.data.mapper.content.update.SeriesMessageDownloadByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.SeriesMessageDownload> UPDATE_BYID = new Query<>("UPDATE_SeriesMessageDownload_ById", 3, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, new church.life.data.mapper.content.update.SeriesMessageDownloadByIdMapper(), 1, "id = ?");
        /**
         * The projection holds _ID and the three declared columns and is repeated in each select
         * of this entity.
         */
        Query<church.life.data.model.SeriesMessageDownload> SELECT_ALL = new Query<>("SELECT_SeriesMessageDownload_All", 1, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, new SeriesMessageDownloadAllMapper(),
                0, null, null, new String[]{_ID, ID, TYPE, SERIES_ID});
        Query<church.life.data.model.SeriesMessageDownload> SELECT_BYCLIENTID = new Query<>("SELECT_SeriesMessageDownload_ByClientId", 1, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, new SeriesMessageDownloadByClientIdMapper(),
                1, "_id = ?", null, new String[]{_ID, ID, TYPE, SERIES_ID});
        Query<church.life.data.model.SeriesMessageDownload> SELECT_BYID = new Query<>("SELECT_SeriesMessageDownload_ById", 1, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, new SeriesMessageDownloadByIdMapper(),
                1, "id = ?", null, new String[]{_ID, ID, TYPE, SERIES_ID});
        /**
         * Takes two arguments in placeholder order: the series id first, then the id. Example:
         * args ("12", "3") match rows where series_id is 12 and id is 3, whatever their type.
         */
        Query<church.life.data.model.SeriesMessageDownload> SELECT_BYSERIESIDANDID = new Query<>("SELECT_SeriesMessageDownload_BySeriesIdAndId", 1, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, new SeriesMessageDownloadBySeriesIdAndIdMapper(),
                2, "series_id = ? and id = ?", null, new String[]{_ID, ID, TYPE, SERIES_ID});
        /**
         * Three arguments in the order series_id, id, type. A type that differs only in letter
         * case finds nothing.
         */
        Query<church.life.data.model.SeriesMessageDownload> SELECT_BYSERIESIDANDIDANDTYPE = new Query<>("SELECT_SeriesMessageDownload_BySeriesIdAndIdAndType", 1, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, new SeriesMessageDownloadBySeriesIdAndIdAndTypeMapper(),
                3, "series_id = ? and id = ? and type = ?", null, new String[]{_ID, ID, TYPE, SERIES_ID});
        Query<church.life.data.model.SeriesMessageDownload> DELETE_BYID = new Query<>("DELETE_SeriesMessageDownload_ById", 4, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, null, 1, "id = ?");
        Query<church.life.data.model.SeriesMessageDownload> DELETE_BYCLIENTID = new Query<>("DELETE_SeriesMessageDownload_ByClientId", 4, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, null, 1, "_id = ?");
        /**
         * Removes rows matching both values, in the order series id, then id. Rows of every type
         * for that pair go at once.
         */
        Query<church.life.data.model.SeriesMessageDownload> DELETE_BYSERIESIDANDID = new Query<>("DELETE_SeriesMessageDownload_BySeriesIdAndId", 4, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, null, 2, "series_id = ? and id = ?");
        /**
         * Clears all rows for one series_id. After this, the Series downloaded select no longer
         * lists that series, since no row points at its id.
         */
        Query<church.life.data.model.SeriesMessageDownload> DELETE_BYSERIESID = new Query<>("DELETE_SeriesMessageDownload_BySeriesId", 4, CONTENT_URI, church.life.data.model.SeriesMessageDownload.class, null, 1, "series_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.seriesmessagedownload";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.seriesmessagedownload";
        Query.MapperEntity<church.life.data.model.SeriesMessageDownload> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new SeriesMessageDownloadMapper());
    }

    /**
     * Holds per-message records that belong to a series through series_id. Selects filter by
     * series, by series and id, by minimum id, or by excluding one id, with sort orders that
     * differ per query.
     */
    public interface SeriesMessage extends BaseColumns {

        String ID = "id";
        String SERIES_ID = "series_id";
        String POSITION = "position";
        String PODCAST_SHOW_NOTES_URL = "podcast_show_notes_url";
        String DURATION = "duration";
        String LENGTH = "length";
        String TALK_IT_OVER_FORMATTED = "talk_it_over_formatted";
        /**
         * The per-series selects sort ascending on this column, so it sets the reading order of
         * messages within a series.
         */
        String PART = "part";
        String TITLE = "title";
        String HEADLINE = "headline";
        String SPEAKER_ID = "speaker_id";
        String PLATFORM_ID = "platform_id";
        String DOWNLOAD_VIDEO_URL = "download_video_url";
        String STREAMING_VIDEO_URL = "streaming_video_url";
        String YOUVERSIONLIVE_ID = "youversionlive_id";
        String YOUTUBE_ID = "youtube_id";
        String FALLBACK_VIDEO_URL = "fallback_video_url";
        String DOWNLOAD_AUDIO_URL = "download_audio_url";
        String STREAMING_AUDIO_URL = "streaming_audio_url";
        String RESOURCES_URL = "resources_url";
        String DATE_RELEASED = "date_released";
        String ORDER_IX = "order_ix";
        String SERIES_THUMBNAIL_URL = "series_thumbnail_url";
        String SHAREABLE_URL = "shareable_url";
        String THUMBNAIL_URL = "thumbnail_url";

        String QUERY_ALL = "SELECT_SeriesMessage_All";
        String QUERY_BYCLIENTID = "SELECT_SeriesMessage_ByClientId";
        String QUERY_BYID = "SELECT_SeriesMessage_ById";
        String QUERY_BYSERIESID = "SELECT_SeriesMessage_BySeriesId";
        String QUERY_BYSERIESIDANDID = "SELECT_SeriesMessage_BySeriesIdAndId";
        String QUERY_BYSERIESIDFORMESSAGEID = "SELECT_SeriesMessage_BySeriesIdForMessageId";
        String QUERY_BYSERIESIDWITHMINIMUMID = "SELECT_SeriesMessage_BySeriesIdWithMinimumId";
        String QUERY_BYTYPE = "SELECT_SeriesMessage_ByType";
        String QUERY_BYTYPEANDDOWNLOADED = "SELECT_SeriesMessage_ByTypeAndDownloaded";
        String QUERY_DELETE_BYCLIENTID = "DELETE_SeriesMessage_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_SeriesMessage_ById";
        String QUERY_DELETE_BYSERIESID = "DELETE_SeriesMessage_BySeriesId";
        String QUERY_DELETE_BYSERIESIDANDID = "DELETE_SeriesMessage_BySeriesIdAndId";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_SeriesMessage_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_SeriesMessage_ById";
        String QUERY_UPDATE_BYSERIESID = "UPDATE_SeriesMessage_BySeriesId";
        String QUERY_UPDATE_BYSERIESIDANDID = "UPDATE_SeriesMessage_BySeriesIdAndId";

        /**
         * Joins the shared authority with /SeriesMessage; the insert entity and every query of
         * this entity use this URI.
         */
        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/SeriesMessage");

        /**
         * Expects two arguments in placeholder order: series id, then message id.
         */
        Query<church.life.data.model.SeriesMessage> UPDATE_BYSERIESID = new Query<>("UPDATE_SeriesMessage_BySeriesId", 3, CONTENT_URI, church.life.data.model.SeriesMessage.class, new church.life.data.mapper.content.update.SeriesMessageBySeriesIdMapper(), 2, "series_id = ? and id = ?");
        Query<church.life.data.model.SeriesMessage> UPDATE_BYCLIENTID = new Query<>("UPDATE_SeriesMessage_ByClientId", 3, CONTENT_URI, church.life.data.model.SeriesMessage.class, new church.life.data.mapper.content.update.SeriesMessageByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.SeriesMessage> UPDATE_BYID = new Query<>("UPDATE_SeriesMessage_ById", 3, CONTENT_URI, church.life.data.model.SeriesMessage.class, new church.life.data.mapper.content.update.SeriesMessageByIdMapper(), 1, "id = ?");
        Query<church.life.data.model.SeriesMessage> UPDATE_BYSERIESIDANDID = new Query<>("UPDATE_SeriesMessage_BySeriesIdAndId", 3, CONTENT_URI, church.life.data.model.SeriesMessage.class, new church.life.data.mapper.content.update.SeriesMessageBySeriesIdAndIdMapper(), 2, "series_id = ? and id = ?");

        /**
         * Has no filter or order. The projection list is repeated in each SeriesMessage select, so
         * a new column has to be added to every copy.
         */
        Query<church.life.data.model.SeriesMessage> SELECT_ALL = new Query<>("SELECT_SeriesMessage_All", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageAllMapper(),
                0, null, null, new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        Query<church.life.data.model.SeriesMessage> SELECT_BYCLIENTID = new Query<>("SELECT_SeriesMessage_ByClientId", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageByClientIdMapper(),
                1, "_id = ?", null, new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        Query<church.life.data.model.SeriesMessage> SELECT_BYID = new Query<>("SELECT_SeriesMessage_ById", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageByIdMapper(),
                1, "id = ?", null, new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        Query<church.life.data.model.SeriesMessage> SELECT_BYTYPE = new Query<>("SELECT_SeriesMessage_ByType", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageByTypeMapper(),
                1, "lower(type) = lower(?)", "order_ix asc", new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        Query<church.life.data.model.SeriesMessage> SELECT_BYTYPEANDDOWNLOADED = new Query<>("SELECT_SeriesMessage_ByTypeAndDownloaded", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageByTypeAndDownloadedMapper(),
                1, "lower(type) = lower(?) and id in (select series_id from SeriesMessageDownload)", "order_ix asc", new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        /**
         * Returns the messages of one series sorted by part ascending. Example: parts 3, 1, 2 come
         * back as 1, 2, 3.
         */
        Query<church.life.data.model.SeriesMessage> SELECT_BYSERIESID = new Query<>("SELECT_SeriesMessage_BySeriesId", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageBySeriesIdMapper(),
                1, "series_id = ?", "part asc", new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        /**
         * Two arguments, series id then id. Both must match, so a right id under the wrong series
         * returns nothing.
         */
        Query<church.life.data.model.SeriesMessage> SELECT_BYSERIESIDANDID = new Query<>("SELECT_SeriesMessage_BySeriesIdAndId", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageBySeriesIdAndIdMapper(),
                2, "series_id = ? and id = ?", null, new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        /**
         * Keeps rows of the series whose id is at least the second argument, newest date_released
         * first. Example: ids 3, 5 and 8 with a minimum of 5 give 5 and 8, ordered by release
         * date. Whether >= compares numbers or text depends on how the column stores its values.
         */
        Query<church.life.data.model.SeriesMessage> SELECT_BYSERIESIDWITHMINIMUMID = new Query<>("SELECT_SeriesMessage_BySeriesIdWithMinimumId", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageBySeriesIdWithMinimumIdMapper(),
                2, "series_id = ? and id >= ?", "date_released desc", new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        /**
         * Returns every other message of the series, by part ascending, skipping the given id.
         * Example: parts 1, 2, 3 with the id of part 2 give parts 1 and 3. A series holding only
         * that message yields an empty result.
         */
        Query<church.life.data.model.SeriesMessage> SELECT_BYSERIESIDFORMESSAGEID = new Query<>("SELECT_SeriesMessage_BySeriesIdForMessageId", 1, CONTENT_URI, church.life.data.model.SeriesMessage.class, new SeriesMessageBySeriesIdForMessageIdMapper(),
                2, "series_id = ? and id != ?", "part asc", new String[]{POSITION, PODCAST_SHOW_NOTES_URL, DURATION, DOWNLOAD_AUDIO_URL, RESOURCES_URL, PLATFORM_ID, PART, LENGTH, TALK_IT_OVER_FORMATTED, TITLE, ORDER_IX, SPEAKER_ID,
                DATE_RELEASED, HEADLINE, DOWNLOAD_VIDEO_URL, STREAMING_AUDIO_URL, ID, THUMBNAIL_URL, STREAMING_VIDEO_URL, YOUVERSIONLIVE_ID, SHAREABLE_URL, YOUTUBE_ID, FALLBACK_VIDEO_URL, SERIES_THUMBNAIL_URL, _ID, SERIES_ID});
        Query<church.life.data.model.SeriesMessage> DELETE_BYID = new Query<>("DELETE_SeriesMessage_ById", 4, CONTENT_URI, church.life.data.model.SeriesMessage.class, null, 1, "id = ?");
        Query<church.life.data.model.SeriesMessage> DELETE_BYCLIENTID = new Query<>("DELETE_SeriesMessage_ByClientId", 4, CONTENT_URI, church.life.data.model.SeriesMessage.class, null, 1, "_id = ?");
        /**
         * Removes the rows matching both the series id and the id; the arguments go in that order.
         */
        Query<church.life.data.model.SeriesMessage> DELETE_BYSERIESIDANDID = new Query<>("DELETE_SeriesMessage_BySeriesIdAndId", 4, CONTENT_URI, church.life.data.model.SeriesMessage.class, null, 2, "series_id = ? and id = ?");
        /**
         * Removes every message of one series in a single call.
         */
        Query<church.life.data.model.SeriesMessage> DELETE_BYSERIESID = new Query<>("DELETE_SeriesMessage_BySeriesId", 4, CONTENT_URI, church.life.data.model.SeriesMessage.class, null, 1, "series_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.seriesmessage";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.seriesmessage";
        Query.MapperEntity<church.life.data.model.SeriesMessage> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new SeriesMessageMapper());
    }

    /**
     * Records favorited messages as (series_id, message_id) pairs with a creation stamp. Removal
     * by pair uses DELETE_BYSERIESANDMESSAGEID; the other queries follow the shared pattern.
     */
    public interface FavoriteSeriesMessages extends BaseColumns {

        String SERIES_ID = "series_id";
        String MESSAGE_ID = "message_id";
        /**
         * The combined favorites listing sorts on a column of the same name descending, so this
         * stamp decides which favorites appear first there.
         */
        String CREATED_DT = "created_dt";

        String QUERY_ALL = "SELECT_FavoriteSeriesMessages_All";
        String QUERY_BYCLIENTID = "SELECT_FavoriteSeriesMessages_ByClientId";
        String QUERY_BYID = "SELECT_FavoriteSeriesMessages_ById";
        String QUERY_DELETE_BYCLIENTID = "DELETE_FavoriteSeriesMessages_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_FavoriteSeriesMessages_ById";
        String QUERY_DELETE_BYSERIESANDMESSAGEID = "DELETE_FavoriteSeriesMessages_BySeriesAndMessageId";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_FavoriteSeriesMessages_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_FavoriteSeriesMessages_ById";

        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/FavoriteSeriesMessages");

        /**
         * The full package name is needed because the cursor mapper with the same simple name is
         * imported.
         */
        Query<church.life.data.model.FavoriteSeriesMessages> UPDATE_BYCLIENTID = new Query<>("UPDATE_FavoriteSeriesMessages_ByClientId", 3, CONTENT_URI, church.life.data.model.FavoriteSeriesMessages.class, new church.life.data.mapper.content.update.FavoriteSeriesMessagesByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.FavoriteSeriesMessages> UPDATE_BYID = new Query<>("UPDATE_FavoriteSeriesMessages_ById", 3, CONTENT_URI, church.life.data.model.FavoriteSeriesMessages.class, new church.life.data.mapper.content.update.FavoriteSeriesMessagesByIdMapper(), 1, "id = ?");
        /**
         * The projection holds the three declared columns plus _ID, in no set order of rows.
         */
        Query<church.life.data.model.FavoriteSeriesMessages> SELECT_ALL = new Query<>("SELECT_FavoriteSeriesMessages_All", 1, CONTENT_URI, church.life.data.model.FavoriteSeriesMessages.class, new FavoriteSeriesMessagesAllMapper(),
                0, null, null, new String[]{CREATED_DT, _ID, SERIES_ID, MESSAGE_ID});
        Query<church.life.data.model.FavoriteSeriesMessages> SELECT_BYCLIENTID = new Query<>("SELECT_FavoriteSeriesMessages_ByClientId", 1, CONTENT_URI, church.life.data.model.FavoriteSeriesMessages.class, new FavoriteSeriesMessagesByClientIdMapper(),
                1, "_id = ?", null, new String[]{CREATED_DT, _ID, SERIES_ID, MESSAGE_ID});
        Query<church.life.data.model.FavoriteSeriesMessages> SELECT_BYID = new Query<>("SELECT_FavoriteSeriesMessages_ById", 1, CONTENT_URI, church.life.data.model.FavoriteSeriesMessages.class, new FavoriteSeriesMessagesByIdMapper(),
                1, "id = ?", null, new String[]{CREATED_DT, _ID, SERIES_ID, MESSAGE_ID});
        Query<church.life.data.model.FavoriteSeriesMessages> DELETE_BYID = new Query<>("DELETE_FavoriteSeriesMessages_ById", 4, CONTENT_URI, church.life.data.model.FavoriteSeriesMessages.class, null, 1, "id = ?");
        Query<church.life.data.model.FavoriteSeriesMessages> DELETE_BYCLIENTID = new Query<>("DELETE_FavoriteSeriesMessages_ByClientId", 4, CONTENT_URI, church.life.data.model.FavoriteSeriesMessages.class, null, 1, "_id = ?");
        /**
         * Takes the series id first, then the message id, matching the placeholder order. All rows
         * holding that pair are removed, so duplicate favorites of one message disappear together.
         */
        Query<church.life.data.model.FavoriteSeriesMessages> DELETE_BYSERIESANDMESSAGEID = new Query<>("DELETE_FavoriteSeriesMessages_BySeriesAndMessageId", 4, CONTENT_URI, church.life.data.model.FavoriteSeriesMessages.class, null, 2, "series_id = ? and message_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.favoriteseriesmessages";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.favoriteseriesmessages";
        Query.MapperEntity<church.life.data.model.FavoriteSeriesMessages> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new FavoriteSeriesMessagesMapper());
    }

    /**
     * Carries the message columns together with series_type, series_title and two downloaded
     * flags. Its selects filter by series, by type, by downloaded flags, or pick the latest
     * release.
     */
    public interface VSeriesMessage extends BaseColumns {

        String ID = "id";
        String SERIES_ID = "series_id";
        String POSITION = "position";
        String PODCAST_SHOW_NOTES_URL = "podcast_show_notes_url";
        String DURATION = "duration";
        String LENGTH = "length";
        String TALK_IT_OVER_FORMATTED = "talk_it_over_formatted";
        String PART = "part";
        String TITLE = "title";
        String HEADLINE = "headline";
        String SPEAKER_ID = "speaker_id";
        String PLATFORM_ID = "platform_id";
        String DOWNLOAD_VIDEO_URL = "download_video_url";
        String STREAMING_VIDEO_URL = "streaming_video_url";
        String YOUVERSIONLIVE_ID = "youversionlive_id";
        String YOUTUBE_ID = "youtube_id";
        String FALLBACK_VIDEO_URL = "fallback_video_url";
        String DOWNLOAD_AUDIO_URL = "download_audio_url";
        String STREAMING_AUDIO_URL = "streaming_audio_url";
        String RESOURCES_URL = "resources_url";
        String DATE_RELEASED = "date_released";
        String SERIES_TYPE = "series_type";
        String SERIES_TITLE = "series_title";
        String SHAREABLE_URL = "shareable_url";
        String ORDER_IX = "order_ix";
        String SERIES_THUMBNAIL_URL = "series_thumbnail_url";
        String THUMBNAIL_URL = "thumbnail_url";
        /**
         * The downloaded selects test this column and AUDIO_DOWNLOADED against 1, so a message
         * counts as downloaded only when either stored flag equals 1.
         */
        String VIDEO_DOWNLOADED = "video_downloaded";
        String AUDIO_DOWNLOADED = "audio_downloaded";

        String QUERY_ALL = "SELECT_VSeriesMessage_All";
        String QUERY_BYCLIENTID = "SELECT_VSeriesMessage_ByClientId";
        String QUERY_BYID = "SELECT_VSeriesMessage_ById";
        String QUERY_BYSERIESID = "SELECT_VSeriesMessage_BySeriesId";
        String QUERY_BYSERIESIDANDID = "SELECT_VSeriesMessage_BySeriesIdAndId";
        String QUERY_BYSERIESIDDOWNLOADED = "SELECT_VSeriesMessage_BySeriesIdDownloaded";
        String QUERY_BYSERIESIDFORMESSAGEID = "SELECT_VSeriesMessage_BySeriesIdForMessageId";
        String QUERY_BYSERIESIDFORMESSAGEIDDOWNLOADED = "SELECT_VSeriesMessage_BySeriesIdForMessageIdDownloaded";
        String QUERY_BYSERIESIDWITHMINIMUMID = "SELECT_VSeriesMessage_BySeriesIdWithMinimumId";
        String QUERY_BYTYPE = "SELECT_VSeriesMessage_ByType";
        String QUERY_BYTYPEANDDOWNLOADED = "SELECT_VSeriesMessage_ByTypeAndDownloaded";
        String QUERY_DELETE_BYCLIENTID = "DELETE_VSeriesMessage_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_VSeriesMessage_ById";
        String QUERY_LASTMESSAGE = "SELECT_VSeriesMessage_LastMessage";
        String QUERY_LASTMESSAGEBYTYPE = "SELECT_VSeriesMessage_LastMessageByType";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_VSeriesMessage_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_VSeriesMessage_ById";

        /**
         * Joins the authority with /VSeriesMessage; its queries and insert share this URI.
         */
        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/VSeriesMessage");

        /**
         * The full package name is needed because the same simple name is imported from the cursor
         * package.
         */
        Query<church.life.data.model.VSeriesMessage> UPDATE_BYCLIENTID = new Query<>("UPDATE_VSeriesMessage_ByClientId", 3, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new church.life.data.mapper.content.update.VSeriesMessageByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.VSeriesMessage> UPDATE_BYID = new Query<>("UPDATE_VSeriesMessage_ById", 3, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new church.life.data.mapper.content.update.VSeriesMessageByIdMapper(), 1, "id = ?");
        /**
         * Has no filter or order; the projection covers every declared column plus _ID and repeats
         * in each select of this entity.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_ALL = new Query<>("SELECT_VSeriesMessage_All", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageAllMapper(),
                0, null, null, new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        Query<church.life.data.model.VSeriesMessage> SELECT_BYCLIENTID = new Query<>("SELECT_VSeriesMessage_ByClientId", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageByClientIdMapper(),
                1, "_id = ?", null, new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        Query<church.life.data.model.VSeriesMessage> SELECT_BYID = new Query<>("SELECT_VSeriesMessage_ById", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageByIdMapper(),
                1, "id = ?", null, new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        Query<church.life.data.model.VSeriesMessage> SELECT_BYTYPE = new Query<>("SELECT_VSeriesMessage_ByType", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageByTypeMapper(),
                1, "lower(type) = lower(?)", "order_ix asc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        /**
         * Matches series_type without regard to ASCII letter case and sorts by date_released
         * descending, so the first row is the newest release of that type. Callers wanting one
         * message read the first row; no limit is set in the query.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_LASTMESSAGEBYTYPE = new Query<>("SELECT_VSeriesMessage_LastMessageByType", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageLastMessageByTypeMapper(),
                1, "lower(series_type) = lower(?)", "date_released desc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        /**
         * Returns one series' messages ordered by part ascending, downloaded or not.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_BYSERIESID = new Query<>("SELECT_VSeriesMessage_BySeriesId", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageBySeriesIdMapper(),
                1, "series_id = ?", "part asc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        /**
         * The parentheses matter: AND binds tighter than OR in SQL, so without them any
         * video-downloaded message from any series would match. With them, a row needs the series
         * id and at least one flag equal to 1.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_BYSERIESIDDOWNLOADED = new Query<>("SELECT_VSeriesMessage_BySeriesIdDownloaded", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageBySeriesIdDownloadedMapper(),
                1, "series_id = ? and (audio_downloaded = 1 or video_downloaded = 1)", "part asc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        /**
         * Two arguments, series id then id; at most the rows holding both values are returned.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_BYSERIESIDANDID = new Query<>("SELECT_VSeriesMessage_BySeriesIdAndId", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageBySeriesIdAndIdMapper(),
                2, "series_id = ? and id = ?", null, new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        /**
         * Keeps the series' rows with id at or above the second argument, newest date_released
         * first, as in the SeriesMessage version.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_BYSERIESIDWITHMINIMUMID = new Query<>("SELECT_VSeriesMessage_BySeriesIdWithMinimumId", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageBySeriesIdWithMinimumIdMapper(),
                2, "series_id = ? and id >= ?", "date_released desc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        /**
         * Returns the series' messages except the given id, by part ascending, regardless of
         * download flags.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_BYSERIESIDFORMESSAGEID = new Query<>("SELECT_VSeriesMessage_BySeriesIdForMessageId", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageBySeriesIdForMessageIdMapper(),
                2, "series_id = ? and id != ?", "part asc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        /**
         * Adds the downloaded test to the exclusion query, again in parentheses so the OR stays
         * inside the series filter. Example: parts 1, 2, 3 with part 2 excluded and only part 3
         * downloaded return part 3 alone.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_BYSERIESIDFORMESSAGEIDDOWNLOADED = new Query<>("SELECT_VSeriesMessage_BySeriesIdForMessageIdDownloaded", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageBySeriesIdForMessageIdDownloadedMapper(),
                2, "series_id = ? and id != ? and (audio_downloaded = 1 or video_downloaded = 1)", "part asc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        /**
         * Takes no arguments and sorts all rows by date_released descending, so the first row
         * holds the latest release across all series.
         */
        Query<church.life.data.model.VSeriesMessage> SELECT_LASTMESSAGE = new Query<>("SELECT_VSeriesMessage_LastMessage", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageLastMessageMapper(),
                0, null, "date_released desc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        Query<church.life.data.model.VSeriesMessage> SELECT_BYTYPEANDDOWNLOADED = new Query<>("SELECT_VSeriesMessage_ByTypeAndDownloaded", 1, CONTENT_URI, church.life.data.model.VSeriesMessage.class, new VSeriesMessageByTypeAndDownloadedMapper(),
                1, "lower(type) = lower(?) and id in (select series_id from SeriesMessageDownload)", "order_ix asc", new String[]{VIDEO_DOWNLOADED, SPEAKER_ID, SERIES_ID, HEADLINE, DOWNLOAD_VIDEO_URL, ID, AUDIO_DOWNLOADED, TITLE, SERIES_TITLE, SHAREABLE_URL, DURATION, FALLBACK_VIDEO_URL,
                RESOURCES_URL, PART, TALK_IT_OVER_FORMATTED, STREAMING_AUDIO_URL, ORDER_IX, DOWNLOAD_AUDIO_URL, SERIES_THUMBNAIL_URL, _ID, LENGTH, YOUVERSIONLIVE_ID, THUMBNAIL_URL,
                STREAMING_VIDEO_URL, PLATFORM_ID, DATE_RELEASED, SERIES_TYPE, PODCAST_SHOW_NOTES_URL, POSITION, YOUTUBE_ID});
        Query<church.life.data.model.VSeriesMessage> DELETE_BYID = new Query<>("DELETE_VSeriesMessage_ById", 4, CONTENT_URI, church.life.data.model.VSeriesMessage.class, null, 1, "id = ?");
        Query<church.life.data.model.VSeriesMessage> DELETE_BYCLIENTID = new Query<>("DELETE_VSeriesMessage_ByClientId", 4, CONTENT_URI, church.life.data.model.VSeriesMessage.class, null, 1, "_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.vseriesmessage";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.vseriesmessage";
        Query.MapperEntity<church.life.data.model.VSeriesMessage> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new VSeriesMessageMapper());
    }

    /**
     * Carries favorite message rows joined with message fields and created_dt. Its listing orders
     * by when each item was favorited.
     */
    public interface VFavoriteSeriesMessages extends BaseColumns {

        String ID = "id";
        String SERIES_ID = "series_id";
        String POSITION = "position";
        String DURATION = "duration";
        String LENGTH = "length";
        String PART = "part";
        String TITLE = "title";
        String HEADLINE = "headline";
        String SPEAKER_ID = "speaker_id";
        String PLATFORM_ID = "platform_id";
        String DOWNLOAD_VIDEO_URL = "download_video_url";
        String STREAMING_VIDEO_URL = "streaming_video_url";
        String YOUVERSIONLIVE_ID = "youversionlive_id";
        String FALLBACK_VIDEO_URL = "fallback_video_url";
        String DOWNLOAD_AUDIO_URL = "download_audio_url";
        String STREAMING_AUDIO_URL = "streaming_audio_url";
        String RESOURCES_URL = "resources_url";
        String DATE_RELEASED = "date_released";
        String ORDER_IX = "order_ix";
        String SERIES_THUMBNAIL_URL = "series_thumbnail_url";
        String THUMBNAIL_URL = "thumbnail_url";
        String CREATED_DT = "created_dt";

        String QUERY_ALL = "SELECT_VFavoriteSeriesMessages_All";
        String QUERY_BYCLIENTID = "SELECT_VFavoriteSeriesMessages_ByClientId";
        String QUERY_BYID = "SELECT_VFavoriteSeriesMessages_ById";
        String QUERY_BYSERIESID = "SELECT_VFavoriteSeriesMessages_BySeriesId";
        String QUERY_BYSERIESIDANDID = "SELECT_VFavoriteSeriesMessages_BySeriesIdAndId";
        String QUERY_BYSERIESIDFORMESSAGEID = "SELECT_VFavoriteSeriesMessages_BySeriesIdForMessageId";
        String QUERY_BYSERIESIDWITHMINIMUMID = "SELECT_VFavoriteSeriesMessages_BySeriesIdWithMinimumId";
        String QUERY_BYTYPE = "SELECT_VFavoriteSeriesMessages_ByType";
        String QUERY_BYTYPEANDDOWNLOADED = "SELECT_VFavoriteSeriesMessages_ByTypeAndDownloaded";
        String QUERY_DELETE_BYCLIENTID = "DELETE_VFavoriteSeriesMessages_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_VFavoriteSeriesMessages_ById";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_VFavoriteSeriesMessages_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_VFavoriteSeriesMessages_ById";

        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/VFavoriteSeriesMessages");

        /**
         * The full package name is needed because the same simple name is imported from the cursor
         * package.
         */
        Query<church.life.data.model.VFavoriteSeriesMessages> UPDATE_BYCLIENTID = new Query<>("UPDATE_VFavoriteSeriesMessages_ByClientId", 3, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new church.life.data.mapper.content.update.VFavoriteSeriesMessagesByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.VFavoriteSeriesMessages> UPDATE_BYID = new Query<>("UPDATE_VFavoriteSeriesMessages_ById", 3, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new church.life.data.mapper.content.update.VFavoriteSeriesMessagesByIdMapper(), 1, "id = ?");
        /**
         * Sorts newest created_dt first, then series_id ascending (the default direction), then
         * part ascending. Example: two favorites with equal created_dt from series 4 part 2 and
         * series 4 part 1 come back part 1, then part 2.
         */
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_ALL = new Query<>("SELECT_VFavoriteSeriesMessages_All", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesAllMapper(),
                0, null, "created_dt desc, series_id, part asc", new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_BYCLIENTID = new Query<>("SELECT_VFavoriteSeriesMessages_ByClientId", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesByClientIdMapper(),
                1, "_id = ?", null, new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_BYID = new Query<>("SELECT_VFavoriteSeriesMessages_ById", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesByIdMapper(),
                1, "id = ?", null, new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_BYTYPE = new Query<>("SELECT_VFavoriteSeriesMessages_ByType", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesByTypeMapper(),
                1, "lower(type) = lower(?)", "order_ix asc", new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_BYTYPEANDDOWNLOADED = new Query<>("SELECT_VFavoriteSeriesMessages_ByTypeAndDownloaded", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesByTypeAndDownloadedMapper(),
                1, "lower(type) = lower(?) and id in (select series_id from SeriesMessageDownload)", "order_ix asc", new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        /**
         * Returns the favorite rows of one series by part ascending.
         */
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_BYSERIESID = new Query<>("SELECT_VFavoriteSeriesMessages_BySeriesId", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesBySeriesIdMapper(),
                1, "series_id = ?", "part asc", new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        /**
         * Keeps the series' rows with id at or above the second argument, newest release first.
         */
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_BYSERIESIDWITHMINIMUMID = new Query<>("SELECT_VFavoriteSeriesMessages_BySeriesIdWithMinimumId", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesBySeriesIdWithMinimumIdMapper(),
                2, "series_id = ? and id >= ?", "date_released desc", new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        /**
         * Returns the series' favorite rows except the given id, by part ascending.
         */
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_BYSERIESIDFORMESSAGEID = new Query<>("SELECT_VFavoriteSeriesMessages_BySeriesIdForMessageId", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesBySeriesIdForMessageIdMapper(),
                2, "series_id = ? and id != ?", "part asc", new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        /**
         * Two arguments, series id then id; both must match.
         */
        Query<church.life.data.model.VFavoriteSeriesMessages> SELECT_BYSERIESIDANDID = new Query<>("SELECT_VFavoriteSeriesMessages_BySeriesIdAndId", 1, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, new VFavoriteSeriesMessagesBySeriesIdAndIdMapper(),
                2, "series_id = ? and id = ?", null, new String[]{DOWNLOAD_VIDEO_URL, TITLE, HEADLINE, SERIES_THUMBNAIL_URL, LENGTH, CREATED_DT, SERIES_ID, SPEAKER_ID, STREAMING_VIDEO_URL, _ID,
                DOWNLOAD_AUDIO_URL, ORDER_IX, ID, DURATION, STREAMING_AUDIO_URL, THUMBNAIL_URL, YOUVERSIONLIVE_ID, FALLBACK_VIDEO_URL, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID});
        Query<church.life.data.model.VFavoriteSeriesMessages> DELETE_BYID = new Query<>("DELETE_VFavoriteSeriesMessages_ById", 4, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, null, 1, "id = ?");
        Query<church.life.data.model.VFavoriteSeriesMessages> DELETE_BYCLIENTID = new Query<>("DELETE_VFavoriteSeriesMessages_ByClientId", 4, CONTENT_URI, church.life.data.model.VFavoriteSeriesMessages.class, null, 1, "_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.vfavoriteseriesmessages";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.vfavoriteseriesmessages";
        Query.MapperEntity<church.life.data.model.VFavoriteSeriesMessages> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new VFavoriteSeriesMessagesMapper());
    }

    /**
     * Carries message columns with series title, series thumbnail and a type column. Its selects
     * filter by series, by type, or by id.
     */
    public interface VDownloadedMessage extends BaseColumns {

        String ID = "id";
        String SERIES_ID = "series_id";
        String SERIES_TITLE = "series_title";
        String SERIES_THUMBNAIL_URL = "series_thumbnail_url";
        String POSITION = "position";
        String THUMBNAIL_URL = "thumbnail_url";
        String TYPE = "type";
        String DURATION = "duration";
        String LENGTH = "length";
        String PART = "part";
        String TITLE = "title";
        String HEADLINE = "headline";
        String SPEAKER_ID = "speaker_id";
        String PLATFORM_ID = "platform_id";
        String DOWNLOAD_VIDEO_URL = "download_video_url";
        String STREAMING_VIDEO_URL = "streaming_video_url";
        String YOUVERSIONLIVE_ID = "youversionlive_id";
        String FALLBACK_VIDEO_URL = "fallback_video_url";
        String DOWNLOAD_AUDIO_URL = "download_audio_url";
        String STREAMING_AUDIO_URL = "streaming_audio_url";
        String RESOURCES_URL = "resources_url";
        String DATE_RELEASED = "date_released";
        String ORDER_IX = "order_ix";

        String QUERY_ALL = "SELECT_VDownloadedMessage_All";
        String QUERY_BYCLIENTID = "SELECT_VDownloadedMessage_ByClientId";
        String QUERY_BYID = "SELECT_VDownloadedMessage_ById";
        String QUERY_BYSERIESID = "SELECT_VDownloadedMessage_BySeriesId";
        String QUERY_BYSERIESIDANDID = "SELECT_VDownloadedMessage_BySeriesIdAndId";
        String QUERY_BYSERIESIDFORMESSAGEID = "SELECT_VDownloadedMessage_BySeriesIdForMessageId";
        String QUERY_BYSERIESIDWITHMINIMUMID = "SELECT_VDownloadedMessage_BySeriesIdWithMinimumId";
        String QUERY_BYTYPE = "SELECT_VDownloadedMessage_ByType";
        String QUERY_BYTYPEANDDOWNLOADED = "SELECT_VDownloadedMessage_ByTypeAndDownloaded";
        String QUERY_DELETE_BYCLIENTID = "DELETE_VDownloadedMessage_ByClientId";
        String QUERY_DELETE_BYID = "DELETE_VDownloadedMessage_ById";
        String QUERY_UPDATE_BYCLIENTID = "UPDATE_VDownloadedMessage_ByClientId";
        String QUERY_UPDATE_BYID = "UPDATE_VDownloadedMessage_ById";

        PersistenceUri CONTENT_URI = new PersistenceUri(DEFAULT_AUTHORITY, "/VDownloadedMessage");

        Query<church.life.data.model.VDownloadedMessage> UPDATE_BYCLIENTID = new Query<>("UPDATE_VDownloadedMessage_ByClientId", 3, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new church.life.data.mapper.content.update.VDownloadedMessageByClientIdMapper(), 1, "_id = ?");
        Query<church.life.data.model.VDownloadedMessage> UPDATE_BYID = new Query<>("UPDATE_VDownloadedMessage_ById", 3, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new church.life.data.mapper.content.update.VDownloadedMessageByIdMapper(), 1, "id = ?");
        /**
         * Has no filter or order; the projection is repeated in each select of this entity, so a
         * new column must be added to each copy.
         */
        Query<church.life.data.model.VDownloadedMessage> SELECT_ALL = new Query<>("SELECT_VDownloadedMessage_All", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageAllMapper(),
                0, null, null, new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        /**
         * Matches type without regard to ASCII case and sorts by order_ix ascending.
         */
        Query<church.life.data.model.VDownloadedMessage> SELECT_BYTYPE = new Query<>("SELECT_VDownloadedMessage_ByType", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageByTypeMapper(),
                1, "lower(type) = lower(?)", "order_ix asc", new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        Query<church.life.data.model.VDownloadedMessage> SELECT_BYTYPEANDDOWNLOADED = new Query<>("SELECT_VDownloadedMessage_ByTypeAndDownloaded", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageByTypeAndDownloadedMapper(),
                1, "lower(type) = lower(?) and id in (select series_id from SeriesMessageDownload)", "order_ix asc", new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        /**
         * Returns one series' rows by part ascending.
         */
        Query<church.life.data.model.VDownloadedMessage> SELECT_BYSERIESID = new Query<>("SELECT_VDownloadedMessage_BySeriesId", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageBySeriesIdMapper(),
                1, "series_id = ?", "part asc", new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        /**
         * Keeps the series' rows whose id is at least the second argument, newest date_released
         * first.
         */
        Query<church.life.data.model.VDownloadedMessage> SELECT_BYSERIESIDWITHMINIMUMID = new Query<>("SELECT_VDownloadedMessage_BySeriesIdWithMinimumId", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageBySeriesIdWithMinimumIdMapper(),
                2, "series_id = ? and id >= ?", "date_released desc", new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        /**
         * Returns the series' rows except the given id, by part ascending; an empty result means
         * no other row exists for that series.
         */
        Query<church.life.data.model.VDownloadedMessage> SELECT_BYSERIESIDFORMESSAGEID = new Query<>("SELECT_VDownloadedMessage_BySeriesIdForMessageId", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageBySeriesIdForMessageIdMapper(),
                2, "series_id = ? and id != ?", "part asc", new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        Query<church.life.data.model.VDownloadedMessage> SELECT_BYCLIENTID = new Query<>("SELECT_VDownloadedMessage_ByClientId", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageByClientIdMapper(),
                1, "_id = ?", null, new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        Query<church.life.data.model.VDownloadedMessage> SELECT_BYID = new Query<>("SELECT_VDownloadedMessage_ById", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageByIdMapper(),
                1, "id = ?", null, new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        /**
         * Two arguments in placeholder order, series id then id.
         */
        Query<church.life.data.model.VDownloadedMessage> SELECT_BYSERIESIDANDID = new Query<>("SELECT_VDownloadedMessage_BySeriesIdAndId", 1, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, new VDownloadedMessageBySeriesIdAndIdMapper(),
                2, "series_id = ? and id = ?", null, new String[]{STREAMING_VIDEO_URL, LENGTH, THUMBNAIL_URL, YOUVERSIONLIVE_ID, SERIES_TITLE, DURATION, DATE_RELEASED, POSITION, PART, RESOURCES_URL, PLATFORM_ID, _ID, TYPE,
                SPEAKER_ID, FALLBACK_VIDEO_URL, STREAMING_AUDIO_URL, SERIES_ID, SERIES_THUMBNAIL_URL, HEADLINE, TITLE, ORDER_IX, DOWNLOAD_VIDEO_URL, ID, DOWNLOAD_AUDIO_URL});
        Query<church.life.data.model.VDownloadedMessage> DELETE_BYID = new Query<>("DELETE_VDownloadedMessage_ById", 4, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, null, 1, "id = ?");
        /**
         * Removes by the inherited _id with no mapper.
         */
        Query<church.life.data.model.VDownloadedMessage> DELETE_BYCLIENTID = new Query<>("DELETE_VDownloadedMessage_ByClientId", 4, CONTENT_URI, church.life.data.model.VDownloadedMessage.class, null, 1, "_id = ?");
        String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.church.life.data.vdownloadedmessage";
        String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.church.life.data.vdownloadedmessage";
        /**
         * Pairs this URI with the insert mapper. Inserts carry no selection, so no argument count
         * or WHERE text applies.
         */
        Query.MapperEntity<church.life.data.model.VDownloadedMessage> INSERT = new Query.MapperEntity<>(
                CONTENT_URI, new VDownloadedMessageMapper());
    }

}
