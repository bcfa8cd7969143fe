/*
 * Gives typed access to the onboarding animation screen: two texts, a video view and a next button
 * under a LinearLayout root. Both inflate overloads build the view tree and hand it to bind. bind
 * looks up the four children in order and either returns a binding that holds them or throws
 * naming the first one it could not find.
 */
package com.caltavik.caltavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavik.caltavik.R;

/** View binding of layout/fragment_onboarding_animation.xml: its root and the views the code uses. */
public final class FragmentOnboardingAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topTextTxt;

  @NonNull
  public final VideoView animationVideoview;

  @NonNull
  public final TextView bottomTextTxt;

  @NonNull
  public final Button nextBtn;

  private FragmentOnboardingAnimationBinding(@NonNull LinearLayout rootView, @NonNull TextView topTextTxt, @NonNull VideoView animationVideoview, @NonNull TextView bottomTextTxt, @NonNull Button nextBtn) {
    this.rootView = rootView;
    this.topTextTxt = topTextTxt;
    this.animationVideoview = animationVideoview;
    this.bottomTextTxt = bottomTextTxt;
    this.nextBtn = nextBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the layout take the parent's layout params, and false keeps inflation
    // from attaching it. The view is added below only when asked, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_onboarding_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAnimationBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the missing view's id: if bottom_text_txt is absent, the lookup
    // of next_btn never runs and the message names bottom_text_txt.
    missingId: {
      id = R.id.top_text_txt;
      TextView topTextTxt = ViewBindings.findChildViewById(rootView, id);
      if (topTextTxt == null) {
        break missingId;
      }

      id = R.id.animation_videoview;
      VideoView animationVideoview = ViewBindings.findChildViewById(rootView, id);
      if (animationVideoview == null) {
        break missingId;
      }

      id = R.id.bottom_text_txt;
      TextView bottomTextTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomTextTxt == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentOnboardingAnimationBinding((LinearLayout) rootView, topTextTxt, animationVideoview, bottomTextTxt, nextBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
