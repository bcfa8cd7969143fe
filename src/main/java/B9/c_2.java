package B9;

import dagger.hilt.android.ViewModelLifecycle;

/** Minified name of Hilt's ViewModelLifecycle. */
public interface c_2 extends ViewModelLifecycle {}
