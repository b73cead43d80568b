/*
 * Shows the design system screen, which lives in its own subpackage. After the base onCreate, a
 * composable lambda is passed to setContent$default. That lambda wraps a DesignSystemContent in
 * LifeChurchTheme. The content receives this activity so it can finish the activity when asked to
 * close.
 */
package church.life.app.profile.developerMenu.designSystem;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import church.life.app.theme.ThemeKt;
import church.life.app.ui.BaseAppCompatActivity;

import compose.ComponentActivityKt;

import functions.Function2;

import internal.ComposableLambdaKt;

import kotlin.Unit;

public final class DesignSystemActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(-974695757, true, new Function2() {
            @Override
            public Object invoke(Object composer, Object changed) {
                // Bridges the untyped Function2 call: changed is unboxed through Number and
                // forwarded to the typed overload, and Unit.INSTANCE is returned.
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                // The theme is composed unless both conditions hold: the low two bits of changed
                // equal 2, and composer.k() returns true. In that case only composer.M() runs.
                if ((changed & 3) != 2 || !composer.k()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-974695757, changed, -1, "church.life.app.profile.developerMenu.designSystem.DesignSystemActivity.onCreate.<anonymous> (DesignSystemActivity.kt:11)");
                    }
                    // DesignSystemActivity.this is the enclosing activity, not this anonymous
                    // Function2. The content's close callback calls finish on that activity.
                    ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(-1401905939, true, new DesignSystemContent(DesignSystemActivity.this), composer, 54), composer, 48, 1);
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
