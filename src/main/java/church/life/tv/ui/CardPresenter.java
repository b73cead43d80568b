/*
 * Leanback presenter that draws Series, SeriesMessage, Suggestions and ChurchOnlineMessage items
 * as image cards. onCreateViewHolder builds one styled ImageCardView per holder. onBindViewHolder
 * picks the title, text, image size and image URL by item type, then passes the URL to the
 * holder's updateCardViewImage, which loads it with Glide. Message titles can get a part-number
 * prefix, based on a VSeriesMessage row queried on each bind.
 */
package church.life.tv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.leanback.widget.ImageCardView;

import church.life.data.model.Series;
import church.life.data.model.SeriesMessage;
import church.life.data.model.VSeriesMessage;
import church.life.data.persistence.Persistence;
import church.life.persistence.suggestions.model.Suggestions;
import church.life.tv.R;
import church.life.tv.model.ChurchOnlineMessage;
import church.life.util.SeriesMessageUtil;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

/**
 * A CardPresenter is used to generate Views and bind Objects to them on demand.
 * It contains an Image CardView
 */
public class CardPresenter extends Presenter {

    /**
     * Sizes for setMainImageDimensions: 480x270 is exactly 16:9, and the 340 height gives a taller
     * card for the fallback and suggestion cases.
     */
    private static final int CARD_WIDTH = 480;
    private static final int CARD_HEIGHT_4_3 = 340;
    private static final int CARD_HEIGHT_16_9 = 270;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView cardView = new ImageCardView(parent.getContext());
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.fastlane_background));
        cardView.setInfoAreaBackgroundColor(androidx.core.content.ContextCompat.getColor(parent.getContext(), R.color.black_opaque));
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_XY);
        return new ViewHolder(cardView);
    }

    /**
     * An item of any other type leaves the recycled card's previous text and image in place.
     */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        if (item instanceof Series) {
            Series series = (Series) item;
            String url;
            holder.mCardView.setTitleText(series.title);
            holder.mCardView.setContentText(series.description_small);

            // Matching ignores case because both sides are lowercased, so "Worship" gets a 270x270
            // square card built from squareImageUrl.
            if (series.type.toLowerCase().equals("worship".toLowerCase())) {
                holder.mCardView.setMainImageDimensions(CARD_HEIGHT_16_9, CARD_HEIGHT_16_9);
                url = series.squareImageUrl;
            } else if (series.type.toLowerCase().equals("sermon".toLowerCase()) || series.type.toLowerCase().equals("switch".toLowerCase()) || series.type.toLowerCase().equals("loop".toLowerCase()) || series.type.toLowerCase().equals("lifegroups".toLowerCase())) {
                holder.mCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT_16_9);
                url = series.backgroundUrl;
            } else {
                // Every other type falls back to a 480x340 card with cardBackgroundUrl.
                holder.mCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT_4_3);
                url = series.cardBackgroundUrl;
            }
            holder.updateCardViewImage(url);
        } else if (item instanceof SeriesMessage) {
            SeriesMessage message = (SeriesMessage) item;
            holder.item = message;
            // Looks up the persisted row by series id and message id, both passed as decimal
            // strings. A null result only means the title gets no part prefix.
            VSeriesMessage vSeriesMessage = Persistence.queryOne(VSeriesMessage.SELECT_BYSERIESIDANDID, Long.toString(message.series_id), Long.toString(message.id));

            if (vSeriesMessage != null && SeriesMessageUtil.seriesHasPartNumbers(vSeriesMessage) && SeriesMessageUtil.messageIsNotPromo(vSeriesMessage)) {
                // For example, part 3 titled "Grace" shows as "3. Grace".
                StringBuilder messageTitleBuilder = new StringBuilder(String.format("%d", message.part)).append(". ").append(message.title);
                holder.mCardView.setTitleText(messageTitleBuilder.toString());
            } else {
                holder.mCardView.setTitleText(message.title);
            }
            final String url = message.thumbnail_url;

            // Message cards always use the 480x270 size, and only their title is set.
            holder.mCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT_16_9);

            holder.updateCardViewImage(url);
        } else if (item instanceof Suggestions) {
            Suggestions suggestion = (Suggestions)item;
            holder.item = suggestion;


            // The suggestion's text and image columns map to the card's title, content text and
            // main image.
            holder.mCardView.setTitleText(suggestion.suggest_text_1);
            holder.mCardView.setContentText(suggestion.suggest_text_2);
            holder.mCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT_4_3);

            holder.updateCardViewImage(suggestion.suggest_result_card_image);
        } else if (item instanceof ChurchOnlineMessage) {
            ChurchOnlineMessage message = (ChurchOnlineMessage) item;
            holder.item = message;
            holder.mCardView.setTitleText(message.getTitle());
            holder.mCardView.setContentText(message.getContentText());
            holder.mCardView.setMainImageDimensions(CARD_WIDTH, CARD_HEIGHT_16_9);
            holder.updateCardViewImage(message.getThumbnailURL());
        }
    }

    /**
     * Nothing is released on unbind. The next bind's updateCardViewImage clears the old Glide
     * request instead.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // no op
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder holder){
        // no op
    }

    /**
     * Keeps the card view, cast once at creation, plus the bound item. The item is assigned only
     * for message, suggestion and ChurchOnlineMessage items.
     */
    public static class ViewHolder extends Presenter.ViewHolder {
        public ImageCardView mCardView;
        public Object item;
        public ViewHolder(View view) {
            super(view);
            mCardView = (ImageCardView) view;
        }

        /**
         * A null or empty URL just clears the image, so a recycled card does not keep its previous
         * picture. Otherwise the old request is cleared before the new load starts.
         */
        public void updateCardViewImage(String url) {
            // An IllegalArgumentException from Glide is swallowed, which leaves the card without
            // the new image.
            try {
                if (url != null && url.length() != 0) {
                    Glide.with(mCardView).clear(mCardView.getMainImageView());
                    // Loads through the view's context. centerCrop fills the main image view and
                    // trims whatever overflows its set dimensions.
                    RequestBuilder<Drawable> builder = Glide.with(mCardView.getContext()).load(url);
                    builder = builder.centerCrop();
                    builder.into(mCardView.getMainImageView());
                } else {
                    Glide.with(mCardView).clear(mCardView.getMainImageView());
                }
            } catch (IllegalArgumentException iae) {
                // Image load failures are ignored.
            }
        }
    }
}
