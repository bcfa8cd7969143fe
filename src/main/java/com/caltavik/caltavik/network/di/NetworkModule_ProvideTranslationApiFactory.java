/*
 * Supplies TranslationApi. get() takes a Retrofit from its provider and passes it to the static
 * provide method, which delegates to NetworkModule.INSTANCE.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.TranslationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTranslationApiFactory implements Factory {
  private final Provider retrofitProvider;

  public NetworkModule_ProvideTranslationApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TranslationApi get() {
    // The untyped provider's value is checked only by this cast.
    return provideTranslationApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideTranslationApiFactory create(
      Provider retrofitProvider) {
    return new NetworkModule_ProvideTranslationApiFactory(retrofitProvider);
  }

  public static TranslationApi provideTranslationApi(Retrofit retrofit) {
    // Throws a NullPointerException if the module method returns null.
    return (TranslationApi) Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTranslationApi(retrofit));
  }
}
