/*
 * Inflates or wraps one onboarding language button, exposing the inner LinearLayout with ID
 * container next to the root, which is also a LinearLayout. The inflate overloads inflate the
 * layout and hand it to bind, the only place the binding is built. bind throws a
 * NullPointerException naming the missing ID when container is not found under the root.
 */
package com.caltavik.caltavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavik.caltavik.R;

/** View binding of layout/onboarding_language_button.xml: its root and the views the code uses. */
public final class OnboardingLanguageButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private OnboardingLanguageButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingLanguageButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingLanguageButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_language_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingLanguageButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so a root carrying this ID alone would not satisfy the lookup.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new OnboardingLanguageButtonBinding((LinearLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
