package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.StreaksApi;

import da.a_2;

import retrofit2.Retrofit;

/**
 * Nothing is cached here; each get() re-reads retrofitProvider and calls NetworkModule.
 */
public final class NetworkModule_ProvideStreaksApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public NetworkModule_ProvideStreaksApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreaksApi get() {
    // Throws ClassCastException unless the provider yields a Retrofit.
    return provideStreaksApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideStreaksApiFactory create(
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideStreaksApiFactory(retrofitProvider);
  }

  public static StreaksApi provideStreaksApi(Retrofit retrofit) {
    return (StreaksApi) b_2.c(NetworkModule.INSTANCE.provideStreaksApi(retrofit));
  }
}
