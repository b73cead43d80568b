/*
 * Shows the environment selection screen. After the base onCreate, the activity hands
 * setContent$default a composable lambda. That lambda places an EnvironmentSelectContent inside
 * LifeChurchTheme. The content holds this activity so its close action can finish the screen.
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

public final class EnvironmentSelectActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ComponentActivityKt.setContent$default(this, null, ComposableLambdaKt.composableLambdaInstance(721000696, true, new Function2() {
            @Override
            public Object invoke(Object composer, Object changed) {
                // Adapts the untyped Function2 call: changed is unboxed through Number and passed
                // to the typed overload, and the method returns Unit.INSTANCE.
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                // The low two bits of changed are compared with 2. The theme is skipped, and only
                // composer.M() runs, just when they match and composer.k() also returns true.
                if ((changed & 3) != 2 || !composer.k()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(721000696, changed, -1, "church.life.app.profile.developerMenu.EnvironmentSelectActivity.onCreate.<anonymous> (EnvironmentSelectActivity.kt:11)");
                    }
                    // EnvironmentSelectActivity.this refers to the enclosing activity rather than
                    // this anonymous Function2. That activity is the one the content's close
                    // lambda finishes.
                    ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(1685915902, true, new EnvironmentSelectContent(EnvironmentSelectActivity.this), composer, 54), composer, 48, 1);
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
