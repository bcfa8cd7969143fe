package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.TranslationApi;

import da.a_2;

import retrofit2.Retrofit;

/**
 * Nothing is cached here; each get() asks retrofitProvider again and calls NetworkModule.
 */
public final class NetworkModule_ProvideTranslationApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public NetworkModule_ProvideTranslationApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TranslationApi get() {
    // Throws ClassCastException unless the provider yields a Retrofit.
    return provideTranslationApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideTranslationApiFactory create(
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideTranslationApiFactory(retrofitProvider);
  }

  public static TranslationApi provideTranslationApi(Retrofit retrofit) {
    return (TranslationApi) b_2.c(NetworkModule.INSTANCE.provideTranslationApi(retrofit));
  }
}
