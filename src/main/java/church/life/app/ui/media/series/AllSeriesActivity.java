/*
 * Hosts the series grid screen. It makes the toolbar the action bar with an up action and a blank
 * title, and it relabels the media menu's settings and downloads entries. It sends those two
 * entries to their screens through Intents and leaves every other item to the base class.
 */
package church.life.app.ui.media.series;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseActivity;

public class AllSeriesActivity extends BaseActivity
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        enableActionUp();
        setTitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.media, menu);

        // Labels are set in code after inflating, so these strings replace whatever titles the
        // menu resource gives these two entries.
        MenuItem item = menu.findItem(R.id.action_settings);
        item.setTitle(R.string.media_settings);

        item = menu.findItem(R.id.action_downloads);
        item.setTitle(R.string.downloads);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The saved state is ignored, and one fixed layout is used every time.
     */
    @Override
    public void setContentView(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_all_series);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_settings) {
            Intent settings = Intents.toMediaSettings(this);
            Intents.startActivity(this, settings);

            return true;
        } else if (item.getItemId() == R.id.action_downloads) {
            Intent settings = Intents.toDownloads(this);
            Intents.startActivity(this, settings);

            return true;
        }

        // Items this screen does not handle, such as the up action, fall through to the base
        // class.
        return super.onOptionsItemSelected(item);
    }
}
