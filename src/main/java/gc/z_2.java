package gc;

import okhttp3.OkHttpClient;

/** Minified name of OkHttp's OkHttpClient, as the network factories type it. */
public final class z_2 extends OkHttpClient {
  public z_2(OkHttpClient.Builder builder) {
    super(builder);
  }
}
