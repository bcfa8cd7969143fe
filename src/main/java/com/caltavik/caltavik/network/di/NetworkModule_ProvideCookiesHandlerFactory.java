/*
 * Supplies a CookieStore from NetworkModule.INSTANCE and takes no dependencies.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import app.cookies.CookieStore;

public final class NetworkModule_ProvideCookiesHandlerFactory implements Factory {
  @Override
  public CookieStore get() {
    return provideCookiesHandler();
  }

  public static NetworkModule_ProvideCookiesHandlerFactory create() {
    // With nothing to inject, all callers share one factory instance instead of each getting a new
    // one.
    return InstanceHolder.INSTANCE;
  }

  public static CookieStore provideCookiesHandler() {
    return (CookieStore) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideCookiesHandler());
  }

  /**
   * Holder class, so the shared factory is built on first use, under the JVM's
   * class-initialization guarantee.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideCookiesHandlerFactory INSTANCE = new NetworkModule_ProvideCookiesHandlerFactory();
  }
}
