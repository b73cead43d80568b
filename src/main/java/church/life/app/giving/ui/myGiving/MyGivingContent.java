/*
 * Stores every argument of one restartMyGivingView call, from the cards view model and card list
 * to the visibility flags and retry callback, so the view can be run again with only a Composer
 * and change flags. invoke hands the fields back in declaration order, and the two int flag words
 * travel alongside the boolean inputs untouched.
 */
package church.life.app.giving.ui.myGiving;

import androidx.compose.runtime.Composer;

import church.life.app.common.viewmodel.BrazeContentCardsViewModel;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MyGivingContent implements Function2 {
    public final BrazeContentCardsViewModel cardsViewModel;
    public final List cards;
    public final String title;
    public final String subtitle;
    public final boolean isRefreshing;
    public final boolean showBanner;
    public final boolean showEmpty;
    /**
     * Forwarded as the same map instance; this class never copies or reads it.
     */
    public final Map extras;
    public final List funds;
    public final boolean showLogin;
    public final boolean showAlerts;
    public final boolean showNotice;
    /**
     * Kept as given and only passed on; this class never invokes it.
     */
    public final Function0 onRetry;
    public final int flags1;
    public final int flags2;

    public MyGivingContent(BrazeContentCardsViewModel cardsViewModel, List cards, String title, String subtitle, boolean isRefreshing, boolean showBanner, boolean showEmpty, Map extras, List funds, boolean showLogin, boolean showAlerts, boolean showNotice, Function0 onRetry, int flags1, int flags2) {
        this.cardsViewModel = cardsViewModel;
        this.cards = cards;
        this.title = title;
        this.subtitle = subtitle;
        this.isRefreshing = isRefreshing;
        this.showBanner = showBanner;
        this.showEmpty = showEmpty;
        this.extras = extras;
        this.funds = funds;
        this.showLogin = showLogin;
        this.showAlerts = showAlerts;
        this.showNotice = showNotice;
        this.onRetry = onRetry;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A non-Integer changed value fails the cast before restartMyGivingView runs.
        return MyGivingViewKt.restartMyGivingView(cardsViewModel, cards, title, subtitle, isRefreshing, showBanner, showEmpty, this.extras, funds, showLogin, showAlerts, showNotice, onRetry, flags1, flags2, (Composer) composer, (Integer) changed);
    }
}
