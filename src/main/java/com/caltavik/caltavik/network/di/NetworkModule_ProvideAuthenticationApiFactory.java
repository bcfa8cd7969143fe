package com.caltavik.caltavik.network.di;

import L9.b_2;
import L9.c_2;

import com.caltavik.caltavik.network.api.AuthenticationApi;

import da.a_2;

import retrofit2.Retrofit;

/**
 * Nothing is cached here; each get() asks retrofitProvider again and calls NetworkModule.
 */
public final class NetworkModule_ProvideAuthenticationApiFactory implements c_2 {
  private final a_2 retrofitProvider;

  public NetworkModule_ProvideAuthenticationApiFactory(a_2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationApi get() {
    // Throws ClassCastException if the provider yields anything other than a Retrofit.
    return provideAuthenticationApi((Retrofit) retrofitProvider.get());
  }

  public static NetworkModule_ProvideAuthenticationApiFactory create(
      a_2 retrofitProvider) {
    return new NetworkModule_ProvideAuthenticationApiFactory(retrofitProvider);
  }

  public static AuthenticationApi provideAuthenticationApi(Retrofit retrofit) {
    return (AuthenticationApi) b_2.c(NetworkModule.INSTANCE.provideAuthenticationApi(retrofit));
  }
}
