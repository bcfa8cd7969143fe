package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.PhrasesApi;

import da.a_2;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvidePhrasesApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public ReferencePageApiModule_ProvidePhrasesApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PhrasesApi get() {
    return providePhrasesApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvidePhrasesApiFactory create(
      a_2 retrofitProvider) {
    return new ReferencePageApiModule_ProvidePhrasesApiFactory(retrofitProvider);
  }

  public static PhrasesApi providePhrasesApi(Retrofit retrofit) {
    return (PhrasesApi) b_2.c(ReferencePageApiModule.INSTANCE.providePhrasesApi(retrofit));
  }
}
