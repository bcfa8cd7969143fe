package dagger.hilt.android.internal.lifecycle;

/**
 * Hilt's generated public wrapper of its package-private entry point, so that the activity
 * component (app.di.ActivityComponent) can implement it.
 */
public interface HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
    extends HiltViewModelFactory.ActivityCreatorEntryPoint {}
