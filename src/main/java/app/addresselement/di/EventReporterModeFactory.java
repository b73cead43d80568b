/*
 * Wraps CustomEventReporterModule as a factory: get() and the static getMode() both ask the module
 * for its mode, always Custom from the module shown, and pass it through wr.h_2.e.
 */
package app.addresselement.di;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class EventReporterModeFactory implements wr.e_2 {

    public final CustomEventReporterModule module;

    public EventReporterModeFactory(CustomEventReporterModule module) {
        this.module = module;
    }

    @Override
    public EventReporter.Mode get() {
        return getMode(module);
    }

    public static EventReporterModeFactory create(CustomEventReporterModule module) {
        return new EventReporterModeFactory(module);
    }

    public static EventReporter.Mode getMode(CustomEventReporterModule instance) {
        return (EventReporter.Mode) wr.h_2.e(instance.getMode());
    }
}
