package buildconfig;

/**
 * The build's constants: version, dictionary database file names and the flavor's flags. A Java
 * interface, so that callers may read each getter both as a property and as a call.
 */
public interface BuildConfigAccessor {
  String getVersionName();

  default String getAppVersionName() {
    return getVersionName();
  }

  /** The version code, which also versions the bundled dictionary database. */
  int buildVersion();

  boolean isDebug();

  /** Name of the dictionary database, both the on-device file and the bundled asset. */
  String getDatabaseName();

  default String databaseName() {
    return getDatabaseName();
  }

  /** Name format of the versioned database files that older versions left behind. */
  String databaseNameFormat();

  int databaseCount();

  /** The flavor for English speakers, whose dictionary teaches Spanish. */
  boolean isEnglishFlavor();

  /** True in the flavor that teaches English, whose sister app is the one for English speakers. */
  default boolean isEnglish() {
    return isLearnEnglishApp();
  }

  default boolean isSpanishFlavor() {
    return !isEnglishFlavor();
  }

  /** True in the flavor whose users learn English. */
  default boolean isLearnEnglishApp() {
    return isSpanishFlavor();
  }

  default boolean isLearningEnglish() {
    return isLearnEnglishApp();
  }

  /** Choosing to learn English in onboarding offers the other flavor's app. */
  default boolean isEnglishRedirect() {
    return isEnglishFlavor();
  }

  default boolean isSpanishRedirect() {
    return isSpanishFlavor();
  }

  boolean getLanguageSelectionEnabled();

  boolean isSecondaryDomain();

  boolean isTablet();

  boolean isFlagEnabled();

  /** The web site that the app's web views belong to. */
  String rootUrl();
}
