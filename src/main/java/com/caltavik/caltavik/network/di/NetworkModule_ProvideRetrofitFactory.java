package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.squareup.moshi.Moshi;

import da.a_2;

import gc.z_2;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements c_2 {
  private final a_2 okHttpClientProvider;

  private final a_2 moshiProvider;

  /**
   * Both parameters are a_2, so swapping them compiles and only fails when get() casts; the client
   * comes first.
   */
  public NetworkModule_ProvideRetrofitFactory(a_2 okHttpClientProvider,
      a_2 moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Resolves the client before Moshi on every call; nothing is cached here.
    return provideRetrofit((z_2) okHttpClientProvider.get(), (Moshi) moshiProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      a_2 okHttpClientProvider, a_2 moshiProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideRetrofit(z_2 okHttpClient, Moshi moshi) {
    return (Retrofit) b_2.c(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, moshi));
  }
}
