/*
 * Shows the developer menu screen. onCreate first runs the base activity setup, then passes
 * setContent$default a composable lambda. That lambda wraps a DeveloperMenuContent in
 * LifeChurchTheme. The content object keeps this activity so its close callback can finish it.
 */
package church.life.app.profile.developerMenu;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import church.life.app.theme.ThemeKt;
import church.life.app.ui.BaseAppCompatActivity;

import compose.ComponentActivityKt;

import functions.Function2;

import internal.ComposableLambdaKt;

import kotlin.Unit;

public final class DeveloperMenuActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(-163862088, true, new Function2() {
            @Override
            public Object invoke(Object composer, Object changed) {
                // Untyped Function2 entry point: it unboxes changed with Number.intValue, calls
                // the typed overload and returns Unit.INSTANCE.
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                // The theme is emitted unless the low two bits of changed equal 2 and composer.k()
                // returns true. In that one case only composer.M() runs.
                if ((changed & 3) != 2 || !composer.k()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-163862088, changed, -1, "church.life.app.profile.developerMenu.DeveloperMenuActivity.onCreate.<anonymous> (DeveloperMenuActivity.kt:12)");
                    }
                    // DeveloperMenuActivity.this is the outer activity, not this anonymous
                    // Function2. That activity is the one the content's close callback will
                    // finish.
                    ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(2136637374, true, new DeveloperMenuContent(DeveloperMenuActivity.this), composer, 54), composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.M();
                }
            }
        }), 1, null);
    }
}
