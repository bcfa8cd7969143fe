/*
 * Binds the five required children of an inflated layout with a LinearLayout root (a submit
 * button, a ComposeView, an error banner, a form field and a frame) to final fields. bind does the
 * lookups and stops at the first missing one; both inflate overloads build the hierarchy and then
 * call bind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavik.caltavik.view.AuthErrorBanner;
import com.caltavik.caltavik.view.formfield.FormFieldView;

public final class AuthFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AuthErrorBanner errorBanner;

  @NonNull
  public final FormFieldView formField;

  @NonNull
  public final FrameLayout frame;

  private AuthFormBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull ComposeView composeView, @NonNull AuthErrorBanner errorBanner,
      @NonNull FormFieldView formField, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.composeView = composeView;
    this.errorBanner = errorBanner;
    this.formField = formField;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching happens separately through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558429, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it on the missing view; ids are tried
      // in ascending order.
      id = 2131361971;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362036;
      FormFieldView formField = ViewBindings.findChildViewById(rootView, id);
      if (formField == null) {
        break missingId;
      }

      id = 2131362044;
      AuthErrorBanner errorBanner = ViewBindings.findChildViewById(rootView, id);
      if (errorBanner == null) {
        break missingId;
      }

      id = 2131362419;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131362530;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Reached once all five views are found; casting rootView to LinearLayout throws if the root
      // is another type.
      return new AuthFormBinding((LinearLayout) rootView, submitButton, composeView, errorBanner,
          formField, frame);
    }
    // Example: if the frame exists but the form field is absent, id keeps the form-field value and
    // the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
