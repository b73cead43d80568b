/*
 * Builds a StripeImageLoader from the Application by delegating to
 * AnalyticsRepositoryFactory.INSTANCE, taking the Application from its provider at each get().
 */
package di;

import android.app.Application;

import com.stripe.android.uicore.image.StripeImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ImageLoaderFactory implements Factory<StripeImageLoader> {
  private final Provider<Application> applicationProvider;

  public ImageLoaderFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ImageLoaderFactory create(Provider<Application> applicationProvider) {
    return new ImageLoaderFactory(applicationProvider);
  }

  public static StripeImageLoader provideImageLoader(Application application) {
    // A null loader from the module object fails here with NullPointerException.
    return (StripeImageLoader) Preconditions.checkNotNullFromProvides(AnalyticsRepositoryFactory.INSTANCE.provideImageLoader(application));
  }

  @Override
  public StripeImageLoader get() {
    // Nothing is memoized here, so each call asks the module for a loader again unless the caller
    // wraps this factory.
    return provideImageLoader(applicationProvider.get());
  }
}
