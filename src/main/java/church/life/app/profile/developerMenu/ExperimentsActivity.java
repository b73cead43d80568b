/*
 * Shows the experiments screen. onCreate runs the base setup first, then calls setContent$default
 * with a composable lambda. That lambda wraps an ExperimentsContent in LifeChurchTheme. The
 * content receives this activity so its back or close action can finish the screen.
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

public final class ExperimentsActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(-1105052712, true, new Function2() {
            @Override
            public Object invoke(Object composer, Object changed) {
                // Untyped bridge: changed is unboxed via Number.intValue and passed to the typed
                // invoke, and the method returns Unit.INSTANCE.
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                // The theme is emitted in every case except one. In that case the low two bits of
                // changed equal 2 and composer.k() is true, and only composer.M() runs.
                if ((changed & 3) != 2 || !composer.k()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1105052712, changed, -1, "church.life.app.profile.developerMenu.ExperimentsActivity.onCreate.<anonymous> (ExperimentsActivity.kt:14)");
                    }
                    // ExperimentsActivity.this names the enclosing activity, not this anonymous
                    // Function2. That is the instance finished when the user closes the screen.
                    ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(-780598050, true, new ExperimentsContent(ExperimentsActivity.this), composer, 54), composer, 48, 1);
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
