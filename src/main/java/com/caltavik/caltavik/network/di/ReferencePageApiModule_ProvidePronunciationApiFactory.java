package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.DictionaryApi;

import da.a_2;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvidePronunciationApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public ReferencePageApiModule_ProvidePronunciationApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DictionaryApi get() {
    return providePronunciationApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvidePronunciationApiFactory create(
      a_2 retrofitProvider) {
    return new ReferencePageApiModule_ProvidePronunciationApiFactory(retrofitProvider);
  }

  public static DictionaryApi providePronunciationApi(Retrofit retrofit) {
    return (DictionaryApi) b_2.c(ReferencePageApiModule.INSTANCE.providePronunciationApi(retrofit));
  }
}
