/*
 * Supplies Moshi from NetworkModule.INSTANCE, with no dependencies.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.squareup.moshi.Moshi;

public final class NetworkModule_ProvideMoshiFactory implements Factory {
  @Override
  public Moshi get() {
    return provideMoshi();
  }

  public static NetworkModule_ProvideMoshiFactory create() {
    // Returns the single shared factory held in InstanceHolder rather than building a new one.
    return InstanceHolder.INSTANCE;
  }

  public static Moshi provideMoshi() {
    // Throws a NullPointerException if the module returns null.
    return (Moshi) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideMoshi());
  }

  private static final class InstanceHolder {
    private static final NetworkModule_ProvideMoshiFactory INSTANCE = new NetworkModule_ProvideMoshiFactory();
  }
}
