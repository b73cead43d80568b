/*
 * Binds a Series to a leanback details description, putting its title in the title view and its
 * medium description in the body. A null item leaves both views untouched.
 */
package church.life.tv.ui.details;

import church.life.data.model.Series;

/**
 * Custom presenter for rendering the detailed view of a series.
 */
public class DetailsDescriptionPresenter extends androidx.leanback.widget.AbstractDetailsDescriptionPresenter {

    @Override
    public void onBindDescription(ViewHolder holder, Object itemData) {
        Series series = (Series) itemData;

        if (series != null) {
            holder.getTitle().setText(series.title);
            holder.getBody().setText(series.description_medium);
        }
    }
}
