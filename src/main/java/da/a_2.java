package da;

/** Minified name of javax.inject.Provider, as the generated factories take it. */
public interface a_2<T> extends javax.inject.Provider<T> {}
