/*
 * Supplies the Retrofit binding. get() pulls an OkHttpClient and a Moshi from two providers and
 * delegates to NetworkModule.INSTANCE.provideRetrofit.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.squareup.moshi.Moshi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory {
  private final Provider okHttpClientProvider;

  private final Provider moshiProvider;

  /**
   * Both parameters are Provider, so swapping them compiles and only fails when get() casts; the client
   * comes first.
   */
  public NetworkModule_ProvideRetrofitFactory(Provider okHttpClientProvider,
      Provider moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    // Both values are fetched again on each get(), so sharing depends on how the two providers are
    // bound.
    return provideRetrofit((OkHttpClient) okHttpClientProvider.get(), (Moshi) moshiProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      Provider okHttpClientProvider, Provider moshiProvider) {
    // Argument order must match the constructor: client first, then Moshi.
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, Moshi moshi) {
    // Throws a NullPointerException if the module returns null.
    return (Retrofit) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, moshi));
  }
}
