/*
 * Builds and migrates the app's SQLite schema of feed items, sermon series and their messages,
 * download markers, favourites, and church locations with their service times. The Android
 * open-helper framework calls onConfigure first, then onCreate on a new database or onUpgrade when
 * the stored version is below DB_VERSION. onCreate lays down the base tables, indexes and views,
 * then calls onUpgrade from version 1, so a fresh install and an old install end up with the same
 * schema. Every statement goes through a paired instrumented/plain execSQL branch, and the
 * versioned steps must stay in ascending order.
 */
package church.life.data.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * The framework runs onCreate and onUpgrade inside one transaction on the helper's connection, so
 * an exception from any statement below rolls back the whole create or migration and leaves the
 * stored version unchanged.
 */
@Instrumented
public class NucleiDbHelper extends SQLiteOpenHelper {
    /**
     * Database file name, resolved by SQLiteOpenHelper against the app's database directory;
     * changing it makes the helper open a different, empty file, so onCreate runs again and
     * existing rows stay behind in the old file.
     */
    public static final String DB_NAME = "lcbox.db";
    /**
     * Schema version stored in the database; onUpgrade walks each step up to this number, so it
     * may only be raised together with a new matching case, or the default branch throws for the
     * missing step.
     */
    public static final int DB_VERSION = 18;
    private Context mContext;

    /**
     * Passing a null cursor factory gives the framework's default cursors; the database is not
     * opened here but lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    public NucleiDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        if (Build.VERSION.SDK_INT >= 16) {
            db.setForeignKeyConstraintsEnabled(true);
        } else {
            // Each paired branch runs the same SQL; for any non-null db the instanceof test holds,
            // so the call goes through SQLiteInstrumentation.execSQL, which wraps the statement
            // for performance tracing before executing it.
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL(db, "PRAGMA foreign_keys=ON;");
            } else {
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Feed Item
        if (db instanceof SQLiteDatabase) {
            // created_at is the only required column, so an insert without it fails; there is no
            // unique index on id, so the same feed entry can be stored more than once.
            SQLiteInstrumentation.execSQL(db,
                    "create table FeedItem (_id INTEGER PRIMARY KEY,id TEXT,imageUrl TEXT,thumbnailImageUrl TEXT,link TEXT,created_at DATE NOT NULL,text TEXT,subtext TEXT,feed_type TEXT,feed_id TEXT,message_id INTEGER,series_id INTEGER);");
        } else {
            db.execSQL(
                    "create table FeedItem (_id INTEGER PRIMARY KEY,id TEXT,imageUrl TEXT,thumbnailImageUrl TEXT,link TEXT,created_at DATE NOT NULL,text TEXT,subtext TEXT,feed_type TEXT,feed_id TEXT,message_id INTEGER,series_id INTEGER);");
        }
        // Series
        if (db instanceof SQLiteDatabase) {
            // Series rows must carry id, parts, viewable and order_ix; later migrations add more
            // nullable TEXT columns through alter table, which SQLite appends after these.
            SQLiteInstrumentation.execSQL(db,
                    "create table Series (_id INTEGER PRIMARY KEY,id INTEGER NOT NULL,title TEXT,description_small TEXT,description_medium TEXT,quote TEXT,quote_cite TEXT,hashtag TEXT,slug TEXT,parts INTEGER NOT NULL,promo TEXT,viewable INTEGER NOT NULL,start_date DATE,end_date DATE,type TEXT,backgroundUrl TEXT,cardBackgroundUrl TEXT,order_ix INTEGER NOT NULL);");
        } else {
            db.execSQL(
                    "create table Series (_id INTEGER PRIMARY KEY,id INTEGER NOT NULL,title TEXT,description_small TEXT,description_medium TEXT,quote TEXT,quote_cite TEXT,hashtag TEXT,slug TEXT,parts INTEGER NOT NULL,promo TEXT,viewable INTEGER NOT NULL,start_date DATE,end_date DATE,type TEXT,backgroundUrl TEXT,cardBackgroundUrl TEXT,order_ix INTEGER NOT NULL);");
        }
        if (db instanceof SQLiteDatabase) {
            // Makes the server id unique among series, so an insert repeating an id fails or is
            // replaced according to the conflict clause the writer uses, and each message's join
            // to Series below matches at most one row.
            SQLiteInstrumentation.execSQL(db, "create UNIQUE index series_id_ix on Series (id);");
        } else {
            db.execSQL("create UNIQUE index series_id_ix on Series (id);");
        }
        // Series Message
        if (db instanceof SQLiteDatabase) {
            // A message belongs to its series through series_id, which holds the server id of
            // Series, not its _id; all four streaming and download URLs are required, so a message
            // lacking any of them cannot be stored.
            SQLiteInstrumentation.execSQL(db,
                    "create table SeriesMessage (_id INTEGER PRIMARY KEY,id INTEGER NOT NULL,title TEXT,headline TEXT,part INTEGER NOT NULL,length TEXT,series_id INTEGER NOT NULL,speaker_id INTEGER NOT NULL,resources_url TEXT,platform_id TEXT,youversionlive_id TEXT,date_released DATE,thumbnail_url TEXT,series_thumbnail_url TEXT,fallback_video_url TEXT,position INTEGER NOT NULL,duration INTEGER NOT NULL,streaming_video_url TEXT NOT NULL,streaming_audio_url TEXT NOT NULL,download_video_url TEXT NOT NULL,download_audio_url TEXT NOT NULL,order_ix INTEGER NOT NULL);");
        } else {
            db.execSQL(
                    "create table SeriesMessage (_id INTEGER PRIMARY KEY,id INTEGER NOT NULL,title TEXT,headline TEXT,part INTEGER NOT NULL,length TEXT,series_id INTEGER NOT NULL,speaker_id INTEGER NOT NULL,resources_url TEXT,platform_id TEXT,youversionlive_id TEXT,date_released DATE,thumbnail_url TEXT,series_thumbnail_url TEXT,fallback_video_url TEXT,position INTEGER NOT NULL,duration INTEGER NOT NULL,streaming_video_url TEXT NOT NULL,streaming_audio_url TEXT NOT NULL,download_video_url TEXT NOT NULL,download_audio_url TEXT NOT NULL,order_ix INTEGER NOT NULL);");
        }
        if (db instanceof SQLiteDatabase) {
            // Uniqueness is per pair, so message id 3 may appear once in series 10 and once in
            // series 11, but a second row for (3, 10) is rejected.
            SQLiteInstrumentation.execSQL(db, "create UNIQUE index series_msg_id_ix on SeriesMessage (id, series_id);");
        } else {
            db.execSQL("create UNIQUE index series_msg_id_ix on SeriesMessage (id, series_id);");
        }
        // Series Message Download
        if (db instanceof SQLiteDatabase) {
            // Each row marks one downloaded format of one message, keyed by message id and series
            // id; type is 1 for video and 2 for audio, as the view comments below state.
            SQLiteInstrumentation.execSQL(db,
                    "create table SeriesMessageDownload (_id INTEGER PRIMARY KEY,id INTEGER NOT NULL,series_id INTEGER NOT NULL,type INTEGER NOT NULL);");
        } else {
            db.execSQL(
                    "create table SeriesMessageDownload (_id INTEGER PRIMARY KEY,id INTEGER NOT NULL,series_id INTEGER NOT NULL,type INTEGER NOT NULL);");
        }
        if (db instanceof SQLiteDatabase) {
            // Allows at most one marker per message and format, so the per-type counts in
            // VSeriesMessage can only be 0 or 1.
            SQLiteInstrumentation.execSQL(db,
                    "create UNIQUE index series_msg_download_id_ix on SeriesMessageDownload (id, series_id, type);");
        } else {
            db.execSQL(
                    "create UNIQUE index series_msg_download_id_ix on SeriesMessageDownload (id, series_id, type);");
        }
        // Downloaded Series Message View
        if (db instanceof SQLiteDatabase) {
            // Inner joins keep only messages that have a download marker and whose series row
            // exists; a message downloaded as both audio and video appears twice, once per type
            // value.
            SQLiteInstrumentation.execSQL(db,
                    "create view VDownloadedMessage as select m.position, m.youversionlive_id, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, s.title as series_title, d.type from SeriesMessage as m INNER JOIN SeriesMessageDownload as d on (m.series_id = d.series_id and m.id = d.id) INNER JOIN Series as s on (m.series_id = s.id)");
        } else {
            db.execSQL(
                    "create view VDownloadedMessage as select m.position, m.youversionlive_id, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, s.title as series_title, d.type from SeriesMessage as m INNER JOIN SeriesMessageDownload as d on (m.series_id = d.series_id and m.id = d.id) INNER JOIN Series as s on (m.series_id = s.id)");
        }
        // Series Message with Download info joined
        // type=1=Video and type=2=Audio.
        if (db instanceof SQLiteDatabase) {
            // The two correlated subqueries turn download markers into flags; for message 3 of
            // series 10 with only an audio row, audio_downloaded is 1 and video_downloaded is 0.
            // Messages whose series_id has no Series row are left out of the view.
            SQLiteInstrumentation.execSQL(db,
                    "create view VSeriesMessage as select m.position, m.youversionlive_id, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, s.title as series_title, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
        } else {
            db.execSQL(
                    "create view VSeriesMessage as select m.position, m.youversionlive_id, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, s.title as series_title, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
        }

        // Location
        if (db instanceof SQLiteDatabase) {
            // facebook_id, favorite and last_updated are required; distance_meters, distance and
            // time are nullable and can stay empty until filled in.
            SQLiteInstrumentation.execSQL(db,
                    "create table Location (_id INTEGER PRIMARY KEY,id INTEGER NOT NULL,name TEXT,slug TEXT,facebook_id TEXT NOT NULL,street_1 TEXT,street_2 TEXT,city TEXT,state TEXT,zip TEXT,latitude REAL,longitude REAL,phone TEXT,email TEXT,pastor TEXT,pastor_image_url TEXT,campus_image_url TEXT,url TEXT,favorite INTEGER NOT NULL,last_updated INTEGER NOT NULL,distance_meters INTEGER,distance TEXT,time TEXT);");
        } else {
            db.execSQL(
                    "create table Location (_id INTEGER PRIMARY KEY,id INTEGER NOT NULL,name TEXT,slug TEXT,facebook_id TEXT NOT NULL,street_1 TEXT,street_2 TEXT,city TEXT,state TEXT,zip TEXT,latitude REAL,longitude REAL,phone TEXT,email TEXT,pastor TEXT,pastor_image_url TEXT,campus_image_url TEXT,url TEXT,favorite INTEGER NOT NULL,last_updated INTEGER NOT NULL,distance_meters INTEGER,distance TEXT,time TEXT);");
        }
        if (db instanceof SQLiteDatabase) {
            // One row per server location id, so the same location cannot be stored twice under
            // the same id.
            SQLiteInstrumentation.execSQL(db, "create UNIQUE index location_id_ix on Location (id);");
        } else {
            db.execSQL("create UNIQUE index location_id_ix on Location (id);");
        }
        if (db instanceof SQLiteDatabase) {
            // The composite order means the index can serve lookups or sorting on favorite alone
            // or on favorite then distance_meters, but not on distance_meters alone.
            SQLiteInstrumentation.execSQL(db,
                    "create  index location_distance_ix on Location (favorite, distance_meters);");
        } else {
            db.execSQL(
                    "create  index location_distance_ix on Location (favorite, distance_meters);");
        }
        // Location Time
        if (db instanceof SQLiteDatabase) {
            // Service times refer to their location by location_id, with day_of_week holding the
            // numeric day and day_of_week_name the readable one; every column is required.
            SQLiteInstrumentation.execSQL(db,
                    "create table LocationTime (_id INTEGER PRIMARY KEY,location_id INTEGER NOT NULL,time_id TEXT NOT NULL,title TEXT NOT NULL,start DATE NOT NULL,day_of_week INTEGER NOT NULL,day_of_week_name TEXT NOT NULL);");
        } else {
            db.execSQL(
                    "create table LocationTime (_id INTEGER PRIMARY KEY,location_id INTEGER NOT NULL,time_id TEXT NOT NULL,title TEXT NOT NULL,start DATE NOT NULL,day_of_week INTEGER NOT NULL,day_of_week_name TEXT NOT NULL);");
        }
        // Index for fetching a time by location_id
        if (db instanceof SQLiteDatabase) {
            // Lets the times for one location be read without scanning the whole table.
            SQLiteInstrumentation.execSQL(db,
                    "create  index location_time_id_ix on LocationTime (location_id);");
        } else {
            db.execSQL(
                    "create  index location_time_id_ix on LocationTime (location_id);");
        }

        // Running every migration from version 1 brings a new database to the same shape an
        // upgraded one has; for DB_VERSION 18 the loop runs steps 2 to 18, so the base
        // VSeriesMessage built above is dropped at step 6 and rebuilt with the later columns.
        onUpgrade(db, 1, DB_VERSION);
    }

    /**
     * Applies the steps one by one, so an upgrade from 10 to 18 runs cases 11 to 18 in order; a
     * step that adds a column must run before the step that rebuilds a view reading it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Starts after the stored version so no step runs twice; if oldVersion already equals
        // newVersion the loop body never runs.
        for (int x = oldVersion + 1; x <= newVersion; x++) {
            // Each case holds only what changed in that version; editing an existing case changes
            // only fresh installs and devices still below that version, never a database already
            // past it.
            switch (x) {
                // Version 1 is the base schema built in onCreate, so it has nothing to apply.
                case 1:
                    break;
                case 2:
                    // Adds a nullable column, so existing series rows read it as null until
                    // rewritten.
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table Series add column squareImageUrl TEXT;");
                    } else {
                        db.execSQL(
                                "alter table Series add column squareImageUrl TEXT;");
                    }
                    break;
                // No unique index is created on the favourites, so nothing at the schema level
                // stops a repeated (series_id, message_id) pair, and each repeat adds another row
                // to the view.
                case 3:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "create table FavoriteSeriesMessages (_id INTEGER PRIMARY KEY,series_id INTEGER NOT NULL,message_id INTEGER NOT NULL,created_dt INTEGER NOT NULL);");
                    } else {
                        db.execSQL(
                                "create table FavoriteSeriesMessages (_id INTEGER PRIMARY KEY,series_id INTEGER NOT NULL,message_id INTEGER NOT NULL,created_dt INTEGER NOT NULL);");
                    }
                    if (db instanceof SQLiteDatabase) {
                        // Joins favourites to messages on m.id = f.message_id; this view is never
                        // rebuilt later, so it does not expose columns added to SeriesMessage in
                        // later versions.
                        SQLiteInstrumentation.execSQL(db,
                                "create view VFavoriteSeriesMessages as select m.position, m.youversionlive_id, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, f.created_dt from SeriesMessage as m INNER JOIN FavoriteSeriesMessages as f on (m.series_id = f.series_id and m.id = f.message_id)");
                    } else {
                        db.execSQL(
                                "create view VFavoriteSeriesMessages as select m.position, m.youversionlive_id, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, f.created_dt from SeriesMessage as m INNER JOIN FavoriteSeriesMessages as f on (m.series_id = f.series_id and m.id = f.message_id)");
                    }
                    break;
                // Both tables gain shareable_url here, which the VSeriesMessage rebuild at step 7
                // depends on.
                case 4:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table Series add column shareable_url TEXT;");
                    } else {
                        db.execSQL("alter table Series add column shareable_url TEXT;");
                    }
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table SeriesMessage add column shareable_url TEXT;");
                    } else {
                        db.execSQL(
                                "alter table SeriesMessage add column shareable_url TEXT;");
                    }
                    break;
                // Adds talk_it_over_formatted to messages plus five resource columns to series,
                // all nullable; step 7 reads the message column, so this step must come first.
                case 5:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table SeriesMessage add column talk_it_over_formatted TEXT;");
                    } else {
                        db.execSQL(
                                "alter table SeriesMessage add column talk_it_over_formatted TEXT;");
                    }
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table Series add column resources_url TEXT;");
                    } else {
                        db.execSQL(
                                "alter table Series add column resources_url TEXT;");
                    }
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "alter table Series add column open_url TEXT;");
                    } else {
                        db.execSQL("alter table Series add column open_url TEXT;");
                    }
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table Series add column lifegroups_resource_url TEXT;");
                    } else {
                        db.execSQL(
                                "alter table Series add column lifegroups_resource_url TEXT;");
                    }
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table Series add column additional_resource_url TEXT;");
                    } else {
                        db.execSQL(
                                "alter table Series add column additional_resource_url TEXT;");
                    }
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table Series add column additional_resource_label TEXT;");
                    } else {
                        db.execSQL(
                                "alter table Series add column additional_resource_label TEXT;");
                    }
                    break;
                // SQLite cannot alter a view, so each change to VSeriesMessage drops it in one
                // step and recreates it in the next; if exists keeps the drop from failing when
                // the view is already gone.
                case 6:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "drop view if exists VSeriesMessage;");
                    } else {
                        db.execSQL("drop view if exists VSeriesMessage;");
                    }
                    break;
                // Rebuilds the view with shareable_url and talk_it_over_formatted from steps 4 and
                // 5, keeping the same joins and download flags.
                case 7:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "create view VSeriesMessage as select m.position, m.youversionlive_id, m.shareable_url, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.talk_it_over_formatted, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, s.title as series_title, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
                    } else {
                        db.execSQL("create view VSeriesMessage as select m.position, m.youversionlive_id, m.shareable_url, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.talk_it_over_formatted, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, s.title as series_title, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
                    }
                    break;
                // Second drop of the view, ahead of the rebuild that adds the series type.
                case 8:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "drop view if exists VSeriesMessage;");
                    } else {
                        db.execSQL("drop view if exists VSeriesMessage;");
                    }
                    break;
                // Same view as step 7 plus s.type exposed as series_type, taken from the matched
                // Series row.
                case 9:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "create view VSeriesMessage as select m.position, m.youversionlive_id, m.shareable_url, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.talk_it_over_formatted, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, s.title as series_title, s.type as series_type, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
                    } else {
                        db.execSQL("create view VSeriesMessage as select m.position, m.youversionlive_id, m.shareable_url, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.talk_it_over_formatted, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.fallback_video_url, m.series_thumbnail_url, m.download_video_url, m._id, m.streaming_audio_url, m.id, m.series_id, m.thumbnail_url, m.streaming_video_url, s.title as series_title, s.type as series_type, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
                    }
                    break;
                // New nullable column for messages; the view rebuilt at step 12 reads it, so this
                // step must come before that one.
                case 10:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table SeriesMessage add column podcast_show_notes_url TEXT;");
                    } else {
                        db.execSQL(
                                "alter table SeriesMessage add column podcast_show_notes_url TEXT;");
                    }
                    break;
                // Drops the view so step 12 can recreate it with podcast_show_notes_url.
                case 11:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "drop view if exists VSeriesMessage;");
                    } else {
                        db.execSQL("drop view if exists VSeriesMessage;");
                    }
                    break;
                // Columns are listed in a different order from step 9 and podcast_show_notes_url
                // is added; readers that look columns up by name see the same fields plus the new
                // one.
                case 12:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "create view VSeriesMessage as select m.position, m.podcast_show_notes_url, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.talk_it_over_formatted, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.download_video_url, m.streaming_audio_url, m.id, m.thumbnail_url, m.streaming_video_url, m.youversionlive_id, m.shareable_url, m.fallback_video_url, m.series_thumbnail_url, m._id, m.series_id, s.title as series_title, s.type as series_type, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
                    } else {
                        db.execSQL("create view VSeriesMessage as select m.position, m.podcast_show_notes_url, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.talk_it_over_formatted, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.download_video_url, m.streaming_audio_url, m.id, m.thumbnail_url, m.streaming_video_url, m.youversionlive_id, m.shareable_url, m.fallback_video_url, m.series_thumbnail_url, m._id, m.series_id, s.title as series_title, s.type as series_type, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
                    }
                    break;
                // Adds a nullable PDF resource column to series; no view selects from Series
                // beyond title and type, so nothing else needs rebuilding.
                case 13:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table Series add column resource_pdf_url TEXT;");
                    } else {
                        db.execSQL(
                                "alter table Series add column resource_pdf_url TEXT;");
                    }
                    break;
                // Adds a nullable column to locations; existing rows read null until rewritten.
                case 14:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table Location add column instagram_id TEXT;");
                    } else {
                        db.execSQL("alter table Location add column instagram_id TEXT;");
                    }
                    break;
                // Version 15 carries no schema change but still needs a case, because a missing
                // one would fall through to the default branch and throw.
                case 15:
                    break;
                // Adds youtube_id to messages ahead of the view rebuild at step 18, which selects
                // it.
                case 16:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db,
                                "alter table SeriesMessage add column youtube_id TEXT;");
                    } else {
                        db.execSQL("alter table SeriesMessage add column youtube_id TEXT;");
                    }
                    break;
                // Drops the view so the final rebuild can include youtube_id.
                case 17:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "drop view if exists VSeriesMessage;");
                    } else {
                        db.execSQL("drop view if exists VSeriesMessage;");
                    }
                    break;
                // Current shape of VSeriesMessage: the step 12 column set plus m.youtube_id, with
                // the same series join and audio/video download flags.
                case 18:
                    if (db instanceof SQLiteDatabase) {
                        SQLiteInstrumentation.execSQL(db, "create view VSeriesMessage as select m.position, m.podcast_show_notes_url, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.talk_it_over_formatted, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.download_video_url, m.streaming_audio_url, m.id, m.thumbnail_url, m.streaming_video_url, m.youversionlive_id, m.shareable_url, m.youtube_id, m.fallback_video_url, m.series_thumbnail_url, m._id, m.series_id, s.title as series_title, s.type as series_type, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
                    } else {
                        db.execSQL("create view VSeriesMessage as select m.position, m.podcast_show_notes_url, m.duration, m.download_audio_url, m.resources_url, m.platform_id, m.part, m.length, m.talk_it_over_formatted, m.title, m.order_ix, m.speaker_id, m.date_released, m.headline, m.download_video_url, m.streaming_audio_url, m.id, m.thumbnail_url, m.streaming_video_url, m.youversionlive_id, m.shareable_url, m.youtube_id, m.fallback_video_url, m.series_thumbnail_url, m._id, m.series_id, s.title as series_title, s.type as series_type, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 2) as audio_downloaded, (select count(*) from SeriesMessageDownload as d where d.series_id = m.series_id and d.id = m.id and d.type = 1) as video_downloaded from SeriesMessage as m INNER JOIN Series as s on (m.series_id = s.id)");
                    }
                    break;
                // Reached when newVersion is above the last case, for example when DB_VERSION is
                // raised to 19 without a case 19; the exception aborts the transaction, so the
                // database keeps its old version and schema.
                default:
                    throw new UnsupportedOperationException();
            }
        }
    }
}
