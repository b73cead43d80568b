/*
 * Inner composable body for AllMediaCollectionActivity. It takes the media-type slug read in
 * onCreate and shows AllMediaCollectionView with a callback that finishes the activity. The boxed
 * invoke unboxes its arguments into the typed invoke. The typed invoke skips when the low two bits
 * of $changed equal 2 and the composer may skip. Otherwise it remembers the finish callback,
 * rebuilding it when $composer.F on the activity returns true or nothing is stored yet.
 */
package church.life.app.media.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.a_2;
import bv.p_2;

import church.life.app.media.view.AllMediaCollectionViewKt;

import ku.u_2;

final class AllMediaCollectionActivity$onCreate$1$1 implements p_2 {
    /**
     * The slug from the intent, which may be null; only this body checks it.
     */
    final String $mediaTypeSlug;
    final AllMediaCollectionActivity this$0;

    /**
     * Finishes the captured activity; this is the view's close callback.
     */
    private static final u_2 invoke$lambda$2$lambda$1$lambda$0(AllMediaCollectionActivity allMediaCollectionActivity) {
        allMediaCollectionActivity.finish();
        return u_2.a;
    }

    public AllMediaCollectionActivity$onCreate$1$1(String mediaTypeSlug, AllMediaCollectionActivity allMediaCollectionActivity) {
        this.$mediaTypeSlug = mediaTypeSlug;
        this.this$0 = allMediaCollectionActivity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(Composer $composer, int $changed) {
        if ((($changed & 3) != 2) || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1448499622, $changed, -1, "church.life.app.media.ui.AllMediaCollectionActivity.onCreate.<anonymous>.<anonymous> (AllMediaCollectionActivity.kt:18)");
            }
            String mediaTypeSlug = this.$mediaTypeSlug;
            // With a null slug nothing is composed here and no callback is remembered; tracing
            // still ends below.
            if (mediaTypeSlug != null) {
                final AllMediaCollectionActivity activity = this.this$0;
                $composer.V(5004770);
                boolean invalid = $composer.F(activity);
                Object remembered = $composer.rememberedValue();
                // Reusing the stored lambda avoids creating a new callback on each recomposition,
                // unless the activity check forces a rebuild.
                if (invalid || remembered == Composer.Companion.getEmpty()) {
                    remembered = (a_2) () -> invoke$lambda$2$lambda$1$lambda$0(activity);
                    $composer.updateRememberedValue(remembered);
                }
                $composer.P();
                // The slug is known to be non-null here because of the check above.
                AllMediaCollectionViewKt.AllMediaCollectionView(mediaTypeSlug, (a_2) remembered, $composer, 0);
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
