package inject;

/** Renamed Dagger Factory, as the app/di2 factory classes implement it. */
public interface BindingFactory<T> extends dagger.internal.Factory<T> {}
