package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.interceptor.AppVersionHeaderInterceptor;
import com.caltavik.caltavik.network.interceptor.ErrorInterceptor;
import com.caltavik.caltavik.network.interceptor.SessionInterceptor;

import buildconfig.BuildConfigAccessor;

import da.a_2;

import gc.z_2;

public final class NetworkModule_ProvideOkHttpClientFactory implements c_2 {
  private final a_2 errorInterceptorProvider;

  private final a_2 sessionInterceptorProvider;

  private final a_2 appVersionHeaderInterceptorProvider;

  private final a_2 buildConfigAccessorProvider;

  /**
   * All four parameters share type a_2, so swapped arguments compile and only fail at the casts in
   * get(); keep this order identical in create().
   */
  public NetworkModule_ProvideOkHttpClientFactory(
      a_2 errorInterceptorProvider,
      a_2 sessionInterceptorProvider,
      a_2 appVersionHeaderInterceptorProvider,
      a_2 buildConfigAccessorProvider) {
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
    this.appVersionHeaderInterceptorProvider = appVersionHeaderInterceptorProvider;
    this.buildConfigAccessorProvider = buildConfigAccessorProvider;
  }

  @Override
  public z_2 get() {
    // Resolves the providers left to right on every call; any provider yielding the wrong type
    // throws ClassCastException before NetworkModule runs.
    return provideOkHttpClient((ErrorInterceptor) errorInterceptorProvider.get(), (SessionInterceptor) sessionInterceptorProvider.get(), (AppVersionHeaderInterceptor) appVersionHeaderInterceptorProvider.get(), (BuildConfigAccessor) buildConfigAccessorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      a_2 errorInterceptorProvider,
      a_2 sessionInterceptorProvider,
      a_2 appVersionHeaderInterceptorProvider,
      a_2 buildConfigAccessorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(errorInterceptorProvider, sessionInterceptorProvider, appVersionHeaderInterceptorProvider, buildConfigAccessorProvider);
  }

  /**
   * Static form for callers that already hold all four dependencies; no provider lookup happens.
   */
  public static z_2 provideOkHttpClient(ErrorInterceptor errorInterceptor,
      SessionInterceptor sessionInterceptor,
      AppVersionHeaderInterceptor appVersionHeaderInterceptor,
      BuildConfigAccessor buildConfigAccessor) {
    return (z_2) b_2.c(NetworkModule.INSTANCE.provideOkHttpClient(errorInterceptor, sessionInterceptor, appVersionHeaderInterceptor, buildConfigAccessor));
  }
}
