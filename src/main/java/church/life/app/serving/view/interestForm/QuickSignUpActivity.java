/*
 * Shows the quick sign-up flow. onCreate installs Compose content that, inside LifeChurchTheme,
 * obtains a navigation controller. It hands that controller to QuickSignUpNavHost together with
 * the route of Screen.QuickSignUpConfirmInfo and a callback that finishes the activity. Unlike the
 * support screen, it reads no app state. The close callback is built under the same conditions as
 * in SupportActivity.
 */
package church.life.app.serving.view.interestForm;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import church.life.app.presentation.navigation.Screen;
import church.life.app.serving.view.interestForm.navigation.QuickSignUpNavHostKt;
import church.life.app.theme.ThemeKt;
import church.life.app.ui.BaseAppCompatActivity;

import content.ActivityContent;

import core.Unit;

import functions.Function0;
import functions.Function2;

import lambdas.ComposableLambdas;

import navhost.NavigationController;

public final class QuickSignUpActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing here runs during onCreate itself. The body runs only when the content lambda is
        // invoked with a Composer and a flag word.
        ActivityContent.setContent(this, null, ComposableLambdas.lambdaInstance(-1875986231, true, new Function2() {
            @Override
            public Object invoke(Object composer, Object changed) {
                // The generic invoke unboxes its arguments and delegates to the typed overload,
                // returning Unit.INSTANCE.
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                // The body is skipped only for changed values whose low two bits equal 2, such as
                // 2 or 6, and only when composer.k() is true.
                if ((changed & 3) == 2 && composer.k()) {
                    composer.M();
                    return;
                }
                if (ComposerKt.H()) {
                    // The key -1875986231 matches the one given to lambdaInstance. The
                    // ComposerKt.P() near the end closes this call under the same H() check.
                    ComposerKt.Q(-1875986231, changed, -1, "church.life.app.serving.view.interestForm.QuickSignUpActivity.onCreate.<anonymous> (QuickSignUpActivity.kt:15)");
                }
                ThemeKt.LifeChurchTheme(false, ComposableLambdas.rememberLambda(424513231, true, new Function2() {
                    @Override
                    public Object invoke(Object themedComposer, Object themedChanged) {
                        invoke((Composer) themedComposer, ((Number) themedChanged).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Composer themedComposer, int themedChanged) {
                        if ((themedChanged & 3) == 2 && themedComposer.k()) {
                            themedComposer.M();
                            return;
                        }
                        if (ComposerKt.H()) {
                            ComposerKt.Q(424513231, themedChanged, -1, "church.life.app.serving.view.interestForm.QuickSignUpActivity.onCreate.<anonymous>.<anonymous> (QuickSignUpActivity.kt:16)");
                        }
                        // The controller is obtained through themedComposer with an empty
                        // Navigator array. It is passed only to QuickSignUpNavHost.
                        NavigationController navController = NavHostControllerKt.e(new Navigator[0], themedComposer, 0);
                        // The confirm-info screen's route is passed to the nav host alongside the
                        // controller.
                        String route = Screen.QuickSignUpConfirmInfo.INSTANCE.getRoute();
                        // The close callback is remembered and only rebuilt when the activity instance changes
                        themedComposer.V(5004770);
                        boolean activityChanged = themedComposer.F(QuickSignUpActivity.this);
                        // The final local pins the activity that the finish callback will act on.
                        final QuickSignUpActivity quickSignUpActivity = QuickSignUpActivity.this;
                        Object onClose = themedComposer.D();
                        if (activityChanged || onClose == Composer.a.a()) {
                            onClose = (Function0) () -> {
                                quickSignUpActivity.finish();
                                return Unit.INSTANCE;
                            };
                            themedComposer.v(onClose);
                        }
                        themedComposer.P();
                        // The nav host receives the controller, the route and the finish callback,
                        // in that order.
                        QuickSignUpNavHostKt.QuickSignUpNavHost(navController, route, (Function0) onClose, themedComposer, 0);
                        if (ComposerKt.H()) {
                            ComposerKt.P();
                        }
                    }
                }, composer, 54), composer, 48, 1);
                if (ComposerKt.H()) {
                    ComposerKt.P();
                }
            }
        }), 1, null);
    }
}
