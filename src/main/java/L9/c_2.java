package L9;

/** Minified name of Dagger's Factory: a provider that the generated code implements and reads through get(). */
public interface c_2<T> extends dagger.internal.Factory<T>, da.a_2<T> {}
