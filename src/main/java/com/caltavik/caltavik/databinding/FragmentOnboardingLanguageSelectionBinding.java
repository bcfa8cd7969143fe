/*
 * Gives typed access to the onboarding language picker, whose English and Spanish buttons are each
 * an included layout with its own binding. inflate builds the tree and calls bind. bind finds each
 * button by id, wraps it with OnboardingLanguageButtonBinding.bind and returns both under the
 * LinearLayout root, or throws naming the first id it could not find.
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

/** View binding of layout/fragment_onboarding_language_selection.xml: its root and the views the code uses. */
public final class FragmentOnboardingLanguageSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OnboardingLanguageButtonBinding englishLangButton;

  @NonNull
  public final OnboardingLanguageButtonBinding spanishLangButton;

  private FragmentOnboardingLanguageSelectionBinding(@NonNull LinearLayout rootView, @NonNull OnboardingLanguageButtonBinding englishLangButton, @NonNull OnboardingLanguageButtonBinding spanishLangButton) {
    this.rootView = rootView;
    this.englishLangButton = englishLangButton;
    this.spanishLangButton = spanishLangButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for layout params but not attached here; it is added only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_language_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingLanguageSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.english_lang_button;
      // An included layout is found as a plain View by its include id, and the nested binding is
      // then made from that view.
      View englishLangButtonView = ViewBindings.findChildViewById(rootView, id);
      if (englishLangButtonView == null) {
        break missingId;
      }
      OnboardingLanguageButtonBinding englishLangButton = OnboardingLanguageButtonBinding.bind(englishLangButtonView);

      // The English button is already bound at this point; if the Spanish one is missing, that
      // binding is dropped and the exception names spanish_lang_button.
      id = R.id.spanish_lang_button;
      View spanishLangButtonView = ViewBindings.findChildViewById(rootView, id);
      if (spanishLangButtonView == null) {
        break missingId;
      }
      OnboardingLanguageButtonBinding spanishLangButton = OnboardingLanguageButtonBinding.bind(spanishLangButtonView);

      return new FragmentOnboardingLanguageSelectionBinding((LinearLayout) rootView, englishLangButton, spanishLangButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
