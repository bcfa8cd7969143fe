/*
 * Passes the fixed class name from ManageAccountViewModelNames to ClassResolver.load and casts the
 * result to String.
 */
package account;

import di.ClassNameSource;
import di.ClassResolver;

public abstract class ManageAccountViewModelLookup implements ClassNameSource {
    public static String resolveClassName() {
        return (String) ClassResolver.load(ManageAccountViewModelNames.getClassName());
    }

}
