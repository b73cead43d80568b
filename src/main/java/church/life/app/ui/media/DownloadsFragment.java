/*
 * Lists downloaded messages in a RecyclerView fed by a persistence query, switching between the
 * list and an empty-state view as results arrive. Before the query runs, creating the fragment
 * asks DownloadManager to reconcile all downloads. Each row shows a video icon for type 1 or an
 * audio icon for type 2. Tapping a row opens the matching player, and a long press asks for
 * confirmation before deleting that download through DownloadManager.
 */
package church.life.app.ui.media;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import church.life.app.R;
import church.life.app.intents.Intents;
import church.life.app.ui.BaseFragment;
import church.life.data.model.VDownloadedMessage;
import church.life.media.DownloadManager;

import nuclei.persistence.PersistenceList;
import nuclei.persistence.adapter.ListAdapter;
import nuclei.persistence.adapter.PersistenceAdapter;
import nuclei.persistence.adapter.PersistenceAdapterListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DownloadsFragment extends BaseFragment {

    public Adapter mAdapter;
    public View mNoDownloads;
    public RecyclerView mDownloads;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built in onCreate, so a recreated view reattaches the same adapter
        // instead of making a new one.
        mAdapter = new Adapter(getActivity());
        DownloadManager.getInstance().reconcileAll();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_media_downloads, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mDownloads = (RecyclerView) view.findViewById(R.id.downloads);
        mDownloads.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mDownloads.setAdapter(mAdapter);

        mNoDownloads = view.findViewById(R.id.no_downloads);

        // Start loading the data
        executeQuery(VDownloadedMessage.SELECT_ALL, new PersistenceAdapterListener<VDownloadedMessage>(mAdapter) {

            @Override
            public void onAvailable(PersistenceList<VDownloadedMessage> data, boolean fromChange) {
                // The superclass hands the list to the adapter; this may run for the first result
                // and again whenever the query's data changes.
                super.onAvailable(data, fromChange);

                // The views can already be null if results arrive after onDestroy. Example: an
                // empty list gives a hidden list and a visible empty-state view.
                if (mDownloads != null)
                    mDownloads.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                if (mNoDownloads != null)
                    mNoDownloads.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter is released here, matching its creation in onCreate rather than the view
        // lifecycle.
        mAdapter.onDestroy();

        mDownloads = null;
        mNoDownloads = null;
    }

    public static class Adapter extends PersistenceAdapter<VDownloadedMessage, MessageViewHolder> {

        public Adapter(Context context) {
            super(context);

        }

        @Override
        public MessageViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int viewType) {
            // Every row uses the same layout regardless of viewType.
            return new MessageViewHolder(inflater.inflate(R.layout.view_series_downloaded_message_item, container, false));
        }
    }

    public static class MessageViewHolder extends ListAdapter.ViewHolder<VDownloadedMessage> {
        public ImageView audioMessage;
        public ImageView videoMessage;
        public TextView messageTitle;
        public TextView seriesTitle;


        public MessageViewHolder(View view) {
            super(view);

            // When this item is clicked, launch the media player
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // item is the message bound at click time. Type 1 opens the video player, type
                    // 2 the audio player, and any other type does nothing.
                    if (item.type == 1) {
                        Intents.startActivity(v.getContext(), Intents.toMediaSeriesMessageVideo(v.getContext(), item, null));
                    } else if (item.type == 2){
                        Intents.startActivity(v.getContext(), Intents.toMediaSeriesMessageAudio(v.getContext(), "", item, null));
                    }
                }
            });

            // Returning true consumes the long press so no ordinary click follows it.
            view.setOnLongClickListener(v -> showDeleteDialog(v));

            audioMessage = (ImageView) view.findViewById(R.id.audio_message);
            videoMessage = (ImageView) view.findViewById(R.id.video_message);
            messageTitle = (TextView) view.findViewById(R.id.message_title);
            seriesTitle = (TextView) view.findViewById(R.id.series_title);
        }

        private boolean showDeleteDialog(View v) {
            MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(v.getContext()).setTitle(R.string.confirm_delete);

            // Each type gets a delete label matching its media; for other types no dialog appears,
            // but the long press is still consumed.
            if (item.type == 1) {
                dialog.setPositiveButton(R.string.delete_video, (d, i) -> deleteVideo(d, i)).setNegativeButton(R.string.cancel, null).show();
            } else if (item.type == 2) {
                dialog.setPositiveButton(R.string.delete_audio, (d, i) -> deleteAudio(d, i)).setNegativeButton(R.string.cancel, null).show();
            }

            return true;
        }

        private void deleteVideo(DialogInterface dialog, int which) {
            // The type argument matches the row, so only the video download for this message is
            // deleted.
            DownloadManager.getInstance().delete(item, 1);
        }

        private void deleteAudio(DialogInterface dialog, int which) {
            DownloadManager.getInstance().delete(item, 2);
        }

        @Override
        public void onBind() {
                // At most one icon shows: types 1 and 2 each show their own, and any other type
                // shows neither.
                audioMessage.setVisibility(item.type == 2 ? View.VISIBLE : View.GONE);
                videoMessage.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
                messageTitle.setText(item.title);
                seriesTitle.setText(item.series_title);
        }
    }
}
