/*
 * Hosts the downloads screen and adds a settings entry to its menu that opens the media settings
 * screen.
 */
package church.life.app.ui.media;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseActivity;

public class DownloadsActivity extends BaseActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.downloads, menu);
        // The shared settings item is retitled so it reads as media settings on this screen.
        menu.findItem(R.id.action_settings).setTitle(R.string.media_settings);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        // When the settings button is clicked..
        if (i == R.id.action_settings) {
            Intents.startActivity(this, Intents.toMediaSettings(this));

            // Returning true marks the click as handled so the base class does not process it
            // again.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_media_downloads);
    }
}
