/*
 * Captures seventeen values at construction and replays them on each invoke, turning the
 * two-argument Function2 call into a single call to LinkScreenContentKt.a. The captured values are
 * passed first, in a fixed order, followed by a Composer and an Integer taken from invoke's
 * arguments. As a result, it can be invoked repeatedly with a new Composer and Integer each time.
 */
package app.link.factories;

import androidx.compose.runtime.Composer;

import functions.EventCallback;
import functions.Function0;
import functions.Function2;

import com.stripe.android.link.LinkScreenContentKt;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import linkstate.LinkState;

import payments.PaymentsDelegate;

/**
 * Lambda wrapper for LinkScreenContentKt input.
 */
public final class LinkScreenContentLambda implements Function2 {

    public final com.stripe.android.link.d_2 linkComponent;
    public final PaymentsDelegate paymentsDelegate;
    public final EventReporter eventReporter;
    public final LinkState linkState;
    /**
     * stateFlow, errorFlow and resultFlow are EventCallbacks. The other callbacks are Function0,
     * except contentFactory, which is a Function2.
     */
    public final EventCallback stateFlow;
    public final Function0 stateHolder;
    public final Function0 contentStore;
    public final Function0 loadingState;
    public final Function2 contentFactory;
    public final EventCallback errorFlow;
    public final Function0 dismissState;
    public final EventCallback resultFlow;

    public final Function0 navCallback;
    public final Function0 backCallback;
    public final Function0 onCloseCallback;
    /**
     * initialPage and pageCount are passed as the sixteenth and seventeenth arguments, right
     * before the Composer. Swapping them would still compile, since both are int.
     */
    public final int initialPage;
    public final int pageCount;

    /**
     * Stores every argument unchanged. The field order here is the order in which invoke passes
     * them on, so adding a value means updating both this constructor and the call in invoke.
     */
    public LinkScreenContentLambda(
        com.stripe.android.link.d_2 linkComponent,
        PaymentsDelegate paymentsDelegate,
        EventReporter eventReporter,
        LinkState linkState,
        EventCallback stateFlow,
        Function0 stateHolder,
        Function0 contentStore,
        Function0 loadingState,
        Function2 contentFactory,
        EventCallback errorFlow,
        Function0 dismissState,
        EventCallback resultFlow,
        Function0 navCallback,
        Function0 backCallback,
        Function0 onCloseCallback,
        int initialPage,
        int pageCount
    ) {
        this.linkComponent = linkComponent;
        this.paymentsDelegate = paymentsDelegate;
        this.eventReporter = eventReporter;
        this.linkState = linkState;
        this.stateFlow = stateFlow;
        this.stateHolder = stateHolder;
        this.contentStore = contentStore;
        this.loadingState = loadingState;
        this.contentFactory = contentFactory;
        this.errorFlow = errorFlow;
        this.dismissState = dismissState;
        this.resultFlow = resultFlow;
        this.navCallback = navCallback;
        this.backCallback = backCallback;
        this.onCloseCallback = onCloseCallback;
        this.initialPage = initialPage;
        this.pageCount = pageCount;
    }

    @Override
    public Object invoke(Object retryProvider, Object paneContent) {
        return LinkScreenContentKt.a(
            linkComponent,
            paymentsDelegate,
            eventReporter,
            linkState,
            stateFlow,
            stateHolder,
            contentStore,
            loadingState,
            contentFactory,
            errorFlow,
            dismissState,
            resultFlow,
            navCallback,
            backCallback,
            onCloseCallback,
            initialPage,
            pageCount,
            (Composer) retryProvider,
            (Integer) paneContent
        );
    }
}
