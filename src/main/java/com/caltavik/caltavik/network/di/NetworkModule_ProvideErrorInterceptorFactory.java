/*
 * Supplies an ErrorInterceptor. get() takes a Moshi from its provider and passes it to the static
 * provide method, which delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.interceptor.ErrorInterceptor;
import com.squareup.moshi.Moshi;

import javax.inject.Provider;

public final class NetworkModule_ProvideErrorInterceptorFactory implements Factory {
  private final Provider moshiProvider;

  public NetworkModule_ProvideErrorInterceptorFactory(Provider moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ErrorInterceptor get() {
    // The cast is the only type check on the untyped provider's value.
    return provideErrorInterceptor((Moshi) moshiProvider.get());
  }

  public static NetworkModule_ProvideErrorInterceptorFactory create(Provider moshiProvider) {
    return new NetworkModule_ProvideErrorInterceptorFactory(moshiProvider);
  }

  public static ErrorInterceptor provideErrorInterceptor(Moshi moshi) {
    // Throws a NullPointerException if the module method returns null.
    return (ErrorInterceptor) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideErrorInterceptor(moshi));
  }
}
