/*
 * Supplies SearchSuggestionsApi. get() takes a Retrofit from its provider and passes it to the
 * static provide method, which delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.SearchSuggestionsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideSearchSuggestionsApiFactory implements Factory {
  private final Provider retrofitProvider;

  public NetworkModule_ProvideSearchSuggestionsApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchSuggestionsApi get() {
    // The cast is the only type check on the untyped provider's value.
    return provideSearchSuggestionsApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideSearchSuggestionsApiFactory create(
      Provider retrofitProvider) {
    return new NetworkModule_ProvideSearchSuggestionsApiFactory(retrofitProvider);
  }

  public static SearchSuggestionsApi provideSearchSuggestionsApi(Retrofit retrofit) {
    // A null result from the module method throws a NullPointerException here.
    return (SearchSuggestionsApi) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSearchSuggestionsApi(retrofit));
  }
}
