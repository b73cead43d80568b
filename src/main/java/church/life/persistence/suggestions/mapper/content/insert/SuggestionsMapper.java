/*
 * Turns a Suggestions model into ContentValues for an insert, putting each field under a column of
 * the same name, except that _id is stored as rowid.
 */
package church.life.persistence.suggestions.mapper.content.insert;

import android.content.ContentValues;

import church.life.persistence.suggestions.model.Suggestions;

import nuclei.persistence.Query;

public class SuggestionsMapper implements Query.ContentValuesMapper<Suggestions> {
    @Override
    public ContentValues map(Suggestions model) {
        final ContentValues v = new ContentValues();
        v.put("suggest_text_1", model.suggest_text_1);
        v.put("suggest_duration", model.suggest_duration);
        v.put("suggest_intent_extra_data", model.suggest_intent_extra_data);
        v.put("suggest_intent_action", model.suggest_intent_action);
        v.put("suggest_result_card_image", model.suggest_result_card_image);
        v.put("suggest_video_height", model.suggest_video_height);
        v.put("suggest_content_type", model.suggest_content_type);
        v.put("suggest_video_width", model.suggest_video_width);
        v.put("suggest_text_2", model.suggest_text_2);
        // rowid is written only for a positive _id, so a model with _id 0 leaves the row id to the
        // database, while a positive _id inserts with that exact row id.
        if (model._id > 0) {
            v.put("rowid", model._id);
        }
        v.put("suggest_audio_channel_config", model.suggest_audio_channel_config);
        return v;
    }
}
