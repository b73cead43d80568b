package church.life.tv.ui.details;

import church.life.data.model.Series;
import church.life.data.persistence.Persistence;

import nuclei.task.Result;

public class VideoDetailsFragment$1 extends Result.CallbackAdapter<Void> {
    public final VideoDetailsFragment fragment;
    public final long id;

    public VideoDetailsFragment$1(VideoDetailsFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onResult(Void result) {
        // The series is loaded again by id before the background is updated. If no row matches,
        // the field becomes null.
        fragment.onBindItems();

        fragment.mSelectedSeries = Persistence.queryOne(Series.SELECT_BYID, Long.toString(id));
        fragment.updateBackgroundImage();
    }
}
