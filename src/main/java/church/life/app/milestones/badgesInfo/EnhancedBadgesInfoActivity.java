/*
 * Activity that shows the badges info screen entirely in Compose. onCreate runs the base setup,
 * then sets content to a lambda that wraps EnhancedBadgesInfoActivity$onCreate$1$1 in
 * LifeChurchTheme. That inner body renders BadgesInfoView and routes back presses to this
 * activity.
 */
package church.life.app.milestones.badgesInfo;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.theme.ThemeKt;
import church.life.app.ui.BaseAppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EnhancedBadgesInfoActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle bundle) {
        // Base setup has to run before setContent so the activity is initialized when content is
        // attached.
        super.onCreate(bundle);
        ComponentActivityKt.setContent(this, null, ComposableLambdaKt.composableLambdaInstance(-1720986799, true, new Function2() {
            @Override
            public Object invoke(Object composer, Object num) {
                invoke((Composer) composer, ((Number) num).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int i) {
                // Compose only when the composer cannot skip this group.
                if ((i & 3) != 2 || !composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1720986799, i, -1, "church.life.app.milestones.badgesInfo.EnhancedBadgesInfoActivity.onCreate.<anonymous> (EnhancedBadgesInfoActivity.kt:12)");
                    }
                    // rememberComposableLambda keeps the inner wrapper across recompositions of
                    // this theme body. The theme receives false as its first argument.
                    ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(2144557527, true, new EnhancedBadgesInfoActivity$onCreate$1$1(EnhancedBadgesInfoActivity.this), composer, 54), composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
            }
        }));
    }
}
