package modules;

import lorlelin.LessonProgress;
import app.di3.AppModule;
import inject.BindingFactory;
import inject.ProvisionChecks;

public abstract class VoiceTranslationQueryModule implements BindingFactory {
  /** The voice translation's pending query. */
  public static LessonProgress provide() {
    return (LessonProgress) ProvisionChecks.checkProvided(AppModule.INSTANCE.provideLessonProgress());
  }
}
