package church.life.tv.ui.details;

import church.life.data.model.SeriesMessage;
import church.life.data.persistence.Persistence;

import java.util.ArrayList;

import nuclei.task.Result;

public class AlbumDetailsFragment$1 extends Result.CallbackAdapter<Void> {
    public final AlbumDetailsFragment fragment;

    public AlbumDetailsFragment$1(AlbumDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Void result) {
        fragment.mSongs = new ArrayList<>(Persistence.query(SeriesMessage.SELECT_BYSERIESID, Long.toString(fragment.mSeries.id)));
        fragment.mAdapter.setItems(fragment.mSongs);
        fragment.mAdapter.setSelectedItem(fragment.mAdapter.getItem(fragment.mSelected));
        fragment.mAdapter.notifyDataSetChanged();
    }
}
