/*
 * Shows a serving-team screen inside the app theme, using a guid read from the launching intent.
 * onCreate reads the "guid" extra, then installs a Compose content lambda that wraps an inner
 * lambda in LifeChurchTheme. The inner lambda remembers a callback that calls finish() on this
 * activity. It hands both the guid and that callback to ServingTeamRoot, so the composable can end
 * the activity without holding a direct reference to it.
 */
package church.life.app.serving.view.servingTeam;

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
public final class ServingTeamActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent may carry no extras bundle, and the bundle may lack the key, so guid ends up
        // null in either case instead of throwing; that null is passed on to ServingTeamRoot
        // unchanged.
        Bundle extras = getIntent().getExtras();
        String guid = extras != null ? extras.getString("guid") : null;
        // setContent receives a lambda built once per onCreate call; its body runs each time the
        // activity's root content is composed or recomposed.
        ComponentActivityKt.setContent(this, null, ComposableLambdaKt.composableLambdaInstance(1656522576, true, new Function2() {
            @Override
            public Object invoke(Object o, Object o2) {
                // Bridges the untyped Function2 entry point to the typed overload below by casting
                // the composer and unboxing the flags, then returns Unit as Kotlin function types
                // require.
                invoke((Composer) o, ((Number) o2).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer $composer, int $changed) {
                // The body runs unless the low two bits of $changed equal 2 and the composer
                // reports it is skipping; in that case the else branch skips the whole group and
                // keeps the earlier output.
                if ((($changed & 3) != 2) || !$composer.getSkipping()) {
                    // Trace events are emitted only while a trace is in progress, and each start
                    // is closed by the traceEventEnd after the theme call.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1656522576, $changed, -1, "church.life.app.serving.view.servingTeam.ServingTeamActivity.onCreate.<anonymous> (ServingTeamActivity.kt:15)");
                    }
                    // The content lambda is obtained through rememberComposableLambda, so the same
                    // wrapper is reused across recompositions instead of being rebuilt each time.
                    ThemeKt.LifeChurchTheme(false, ComposableLambdaKt.rememberComposableLambda(-486025078, true, new Function2() {
                        @Override
                        public Object invoke(Object o, Object o2) {
                            invoke((Composer) o, ((Number) o2).intValue());
                            return Unit.INSTANCE;
                        }

                        // Wraps finish() so the remembered Function0 can return Unit to its
                        // caller.
                        private Unit finishActivity(ServingTeamActivity $this_finishActivity) {
                            $this_finishActivity.finish();
                            return Unit.INSTANCE;
                        }

                        public final void invoke(Composer $composer2, int $changed) {
                            // Same skip test as the outer lambda, written as an early return that
                            // skips this group.
                            if ((($changed & 3) == 2) && $composer2.getSkipping()) {
                                $composer2.skipToGroupEnd();
                                return;
                            }
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(-486025078, $changed, -1, "church.life.app.serving.view.servingTeam.ServingTeamActivity.onCreate.<anonymous>.<anonymous> (ServingTeamActivity.kt:16)");
                            }
                            String str = guid;
                            // Remembered close callback, recreated only when the activity instance changes
                            $composer2.startReplaceGroup(5004770);
                            // changedInstance compares this activity with the one recorded on the
                            // previous pass; true forces a new callback, so the callback targets
                            // the current activity.
                            boolean invalid$iv = $composer2.changedInstance(ServingTeamActivity.this);
                            final ServingTeamActivity servingTeamActivity = ServingTeamActivity.this;
                            Object it$iv = $composer2.rememberedValue();
                            // Empty means nothing has been remembered yet, which happens on the
                            // first composition of this group.
                            if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                                it$iv = new Function0() {
                                    public final Object invoke() {
                                        return finishActivity(servingTeamActivity);
                                    }
                                };
                                $composer2.updateRememberedValue(it$iv);
                            }
                            // Must pair with startReplaceGroup above before ServingTeamRoot is
                            // composed, or the composer's group structure would be unbalanced.
                            $composer2.endReplaceGroup();
                            // Invoking the callback from inside ServingTeamRoot finishes this
                            // activity.
                            ServingTeamScreenKt.ServingTeamRoot(str, (Function0) it$iv, $composer2, 0);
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
