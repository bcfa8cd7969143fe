/*
 * Binds a LinearLayout-rooted hierarchy with a button, a TextView and a VideoView to final fields;
 * bind is the only entry point and takes an already-inflated root, so the caller inflates the
 * layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoView videoView;

  private VideoBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull TextView titleText, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.button = button;
    this.titleText = titleText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that when a view is absent, the break leaves id on
      // that view's value.
      id = 2131361987;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362506;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362558;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // All three found; the cast throws ClassCastException if the root is not a LinearLayout.
      return new VideoBinding((LinearLayout) rootView, button, titleText, videoView);
    }
    // The exception names the resource of the first missing id in the order button, title, video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
