/*
 * Supplies a bn.b_2 billing flow through the factory interface. It stores a module and eight
 * providers, and each get() reads every provider, then delegates to the static provideBillingFlow.
 * That method passes the values to Stripe3ds2ComponentModule.provideBillingFlow and returns the
 * result through wr.h_2.e. create() only calls the constructor, and the static method can also be
 * used on its own with values already in hand.
 */
package app.addresselement.di;

import android.app.Application;

import com.stripe.android.payments.core.analytics.ErrorReporter;

import java.util.Locale;

public final class BillingFlowFactory implements wr.e_2 {

    /**
     * Module whose provideBillingFlow builds the flow; it is passed in rather than created, so the
     * caller chooses the instance.
     */
    public final Stripe3ds2ComponentModule module;

    /**
     * Providers are stored unresolved; nothing is read from them until get().
     */
    public final wr.i_2 applicationProvider;

    public final wr.i_2 challengeParametersCreatorProvider;

    public final wr.i_2 challengeViewArgsCreatorProvider;

    public final wr.i_2 flowProvider;

    public final wr.i_2 workContextProvider;

    public final wr.i_2 analyticsLoggerProvider;

    public final wr.i_2 localeProvider;

    public final wr.i_2 errorReporterProvider;

    public BillingFlowFactory(Stripe3ds2ComponentModule module,
                              wr.i_2 applicationProvider,
                              wr.i_2 challengeParametersCreatorProvider,
                              wr.i_2 challengeViewArgsCreatorProvider,
                              wr.i_2 flowProvider,
                              wr.i_2 workContextProvider,
                              wr.i_2 analyticsLoggerProvider,
                              wr.i_2 localeProvider,
                              wr.i_2 errorReporterProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.challengeParametersCreatorProvider = challengeParametersCreatorProvider;
        this.challengeViewArgsCreatorProvider = challengeViewArgsCreatorProvider;
        this.flowProvider = flowProvider;
        this.workContextProvider = workContextProvider;
        this.analyticsLoggerProvider = analyticsLoggerProvider;
        this.localeProvider = localeProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    @Override
    public bn.b_2 get() {
        // Every provider is read again on each call. Both challenge creator providers are cast to
        // bv.a_2, so swapping them would still compile but hand each creator to the wrong
        // parameter.
        return provideBillingFlow(module, (Application) applicationProvider.get(), (bv.a_2) challengeParametersCreatorProvider.get(), (bv.a_2) challengeViewArgsCreatorProvider.get(), (wn.f0_2) flowProvider.get(), (kotlin.coroutines.d_2) workContextProvider.get(), (bk.c_2) analyticsLoggerProvider.get(), (Locale) localeProvider.get(), (ErrorReporter) errorReporterProvider.get());
    }

    public static BillingFlowFactory create(Stripe3ds2ComponentModule module,
                                            wr.i_2 applicationProvider,
                                            wr.i_2 challengeParametersCreatorProvider,
                                            wr.i_2 challengeViewArgsCreatorProvider,
                                            wr.i_2 flowProvider,
                                            wr.i_2 workContextProvider,
                                            wr.i_2 analyticsLoggerProvider,
                                            wr.i_2 localeProvider,
                                            wr.i_2 errorReporterProvider) {
        return new BillingFlowFactory(module, applicationProvider, challengeParametersCreatorProvider, challengeViewArgsCreatorProvider, flowProvider, workContextProvider, analyticsLoggerProvider, localeProvider, errorReporterProvider);
    }

    /**
     * Lets a caller produce the flow from values it already holds, without building a factory.
     */
    public static bn.b_2 provideBillingFlow(
            Stripe3ds2ComponentModule instance, Application application,
            bv.a_2 challengeParametersCreator,
            bv.a_2 challengeViewArgsCreator, wn.f0_2 flow,
            kotlin.coroutines.d_2 workContext, bk.c_2 analyticsLogger,
            Locale defaultLocale, ErrorReporter errorReporter) {
        return (bn.b_2) wr.h_2.e(
                instance.provideBillingFlow(application, challengeParametersCreator,
                        challengeViewArgsCreator, flow, workContext,
                        analyticsLogger, defaultLocale, errorReporter));
    }
}
