/*
 * Dagger factory that makes the PhrasesApi from the Retrofit instance its provider supplies. Each
 * get asks the provider afresh and passes the result to the module's providePhrasesApi.
 * checkNotNullFromProvides throws if that returns null, so callers never receive null.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.PhrasesApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvidePhrasesApiFactory implements Factory {
  private final Provider retrofitProvider;

  public ReferencePageApiModule_ProvidePhrasesApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PhrasesApi get() {
    // The raw Provider yields Object, hence the cast to Retrofit.
    return providePhrasesApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvidePhrasesApiFactory create(
      Provider retrofitProvider) {
    return new ReferencePageApiModule_ProvidePhrasesApiFactory(retrofitProvider);
  }

  public static PhrasesApi providePhrasesApi(Retrofit retrofit) {
    return (PhrasesApi) Preconditions.checkNotNullFromProvides(ReferencePageApiModule.INSTANCE.providePhrasesApi(retrofit));
  }
}
