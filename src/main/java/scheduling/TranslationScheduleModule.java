/*
 * Supplies a new TranslationSchedule on each provide call, through Dagger's non-null check for
 * provided values.
 */
package scheduling;

import inject.BindingFactory;
import dagger.internal.Preconditions;
import schedule.TranslationSchedule;

public abstract class TranslationScheduleModule implements BindingFactory {
  public static TranslationSchedule provide() {
    return Preconditions.checkNotNullFromProvides(new TranslationSchedule());
  }
}
