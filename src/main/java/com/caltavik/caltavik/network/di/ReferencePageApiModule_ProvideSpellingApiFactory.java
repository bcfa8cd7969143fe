package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.SpellingApi;

import da.a_2;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvideSpellingApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public ReferencePageApiModule_ProvideSpellingApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SpellingApi get() {
    return provideSpellingApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvideSpellingApiFactory create(
      a_2 retrofitProvider) {
    return new ReferencePageApiModule_ProvideSpellingApiFactory(retrofitProvider);
  }

  public static SpellingApi provideSpellingApi(Retrofit retrofit) {
    return (SpellingApi) b_2.c(ReferencePageApiModule.INSTANCE.provideSpellingApi(retrofit));
  }
}
