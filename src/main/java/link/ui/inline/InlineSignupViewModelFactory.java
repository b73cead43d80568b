/*
 * Builds InlineSignupViewModel objects by combining the UserInput and LinkSignupMode given by the
 * caller with four values read from providers. The providers are read afresh on every get, so
 * whether those values are shared or new each time depends on the providers. newViewModel only
 * forwards its six arguments to the InlineSignupViewModel constructor.
 */
package link.ui.inline;

import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.link.ui.inline.InlineSignupViewModel;
import com.stripe.android.link.ui.inline.LinkSignupMode;
import com.stripe.android.link.ui.inline.UserInput;

import di.Provider;

import logging.AnalyticsLogger;

public final class InlineSignupViewModelFactory {
    public final Provider accountProvider;
    public final Provider configurationProvider;
    public final Provider reporterProvider;
    /**
     * Its value is cast to AnalyticsLogger and fills the last newViewModel argument.
     */
    public final Provider workContextProvider;

    /**
     * Order matters: the first provider must yield a LinkConfiguration, the second the
     * account-manager type, the third a LinkEventsReporter and the fourth an AnalyticsLogger. Any
     * other order makes the casts in get fail.
     */
    public InlineSignupViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.configurationProvider = provider;
        this.accountProvider = provider2;
        this.reporterProvider = provider3;
        this.workContextProvider = provider4;
    }

    public static InlineSignupViewModelFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new InlineSignupViewModelFactory(provider, provider2, provider3, provider4);
    }

    public static InlineSignupViewModel newViewModel(UserInput userInput, LinkSignupMode linkSignupMode, LinkConfiguration linkConfiguration, com.stripe.android.link.account.a_2 accountManager, LinkEventsReporter linkEventsReporter, AnalyticsLogger analyticsLogger) {
        return new InlineSignupViewModel(userInput, linkSignupMode, linkConfiguration, accountManager, linkEventsReporter, analyticsLogger);
    }

    public final InlineSignupViewModel get(UserInput userInput, LinkSignupMode linkSignupMode) {
        // A provider that yields the wrong type throws ClassCastException here, before any view
        // model is built.
        return newViewModel(userInput, linkSignupMode, (LinkConfiguration) this.configurationProvider.get(), (com.stripe.android.link.account.a_2) this.accountProvider.get(), (LinkEventsReporter) this.reporterProvider.get(), (AnalyticsLogger) this.workContextProvider.get());
    }
}
