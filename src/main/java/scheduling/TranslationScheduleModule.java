package scheduling;

import inject.BindingFactory;
import inject.ProvisionChecks;
import schedule.TranslationSchedule;

public abstract class TranslationScheduleModule implements BindingFactory {
  public static TranslationSchedule provide() {
    return (TranslationSchedule) ProvisionChecks.checkProvided(new TranslationSchedule());
  }
}
