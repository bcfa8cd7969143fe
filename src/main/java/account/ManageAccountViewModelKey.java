package account;

/** The view-model key of {@code ManageAccountViewModel}: its class name, as the factory's key set holds it. */
public final class ManageAccountViewModelKey {
  private ManageAccountViewModelKey() {}

  public static String key() {
    return ManageAccountViewModelNames.getClassName();
  }
}
