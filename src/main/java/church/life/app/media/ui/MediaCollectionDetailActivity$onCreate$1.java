/*
 * Outer composable body for MediaCollectionDetailActivity. It carries the collection id and the
 * activity forward. Unless skipped, it calls LifeChurchTheme with false and a nested body from
 * MediaCollectionDetailActivity$onCreate$1$1, passed through b_2.e under key -1677501710, the key
 * that the nested body traces.
 */
package church.life.app.media.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.p_2;

import church.life.app.theme.ThemeKt;

import ku.u_2;

import r1.b_2;

final class MediaCollectionDetailActivity$onCreate$1 implements p_2 {
    /**
     * May be null; it is passed on unchecked, and the nested body decides what to show.
     */
    final String $collectionId;
    final MediaCollectionDetailActivity this$0;

    public MediaCollectionDetailActivity$onCreate$1(String collectionId, MediaCollectionDetailActivity mediaCollectionDetailActivity) {
        this.$collectionId = collectionId;
        this.this$0 = mediaCollectionDetailActivity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(Composer $composer, int $changed) {
        // Skips when the low two bits of $changed equal 2 and the composer may skip.
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1063831880, $changed, -1, "church.life.app.media.ui.MediaCollectionDetailActivity.onCreate.<anonymous> (MediaCollectionDetailActivity.kt:17)");
            }
            ThemeKt.LifeChurchTheme(false, b_2.e(-1677501710, true, new MediaCollectionDetailActivity$onCreate$1$1(this.$collectionId, this.this$0), $composer, 54), $composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
