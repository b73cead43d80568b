/*
 * Outer composable body for AllMediaCollectionActivity. It carries the slug and the activity
 * forward. Unless skipped, it calls LifeChurchTheme with false and a nested body from
 * AllMediaCollectionActivity$onCreate$1$1, passed through b_2.e under key 1448499622, the key that
 * the nested body traces.
 */
package church.life.app.media.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.p_2;

import church.life.app.theme.ThemeKt;

import ku.u_2;

import r1.b_2;

final class AllMediaCollectionActivity$onCreate$1 implements p_2 {
    /**
     * May be null; it is passed on unchecked, and the nested body decides what to show.
     */
    final String $mediaTypeSlug;
    final AllMediaCollectionActivity this$0;

    public AllMediaCollectionActivity$onCreate$1(String mediaTypeSlug, AllMediaCollectionActivity allMediaCollectionActivity) {
        this.$mediaTypeSlug = mediaTypeSlug;
        this.this$0 = allMediaCollectionActivity;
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
                ComposerKt.traceEventStart(-19660308, $changed, -1, "church.life.app.media.ui.AllMediaCollectionActivity.onCreate.<anonymous> (AllMediaCollectionActivity.kt:17)");
            }
            ThemeKt.LifeChurchTheme(false, b_2.e(1448499622, true, new AllMediaCollectionActivity$onCreate$1$1(this.$mediaTypeSlug, this.this$0), $composer, 54), $composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        $composer.skipToGroupEnd();
    }
}
