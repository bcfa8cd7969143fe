/*
 * Supplies MelvaVanApi. get() pulls a Retrofit from its provider and hands it to the static
 * provide method, which delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.MelvaVanApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideMelvaVanApiFactory implements Factory {
  private final Provider retrofitProvider;

  public NetworkModule_ProvideMelvaVanApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MelvaVanApi get() {
    return provideMelvaVanApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideMelvaVanApiFactory create(
      Provider retrofitProvider) {
    return new NetworkModule_ProvideMelvaVanApiFactory(retrofitProvider);
  }

  public static MelvaVanApi provideMelvaVanApi(Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException here.
    return (MelvaVanApi) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMelvaVanApi(retrofit));
  }
}
