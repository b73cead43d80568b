/*
 * Inner composable body for MediaCollectionDetailActivity. It takes the collection id read in
 * onCreate and shows MediaCollectionDetailView with a callback that finishes the activity. The
 * boxed invoke unboxes its arguments into the typed invoke. The typed invoke skips when the low
 * two bits of $changed equal 2 and the composer may skip. Otherwise it remembers the finish
 * callback, rebuilding it when $composer.F on the activity returns true or nothing is stored.
 */
package church.life.app.media.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.a_2;
import bv.p_2;

import church.life.app.media.view.MediaCollectionDetailViewKt;

import ku.u_2;

final class MediaCollectionDetailActivity$onCreate$1$1 implements p_2 {
    /**
     * The collection id from the intent, which may be null; only this body checks it.
     */
    final String $collectionId;
    final MediaCollectionDetailActivity this$0;

    /**
     * Finishes the captured activity; this is the view's close callback.
     */
    private static final u_2 invoke$lambda$2$lambda$1$lambda$0(MediaCollectionDetailActivity mediaCollectionDetailActivity) {
        mediaCollectionDetailActivity.finish();
        return u_2.a;
    }

    public MediaCollectionDetailActivity$onCreate$1$1(String collectionId, MediaCollectionDetailActivity mediaCollectionDetailActivity) {
        this.$collectionId = collectionId;
        this.this$0 = mediaCollectionDetailActivity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(Composer $composer, int $changed) {
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1677501710, $changed, -1, "church.life.app.media.ui.MediaCollectionDetailActivity.onCreate.<anonymous>.<anonymous> (MediaCollectionDetailActivity.kt:18)");
            }
            String collectionId = this.$collectionId;
            // With a null id nothing is composed here and no callback is remembered; tracing still
            // ends below.
            if (collectionId != null) {
                final MediaCollectionDetailActivity activity = this.this$0;
                $composer.V(5004770);
                boolean invalid = $composer.F(activity);
                Object remembered = $composer.rememberedValue();
                // Reusing the stored lambda avoids a new callback on each recomposition, unless
                // the activity check forces a rebuild.
                if (invalid || remembered == Composer.Companion.getEmpty()) {
                    remembered = (a_2) () -> invoke$lambda$2$lambda$1$lambda$0(activity);
                    $composer.updateRememberedValue(remembered);
                }
                $composer.P();
                // The id is non-null here because of the check above.
                MediaCollectionDetailViewKt.MediaCollectionDetailView(collectionId, (a_2) remembered, $composer, 0);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
