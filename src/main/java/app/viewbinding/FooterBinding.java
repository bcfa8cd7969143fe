/*
 * Binds the sign-in footer's text and Google button to typed fields. It has only bind, so the
 * caller supplies an already inflated footer view, which must be a LinearLayout for the cast in
 * bind.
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

/** The sign-in forms' footer (layout auth_footer): its text and the Google button. */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Button googleButton;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull TextView footerText,
      @NonNull Button googleButton) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.googleButton = googleButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
    Button googleButton = ViewBindings.findChildViewById(rootView, R.id.google_button);
    // Both lookups run before the check, and the one message covers either view being absent,
    // without naming which.
    if (footerText == null || googleButton == null) {
      throw new NullPointerException("Missing required view in auth_footer");
    }
    return new FooterBinding((LinearLayout) rootView, footerText, googleButton);
  }
}
