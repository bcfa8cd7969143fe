package H9;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Minified name of Hilt's SavedStateHandleHolder: keeps the activity's creation extras until the
 * activity is destroyed.
 */
public final class h {
  private CreationExtras extras;

  h(CreationExtras extras) {
    this.extras = extras;
  }

  /** clear */
  public void a() {
    extras = null;
  }

  /** isInvalid: true once cleared, so the activity must hand in its extras again. */
  public boolean b() {
    return extras == null;
  }

  /** setExtras */
  public void c(CreationExtras extras) {
    this.extras = extras;
  }
}
