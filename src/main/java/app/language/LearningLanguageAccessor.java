package app.language;

/**
 * The code ("en" or "es") of the language the user learns. A Java interface, so that callers may
 * read the code as a property too.
 */
public interface LearningLanguageAccessor {
  String getLearningLanguage();

  default String getLanguageCode() {
    return getLearningLanguage();
  }

  default String languageCode() {
    return getLearningLanguage();
  }
}
