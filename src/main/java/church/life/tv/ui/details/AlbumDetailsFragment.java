/*
 * Looks up the series named by the host activity's intent, or makes a blank series that carries
 * only that id, then shows its title, description and square art and lists its stored messages
 * through a SongAdapter. mSelected is the cursor shared by all parts: handleKey moves it within
 * the list's bounds, and SongsSyncedCallback applies it again after SyncTasks.series reloads the
 * list. handleKey overrides nothing, so the host must forward key events to it. It returns false
 * until onViewCreated has filled mSongs.
 */
package church.life.tv.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.task.SyncTasks;
import church.life.tv.R;
import church.life.tv.adapter.SongAdapter;
import church.life.tv.ui.playback.PlaybackOverlayActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import nuclei.task.Result;

/**
 * A worship album: its art and a list of its songs. Up and down move through the songs and the
 * centre key plays the selected one. The songs are synced on open (SongsSyncedCallback shows
 * them again when that ends).
 */
public class AlbumDetailsFragment extends Fragment {
    /**
     * Never null after onViewCreated, because a missing row is replaced by a blank Series whose id
     * is the requested one. The song query and the sync therefore still use that id.
     */
    public Series mSeries;
    public List<SeriesMessage> mSongs;
    public SongAdapter mAdapter;
    /**
     * Index into mSongs of the highlighted song. It starts at 0, and the sync callback keeps it
     * across reloads, so it marks the same position rather than the same song.
     */
    int mSelected;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tv_album_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives 0 when the extra is absent.
        long seriesId = requireActivity().getIntent().getLongExtra(AlbumDetailsActivity.SERIES_ID, 0);
        mSeries = Persistence.queryOne(Series.SELECT_BYID, Long.toString(seriesId));
        if (mSeries == null) {
            mSeries = new Series();
            mSeries.id = seriesId;
        }

        ((TextView) view.findViewById(R.id.tv_album_title)).setText(mSeries.title);
        ((TextView) view.findViewById(R.id.tv_album_description)).setText(mSeries.description_small);
        // Glide.with(this) ties the image request to this fragment's lifecycle.
        Glide.with(this).load(mSeries.squareImageUrl)
                .placeholder(R.drawable.album_art_placeholder_large)
                .into((ImageView) view.findViewById(R.id.tv_album_art));

        mAdapter = new SongAdapter(requireContext());
        RecyclerView songs = view.findViewById(R.id.tv_album_songs);
        songs.setLayoutManager(new LinearLayoutManager(requireContext()));
        songs.setAdapter(mAdapter);
        // Read into a list of their own: the query's list maps a new object on each read, and the
        // adapter finds its selected song by the object.
        mSongs = new ArrayList<>(Persistence.query(SeriesMessage.SELECT_BYSERIESID, Long.toString(mSeries.id)));
        mAdapter.setItems(mSongs);
        // On first open mSelected is 0, so the first song is highlighted.
        mAdapter.setSelectedItem(mAdapter.getItem(mSelected));
        // Started after the stored songs are shown, so they appear at once and the callback only
        // refreshes them.
        SyncTasks.series(mSeries.id).addCallback(new SongsSyncedCallback(this));
    }

    /** Handles the keys that move through and play the songs; others go on to the activity. */
    public boolean handleKey(KeyEvent event) {
        // Only key-down events count, so each press moves once. With no songs the key stays
        // unhandled, which also covers calls made before onViewCreated.
        if (event.getAction() != KeyEvent.ACTION_DOWN || mSongs == null || mSongs.isEmpty()) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Clamped at the end: on the last of 5 songs (index 4), DOWN gives min(5, 4) = 4,
                // so the selection stops instead of wrapping.
                mSelected = Math.min(mSelected + 1, mSongs.size() - 1);
                mAdapter.setSelectedItem(mSongs.get(mSelected));
                return true;
            case KeyEvent.KEYCODE_DPAD_UP:
                // UP at index 0 gives max(-1, 0) = 0, so the selection stays on the first song.
                mSelected = Math.max(mSelected - 1, 0);
                mAdapter.setSelectedItem(mSongs.get(mSelected));
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                SeriesMessage song = mSongs.get(mSelected);
                // Playback receives the song's series and message ids plus the album's square art
                // URL.
                startActivity(new Intent(getActivity(), PlaybackOverlayActivity.class)
                        .putExtra(PlaybackOverlayActivity.SERIES_ID, song.series_id)
                        .putExtra(PlaybackOverlayActivity.SERIES_MESSAGE_ID, song.id)
                        .putExtra(PlaybackOverlayActivity.SERIES_IMAGE_URL, mSeries.squareImageUrl));
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs when SyncTasks.series completes. It reads and writes the fragment's public fields, so
     * it relies on onViewCreated having set mSeries and mAdapter first.
     */
    public static class SongsSyncedCallback extends Result.CallbackAdapter<Void> {
        public final AlbumDetailsFragment fragment;

        public SongsSyncedCallback(AlbumDetailsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(Void result) {
            // Builds a fresh copy for the same reason as in onViewCreated. The old index is then
            // applied to the new list, so the highlight keeps its position.
            fragment.mSongs = new ArrayList<>(Persistence.query(SeriesMessage.SELECT_BYSERIESID, Long.toString(fragment.mSeries.id)));
            fragment.mAdapter.setItems(fragment.mSongs);
            fragment.mAdapter.setSelectedItem(fragment.mAdapter.getItem(fragment.mSelected));
            fragment.mAdapter.notifyDataSetChanged();
        }
    }
}
