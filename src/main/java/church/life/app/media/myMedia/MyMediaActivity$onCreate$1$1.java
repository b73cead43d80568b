/*
 * Inner composable body that shows MyMediaView with a callback that finishes the owning
 * MyMediaActivity. The boxed invoke unboxes its arguments and forwards them to the typed invoke.
 * The typed invoke skips when allowed. Otherwise it remembers the finish callback, rebuilding it
 * when $composer.F on the activity returns true or when nothing is stored yet.
 */
package church.life.app.media.myMedia;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.a_2;
import bv.p_2;

import ku.u_2;

final class MyMediaActivity$onCreate$1$1 implements p_2 {
    final MyMediaActivity this$0;

    /**
     * Finishes the captured activity; this is what the view's close callback runs.
     */
    private static final u_2 invoke$lambda$1$lambda$0(MyMediaActivity myMediaActivity) {
        myMediaActivity.finish();
        return u_2.a;
    }

    public MyMediaActivity$onCreate$1$1(MyMediaActivity myMediaActivity) {
        this.this$0 = myMediaActivity;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return u_2.a;
    }

    public final void invoke(Composer $composer, int $changed) {
        // When the low two bits of $changed equal 2 and the composer may skip, the whole body is
        // skipped and tracing is not started.
        if ((($changed & 3) == 2) && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1086957976, $changed, -1, "church.life.app.media.myMedia.MyMediaActivity.onCreate.<anonymous>.<anonymous> (MyMediaActivity.kt:13)");
        }
        $composer.V(5004770);
        boolean invalid = $composer.F(this.this$0);
        // Copied to a local so the remembered lambda captures the activity itself rather than this
        // wrapper.
        MyMediaActivity myMediaActivity = this.this$0;
        Object remembered = $composer.rememberedValue();
        if (invalid || remembered == Composer.Companion.getEmpty()) {
            remembered = (a_2) () -> invoke$lambda$1$lambda$0(myMediaActivity);
            $composer.updateRememberedValue(remembered);
        }

        $composer.P();
        MyMediaViewKt.MyMediaView((a_2) remembered, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
