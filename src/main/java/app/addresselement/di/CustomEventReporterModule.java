/*
 * Supplies the event reporter mode for a dependency graph; it is always Custom.
 */
package app.addresselement.di;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class CustomEventReporterModule {

    public final EventReporter.Mode getMode() {
        return EventReporter.Mode.Custom;
    }
}
