/*
 * Supplies the LessonProgress binding from AppModule's provideLessonProgress, which takes no
 * inputs. A null result throws instead of being injected.
 */
package modules;

import lorlelin.LessonProgress;
import app.di3.AppModule;
import inject.BindingFactory;
import dagger.internal.Preconditions;

public abstract class VoiceTranslationQueryModule implements BindingFactory {
  /** The voice translation's pending query. */
  public static LessonProgress provide() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLessonProgress());
  }
}
