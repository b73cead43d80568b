/*
 * Shows the support screen. onCreate installs Compose content that wraps SupportView in
 * LifeChurchTheme. On each run, the inner lambda reads the current AppState from AppViewModel's
 * state flow. It passes SupportView the campus code of the user's location, the account email, a
 * flag for the PROFILE_UNAVAILABLE auth state, and a callback that finishes the activity. Both
 * nested lambdas start with the same early exit on their changed flags before doing any work.
 */
package church.life.app.profile.support;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.lifecycle.compose.FlowExtKt;

import church.life.app.theme.ThemeKt;
import church.life.app.ui.BaseAppCompatActivity;
import church.life.app.viewmodel.AppViewModel;
import church.life.lccommon.model.account.AuthState;
import church.life.lccommon.model.locations.SharedLocation;
import church.life.lccommon.network.profile.model.ProfileUser;
import church.life.lccommon.viewmodel.appstate.AppState;
import church.life.lccommon.viewmodel.appstate.LocationStateKt;

import content.ActivityContent;

import core.Unit;

import functions.Function0;
import functions.Function2;

import lambdas.ComposableLambdas;

public final class SupportActivity extends BaseAppCompatActivity {
    public static final int $stable = 8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing inside runs during onCreate itself. The lambda body runs only when it is invoked
        // with a Composer and an int flag word.
        ActivityContent.setContent(this, null, ComposableLambdas.lambdaInstance(-2061344770, true, new Function2() {
            @Override
            public Object invoke(Object composer, Object changed) {
                // The generic invoke unboxes its two arguments and forwards them to the typed
                // overload. It returns Unit.INSTANCE because Function2 must return an Object.
                invoke((Composer) composer, ((Number) changed).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer composer, int changed) {
                // The body is skipped only when the low two bits of changed equal 2 and
                // composer.k() is true. For example, changed = 6 gives 6 & 3 = 2, while 1 or 3
                // always fall through and build the theme.
                if ((changed & 3) == 2 && composer.k()) {
                    composer.M();
                    return;
                }
                if (ComposerKt.H()) {
                    // The key -2061344770 matches the one given to lambdaInstance above. The
                    // closing ComposerKt.P() at the end sits under the same H() check, so the two
                    // calls stay paired.
                    ComposerKt.Q(-2061344770, changed, -1, "church.life.app.profile.support.SupportActivity.onCreate.<anonymous> (SupportActivity.kt:16)");
                }
                ThemeKt.LifeChurchTheme(false, ComposableLambdas.rememberLambda(-1925788796, true, new Function2() {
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
                            ComposerKt.Q(-1925788796, themedChanged, -1, "church.life.app.profile.support.SupportActivity.onCreate.<anonymous>.<anonymous> (SupportActivity.kt:17)");
                        }
                        // AppState is read once per run of this lambda. As a result, the location,
                        // user and auth state below all come from the same snapshot of the shared
                        // view model.
                        AppState appState = (AppState) FlowExtKt.b(AppViewModel.INSTANCE.getModel().getStateFlow(), null, null, null, themedComposer, 0, 7).getValue_2();
                        // getMyLocation and getUser may both yield null. Those nulls are handled
                        // at the SupportView call rather than here.
                        SharedLocation myLocation = LocationStateKt.getMyLocation(appState);
                        ProfileUser user = appState.getAccount().getUser();
                        // The flag is true only for AuthState.PROFILE_UNAVAILABLE; any other auth
                        // state gives false.
                        boolean profileUnavailable = appState.getAccount().getAuthState() == AuthState.PROFILE_UNAVAILABLE;
                        // The close callback is remembered and only rebuilt when the activity instance changes
                        themedComposer.V(5004770);
                        boolean activityChanged = themedComposer.F(SupportActivity.this);
                        // The activity is copied into a final local so the lambda calls finish()
                        // on the activity that was current when the lambda was built.
                        final SupportActivity supportActivity = SupportActivity.this;
                        Object onClose = themedComposer.D();
                        if (activityChanged || onClose == Composer.a.a()) {
                            onClose = (Function0) () -> {
                                supportActivity.finish();
                                return Unit.INSTANCE;
                            };
                            themedComposer.v(onClose);
                        }
                        themedComposer.P();
                        // A missing location or user becomes a null campus code or a null email
                        // instead of throwing. SupportView therefore has to accept null for both.
                        SupportViewKt.SupportView(myLocation != null ? myLocation.getCampusCode() : null, user != null ? user.getEmail() : null, profileUnavailable, (Function0) onClose, themedComposer, 0);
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
