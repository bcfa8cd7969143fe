package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.RalteToApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Nothing is cached here; each get() asks retrofitProvider again and calls NetworkModule.
 */
public final class NetworkModule_ProvideRalteToApiFactory implements Factory {
  private final Provider retrofitProvider;

  public NetworkModule_ProvideRalteToApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RalteToApi get() {
    // Throws ClassCastException if the provider yields anything other than a Retrofit.
    return provideRalteToApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideRalteToApiFactory create(
      Provider retrofitProvider) {
    return new NetworkModule_ProvideRalteToApiFactory(retrofitProvider);
  }

  public static RalteToApi provideRalteToApi(Retrofit retrofit) {
    return (RalteToApi) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRalteToApi(retrofit));
  }
}
