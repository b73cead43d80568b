/*
 * Dagger factory that derives a String from the Application by delegating to
 * CastSessionResolver.INSTANCE. It reads the Application from its provider on each get().
 */
package di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationStringFactory implements Factory<String> {
    private final Provider<Application> applicationProvider;

    public ApplicationStringFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationStringFactory create(Provider<Application> applicationProvider) {
        return new ApplicationStringFactory(applicationProvider);
    }

    public static String provideApplicationString(Application application) {
        // Throws NullPointerException if the resolver returns null, because the provided value is
        // declared non-null.
        return (String) Preconditions.checkNotNullFromProvides(CastSessionResolver.INSTANCE.provideApplicationString(application));
    }

    @Override
    public String get() {
        // Builds a new value on every call; in SheetComponentImpl it is wrapped in DoubleCheck, so
        // there it runs once.
        return provideApplicationString((Application) this.applicationProvider.get());
    }
}
