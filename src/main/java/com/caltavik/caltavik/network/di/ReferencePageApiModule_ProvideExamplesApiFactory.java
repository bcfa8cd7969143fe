package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.ExampleApi;

import da.a_2;

import retrofit2.Retrofit;

/**
 * Delegates to ReferencePageApiModule rather than NetworkModule; nothing is cached here.
 */
public final class ReferencePageApiModule_ProvideExamplesApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public ReferencePageApiModule_ProvideExamplesApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ExampleApi get() {
    // Throws ClassCastException if the provider yields anything other than a Retrofit.
    return provideExamplesApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvideExamplesApiFactory create(
      a_2 retrofitProvider) {
    return new ReferencePageApiModule_ProvideExamplesApiFactory(retrofitProvider);
  }

  public static ExampleApi provideExamplesApi(Retrofit retrofit) {
    return (ExampleApi) b_2.c(ReferencePageApiModule.INSTANCE.provideExamplesApi(retrofit));
  }
}
