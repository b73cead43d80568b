/*
 * Inner themed content of EnhancedBadgesInfoActivity. It renders BadgesInfoView with a back
 * callback that calls onBackPressed on the owning activity. The callback is cached and rebuilt
 * only when the changed check on the activity is true or the slot is empty, so recompositions with
 * the same activity reuse one Function0.
 */
package church.life.app.milestones.badgesInfo;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class EnhancedBadgesInfoActivity$onCreate$1$1 implements Function2 {
    /**
     * Activity captured at construction; the back callback acts on this instance.
     */
    final EnhancedBadgesInfoActivity activity;

    public EnhancedBadgesInfoActivity$onCreate$1$1(EnhancedBadgesInfoActivity enhancedBadgesInfoActivity) {
        this.activity = enhancedBadgesInfoActivity;
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        final EnhancedBadgesInfoActivity enhancedBadgesInfoActivity;
        // Compose only when the composer cannot skip this group.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2144557527, i, -1, "church.life.app.milestones.badgesInfo.EnhancedBadgesInfoActivity.onCreate.<anonymous>.<anonymous> (EnhancedBadgesInfoActivity.kt:13)");
            }
            enhancedBadgesInfoActivity = this.activity;
            composer.V(5004770);
            // A true result forces a new callback below, so the callback never keeps acting on an
            // older activity instance.
            boolean changed = composer.F(enhancedBadgesInfoActivity);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = (Function0) new Function0() {
                    @Override
                    public final Object invoke() {
                        return invoke$lambda$1$lambda$0(enhancedBadgesInfoActivity);
                    }
                };
                composer.updateRememberedValue(rememberedValue);
            }
            composer.P();
            // Unlike the shared body in ComposableSingletons, this passes 0 as flags and a
            // callback with a real side effect.
            BadgesInfoViewKt.BadgesInfoView((Function0) rememberedValue, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    /**
     * Back action: it delegates to onBackPressed and returns Unit to meet the Function0 contract.
     */
    private static final Unit invoke$lambda$1$lambda$0(EnhancedBadgesInfoActivity activity) {
        activity.onBackPressed();
        return Unit.INSTANCE;
    }
}
