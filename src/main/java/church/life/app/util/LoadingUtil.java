/*
 * Adds or removes one full-screen loading overlay on whichever activity ActivityUtil reports as
 * current. The overlay is marked with a fixed tag so a later call can find it again. Both methods
 * do nothing when there is no current activity.
 */
package church.life.app.util;

import android.app.Activity;
import android.view.ViewGroup;

import church.life.app.ActivityUtil;

public final class LoadingUtil {

    public static final int $stable = 0;
    public static final LoadingUtil INSTANCE = new LoadingUtil();
    // Private constructor to prevent instantiation
    private LoadingUtil() {}

    public void showLoading() {
        final Activity activity = ActivityUtil.INSTANCE.getCurrentActivity();
        if (activity == null) return;

        // The overlay goes into the activity's content root, so it covers the whole content area.
        final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);

        // Check if the loading view already exists
        if (rootView.findViewWithTag("LOADING_VIEW_TAG") != null) {
            return;
        }

        final LoadingOverlayView loadingView = new LoadingOverlayView(activity);
        loadingView.setTag("LOADING_VIEW_TAG");
        rootView.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void hideLoading() {
        final Activity activity = ActivityUtil.INSTANCE.getCurrentActivity();
        if (activity == null) return;

        final ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Finds the overlay by the same tag showLoading set; if it was never shown, nothing is
        // removed.
        final LoadingOverlayView loadingView = rootView.findViewWithTag("LOADING_VIEW_TAG");
        if (loadingView != null) {
            rootView.removeView(loadingView);
        }
    }
}
