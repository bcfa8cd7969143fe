/*
 * Dagger factory that supplies SpellingApi: get() takes a Retrofit from the held provider on each
 * call and hands it to the static provideSpellingApi. That method delegates to
 * ReferencePageApiModule's singleton and throws if it returns null.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.SpellingApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvideSpellingApiFactory implements Factory {
  private final Provider retrofitProvider;

  public ReferencePageApiModule_ProvideSpellingApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SpellingApi get() {
    // The untyped provider's result is cast to Retrofit, so a provider of another type fails here
    // with ClassCastException.
    return provideSpellingApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvideSpellingApiFactory create(
      Provider retrofitProvider) {
    return new ReferencePageApiModule_ProvideSpellingApiFactory(retrofitProvider);
  }

  public static SpellingApi provideSpellingApi(Retrofit retrofit) {
    return (SpellingApi) Preconditions.checkNotNullFromProvides(ReferencePageApiModule.INSTANCE.provideSpellingApi(retrofit));
  }
}
