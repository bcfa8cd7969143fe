/*
 * Supplies BillingApi. get() pulls a Retrofit from its provider and passes it to the static
 * provide method, which delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.BillingApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideBillingApiFactory implements Factory {
  private final Provider retrofitProvider;

  public NetworkModule_ProvideBillingApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BillingApi get() {
    return provideBillingApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideBillingApiFactory create(
      Provider retrofitProvider) {
    return new NetworkModule_ProvideBillingApiFactory(retrofitProvider);
  }

  public static BillingApi provideBillingApi(Retrofit retrofit) {
    // Rejects a null result from the module method with a NullPointerException.
    return (BillingApi) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBillingApi(retrofit));
  }
}
