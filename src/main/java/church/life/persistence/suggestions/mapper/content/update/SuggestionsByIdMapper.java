package church.life.persistence.suggestions.mapper.content.update;

import android.content.ContentValues;

import church.life.persistence.suggestions.model.Suggestions;

import nuclei.persistence.Query;

/**
 * Same column set as the insert mapper; keep all three mappers in step when a column is added or
 * renamed.
 */
public class SuggestionsByIdMapper implements Query.ContentValuesMapper<Suggestions> {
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
        // _id is written, as the table's rowid, only when positive; an id of 0 or below is left
        // out, so this update does not change the stored id.
        if (model._id > 0) {
            v.put("rowid", model._id);
        }
        v.put("suggest_audio_channel_config", model.suggest_audio_channel_config);
        return v;
    }
}
