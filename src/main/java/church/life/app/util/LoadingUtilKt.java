/*
 * Holds a private copy of the loading overlay's tag string.
 */
package church.life.app.util;

public final class LoadingUtilKt {
    private static final String LOADING_VIEW_TAG = "LOADING_VIEW_TAG";
}
