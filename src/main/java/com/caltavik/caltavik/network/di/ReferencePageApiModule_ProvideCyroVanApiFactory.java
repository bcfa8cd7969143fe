package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.CyroVanApi;

import da.a_2;

import retrofit2.Retrofit;

public final class ReferencePageApiModule_ProvideCyroVanApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public ReferencePageApiModule_ProvideCyroVanApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CyroVanApi get() {
    return provideCyroVanApi((Retrofit) retrofitProvider.get());
  }

  public static ReferencePageApiModule_ProvideCyroVanApiFactory create(
      a_2 retrofitProvider) {
    return new ReferencePageApiModule_ProvideCyroVanApiFactory(retrofitProvider);
  }

  public static CyroVanApi provideCyroVanApi(Retrofit retrofit) {
    return (CyroVanApi) b_2.c(ReferencePageApiModule.INSTANCE.provideCyroVanApi(retrofit));
  }
}
