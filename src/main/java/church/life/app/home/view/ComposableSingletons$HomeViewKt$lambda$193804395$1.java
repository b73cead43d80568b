/*
 * Supplies composable content that builds the home view from a newly requested view model and
 * three callbacks that each do nothing. Each callback comes from its own remember block, opened by
 * composer.V and closed by composer.P. The three callbacks are passed to HomeViewKt.HomeView in
 * the order they are made. The home singletons holder wraps the shared INSTANCE with b_2.c under
 * key 193804395.
 */
package church.life.app.home.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import bv.a_2;
import bv.p_2;

import church.life.app.common.viewmodel.BrazeContentCardsViewModel;

import ku.u_2;

final class ComposableSingletons$HomeViewKt$lambda$193804395$1 implements p_2 {
    public static final ComposableSingletons$HomeViewKt$lambda$193804395$1 INSTANCE = new ComposableSingletons$HomeViewKt$lambda$193804395$1();

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return u_2.a;
    }

    public ComposableSingletons$HomeViewKt$lambda$193804395$1() {
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 3) == 2 && composer.k()) {
            composer.M();
        } else {
            if (ComposerKt.H()) {
                ComposerKt.Q(193804395, i, -1, "church.life.app.home.view.ComposableSingletons$HomeViewKt.lambda$193804395.<anonymous> (HomeView.kt:1153)");
            }
            // The view model is requested through the companion's createInstance on every pass
            // through the else branch, with null and fixed integers as arguments.
            BrazeContentCardsViewModel createInstance = BrazeContentCardsViewModel.Companion.createInstance(null, composer, 48, 1);
            // Remembered no-op callbacks
            composer.V(1849434622);
            Object rememberedValue = composer.D();
            // A new lambda is built and handed to composer.v only when composer.D() returns the
            // very object that Composer.a.a() returns. Otherwise the object from composer.D() is
            // cast to a_2 and used as is.
            if (rememberedValue == Composer.a.a()) {
                rememberedValue = (a_2) () -> invoke$lambda$1$lambda$0();
                composer.v(rememberedValue);
            }
            a_2 callback = (a_2) rememberedValue;
            composer.P();
            // The second and third blocks repeat the first with the same key and a different
            // lambda, so the three callback arguments are distinct objects even though all three
            // behave alike.
            composer.V(1849434622);
            Object rememberedValue2 = composer.D();
            if (rememberedValue2 == Composer.a.a()) {
                rememberedValue2 = (a_2) () -> invoke$lambda$3$lambda$2();
                composer.v(rememberedValue2);
            }
            a_2 callback2 = (a_2) rememberedValue2;
            composer.P();
            composer.V(1849434622);
            Object rememberedValue3 = composer.D();
            if (rememberedValue3 == Composer.a.a()) {
                rememberedValue3 = (a_2) () -> invoke$lambda$5$lambda$4();
                composer.v(rememberedValue3);
            }
            a_2 callback3 = (a_2) rememberedValue3;
            composer.P();
            // The final integer ORs the view model class's $stable value into a constant before
            // the call.
            HomeViewKt.HomeView(createInstance, callback, callback2, callback3, composer, BrazeContentCardsViewModel.$stable | 3504);
            if (ComposerKt.H()) {
                ComposerKt.P();
            }
        }
    }

    /**
     * The three private helpers each return u_2.a and take no other action, which is what makes
     * every callback a no-op.
     */
    private static final u_2 invoke$lambda$1$lambda$0() {
        return u_2.a;
    }

    private static final u_2 invoke$lambda$3$lambda$2() {
        return u_2.a;
    }

    private static final u_2 invoke$lambda$5$lambda$4() {
        return u_2.a;
    }
}
