/*
 * Binds a FrameLayout-rooted layout holding two ComposeViews and an inner FrameLayout, checking
 * each by id in bind and failing on the first absent one; the inflate overloads inflate the layout
 * and delegate to bind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ComposeFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView topCompose;

  @NonNull
  public final ComposeView bottomCompose;

  @NonNull
  public final FrameLayout frame;

  /**
   * Parameter order (top, frame, bottom) differs from the field order; bind passes its arguments
   * in this constructor order.
   */
  private ComposeFrameBinding(@NonNull FrameLayout rootView, @NonNull ComposeView topCompose,
      @NonNull FrameLayout frame, @NonNull ComposeView bottomCompose) {
    this.rootView = rootView;
    this.topCompose = topCompose;
    this.bottomCompose = bottomCompose;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added with addView only when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(2131558434, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeFrameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Assigning id first means a break leaves it on the view that was not found.
      id = 2131362007;
      ComposeView topCompose = ViewBindings.findChildViewById(rootView, id);
      if (topCompose == null) {
        break missingId;
      }

      id = 2131362422;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362530;
      ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomCompose == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ComposeFrameBinding((FrameLayout) rootView, topCompose, frame, bottomCompose);
    }
    // The message is the fixed prefix followed by the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
