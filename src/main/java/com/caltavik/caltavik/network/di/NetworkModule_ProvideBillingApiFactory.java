package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.BillingApi;

import da.a_2;

import retrofit2.Retrofit;

/**
 * Nothing is cached here; each get() re-reads retrofitProvider and calls NetworkModule.
 */
public final class NetworkModule_ProvideBillingApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public NetworkModule_ProvideBillingApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BillingApi get() {
    // Throws ClassCastException unless the provider yields a Retrofit.
    return provideBillingApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideBillingApiFactory create(
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideBillingApiFactory(retrofitProvider);
  }

  public static BillingApi provideBillingApi(Retrofit retrofit) {
    return (BillingApi) b_2.c(NetworkModule.INSTANCE.provideBillingApi(retrofit));
  }
}
