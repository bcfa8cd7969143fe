/*
 * Supplies an AppVersionHeaderInterceptor to the dependency graph. get() pulls a
 * BuildConfigAccessor from its provider and passes it to the static provide method, which
 * delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.interceptor.AppVersionHeaderInterceptor;

import buildconfig.BuildConfigAccessor;

import javax.inject.Provider;

public final class NetworkModule_ProvideAppVersionHeaderInterceptorFactory implements Factory {
  private final Provider buildConfigAccessorProvider;

  public NetworkModule_ProvideAppVersionHeaderInterceptorFactory(
      Provider buildConfigAccessorProvider) {
    this.buildConfigAccessorProvider = buildConfigAccessorProvider;
  }

  @Override
  public AppVersionHeaderInterceptor get() {
    // The provider is untyped, so a wrongly bound value surfaces only here, as a
    // ClassCastException.
    return provideAppVersionHeaderInterceptor((BuildConfigAccessor) buildConfigAccessorProvider.get());
  }

  public static NetworkModule_ProvideAppVersionHeaderInterceptorFactory create(
      Provider buildConfigAccessorProvider) {
    // Each call builds a new factory; create() shares no instance.
    return new NetworkModule_ProvideAppVersionHeaderInterceptorFactory(buildConfigAccessorProvider);
  }

  public static AppVersionHeaderInterceptor provideAppVersionHeaderInterceptor(
      BuildConfigAccessor buildConfigAccessor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return (AppVersionHeaderInterceptor) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAppVersionHeaderInterceptor(buildConfigAccessor));
  }
}
