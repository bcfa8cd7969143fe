package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.interceptor.ErrorInterceptor;
import com.squareup.moshi.Moshi;

import da.a_2;

/**
 * Nothing is cached here; every get() asks moshiProvider again and calls NetworkModule.
 */
public final class NetworkModule_ProvideErrorInterceptorFactory implements c_2 {
  private final a_2 moshiProvider;

  public NetworkModule_ProvideErrorInterceptorFactory(a_2 moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public ErrorInterceptor get() {
    // Throws ClassCastException unless the provider yields a Moshi instance.
    return provideErrorInterceptor((Moshi) moshiProvider.get());
  }

  public static NetworkModule_ProvideErrorInterceptorFactory create(a_2 moshiProvider) {
    return new NetworkModule_ProvideErrorInterceptorFactory(moshiProvider);
  }

  public static ErrorInterceptor provideErrorInterceptor(Moshi moshi) {
    return (ErrorInterceptor) b_2.c(NetworkModule.INSTANCE.provideErrorInterceptor(moshi));
  }
}
