package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.interceptor.AppVersionHeaderInterceptor;

import buildconfig.BuildConfigAccessor;

import da.a_2;

/**
 * Holds no result; every get() goes back to the provider and to NetworkModule.
 */
public final class NetworkModule_ProvideAppVersionHeaderInterceptorFactory implements c_2 {
  private final a_2 buildConfigAccessorProvider;

  public NetworkModule_ProvideAppVersionHeaderInterceptorFactory(
      a_2 buildConfigAccessorProvider) {
    this.buildConfigAccessorProvider = buildConfigAccessorProvider;
  }

  @Override
  public AppVersionHeaderInterceptor get() {
    // Throws ClassCastException if the provider yields anything other than a BuildConfigAccessor.
    return provideAppVersionHeaderInterceptor((BuildConfigAccessor) buildConfigAccessorProvider.get());
  }

  public static NetworkModule_ProvideAppVersionHeaderInterceptorFactory create(
      a_2 buildConfigAccessorProvider) {
    return new NetworkModule_ProvideAppVersionHeaderInterceptorFactory(buildConfigAccessorProvider);
  }

  /**
   * Static form lets callers bypass the provider when they already hold the accessor.
   */
  public static AppVersionHeaderInterceptor provideAppVersionHeaderInterceptor(
      BuildConfigAccessor buildConfigAccessor) {
    return (AppVersionHeaderInterceptor) b_2.c(NetworkModule.INSTANCE.provideAppVersionHeaderInterceptor(buildConfigAccessor));
  }
}
