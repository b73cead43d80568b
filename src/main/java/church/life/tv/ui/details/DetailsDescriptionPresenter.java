package church.life.tv.ui.details;

import church.life.data.model.Series;

/**
 * Custom presenter for rendering the detailed view of a series.
 */
public class DetailsDescriptionPresenter extends m.q.i.a_2 {

    @Override
    public void onBindDescription(m.q.i.a_2.a_3 holder, Object itemData) {
        // Any item that is not a Series fails this cast. A null item sets no text.
        Series series = (Series) itemData;

        if (series != null) {
            holder.e().setText(series.title);
            holder.b().setText(series.description_medium);
        }
    }
}
