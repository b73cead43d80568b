/*
 * Shows a check-in card telling the user the internet connection is missing.
 * NoNetworkConnectionCard hands its modifier, passed through SizeKt.b with the values 0 and 200dp,
 * to LCCardColumn along with a content lambda taken from ComposableSingletons.
 * NoNetworkConnectionView draws the "wifi.off" image with the two check-in internet-problem
 * strings through VerticalMediumContentCardView. Each composable opens a restart group, uses the
 * change flags to decide whether to run or skip, and on exit registers a lambda that calls it
 * again with the same arguments. The two previews render their lambdas inside LifeChurchTheme.
 */
package church.life.app.checkin.view.component;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.DpKt;

import church.life.app.R;
import church.life.app.common.card.LCCardColumnKt;
import church.life.app.common.contentCard.VerticalMediumContentCardViewKt;
import church.life.app.theme.ThemeKt;
import church.life.lccommon.model.UrlSet;

import kotlin.Unit;

public final class NoNetworkConnectionCardKt {
    /**
     * A composable function that displays a message to the user indicating that no network connection is available.
     *
     * This function uses `LCCardColumn` to display a card containing the no-connection content.
     *
     * @param modifier A `Modifier` to be applied to the root composable.
     */
    public static final void NoNetworkConnectionCard(Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        int defaultFlags;
        Modifier modifier2 = modifier;
        Composer restartComposer = composer.startRestartGroup(-1156732800);
        // Bit 1 of defaults marks the modifier as omitted, and its change bits are then forced on.
        // Otherwise, if the caller left those bits (mask 6) clear, restartComposer.changed
        // decides: 4 when the modifier differs from the last composition, 2 when it is equal.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The body runs unless dirty's low bits equal 2 (modifier unchanged) and the composer
        // allows skipping. For example, dirty 2 while skipping goes to skipToGroupEnd and keeps
        // the previous output.
        if ((dirty & 3) != 2 || !restartComposer.getSkipping()) {
            // An omitted modifier becomes the empty Modifier.Companion only on the running path,
            // so the restart lambda below captures the resolved value, while a skipped call keeps
            // the argument as passed.
            modifier2 = (defaults & 1) != 0 ? Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1156732800, dirty, -1, "church.life.app.checkin.view.component.NoNetworkConnectionCard (NoNetworkConnectionCard.kt:16)");
            }
            LCCardColumnKt.LCCardColumn_oC9nPe0(SizeKt.b(modifier2, (float) 0, DpKt.getDp(200), 1, (Object) null), 0L, null, null, null, null, ComposableSingletons$NoNetworkConnectionCardKt.INSTANCE.getLambda$575662496$mobile_playRelease(), restartComposer, 1572864, 62);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            defaultFlags = defaults;
        } else {
            // defaultFlags is assigned exactly once on each path, so the lambda below can capture
            // it.
            defaultFlags = defaults;
            restartComposer.skipToGroupEnd();
        }
        // endRestartGroup may return null, in which case no restart callback is registered.
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier3 = modifier2;
            ScopeUpdateScope scopeUpdateScope = endRestartGroup;
            // The lambda keeps the original changed value, not dirty; lambda$0 adds bit 1 and
            // recomputes the flags on each restart.
            scopeUpdateScope.updateScope((composer1, changed1) -> NoNetworkConnectionCard$lambda$0(modifier3, changed, defaultFlags, composer1, changed1));
        }
    }

    /**
     * Restart entry point: it reruns the card on the composer given at recomposition, ignores
     * changed1, and returns Unit as Function2 requires.
     */
    private static final Unit NoNetworkConnectionCard$lambda$0(Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
        NoNetworkConnectionCard(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Runs its body when changed is nonzero or the composer cannot skip; with changed 0 while
     * skipping it only jumps to the group end.
     */
    private static final void NoNetworkConnectionCardPreview(Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-1605082213);
        if (changed != 0 || !restartComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1605082213, changed, -1, "church.life.app.checkin.view.component.NoNetworkConnectionCardPreview (NoNetworkConnectionCard.kt:45)");
            }
            // The theme receives false as its first argument, and the value 48 is passed in its
            // flags.
            ThemeKt.LifeChurchTheme(false, ComposableSingletons$NoNetworkConnectionCardKt.INSTANCE.getLambda$927759829$mobile_playRelease(), restartComposer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer1, changed1) -> NoNetworkConnectionCardPreview$lambda$3(changed, composer1, changed1));
        }
    }

    /**
     * Reruns the preview with bit 1 added to the original flags.
     */
    private static final Unit NoNetworkConnectionCardPreview$lambda$3(int changed, Composer composer, int changed1) {
        NoNetworkConnectionCardPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Uses the same default and change-flag logic as the card, but tracks the resolved modifier in
     * modifier2 instead of defaultFlags.
     */
    static final void NoNetworkConnectionView(Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composer2;
        Modifier modifier2;
        Composer restartComposer = composer.startRestartGroup(-693022069);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
            modifier2 = modifier;
        } else {
            modifier2 = modifier;
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !restartComposer.getSkipping()) {
            Modifier modifier3 = (defaults & 1) != 0 ? Modifier.Companion : modifier2;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-693022069, dirty, -1, "church.life.app.checkin.view.component.NoNetworkConnectionView (NoNetworkConnectionCard.kt:23)");
            }
            composer2 = restartComposer;
            // dirty & 14 forwards the modifier's change bits so the card view can compare the same
            // modifier itself. Both strings are read through restartComposer and passed with a
            // zero Dp and mostly null or zero optional arguments.
            VerticalMediumContentCardViewKt.VerticalMediumContentCardView_eG8H7lk(modifier3, UrlSet.Companion.fromImageName("wifi.off"), StringResources_androidKt.stringResource(R.string.check_in_internet_problem, restartComposer, 0), StringResources_androidKt.stringResource(R.string.check_in_internet_problem_description, restartComposer, 0), null, 0.0f, 0.0f, null, DpKt.getDp(0), null, restartComposer, (dirty & 14) | 100663296, 752);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // modifier2 now holds the resolved modifier for the restart lambda. On the skip path
            // it keeps the argument unchanged.
            modifier2 = modifier3;
        } else {
            composer2 = restartComposer;
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier modifier4 = modifier2;
            ScopeUpdateScope scopeUpdateScope = endRestartGroup;
            // Unlike the card, this lambda captures the defaults parameter directly, because it is
            // never reassigned.
            scopeUpdateScope.updateScope((composer1, changed1) -> NoNetworkConnectionView$lambda$1(modifier4, changed, defaults, composer1, changed1));
        }
    }

    /**
     * Reruns the view with bit 1 added to the original changed flags; changed1 is not used.
     */
    private static final Unit NoNetworkConnectionView$lambda$1(Modifier modifier, int changed, int defaults, Composer composer, int changed1) {
        NoNetworkConnectionView(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Same skip rule as the card preview, with its own lambda from ComposableSingletons.
     */
    private static final void NoNetworkConnectionViewPreview(Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(903728176);
        if (changed != 0 || !restartComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(903728176, changed, -1, "church.life.app.checkin.view.component.NoNetworkConnectionViewPreview (NoNetworkConnectionCard.kt:36)");
            }
            ThemeKt.LifeChurchTheme(false, ComposableSingletons$NoNetworkConnectionCardKt.INSTANCE.getLambda$_858397078$mobile_playRelease(), restartComposer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer1, changed1) -> NoNetworkConnectionViewPreview$lambda$2(changed, composer1, changed1));
        }
    }

    /**
     * Restart entry point for the view preview, returning Unit.
     */
    private static final Unit NoNetworkConnectionViewPreview$lambda$2(int changed, Composer composer, int changed1) {
        NoNetworkConnectionViewPreview(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
