package app.home.nav;

import com.caltavik.caltavik.feature.HomeActivity;

/** Injects {@link HomeActivity}'s members; the activity component implements it. */
public interface HomeActivityComponent {
  void injectHome(HomeActivity activity);
}
