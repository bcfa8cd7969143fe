/*
 * Supplies a single fully qualified class-name string as a constant.
 */
package account;

public abstract class ManageAccountViewModelNames {
    public static String getClassName() {
        return "com.caltavik.caltavik.feature.settings.manageaccount.ManageAccountViewModel";
    }
}
