/*
 * Renders static native ads from the MoPub SDK into the feed entry layout. createAdView inflates
 * that layout, and renderAdView binds an ad's title, text, call to action and main image into it,
 * building a holder of the child views the first time it sees a given view and reusing it
 * afterwards. The cache is a WeakHashMap keyed by view, so an entry goes away once the view itself
 * is no longer reachable.
 */
package church.life.app.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import church.life.app.R;

import com.mopub.common.VisibleForTesting;
import com.mopub.common.logging.MoPubLog;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.NativeRendererHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.WeakHashMap;

/**
 * Renders MoPub static native ads into the feed entry layout.
 */
public class MoPubRenderer implements MoPubAdRenderer<StaticNativeAd> {

    /**
     * Maps each rendered ad view to its looked-up children so later renders skip the findViewById
     * calls.
     */
    @VisibleForTesting
    public final WeakHashMap<View, StaticNativeViewHolder> mViewHolderMap;

    public MoPubRenderer() {
        this.mViewHolderMap = new WeakHashMap<>();
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        // Inflated against parent for layout parameters but not attached; attaching is left to the
        // caller.
        return LayoutInflater.from(context).inflate(R.layout.view_feed_entry_mopub, parent, false);
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // Only static native ads are accepted, matching the type renderAdView expects.
        return nativeAd instanceof StaticNativeAd;
    }

    @Override
    public void renderAdView(View view, StaticNativeAd staticNativeAd) {
        StaticNativeViewHolder staticNativeViewHolder = this.mViewHolderMap.get(view);
        if (staticNativeViewHolder == null) {
            staticNativeViewHolder = StaticNativeViewHolder.fromViewBinder(view);
            this.mViewHolderMap.put(view, staticNativeViewHolder);
        }

        NativeRendererHelper.addTextView(staticNativeViewHolder.titleView, staticNativeAd.getTitle());
        NativeRendererHelper.addTextView(staticNativeViewHolder.textView, staticNativeAd.getText());
        NativeRendererHelper.addTextView(staticNativeViewHolder.callToActionView, staticNativeAd.getCallToAction());

        // With no main image URL the image view is hidden rather than left showing an earlier
        // image.
        if (!TextUtils.isEmpty(staticNativeAd.getMainImageUrl())) {
            staticNativeViewHolder.mainImageView.setVisibility(View.VISIBLE);
            NativeImageHelper.loadImageView(staticNativeAd.getMainImageUrl(), staticNativeViewHolder.mainImageView);
        } else {
            staticNativeViewHolder.mainImageView.setVisibility(View.GONE);
        }

        staticNativeViewHolder.mainView.setVisibility(View.VISIBLE);

    }

    public static final class StaticNativeViewHolder {
        /**
         * Shared holder with every view field null, returned when a lookup has the wrong type;
         * renderAdView then stores it for that view.
         */
        private static final StaticNativeViewHolder EMPTY_VIEW_HOLDER = new StaticNativeViewHolder();

        public View mainView;
        public TextView titleView;
        public TextView dismissView;
        public TextView textView;
        public ImageView mainImageView;
        public TextView callToActionView;

        private StaticNativeViewHolder() { }

        /**
         * Looks up the children by fixed ids in the feed entry layout; a wrong view type for any
         * id gives up and returns the shared empty holder.
         */
        public static StaticNativeViewHolder fromViewBinder(View view) {
            StaticNativeViewHolder staticNativeViewHolder = new StaticNativeViewHolder();
            staticNativeViewHolder.mainView = view;
            try {
                staticNativeViewHolder.titleView = (TextView)view.findViewById(R.id.title);
                staticNativeViewHolder.textView = (TextView)view.findViewById(R.id.text);
                staticNativeViewHolder.callToActionView = (TextView)view.findViewById(R.id.btn_call_to_action);
                staticNativeViewHolder.mainImageView = (ImageView)view.findViewById(R.id.image);
                return staticNativeViewHolder;
            } catch (ClassCastException e) {
                MoPubLog.w("Could not cast from id in ViewBinder to expected View type", e);
                return EMPTY_VIEW_HOLDER;
            }
        }
    }
}
