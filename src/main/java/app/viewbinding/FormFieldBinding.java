/*
 * Binds a form field's text entry and its error label. The layout is a merge, so inflate puts its
 * children straight into parent and the binding's root is that parent, not a view of the layout;
 * bind alone is for a parent that already holds them.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltavik.caltavik.R;

/** A form field's content (merge layout form_field): the entry and its error label. */
public final class FormFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText formFieldEntry;

  @NonNull
  public final TextView errorView;

  private FormFieldBinding(@NonNull View rootView, @NonNull AppCompatEditText formFieldEntry,
      @NonNull TextView errorView) {
    this.rootView = rootView;
    this.formFieldEntry = formFieldEntry;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout requires since it has no
    // root to return.
    inflater.inflate(R.layout.form_field, parent);
    return bind(parent);
  }

  @NonNull
  public static FormFieldBinding bind(@NonNull View rootView) {
    AppCompatEditText formFieldEntry = ViewBindings.findChildViewById(rootView, R.id.form_field_entry);
    TextView errorView = ViewBindings.findChildViewById(rootView, R.id.error_view);
    // Either missing view throws with one shared message.
    if (formFieldEntry == null || errorView == null) {
      throw new NullPointerException("Missing required view in form_field");
    }
    return new FormFieldBinding(rootView, formFieldEntry, errorView);
  }
}
