/*
 * Dagger factory for the module's providePronunciationApi, whose result is typed DictionaryApi.
 * Each get asks the Retrofit provider afresh and passes its value on. checkNotNullFromProvides
 * throws if the module returns null, so callers never receive null.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.DictionaryApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvidePronunciationApiFactory implements Factory {
  private final Provider retrofitProvider;

  public ReferencePageApiModule_ProvidePronunciationApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DictionaryApi get() {
    // The raw Provider yields Object, hence the cast to Retrofit.
    return providePronunciationApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvidePronunciationApiFactory create(
      Provider retrofitProvider) {
    return new ReferencePageApiModule_ProvidePronunciationApiFactory(retrofitProvider);
  }

  public static DictionaryApi providePronunciationApi(Retrofit retrofit) {
    return (DictionaryApi) Preconditions.checkNotNullFromProvides(ReferencePageApiModule.INSTANCE.providePronunciationApi(retrofit));
  }
}
