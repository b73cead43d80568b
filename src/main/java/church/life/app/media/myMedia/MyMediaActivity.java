/*
 * Screen that hosts the my-media view. After the base onCreate, it passes e.b_2.b this activity
 * and a body made by r1.b_2.c from an anonymous composable. Unless skipped, that body calls
 * LifeChurchTheme with false and a nested body from MyMediaActivity$onCreate$1$1. The nested body
 * shows MyMediaView and finishes this activity when its callback fires. The saved state is passed
 * only to the base class.
 */
package church.life.app.media.myMedia;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.p_2;

import church.life.app.theme.ThemeKt;
import church.life.app.ui.BaseAppCompatActivity;

import ku.u_2;

public final class MyMediaActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class must run first, before the composable body is handed over.
        super.onCreate(savedInstanceState);
        e.b_2.b(this, null, r1.b_2.c(-2079276702, true, new p_2() {
            public final void invoke(Composer $composer, int $changed) {
                // Skips the body when the low two bits of $changed equal 2 and the composer may
                // skip.
                if ((($changed & 3) != 2) || !$composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2079276702, $changed, -1, "church.life.app.media.myMedia.MyMediaActivity.onCreate.<anonymous> (MyMediaActivity.kt:12)");
                    }
                    // Key -1086957976 matches the key that MyMediaActivity$onCreate$1$1 uses for
                    // its own trace.
                    ThemeKt.LifeChurchTheme(false, r1.b_2.e(-1086957976, true, new MyMediaActivity$onCreate$1$1(MyMediaActivity.this), $composer, 54), $composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return;
                    }
                    return;
                }
                $composer.skipToGroupEnd();
            }

            @Override
            public Object invoke(Object composer, Object changed) {
                invoke((Composer) composer, ((Number) changed).intValue());
                return u_2.a;
            }
        }), 1, null);
    }
}
