package K9;

/**
 * Minified name of Hilt's GeneratedComponentManager: c() returns the generated component. It is
 * Hilt's own interface too, so Hilt's entry points (hiltViewModel()) reach the same component.
 */
public interface b_2 extends dagger.hilt.internal.GeneratedComponentManager<Object> {
  Object c();

  @Override
  default Object generatedComponent() {
    return c();
  }
}
