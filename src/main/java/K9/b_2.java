package K9;

/** Minified name of Hilt's GeneratedComponentManager: c() returns the generated component. */
public interface b_2 {
  Object c();
}
