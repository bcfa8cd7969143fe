/*
 * Builds the OkHttpClient binding from four dependencies: the error, session and app-version
 * interceptors and a BuildConfigAccessor. On each call, get() pulls all four from their providers
 * and casts them. It then hands them to the static provide method, which delegates to
 * NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.interceptor.AppVersionHeaderInterceptor;
import com.caltavik.caltavik.network.interceptor.ErrorInterceptor;
import com.caltavik.caltavik.network.interceptor.SessionInterceptor;

import buildconfig.BuildConfigAccessor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory {
  /**
   * The four provider fields are untyped; only the casts in get() tie each one to its expected
   * type.
   */
  private final Provider errorInterceptorProvider;

  private final Provider sessionInterceptorProvider;

  private final Provider appVersionHeaderInterceptorProvider;

  private final Provider buildConfigAccessorProvider;

  /**
   * All four parameters share type Provider, so swapped arguments compile and only fail at the casts in
   * get(); keep this order identical in create().
   */
  public NetworkModule_ProvideOkHttpClientFactory(
      Provider errorInterceptorProvider,
      Provider sessionInterceptorProvider,
      Provider appVersionHeaderInterceptorProvider,
      Provider buildConfigAccessorProvider) {
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.sessionInterceptorProvider = sessionInterceptorProvider;
    this.appVersionHeaderInterceptorProvider = appVersionHeaderInterceptorProvider;
    this.buildConfigAccessorProvider = buildConfigAccessorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments follow provideOkHttpClient's parameter order: error interceptor, session
    // interceptor, app-version interceptor, then BuildConfigAccessor. Reordering any of them fails
    // at runtime, in a cast.
    return provideOkHttpClient((ErrorInterceptor) errorInterceptorProvider.get(), (SessionInterceptor) sessionInterceptorProvider.get(), (AppVersionHeaderInterceptor) appVersionHeaderInterceptorProvider.get(), (BuildConfigAccessor) buildConfigAccessorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider errorInterceptorProvider,
      Provider sessionInterceptorProvider,
      Provider appVersionHeaderInterceptorProvider,
      Provider buildConfigAccessorProvider) {
    // Passes the providers straight through, in constructor order.
    return new NetworkModule_ProvideOkHttpClientFactory(errorInterceptorProvider, sessionInterceptorProvider, appVersionHeaderInterceptorProvider, buildConfigAccessorProvider);
  }

  public static OkHttpClient provideOkHttpClient(ErrorInterceptor errorInterceptor,
      SessionInterceptor sessionInterceptor,
      AppVersionHeaderInterceptor appVersionHeaderInterceptor,
      BuildConfigAccessor buildConfigAccessor) {
    // A null client from the module method throws a NullPointerException here rather than entering
    // the graph.
    return (OkHttpClient) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(errorInterceptor, sessionInterceptor, appVersionHeaderInterceptor, buildConfigAccessor));
  }
}
