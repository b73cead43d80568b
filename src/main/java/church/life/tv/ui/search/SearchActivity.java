/*
 * Shows the tv_search layout and sends the search key to the SearchFragment found there.
 */
package church.life.tv.ui.search;

import android.os.Bundle;

import church.life.tv.R;
import church.life.tv.ui.BaseActivity;

/**
 * Hosts the TV search screen.
 */
public class SearchActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_search);
    }

    @Override
    public boolean onSearchRequested() {
        // Already searching: the search key goes back to the query box instead of opening another.
        SearchFragment fragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.tv_search_fragment);
        if (fragment != null) {
            fragment.startRecognition();
        }
        // Returns true, so the key is consumed even when no fragment is found.
        return true;
    }
}
