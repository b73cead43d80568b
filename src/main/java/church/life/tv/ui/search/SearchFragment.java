/*
 * Searches locally on every query change or submit and rebuilds the adapter that the base fragment
 * shows through getResultsAdapter. search() normalizes the query, runs a full-text match on the
 * suggestions table and, when anything matches, adds one card row headed by the query as typed. A
 * clicked Suggestions card opens PlaybackOverlayActivity with the global_search action and the
 * suggestion's extra data under SearchManager.EXTRA_DATA_KEY.
 */
package church.life.tv.ui.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import church.life.persistence.suggestions.model.Suggestions;
import church.life.persistence.suggestions.persistence.Persistence;
import church.life.tv.R;
import church.life.tv.ui.CardPresenter;
import church.life.tv.ui.playback.PlaybackOverlayActivity;

import java.util.Locale;

import nuclei.persistence.PersistenceList;

/**
 * Searches the indexed messages (the suggestions table that IndexSuggestionsTask fills) as the
 * query is typed; a result plays its message the way a global-search suggestion does.
 */
public class SearchFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider {
    private ArrayObjectAdapter mRows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRows = new ArrayObjectAdapter(new ListRowPresenter());
        setSearchResultProvider(this);
        // Typed queries only: no speech recognizer is started.
        setSpeechRecognitionCallback(() -> { });
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (item instanceof Suggestions) {
                Suggestions suggestion = (Suggestions) item;
                startActivity(new Intent(getActivity(), PlaybackOverlayActivity.class)
                        .setAction(getString(R.string.global_search))
                        .putExtra(SearchManager.EXTRA_DATA_KEY, suggestion.suggest_intent_extra_data));
            }
        });
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return mRows;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        search(newQuery);
        // Returns true to mark the query handled; submit runs the same search as typing.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        return true;
    }

    private void search(String query) {
        // Clears the old results first, so an empty or punctuation-only query leaves the screen
        // blank.
        mRows.clear();
        // Lower-cases in the device locale and turns every character that is not a letter, digit
        // or whitespace into a space, so quotes, asterisks and hyphens never reach the match. For
        // example, "Grace, part-2!" becomes "grace  part 2" after trim.
        String text = query == null ? "" : query.toLowerCase(Locale.getDefault()).replaceAll("[^\\p{L}\\p{N}\\s]", " ").trim();
        if (text.isEmpty()) {
            return;
        }
        ArrayObjectAdapter results = new ArrayObjectAdapter(new CardPresenter());
        // A trailing * makes the full-text match a prefix match, as the search provider does.
        PersistenceList<Suggestions> matches = Persistence.query(Suggestions.SELECT_BYMATCHES, text + "*");
        try {
            for (Suggestions suggestion : matches) {
                results.add(suggestion);
            }
        } finally {
            matches.close();
        }
        // No row is added when nothing matches, so no empty header appears.
        if (results.size() > 0) {
            // The header shows the raw query, not the normalized text.
            mRows.add(new ListRow(new HeaderItem(getString(R.string.tv_search_results, query)), results));
        }
    }
}
