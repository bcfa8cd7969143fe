/*
 * Dagger factory that makes the CyroVanApi from the Retrofit instance its provider supplies. Each
 * get asks the provider afresh and passes the result to the module's provideCyroVanApi.
 * checkNotNullFromProvides throws if that returns null, so callers never receive null.
 */
package com.caltavik.caltavik.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.caltavik.caltavik.network.api.CyroVanApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvideCyroVanApiFactory implements Factory {
  private final Provider retrofitProvider;

  public ReferencePageApiModule_ProvideCyroVanApiFactory(Provider retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CyroVanApi get() {
    // The raw Provider yields Object, hence the cast to Retrofit.
    return provideCyroVanApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvideCyroVanApiFactory create(
      Provider retrofitProvider) {
    return new ReferencePageApiModule_ProvideCyroVanApiFactory(retrofitProvider);
  }

  public static CyroVanApi provideCyroVanApi(Retrofit retrofit) {
    return (CyroVanApi) Preconditions.checkNotNullFromProvides(ReferencePageApiModule.INSTANCE.provideCyroVanApi(retrofit));
  }
}
