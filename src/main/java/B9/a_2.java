package B9;

import dagger.hilt.android.ActivityRetainedLifecycle;

/** Minified name of Hilt's ActivityRetainedLifecycle. */
public interface a_2 extends ActivityRetainedLifecycle {}
