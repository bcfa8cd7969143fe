/*
 * Gives typed access to the error banner's message view. A merge layout has no root of its own, so
 * inflate adds the views to the given parent and binds over that parent, while bind suits a parent
 * that already holds them; both paths end in the same check for the message view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavik.caltavik.R;

/** The error banner's content (merge layout auth_error_banner), inflated into the banner itself. */
public final class AuthErrorBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageView;

  private AuthErrorBannerBinding(@NonNull View rootView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthErrorBannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.auth_error_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static AuthErrorBannerBinding bind(@NonNull View rootView) {
    // A missing message view throws instead of leaving the non-null field empty.
    TextView messageView = ViewBindings.findChildViewById(rootView, R.id.message_view);
    if (messageView == null) {
      throw new NullPointerException("Missing required view in auth_error_banner");
    }
    return new AuthErrorBannerBinding(rootView, messageView);
  }
}
