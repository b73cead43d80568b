/*
 * Fills a Suggestions model from one cursor row of the select-by-id query; newObject supplies the
 * empty model. The caller creates an object with newObject, then hands it and a cursor positioned
 * on a row to map. The cursor's columns must arrive in exactly the order the index constants give.
 */
package church.life.persistence.suggestions.mapper.cursor;

import android.database.Cursor;

import church.life.persistence.suggestions.model.Suggestions;

import nuclei.persistence.PersistenceList;

/**
 * Select* mapper for Suggestions.
 */
public class SuggestionsByIdMapper implements PersistenceList.CursorObjectMapper<Suggestions> {
    /**
     * These are cursor positions from 0 to 10, fixed by the query's projection order. They are not
     * looked up by name, so a projection change means renumbering them.
     */
    public static final int SUGGEST_TEXT_1 = 0;
    public static final int SUGGEST_DURATION = 1;
    public static final int SUGGEST_INTENT_EXTRA_DATA = 2;
    public static final int SUGGEST_INTENT_ACTION = 3;
    public static final int SUGGEST_RESULT_CARD_IMAGE = 4;
    public static final int SUGGEST_VIDEO_HEIGHT = 5;
    public static final int SUGGEST_CONTENT_TYPE = 6;
    public static final int SUGGEST_VIDEO_WIDTH = 7;
    public static final int SUGGEST_TEXT_2 = 8;
    public static final int _ID = 9;
    public static final int SUGGEST_AUDIO_CHANNEL_CONFIG = 10;

    @Override
    public void map(Cursor cursor, Suggestions suggestions) {
        suggestions.suggest_text_1 = cursor.getString(SUGGEST_TEXT_1);
        suggestions.suggest_duration = cursor.getString(SUGGEST_DURATION);
        suggestions.suggest_intent_extra_data = cursor.getString(SUGGEST_INTENT_EXTRA_DATA);
        suggestions.suggest_intent_action = cursor.getString(SUGGEST_INTENT_ACTION);
        suggestions.suggest_result_card_image = cursor.getString(SUGGEST_RESULT_CARD_IMAGE);
        suggestions.suggest_video_height = cursor.getString(SUGGEST_VIDEO_HEIGHT);
        suggestions.suggest_content_type = cursor.getString(SUGGEST_CONTENT_TYPE);
        suggestions.suggest_video_width = cursor.getString(SUGGEST_VIDEO_WIDTH);
        suggestions.suggest_text_2 = cursor.getString(SUGGEST_TEXT_2);
        // _id is read with getLong, while every other column is kept as a string, even when it
        // looks numeric.
        suggestions._id = cursor.getLong(_ID);
        suggestions.suggest_audio_channel_config = cursor.getString(SUGGEST_AUDIO_CHANNEL_CONFIG);
    }

    @Override
    public Suggestions newObject() {
        return new Suggestions();
    }
}
