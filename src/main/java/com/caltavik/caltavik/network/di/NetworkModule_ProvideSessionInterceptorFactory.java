package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.interceptor.SessionInterceptor;

import app.cookies.CookieStore;
import app.session.UserStorageManager;

import da.a_2;

public final class NetworkModule_ProvideSessionInterceptorFactory implements c_2 {
  private final a_2 userStorageManagerProvider;

  private final a_2 cookiesHandlerProvider;

  /**
   * Both parameters are a_2, so swapped arguments compile and fail only at the casts in get(); the
   * user storage manager comes first, then cookies.
   */
  public NetworkModule_ProvideSessionInterceptorFactory(
      a_2 userStorageManagerProvider,
      a_2 cookiesHandlerProvider) {
    this.userStorageManagerProvider = userStorageManagerProvider;
    this.cookiesHandlerProvider = cookiesHandlerProvider;
  }

  @Override
  public SessionInterceptor get() {
    // Resolves both providers on every call, user storage first; a wrong type throws
    // ClassCastException.
    return provideSessionInterceptor((UserStorageManager) userStorageManagerProvider.get(), (CookieStore) cookiesHandlerProvider.get());
  }

  public static NetworkModule_ProvideSessionInterceptorFactory create(
      a_2 userStorageManagerProvider,
      a_2 cookiesHandlerProvider) {
    return new NetworkModule_ProvideSessionInterceptorFactory(userStorageManagerProvider, cookiesHandlerProvider);
  }

  public static SessionInterceptor provideSessionInterceptor(
      UserStorageManager userStorageManager, CookieStore cookiesHandler) {
    return (SessionInterceptor) b_2.c(NetworkModule.INSTANCE.provideSessionInterceptor(userStorageManager, cookiesHandler));
  }
}
