package app.di;

/** The activity-retained component: it outlives configuration changes and builds activity components. */
public abstract class ServiceComponent implements H9.a_2.ActivityBuilderEntryPoint {}
