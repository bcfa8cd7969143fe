package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.SearchSuggestionsApi;

import da.a_2;

import retrofit2.Retrofit;

/**
 * Nothing is cached here; every get() asks retrofitProvider again and calls NetworkModule.
 */
public final class NetworkModule_ProvideSearchSuggestionsApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public NetworkModule_ProvideSearchSuggestionsApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchSuggestionsApi get() {
    // Throws ClassCastException if the provider yields anything other than a Retrofit.
    return provideSearchSuggestionsApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideSearchSuggestionsApiFactory create(
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideSearchSuggestionsApiFactory(retrofitProvider);
  }

  public static SearchSuggestionsApi provideSearchSuggestionsApi(Retrofit retrofit) {
    return (SearchSuggestionsApi) b_2.c(NetworkModule.INSTANCE.provideSearchSuggestionsApi(retrofit));
  }
}
