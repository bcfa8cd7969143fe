package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.MelvaVanApi;

import da.a_2;

import retrofit2.Retrofit;

/**
 * Nothing is cached here; each get() asks retrofitProvider again and calls NetworkModule.
 */
public final class NetworkModule_ProvideMelvaVanApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public NetworkModule_ProvideMelvaVanApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MelvaVanApi get() {
    // Throws ClassCastException if the provider yields anything other than a Retrofit.
    return provideMelvaVanApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideMelvaVanApiFactory create(
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideMelvaVanApiFactory(retrofitProvider);
  }

  public static MelvaVanApi provideMelvaVanApi(Retrofit retrofit) {
    return (MelvaVanApi) b_2.c(NetworkModule.INSTANCE.provideMelvaVanApi(retrofit));
  }
}
