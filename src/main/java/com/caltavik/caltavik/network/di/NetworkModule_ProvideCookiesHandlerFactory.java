package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import app.cookies.CookieStore;

/**
 * Stateless and takes no inputs, so one shared instance serves every create() call.
 */
public final class NetworkModule_ProvideCookiesHandlerFactory implements c_2 {
  @Override
  public CookieStore get() {
    return provideCookiesHandler();
  }

  public static NetworkModule_ProvideCookiesHandlerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CookieStore provideCookiesHandler() {
    return (CookieStore) b_2.c(NetworkModule.INSTANCE.provideCookiesHandler());
  }

  /**
   * The holder class is initialised on first use, which the JVM makes thread-safe.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideCookiesHandlerFactory INSTANCE = new NetworkModule_ProvideCookiesHandlerFactory();
  }
}
