/*
 * Binds the redirect sheet's root, video preview and its two buttons to typed fields. The
 * one-argument inflate passes no parent, so the root's own XML layout params are dropped; the
 * three-argument one can attach to a parent, and both hand the inflated root to bind.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavik.caltavik.R;

/** View binding of layout/bottom_sheet_redirect.xml: its root and the views the code uses. */
public final class BottomSheetRedirectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoView videoPreview;

  @NonNull
  public final Button topButton;

  @NonNull
  public final Button bottomButton;

  private BottomSheetRedirectBinding(@NonNull LinearLayout rootView, @NonNull VideoView videoPreview,
      @NonNull Button topButton, @NonNull Button bottomButton) {
    this.rootView = rootView;
    this.videoPreview = videoPreview;
    this.topButton = topButton;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRedirectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than parent, and attachment
    // happens in the next step instead.
    View root = inflater.inflate(R.layout.bottom_sheet_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRedirectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: video preview, then top button, then bottom button. The first missing
    // one leaves the block with its id kept.
    missingId: {
      id = R.id.video_preview;
      VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      id = R.id.top_button;
      Button topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      return new BottomSheetRedirectBinding((LinearLayout) rootView, videoPreview, topButton, bottomButton);
    }
    // getResourceName gives the id's full package:type/name form, for example ending in
    // id/top_button when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
