package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Base of the app's preference stores: the named preferences file, or the app's default
 * preferences when no name is given. A Java class, so that subclasses may read the preferences as
 * a property too.
 */
public class BasePreferences {
  private final Context context;
  private final SharedPreferences preferences;

  public BasePreferences(Context context, String name) {
    this.context = context;
    this.preferences =
        name == null
            ? PreferenceManager.getDefaultSharedPreferences(context)
            : context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }

  public SharedPreferences getPreferences() {
    return preferences;
  }

  public SharedPreferences preferences() {
    return preferences;
  }

  public SharedPreferences sharedPreferences() {
    return preferences;
  }

  public SharedPreferences getDefaultPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
}
