/*
 * Supplies a SessionConfig by pulling a context, an enabled flag and an IO coroutine context from
 * three providers on every get() and passing them to ReturnUrlFactory.INSTANCE.create, with
 * nothing cached here.
 */
package payment.injection;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import session.SessionConfig;

public final class SessionConfigFactory implements Factory<SessionConfig> {
  public final Provider contextProvider;

  public final Provider enabledProvider;

  public final Provider ioContextProvider;

  @Override
  public SessionConfig get() {
    // The Boolean is unboxed into the boolean parameter of provideSessionConfig, so a null from
    // enabledProvider throws NullPointerException.
    return provideSessionConfig((Context) contextProvider.get(), (Boolean) enabledProvider.get(), (CoroutineContext) ioContextProvider.get());
  }

  public SessionConfigFactory(Provider contextProvider, Provider enabledProvider, Provider ioContextProvider) {
    this.contextProvider = contextProvider;
    this.enabledProvider = enabledProvider;
    this.ioContextProvider = ioContextProvider;
  }

  public static SessionConfigFactory create(Provider contextProvider, Provider enabledProvider, Provider ioContextProvider) {
    return new SessionConfigFactory(contextProvider, enabledProvider, ioContextProvider);
  }

  public static SessionConfig provideSessionConfig(Context context, boolean enabled, CoroutineContext ioContext) {
    // checkNotNullFromProvides throws NullPointerException if create returns null.
    return (SessionConfig) Preconditions.checkNotNullFromProvides(ReturnUrlFactory.INSTANCE.create(context, enabled, ioContext));
  }
}
