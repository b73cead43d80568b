/*
 * Converts ApiRequest.Options into a RequestContext through AppContextFactory.INSTANCE. In
 * SheetComponentImpl it backs contextProvider, fed by optionsProvider and wrapped in DoubleCheck.
 */
package di;

import com.stripe.android.core.networking.ApiRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import request.RequestContext;

public final class RequestOptionsFactory implements Factory<RequestContext> {
  private final Provider<ApiRequest.Options> optionsProvider;

  public RequestOptionsFactory(Provider<ApiRequest.Options> optionsProvider) {
    this.optionsProvider = optionsProvider;
  }

  public static RequestOptionsFactory create(Provider<ApiRequest.Options> optionsProvider) {
    return new RequestOptionsFactory(optionsProvider);
  }

  public static RequestContext provideRequestContext(ApiRequest.Options options) {
    // A null context from the module throws NullPointerException here instead of reaching the sync
    // and repository factories.
    return (RequestContext) Preconditions.checkNotNullFromProvides(
        AppContextFactory.INSTANCE.provideRequestContext(options));
  }

  @Override
  public RequestContext get() {
    // Reads the options again on each call, so any caching happens only through the caller.
    return provideRequestContext(optionsProvider.get());
  }
}
