package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.RalteToApi;

import da.a_2;

import retrofit2.Retrofit;

/**
 * Nothing is cached here; each get() asks retrofitProvider again and calls NetworkModule.
 */
public final class NetworkModule_ProvideRalteToApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public NetworkModule_ProvideRalteToApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RalteToApi get() {
    // Throws ClassCastException if the provider yields anything other than a Retrofit.
    return provideRalteToApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideRalteToApiFactory create(
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideRalteToApiFactory(retrofitProvider);
  }

  public static RalteToApi provideRalteToApi(Retrofit retrofit) {
    return (RalteToApi) b_2.c(NetworkModule.INSTANCE.provideRalteToApi(retrofit));
  }
}
