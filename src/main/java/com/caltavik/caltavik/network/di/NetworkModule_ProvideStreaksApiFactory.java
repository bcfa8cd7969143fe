/*
 * Supplies StreaksApi. get() pulls a Retrofit from its provider and hands it to the static provide
 * method, which delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.StreaksApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideStreaksApiFactory implements Factory {
  private final Provider retrofitProvider;

  public NetworkModule_ProvideStreaksApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StreaksApi get() {
    return provideStreaksApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideStreaksApiFactory create(
      Provider retrofitProvider) {
    return new NetworkModule_ProvideStreaksApiFactory(retrofitProvider);
  }

  public static StreaksApi provideStreaksApi(Retrofit retrofit) {
    // Rejects a null result from the module method with a NullPointerException.
    return (StreaksApi) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideStreaksApi(retrofit));
  }
}
