/*
 * Holds typed references to the children of one inflated layout whose root is a LinearLayout, so
 * callers reach each view through a field instead of looking it up. Every instance comes from
 * bind, which finds each required child by id, fails on the first one absent, and wraps the footer
 * and header children in their own FooterBinding and HeaderBinding. Both inflate overloads create
 * the hierarchy and hand its root to bind, so all entry points end in the same checks.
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

public final class AccountFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button deleteButton;

  /**
   * Made by FooterBinding.bind on the footer child during bind, rather than kept as a raw View.
   */
  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final LinearLayout section;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AuthErrorBanner errorBanner;

  @NonNull
  public final FormFieldView emailField;

  @NonNull
  public final FormFieldView nameField;

  @NonNull
  public final FormFieldView phoneField;

  @NonNull
  public final FrameLayout frame;

  /**
   * Private, so every instance passes through bind and all fields are non-null by the time a
   * caller sees them.
   */
  private AccountFormBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull Button saveButton, @NonNull Button cancelButton, @NonNull Button deleteButton,
      @NonNull FooterBinding footer, @NonNull HeaderBinding header, @NonNull LinearLayout section,
      @NonNull TextView statusText, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull LottieAnimationView animation, @NonNull AuthErrorBanner errorBanner,
      @NonNull FormFieldView emailField, @NonNull FormFieldView nameField,
      @NonNull FormFieldView phoneField, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
    this.footer = footer;
    this.header = header;
    this.section = section;
    this.statusText = statusText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.animation = animation;
    this.errorBanner = errorBanner;
    this.emailField = emailField;
    this.nameField = nameField;
    this.phoneField = phoneField;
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
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so parent only supplies layout params
   * and the returned view is the layout root; addView then attaches it, which needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558433, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a LinearLayout: the cast at construction throws ClassCastException
   * otherwise, even after every lookup succeeds.
   */
  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a later break leaves id naming the view that was
      // not found. Lookups run in ascending id order, so with several views absent only the lowest
      // id is reported.
      id = 2131361947;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      id = 2131362037;
      LinearLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = 2131362044;
      AuthErrorBanner errorBanner = ViewBindings.findChildViewById(rootView, id);
      if (errorBanner == null) {
        break missingId;
      }

      id = 2131362099;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the footer is found and can throw for a child missing
      // inside it, before later views here are checked.
      FooterBinding footerBinding = FooterBinding.bind(footer);

      id = 2131362133;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // As with the footer, a failure inside HeaderBinding.bind surfaces from here.
      HeaderBinding headerBinding = HeaderBinding.bind(header);

      id = 2131362219;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = 2131362255;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131362291;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131362339;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362351;
      FormFieldView nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = 2131362430;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362478;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = 2131362497;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362554;
      FormFieldView phoneField = ViewBindings.findChildViewById(rootView, id);
      if (phoneField == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the arguments follow the constructor's
      // order, not the lookup order.
      return new AccountFormBinding((LinearLayout) rootView, backButton, saveButton, cancelButton,
          deleteButton, footerBinding, headerBinding, section, statusText, titleText, subtitleText,
          animation, errorBanner, emailField, nameField, phoneField, frame);
    }
    // Reached only by a break. Example: if the back button and frame are found but emailField is
    // not, id still holds the emailField value and the message ends with that id's resource name;
    // getResourceName itself throws Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
