package app.di;

import com.caltavik.caltavik.R;

/** Styleable attribute sets that views read from their layout attributes. */
public final class StyleableAttrIds {
  private StyleableAttrIds() {}

  /** FormFieldView: index 0 the hint, index 1 the input type (1 name, 2 password, 3 email). */
  public static final int[] formField = R.styleable.FormFieldView;
}
