/*
 * Content provider that answers search suggestion requests with a prefix full-text match over
 * stored suggestions, and passes every other URI to the parent provider. query matches the URI
 * against the two suggestion paths. For those paths it takes the first selection argument as the
 * search text, normalizes it, and queries the suggestions table with the FTS clause and a fixed
 * projection and order.
 */
package church.life.tv.providers;

import android.app.SearchManager;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import church.life.persistence.suggestions.providers.NucleiContentProvider;
import church.life.persistence.suggestions.providers.Schemas;

public class SearchProvider extends NucleiContentProvider {

    private static final int SEARCH_SUGGEST = 0;

    /**
     * Projection for suggestion queries; the names are the search manager's suggestion column
     * names.
     */
    public static final String[] COLUMNS = new String[]{
            "suggest_text_1",
            "suggest_text_2",
            "suggest_result_card_image",
            "suggest_content_type",
            "suggest_video_width",
            "suggest_video_height",
            "suggest_audio_channel_config",
            "suggest_duration",
            "suggest_intent_action",
            "suggest_intent_extra_data",
    };

    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    public static final String FTS = "suggest_text_1 MATCH ?";

    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

        matcher.addURI("church.life.tv.suggestions", SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);

        // Also matches when the search text is appended as an extra path segment; both forms map
        // to the same code.
        matcher.addURI("church.life.tv.suggestions", SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SEARCH_SUGGEST);

        return matcher;
    }

    private Cursor getSuggestions(String query) {
        // Lowercases the text and turns punctuation into spaces before the prefix wildcard is
        // added. For example, "Grace, Love!" becomes "grace  love", so the argument is "grace
        // love*".
        query = query.toLowerCase().replaceAll("[^\\p{L}\\p{N}\\s]", " ").trim();

        String[] selectionArgs = new String[]{query + "*"};
        String sortOrder = "suggest_text_1 desc";

        return super.query(
                Schemas.Suggestions.CONTENT_URI.toUri(),
                COLUMNS,
                FTS,
                selectionArgs,
                sortOrder);
    }

    @Override
    public Cursor query(
            Uri uri,
            String[] projection,
            String selection,
            String[] selectionArgs,
            String sortOrder) {

        switch (URI_MATCHER.match(uri)) {
            case SEARCH_SUGGEST:
                if (selectionArgs == null) {
                    throw new IllegalArgumentException(
                            "selectionArgs must be provided for the Uri: " + uri);
                }
                // The caller's projection, selection and sort order are ignored here; the fixed
                // ones in getSuggestions apply.
                return getSuggestions(selectionArgs[0]);
            default:
                return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }

    }
}
