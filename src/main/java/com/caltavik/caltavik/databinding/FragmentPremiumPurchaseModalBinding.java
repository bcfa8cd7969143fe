/*
 * Inflates or wraps the premium purchase modal's view tree and hands back typed references to its
 * close button, two images, three text views and call-to-action button. Both inflate overloads end
 * in bind. bind looks up each required child by ID in a fixed order and builds the object only
 * when all seven are found. The first missing child ends the lookup with an exception naming its
 * ID. The root is held privately and returned by getRoot as a LinearLayout, so the layout's root
 * must be one.
 */
package com.caltavik.caltavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavik.caltavik.R;

/** View binding of layout/fragment_premium_purchase_modal.xml: its root and the views the code uses. */
public final class FragmentPremiumPurchaseModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final TextView tvPricingInfo;

  @NonNull
  public final Button ctaButton;

  private FragmentPremiumPurchaseModalBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull ImageView ivImage, @NonNull TextView titleTextView, @NonNull TextView tvSubtitle, @NonNull ImageView ivPremium, @NonNull TextView tvPricingInfo, @NonNull Button ctaButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ivImage = ivImage;
    this.titleTextView = titleTextView;
    this.tvSubtitle = tvSubtitle;
    this.ivPremium = ivPremium;
    this.tvPricingInfo = tvPricingInfo;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumPurchaseModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumPurchaseModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. When attachToParent is
    // true the root is added below, so parent must then be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_premium_purchase_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumPurchaseModalBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view it was
    // looking for, so the code after the block knows which ID to report.
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.tv_pricing_info;
      TextView tvPricingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPricingInfo == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires the layout's root to be a LinearLayout and
      // throws ClassCastException for any other root type.
      return new FragmentPremiumPurchaseModalBinding((LinearLayout) rootView, closeButton, ivImage, titleTextView, tvSubtitle, ivPremium, tvPricingInfo, ctaButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, for example
    // com.caltavik.caltavik:id/cta_button when only the call-to-action button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
