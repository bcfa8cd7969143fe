/*
 * Supplies a SessionInterceptor built from a UserStorageManager and a CookieStore. get() pulls
 * both from their providers, casts them, and passes them to the static provide method, which
 * delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.interceptor.SessionInterceptor;

import app.cookies.CookieStore;
import app.session.UserStorageManager;

import javax.inject.Provider;

public final class NetworkModule_ProvideSessionInterceptorFactory implements Factory {
  private final Provider userStorageManagerProvider;

  private final Provider cookiesHandlerProvider;

  /**
   * Both parameters are Provider, so swapped arguments compile and fail only at the casts in get(); the
   * user storage manager comes first, then cookies.
   */
  public NetworkModule_ProvideSessionInterceptorFactory(
      Provider userStorageManagerProvider,
      Provider cookiesHandlerProvider) {
    this.userStorageManagerProvider = userStorageManagerProvider;
    this.cookiesHandlerProvider = cookiesHandlerProvider;
  }

  @Override
  public SessionInterceptor get() {
    // Fetches both values again on every call, so whether they are shared depends on how the
    // providers are bound.
    return provideSessionInterceptor((UserStorageManager) userStorageManagerProvider.get(), (CookieStore) cookiesHandlerProvider.get());
  }

  public static NetworkModule_ProvideSessionInterceptorFactory create(
      Provider userStorageManagerProvider,
      Provider cookiesHandlerProvider) {
    // Providers are passed through in constructor order: storage manager, then cookies.
    return new NetworkModule_ProvideSessionInterceptorFactory(userStorageManagerProvider, cookiesHandlerProvider);
  }

  public static SessionInterceptor provideSessionInterceptor(
      UserStorageManager userStorageManager, CookieStore cookiesHandler) {
    // A null interceptor from the module method throws a NullPointerException here.
    return (SessionInterceptor) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideSessionInterceptor(userStorageManager, cookiesHandler));
  }
}
