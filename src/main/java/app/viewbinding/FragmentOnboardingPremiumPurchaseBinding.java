/*
 * Binds the onboarding purchase screen's root and its five views (the plan image, title, subtitle,
 * pricing text and call-to-action button) to typed fields. The no-parent inflate delegates to the
 * three-argument one, which inflates unattached, optionally adds the root to parent and passes it
 * to bind. bind fills every field or throws, so a returned binding never has a null view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavik.caltavik.R;

/** View binding of layout/fragment_onboarding_premium_purchase.xml: its root and the views the code uses. */
public final class FragmentOnboardingPremiumPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView planImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView pricingText;

  @NonNull
  public final Button ctaButton;

  private FragmentOnboardingPremiumPurchaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView planImage, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView pricingText, @NonNull Button ctaButton) {
    this.rootView = rootView;
    this.planImage = planImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pricingText = pricingText;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPremiumPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent to size the root against, the layout's own width and height attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPremiumPurchaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_premium_purchase, parent, false);
    if (attachToParent) {
      // The one-argument inflate passes false, so this branch runs only for callers of this
      // overload that ask to attach; they must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPremiumPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and a failed one leaves id on that view: with the plan image
    // found but no title, the message names title_text.
    missingId: {
      id = R.id.plan_image;
      ImageView planImage = ViewBindings.findChildViewById(rootView, id);
      if (planImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.pricing_text;
      TextView pricingText = ViewBindings.findChildViewById(rootView, id);
      if (pricingText == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentOnboardingPremiumPurchaseBinding((LinearLayout) rootView, planImage, titleText, subtitleText, pricingText, ctaButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
