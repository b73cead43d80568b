/*
 * Hosts the album details layout and gives the fragment in R.id.contents the first chance at every
 * key event. Only keys that the fragment does not consume reach the default dispatch.
 */
package church.life.tv.ui.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;

import church.life.tv.R;
import church.life.tv.ui.BaseActivity;

/**
 * Details activity that hosts an AlbumDetailsFragment and lets it handle key events first.
 */
public class AlbumDetailsActivity extends BaseActivity {

    public static final String SERIES_ID = "SERIES_ID";

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        AlbumDetailsFragment fragment =
                (AlbumDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.contents);
        // If the fragment is missing or handleKey returns false, the event falls through to normal
        // activity dispatch.
        if (fragment != null && fragment.handleKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_details);
    }
}
