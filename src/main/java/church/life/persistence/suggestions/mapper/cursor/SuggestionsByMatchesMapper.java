/*
 * Fills a Suggestions model from a cursor that carries only four columns, for the match query.
 * newObject supplies the empty model, and map copies the row into it.
 */
package church.life.persistence.suggestions.mapper.cursor;

import android.database.Cursor;

import church.life.persistence.suggestions.model.Suggestions;

import nuclei.persistence.PersistenceList;

/**
 * Select* mapper for Suggestions.
 */
public class SuggestionsByMatchesMapper implements PersistenceList.CursorObjectMapper<Suggestions> {
    /**
     * These are positions 0 to 3 in the cursor, so the projection must list these columns in this
     * order.
     */
    public static final int SUGGEST_TEXT_1 = 0;
    public static final int SUGGEST_TEXT_2 = 1;
    public static final int SUGGEST_RESULT_CARD_IMAGE = 2;
    public static final int SUGGEST_INTENT_EXTRA_DATA = 3;

    /**
     * Fields not read here keep their prior values, so a model from newObject keeps null strings
     * and an _id of 0.
     */
    @Override
    public void map(Cursor cursor, Suggestions suggestions) {
        suggestions.suggest_text_1 = cursor.getString(SUGGEST_TEXT_1);
        suggestions.suggest_text_2 = cursor.getString(SUGGEST_TEXT_2);
        suggestions.suggest_result_card_image = cursor.getString(SUGGEST_RESULT_CARD_IMAGE);
        suggestions.suggest_intent_extra_data = cursor.getString(SUGGEST_INTENT_EXTRA_DATA);
    }

    @Override
    public Suggestions newObject() {
        return new Suggestions();
    }
}
