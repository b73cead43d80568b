/*
 * Captures one restartGivingFormContentView call: modifier, giving view model, lifecycle owner,
 * screen title, tracking screen, four display booleans, a message, next and back callbacks and
 * three flag words. invoke repeats that call with the Composer and change value it receives, so a
 * replay sees exactly the captured inputs. Each field is final, so new inputs require a new
 * instance.
 */
package church.life.app.giving.view;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.v_2;

import church.life.app.giving.viewmodel.GivingViewModel;
import church.life.lccommon.model.tracking.TrackingScreen;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GivingFormContentViewContent implements Function2 {
    public final Modifier modifier;
    public final GivingViewModel viewModel;
    /**
     * Only forwarded; this class never calls it.
     */
    public final v_2 lifecycleOwner;
    public final String screenTitle;
    public final TrackingScreen trackingScreen;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean isLoading;
    public final boolean isEnabled;
    public final String message;
    public final Function0 onNext;
    public final Function0 onBack;
    public final int flags1;
    public final int flags2;
    /**
     * Passed back as the third flag word, in the same position it was given.
     */
    public final int flags3;

    public GivingFormContentViewContent(Modifier modifier, GivingViewModel viewModel, v_2 lifecycleOwner, String screenTitle, TrackingScreen trackingScreen, boolean showHeader, boolean showFooter, boolean isLoading, boolean isEnabled, String message, Function0 onNext, Function0 onBack, int flags1, int flags2, int flags3) {
        this.modifier = modifier;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.screenTitle = screenTitle;
        this.trackingScreen = trackingScreen;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.isLoading = isLoading;
        this.isEnabled = isEnabled;
        this.message = message;
        this.onNext = onNext;
        this.onBack = onBack;
        this.flags1 = flags1;
        this.flags2 = flags2;
        this.flags3 = flags3;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // composer and changed are cast to Composer and Integer; other types throw
        // ClassCastException.
        return GivingFormContentViewKt.restartGivingFormContentView(modifier, viewModel, lifecycleOwner, screenTitle, trackingScreen, showHeader, showFooter, this.isLoading, isEnabled, message, onNext, onBack, flags1, flags2, flags3, (Composer) composer, (Integer) changed);
    }
}
