/*
 * Shows one series: its title and description from the stored Series, then its messages as
 * inflated rows that each open a video or audio player. onViewCreated reads the id, referrer and
 * type from the intent and binds the series by id. When online, it binds all messages ordered by
 * part and syncs the series. When offline, it binds only downloaded messages. onBindSeries sets
 * mSeries, which share and the row clicks read, so share does nothing until it is set and audio
 * launches get an empty type. A View Series event fires on each resume, and a Share Series event
 * on share.
 */
package church.life.app.ui.media.series;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.app.util.AppMessagesUtil;
import church.life.app.util.ImageUtil;
import church.life.app.util.MediaUtil;
import church.life.data.model.Series;
import church.life.data.model.VSeriesMessage;
import church.life.task.SyncTasks;
import church.life.util.ConnectivityUtil;
import church.life.util.SeriesMessageUtil;
import church.life.util.TrackingEvent;

import nuclei.persistence.PersistenceList;
import nuclei.task.Result;
import church.life.app.util.Share;

public class OverviewFragment extends BaseFragment
{
    /**
     * mSeriesId and mReferrer are set in onViewCreated, and mSeries in onBindSeries.
     */
    public long   mSeriesId;
    public String mReferrer;
    public Series mSeries;

    public void onBindMessages(PersistenceList<VSeriesMessage> messages)
    {
        View root = getView();

        boolean squareImages = Intents.findBoolean(this, "image_is_square");
        // Query results can arrive when the fragment has no view, and binding is skipped in that
        // case.
        if (root == null) {
            return;
        }

        // One listener serves every row and reads the tapped row's VSeriesMessage from the view's
        // tag.
        final View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                VSeriesMessage msg = (VSeriesMessage)v.getTag();

                Intent intent;
                // Id -1 or a downloaded video opens video. If there is no streaming URL, audio
                // opens. Downloaded audio while offline also opens audio, and anything else opens
                // video. For example, a message with a stream URL and downloaded audio opens the
                // audio player when offline and video when online.
                if (msg.id == -1) {
                    intent = Intents.toMediaSeriesMessageVideo(v.getContext(), msg, mReferrer);
                } else if (msg.video_downloaded) {
                    intent = Intents.toMediaSeriesMessageVideo(v.getContext(), msg, mReferrer);
                } else {
                    String streamUrl = msg.streaming_video_url;
                    if (streamUrl == null || streamUrl.isEmpty()) {
                        intent = Intents.toMediaSeriesMessageAudio(v.getContext(), mSeries != null ? mSeries.type : "", msg, mReferrer);
                    } else if (msg.audio_downloaded && !ConnectivityUtil.isConnected(v.getContext())) {
                        intent = Intents.toMediaSeriesMessageAudio(v.getContext(), mSeries != null ? mSeries.type : "", msg, mReferrer);
                    } else {
                        intent = Intents.toMediaSeriesMessageVideo(v.getContext(), msg, mReferrer);
                    }
                }

                Intents.startActivity(v.getContext(), intent);
            }
        };

        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        ViewGroup container = root.findViewById(R.id.overview_container);
        // Rows are cleared on each delivery, so re-running the query replaces the list instead of
        // adding to it.
        container.removeAllViews();

        View item;
        ImageView itemImage;
        List<VSeriesMessage> items = SeriesMessageUtil.sortMessages(messages);

        for (VSeriesMessage message : items) {
            // Messages that have thumbnails use the thumbnail row layout, and their image is
            // loaded and made visible.
            if (SeriesMessageUtil.seriesHasThumbnails(message)) {
                item = inflater.inflate(R.layout.view_series_message_item_with_thumbnail, container, false);
                itemImage = item.findViewById(R.id.image);

                ImageUtil.setImageUrl(itemImage, message.thumbnail_url, R.drawable.ic_placeholder_16x9);
                itemImage.setVisibility(View.VISIBLE);

            } else {
                item = inflater.inflate(R.layout.view_series_message_item, container, false);
            }

            MediaUtil.updateMessageItem(item, this, message);

            item.setOnClickListener(click);
            container.addView(item);
        }

        // A trailing divider is added only when at least one message exists.
        if (messages.size() > 0) {
            View divider = inflater.inflate(R.layout.view_divider, container, false);
            container.addView(divider);
        }
    }

    public void onBindSeries(Series series)
    {
        // mSeries is stored even without a view, so share and row clicks still see the series.
        mSeries = series;

        View root = getView();
        if (root != null) {
            boolean squareImage = Intents.findBoolean(this, "image_is_square");
            TextView title = root.findViewById(R.id.title);
            title.setText(series.title);
            title.setGravity(squareImage ? Gravity.CENTER : Gravity.START);

            // The description falls back from medium to small. For a series whose type is worship
            // in any letter case, it then falls back to a fixed label. For example, a worship
            // series with both descriptions empty shows Life.Church Worship. When no description
            // is found at all, the view's text is not set.
            String desc = series.description_medium;
            if (desc == null || desc.isEmpty()) {
                desc = series.description_small;
            }

            if ((desc == null || desc.isEmpty()) && series.type.toLowerCase().contentEquals("worship")) {
                desc = "Life.Church Worship";
            }

            if (desc != null) {
                TextView description = root.findViewById(R.id.description);

                description.setText(desc);
                description.setGravity(squareImage ? Gravity.CENTER : Gravity.START);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the share entry never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.overview, menu);

        MenuItem item = menu.findItem(R.id.action_share);
        item.setTitle(R.string.share);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_media_series_overview, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_share) {
            // Before the series is bound, share does nothing, yet the item still counts as
            // handled.
            if (mSeries != null) {
                String title = getString(R.string.series_share_text, mSeries.title);

                // Worship series use the worship share text. Both branches share the URL built
                // from the slug, along with the card background image.
                String type = mSeries.type.toLowerCase();
                if (type.contentEquals("worship")) {
                    title = getString(R.string.worship_promo_share_text, mSeries.title);
                    onShare(new Share.Builder()
                                       .text(title)
                                       .url(getString(R.string.series_share_url, mSeries.slug)),
                            mSeries.cardBackgroundUrl);
                } else {
                    onShare(new Share.Builder()
                                       .text(title)
                                       .url(getString(R.string.series_share_url, mSeries.slug)),
                            mSeries.cardBackgroundUrl);
                }
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // This fires on every resume, including on coming back from a player.
        TrackingEvent.newBuilder()
                     .withEventName("View Series")
                     .withAttribute("SeriesId", mSeriesId)
                     .withAttribute("Referrer", mReferrer)
                     .build()
                     .fire();
    }

    @Override
    public void onShared(TrackingEvent.Builder tracker)
    {
        // Fills in the event name and series id on the builder it receives.
        tracker.withEventName("Share Series")
               .withAttribute("SeriesId", mSeriesId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mSeriesId = Intents.findSeriesId(this);
        mReferrer = Intents.findString(this, "lc_referrer");

        executeQuery(Series.SELECT_BYID, new PersistenceList.Listener<Series>() {
            @Override
            public void onAvailable(PersistenceList<Series> series, boolean fromCache)
            {
                if (series.size() > 0) {
                    onBindSeries(series.get(0));
                }
            }
        }, Long.toString(mSeriesId));

        String type = Intents.findString(this, "series_type").toLowerCase();
        // Worship messages are ordered by part ascending and all others descending. For example,
        // parts 1, 2 and 3 are queried as 1, 2, 3 for worship and 3, 2, 1 otherwise.
        String order = type.contentEquals("worship") ? "part asc" : "part desc";

        // Only the online query takes the order argument, and only the online path starts a sync
        // of this series.
        if (ConnectivityUtil.isConnected(getActivity())) {
            executeQueryWithOrder(VSeriesMessage.SELECT_BYSERIESID, new PersistenceList.Listener<VSeriesMessage>() {
                @Override
                public void onAvailable(PersistenceList<VSeriesMessage> msgs, boolean fromCache)
                {
                    onBindMessages(msgs);
                }
            }, order, Long.toString(mSeriesId));

            // The loading id is kept so the same indicator is hidden whether the sync fails or
            // succeeds.
            final int loading = AppMessagesUtil.showLoading(getActivity(), view);
            SyncTasks.series(mSeriesId).addCallback(new Result.CallbackAdapter<Void>() {
                @Override
                public void onException(Exception ex)
                {
                    AppMessagesUtil.showErrorMessage(getActivity(), ex);
                    AppMessagesUtil.hideLoading(getActivity(), loading);
                }

                @Override
                public void onResult(Void result)
                {
                    AppMessagesUtil.hideLoading(getActivity(), loading);
                }
            });
        } else {
            executeQuery(VSeriesMessage.SELECT_BYSERIESIDDOWNLOADED, new PersistenceList.Listener<VSeriesMessage>() {
                @Override
                public void onAvailable(PersistenceList<VSeriesMessage> msgs, boolean fromCache)
                {
                    onBindMessages(msgs);
                }
            }, Long.toString(mSeriesId));
        }
    }

    @Override
    public boolean requestDataRefresh()
    {
        // Unlike the grid's refresh, no API cache is cleared. The sync covers only this series,
        // and the refresh indicator turns off on either outcome.
        SyncTasks.series(mSeriesId).addCallback(new Result.CallbackAdapter<Void>() {
            @Override
            public void onException(Exception ex)
            {
                setDataRefreshing(false);
            }

            @Override
            public void onResult(Void result)
            {
                setDataRefreshing(false);
            }
        });

        return true;
    }
}
