package F9;

/** Minified name of Hilt's ActivityRetainedComponentBuilder. */
public interface b_2 {
  b_2 a(H9.h savedStateHandleHolder);

  Object build();
}
