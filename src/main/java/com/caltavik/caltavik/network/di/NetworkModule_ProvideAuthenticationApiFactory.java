/*
 * Supplies AuthenticationApi. get() takes a Retrofit from its provider and hands it to the static
 * provide method, which delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.AuthenticationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthenticationApiFactory implements Factory {
  private final Provider retrofitProvider;

  public NetworkModule_ProvideAuthenticationApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationApi get() {
    // A new Retrofit lookup happens on every get(); whether it is the same instance depends on how
    // the provider is bound.
    return provideAuthenticationApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideAuthenticationApiFactory create(
      Provider retrofitProvider) {
    return new NetworkModule_ProvideAuthenticationApiFactory(retrofitProvider);
  }

  public static AuthenticationApi provideAuthenticationApi(Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // binding.
    return (AuthenticationApi) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthenticationApi(retrofit));
  }
}
