/*
 * Shows the serving screen inside the app theme and ends the activity when that screen asks to
 * close. Unlike the other two activities here, onCreate reads no intent extras. It installs a
 * Compose content lambda that wraps an inner lambda in LifeChurchTheme. The inner lambda remembers
 * a Function0 that calls finish() on this activity and passes it to ServingRoot together with the
 * flag true.
 */
package church.life.app.serving.view.startServing;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import church.life.app.theme.ThemeKt;
import church.life.app.ui.BaseAppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@SuppressWarnings("ALL")
public final class StartServingActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContent receives a lambda built once per onCreate call; its body runs each time the
        // root content is composed or recomposed.
        ComponentActivityKt.setContent(this, null, ComposableLambdaKt.composableLambdaInstance(-1194117219, true, new Function2() {
            @Override
            public Object invoke(Object o, Object o2) {
                // Casts the untyped arguments, unboxes the flags and delegates to the typed
                // invoke, returning Unit as the Function2 contract requires.
                invoke((Composer) o, ((Number) o2).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer $composer, int $changed) {
                // The body is skipped only when the low two bits of $changed equal 2 and the
                // composer is skipping; the else branch then keeps the earlier output.
                if ((($changed & 3) != 2) || !$composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1194117219, $changed, -1, "church.life.app.serving.view.startServing.StartServingActivity.onCreate.<anonymous> (StartServingActivity.kt:12)");
                    }
                    // rememberComposableLambda keeps one wrapper for the themed content across
                    // recompositions.
                    ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(1972675619, true, new Function2() {
                        @Override
                        public Object invoke(Object o, Object o2) {
                            invoke((Composer) o, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }

                        // Lets the close callback return Unit while finishing the activity it was
                        // given.
                        private Unit finishActivity(StartServingActivity $this_finishActivity) {
                            $this_finishActivity.finish();
                            return Unit.INSTANCE;
                        }

                        public final void invoke(Composer $composer2, int $changed) {
                            // Early-return form of the same skip test used by the outer lambda.
                            if ((($changed & 3) == 2) && $composer2.getSkipping()) {
                                $composer2.skipToGroupEnd();
                                return;
                            }
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(1972675619, $changed, -1, "church.life.app.serving.view.startServing.StartServingActivity.onCreate.<anonymous>.<anonymous> (StartServingActivity.kt:13)");
                            }
                            // Remembered close callback, recreated only when the activity instance changes
                            $composer2.startReplaceGroup(5004770);
                            // True when this activity differs from the one seen on the last pass;
                            // a new callback is then created, so finish() is called on the current
                            // instance.
                            boolean invalid$iv = $composer2.changedInstance(StartServingActivity.this);
                            final StartServingActivity startServingActivity = StartServingActivity.this;
                            Object it$iv = $composer2.rememberedValue();
                            // Empty is returned before anything has been stored in this slot, that
                            // is on the first composition.
                            if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                                it$iv = new Function0() {
                                    public final Object invoke() {
                                        return finishActivity(startServingActivity);
                                    }
                                };
                                $composer2.updateRememberedValue(it$iv);
                            }
                            // Closes the group opened by startReplaceGroup; the two calls must
                            // stay paired around the remember logic.
                            $composer2.endReplaceGroup();
                            // ServingRoot gets true as its first argument and the remembered
                            // callback; calling that callback ends this activity.
                            ServingScreenKt.ServingRoot(true, (Function0) it$iv, $composer2, 6, 0);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        }
                    }, $composer, 54), $composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
            }
        }));
    }
}
