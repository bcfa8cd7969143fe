/*
 * Exposes the sign-in header's text and button as typed fields. bind() is the only way to build
 * one: it finds both children under the given root and keeps that root for getRoot(). The class
 * offers no inflate, so the header's view must already exist.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavik.caltavik.R;

/** The sign-in forms' header (layout auth_header): its text and the Facebook button. */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button facebookButton;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull Button facebookButton) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.facebookButton = facebookButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    TextView headerText = ViewBindings.findChildViewById(rootView, R.id.header_text);
    Button facebookButton = ViewBindings.findChildViewById(rootView, R.id.facebook_button);
    // Both lookups run before this check, so the message names the layout, not the view that is
    // missing.
    if (headerText == null || facebookButton == null) {
      throw new NullPointerException("Missing required view in auth_header");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new HeaderBinding((LinearLayout) rootView, headerText, facebookButton);
  }
}
