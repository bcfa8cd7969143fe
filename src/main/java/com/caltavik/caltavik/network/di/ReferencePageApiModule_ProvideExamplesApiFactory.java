/*
 * Supplies ExampleApi, delegating to ReferencePageApiModule.INSTANCE rather than NetworkModule;
 * get() passes it a Retrofit taken from the provider.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.ExampleApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvideExamplesApiFactory implements Factory {
  private final Provider retrofitProvider;

  public ReferencePageApiModule_ProvideExamplesApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExampleApi get() {
    // The cast is the only type check on the untyped provider's value.
    return provideExamplesApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvideExamplesApiFactory create(
      Provider retrofitProvider) {
    return new ReferencePageApiModule_ProvideExamplesApiFactory(retrofitProvider);
  }

  public static ExampleApi provideExamplesApi(Retrofit retrofit) {
    // A null from the module method throws a NullPointerException here.
    return (ExampleApi) Preconditions.checkNotNullFromProvides(ReferencePageApiModule.INSTANCE.provideExamplesApi(retrofit));
  }
}
