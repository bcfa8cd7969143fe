/*
 * Wraps one resource_item row and gives typed access to its image and title. Both inflate
 * overloads create the row and pass it to bind. bind finds each required child under the root and
 * returns them with the root, or throws naming the first missing id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.caltavik.caltavik.R;

/** View binding of layout/resource_item.xml: its root and the views the code uses. */
public final class ResourceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  private ResourceItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation uses parent only for layout params; the row is added by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.resource_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reset before each lookup, so a break leaves it holding the first missing view's id: if
    // image_view is found but title_text is not, the message names title_text.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ResourceItemBinding((LinearLayout) rootView, imageView, titleText);
    }
    // getResourceName gives the full package:type/name form of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
