/*
 * Opens the lifechurch_suggestions.db SQLite file at version 1 and turns on foreign key
 * enforcement each time a connection is configured. On first open, it creates the Suggestions
 * table as an FTS3 full-text virtual table. SQL statements are routed through New Relic's
 * SQLiteInstrumentation.execSQL. onCreate then calls onUpgrade, which is empty at this version.
 */
package church.life.persistence.suggestions.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public class NucleiDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "lifechurch_suggestions.db";
    public static final int DB_VERSION = 1;

    private Context mContext;

    public NucleiDbHelper(Context context) {
        // Passes the same name and version as DB_NAME and DB_VERSION, but as literals, so changing
        // a constant alone does not change the file or version that is opened.
        super(context, "lifechurch_suggestions.db", null, 1);
        mContext = context;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        if (Build.VERSION.SDK_INT >= 16) {
            db.setForeignKeyConstraintsEnabled(true);
        } else {
            if (db instanceof SQLiteDatabase) {
                SQLiteInstrumentation.execSQL((SQLiteDatabase) db, "PRAGMA foreign_keys=ON;");
            } else {
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db instanceof SQLiteDatabase) {
            // FTS3 makes every column searchable with MATCH, and the declared columns carry no
            // types.
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db,
                    "create virtual table Suggestions using fts3(suggest_text_1, suggest_text_2, suggest_result_card_image, suggest_content_type, suggest_video_width, suggest_video_height, suggest_audio_channel_config, suggest_duration, suggest_intent_action, suggest_intent_extra_data);");
        } else {
            db.execSQL("create virtual table Suggestions using fts3(suggest_text_1, suggest_text_2, suggest_result_card_image, suggest_content_type, suggest_video_width, suggest_video_height, suggest_audio_channel_config, suggest_duration, suggest_intent_action, suggest_intent_extra_data);");
        }
        // Passes version 1 to 1, and onUpgrade is empty, so this call changes nothing.
        onUpgrade(db, 1, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {}

}
