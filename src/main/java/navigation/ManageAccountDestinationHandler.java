package navigation;

import analytics2.AppUrls;
import webview.navigation.WebViewViewModel;

/**
 * Web view destination handler whose page is the manage-account URL from AppUrls (ManageAccountViewModel
 * hands its navigation to it).
 */
public final class ManageAccountDestinationHandler extends WebViewViewModel {

    public ManageAccountDestinationHandler() {
        super(AppUrls.Companion.getAccountUrl());
    }

}
