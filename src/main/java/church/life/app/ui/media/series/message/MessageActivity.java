/*
 * Shows one series message in either a video or an audio layout, chosen by the "is_video" intent
 * extra (missing counts as video), and routes toolbar actions to whichever fragment sits in the
 * R.id.contents container. Menu building, the listen action, sharing and share tracking each look
 * that fragment up and read its public series and message fields, so they act only when it is a
 * MessageVideoFragment or a MessageAudioFragment. In video mode, orientation changes and regained
 * window focus hide the system bars in landscape and restore the flags saved in onCreate in
 * portrait. Back and up navigation first stop an audio fragment's player.
 */
package church.life.app.ui.media.series.message;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseActivity;
import church.life.app.util.AppMessagesUtil;
import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.util.TrackingEvent;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.material.appbar.AppBarLayout;

import church.life.app.util.Share;

public class MessageActivity extends BaseActivity implements MessageAudioFragment.AudioCallback {

    /**
     * Read again from the launching intent on every call; because the default is true, only an
     * explicit false selects the audio layout, theme and menu.
     */
    public boolean getIsVideo() {
        return getIntent().getBooleanExtra("is_video", true);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (getIsVideo()) {
            // get the current Activities ActionBar
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Only landscape and portrait are handled; any other orientation value leaves the
                // bars and the action bar as they were.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideSystemUI();
                    actionBar.hide();
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showSystemUI();
                    actionBar.show();
                }
            }
        }
    }

    /**
     * Takes a Bundle, so it overloads rather than replaces the layout-id version it calls; in the
     * audio branch the theme is applied after the layout is set.
     */
    @Override
    public void setContentView(Bundle savedInstanceState) {
        if (getIsVideo()) {
            setContentView(R.layout.activity_media_series_message_video);
        } else {
            setContentView(R.layout.activity_media_series_message_audio);
            setTheme(R.style.Theme_LifeChurch_WhiteAccent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Captures the decor view's flags before anything hides them, so showSystemUI can put back
       // exactly this state on a return to portrait.
       defaultSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
       // Starts locked to portrait; onResume lifts the lock for video only, so the audio page
       // stays portrait.
       setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Toolbar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        enableActionUp();

    }

    private void addCastButtonToMenuIfAvailable(final Menu menu) {
        // Binds the cast route button to the R.id.media_route_menu_item entry of the menu just
        // inflated.
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item);
    }

    private void adjustMenuVisibility(Menu menu) {
        // Drops the listen entry when the hosted video fragment asks for it; an audio fragment or
        // an empty container leaves the menu unchanged.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contents);
        if (fragment instanceof MessageVideoFragment) {
            MessageVideoFragment video = (MessageVideoFragment) fragment;
            if (video.shouldHideListen())
                menu.removeItem(R.id.action_listen);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        if (getIsVideo()) {
            getMenuInflater().inflate(R.menu.video, menu);
            // Titles come from string resources after inflation, replacing whatever the menu
            // resource holds; only the video menu gets the listen and cast items.
            menu.findItem(R.id.action_listen).setTitle(R.string.listen);
            menu.findItem(R.id.action_settings).setTitle(R.string.media_settings);
            menu.findItem(R.id.action_share).setTitle(R.string.share);

            addCastButtonToMenuIfAvailable(menu);
            adjustMenuVisibility(menu);
        } else {
            getMenuInflater().inflate(R.menu.audio, menu);
            menu.findItem(R.id.action_settings).setTitle(R.string.media_settings);
            menu.findItem(R.id.action_share).setTitle(R.string.share);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Only an audio fragment is told to stop; a video fragment is left to its own lifecycle.
     */
    private void closePlayerOnBack(){
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contents);
        if (fragment instanceof MessageAudioFragment) {
            ((MessageAudioFragment) fragment).stopOnBackPressed();
        }
    }

    @Override
    public void onActionUp(){
        // The player is stopped before the superclass navigates up, while the fragment is still
        // attached.
        closePlayerOnBack();
        super.onActionUp();
    }

    @Override
    public void onBackPressed() {
        // Same order as for up navigation: stop the audio first, then let the default back
        // handling run.
        closePlayerOnBack();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // cleanup offset when we're done
        super.onDestroy();
        // Detaches the offset listener only when both it and the header bar exist, then drops the
        // reference either way.
        if (mListener != null) {
            AppBarLayout headerBar = mHeaderBar;
            if (headerBar != null) {
                headerBar.removeOnOffsetChangedListener(mListener);
            }
        }
        mListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings returns at once; the listen branch has no return, so after starting the audio
        // page it falls on to the share check and then to the superclass.
        if (item.getItemId() == R.id.action_settings) {
            final Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }

        if (item.getItemId() == R.id.action_listen) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contents);
            if (fragment instanceof MessageVideoFragment) {
                SeriesMessage message = ((MessageVideoFragment) fragment).mMessage;
                Series series =  ((MessageVideoFragment) fragment).mSeries;
                String referrer = ((MessageVideoFragment) fragment).mReferrer;
                // A missing series becomes an empty type string; FLAG_ACTIVITY_CLEAR_TOP makes the
                // audio page replace any activities stacked above an existing instance of it.
                final Intent intent = Intents.toMediaSeriesMessageAudio(this,  series == null ? "" : series.type, message, referrer);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intents.startActivity(this, intent);
            }
        }

        if (item.getItemId() == R.id.action_share) {
            SeriesMessage message = null;
            Series series = null;
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contents);
            if (fragment instanceof MessageVideoFragment) {
                series = ((MessageVideoFragment) fragment).mSeries;
                message = ((MessageVideoFragment) fragment).mMessage;
            } else if (fragment instanceof MessageAudioFragment) {
                series = ((MessageAudioFragment) fragment).mSeries;
                message = ((MessageAudioFragment) fragment).mMessage;
            }

            // Sharing needs both models loaded, yet the item returns true either way. The link
            // falls back from the message URL to the series URL to a watch address built from the
            // series slug; null and empty both count as missing, so a message URL "" and a series
            // URL null give the slug-based address.
            if (message != null && series != null) {
                String url = message.shareable_url;
                if (url == null || url.isEmpty()) {
                    url = series.shareable_url;
                }

                if (url == null || url.isEmpty()) {
                    url = "https://www.example-ministry.example/watch/" + series.slug;
                }
                final Share.Builder builder = new Share.Builder().text(AppMessagesUtil.buildShareText(fragment, series, message)).url(url);
                // The series card background URL travels with the builder to onShare.
                onShare(builder, series.cardBackgroundUrl);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIsVideo()) {
            // Video pages follow the sensor again after resuming, undoing the portrait lock set in
            // onCreate.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    public void startAudio() {
    }

    @Override
    public void onShared(TrackingEvent.Builder builder) {
        SeriesMessage message = null;
        Series series = null;
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contents);
        if (fragment instanceof MessageVideoFragment) {
            series = ((MessageVideoFragment) fragment).mSeries;
            message = ((MessageVideoFragment) fragment).mMessage;
        } else if (fragment instanceof MessageAudioFragment) {
            series = ((MessageAudioFragment) fragment).mSeries;
            message = ((MessageAudioFragment) fragment).mMessage;
        }
        // A series or message not yet loaded is reported as -1 rather than skipped, so the share
        // event always carries both attributes.
        builder.withEventName("Share Message")
                .withAttribute("SeriesId", series == null ? -1 : series.id)
                .withAttribute("MessageId", message == null ? -1 : message.id);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // re-hide the navigation controls
        if (hasFocus && getIsVideo()) {
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                hideSystemUI();
            }
        }
    }

    private void hideSystemUI() {
        // With IMMERSIVE_STICKY, a swipe reveals the bars only for a moment and they hide again
        // without the app having to react.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void showSystemUI() {
        this.getWindow().getDecorView().setSystemUiVisibility(defaultSystemUiVisibility);
    }

    @Override
    public void setOnOffsetChangedListener(final AppBarLayout.OnOffsetChangedListener listener) {
    }

    /**
     * Flags saved in onCreate and written back by showSystemUI.
     */
    private int defaultSystemUiVisibility;
    private AppBarLayout.OnOffsetChangedListener mListener;
}
