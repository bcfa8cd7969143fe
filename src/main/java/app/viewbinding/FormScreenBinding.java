/*
 * Gives typed access to the views of one inflated layout whose root is a LinearLayout, with the
 * footer and header children wrapped as FooterBinding and HeaderBinding. bind looks up every
 * required child by id in ascending order, binds footer and header as soon as each is found, and
 * throws naming the first id missing; the two inflate overloads inflate the layout and funnel into
 * bind. The constructor is private, so bind is the only way to obtain an instance.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.caltavik.caltavik.view.AuthErrorBanner;
import com.caltavik.caltavik.view.formfield.FormFieldView;

public final class FormScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  /**
   * Built by FooterBinding.bind on the footer child, so the footer's own required views have
   * already been checked.
   */
  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AuthErrorBanner errorBanner;

  @NonNull
  public final FormFieldView emailField;

  @NonNull
  public final FormFieldView passwordField;

  @NonNull
  public final FrameLayout frame;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private FormScreenBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ImageButton closeButton, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull FooterBinding footer, @NonNull HeaderBinding header,
      @NonNull TextView messageText, @NonNull TextView titleText,
      @NonNull LottieAnimationView animation, @NonNull AuthErrorBanner errorBanner,
      @NonNull FormFieldView emailField, @NonNull FormFieldView passwordField,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footer = footer;
    this.header = header;
    this.messageText = messageText;
    this.titleText = titleText;
    this.animation = animation;
    this.errorBanner = errorBanner;
    this.emailField = emailField;
    this.passwordField = passwordField;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes that need a parent are not applied.
   */
  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching even when attachToParent is true, keeping the layout root as the
   * returned view; addView then attaches it and needs a non-null parent.
   */
  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558430, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Footer and header are looked up first; each nested bind can throw for a child missing
      // inside it before any later view here is checked.
      id = 2131361922;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding footerBinding = FooterBinding.bind(footer);

      id = 2131361923;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      // Each id is assigned before its lookup, so a break leaves id on the view that was not
      // found; with several missing, only the first in this order is reported.
      id = 2131361947;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131361971;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362035;
      FormFieldView emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = 2131362044;
      AuthErrorBanner errorBanner = ViewBindings.findChildViewById(rootView, id);
      if (errorBanner == null) {
        break missingId;
      }

      id = 2131362124;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362217;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131362219;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = 2131362255;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362292;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = 2131362339;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362351;
      FormFieldView passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      // All thirteen lookups succeeded; the cast throws ClassCastException if rootView is not a
      // LinearLayout.
      return new FormScreenBinding((LinearLayout) rootView, actionButton, closeButton, primaryButton,
          secondaryButton, footerBinding, headerBinding, messageText, titleText, animation,
          errorBanner, emailField, passwordField, frame);
    }
    // Example: if every view through errorBanner is present but actionButton is not, id still
    // holds actionButton's value and the message is the prefix plus that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
