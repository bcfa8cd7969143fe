/*
 * Supplies the StreaksManager binding. The date-time provider and the get and repair streak use
 * cases go to AppModule's provideStreaksDetails, which builds it. A null result throws through
 * Dagger's null check.
 */
package modules;

import app.streaks.StreaksManager;
import app.di3.AppModule;
import app.date.DateTimeProvider;
import streaks.GetStreaksUseCase;
import streaks.RepairStreakUseCase;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class StreaksModule implements BindingFactory {
  /** The streaks repository over the two use cases. */
  public static StreaksManager provide(DateTimeProvider dateTimeProvider, GetStreaksUseCase getStreaksUseCase, RepairStreakUseCase repairStreakUseCase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStreaksDetails(dateTimeProvider, getStreaksUseCase, repairStreakUseCase));
  }
}
