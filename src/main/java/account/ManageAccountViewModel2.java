package account;

import analytics2.AppUrls;
import webview.navigation.WebViewViewModel;

/**
 * Web view model whose page is the manage-account URL from AppUrls.
 */
public final class ManageAccountViewModel2 extends WebViewViewModel {

    public ManageAccountViewModel2() {
        super(AppUrls.Companion.getManageAccountUrl());
    }

}
