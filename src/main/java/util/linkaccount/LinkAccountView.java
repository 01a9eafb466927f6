/*
 * Callbacks the presenter uses to update the link-account screen.
 */
package util.linkaccount;

import util.base2.BaseView2;

public interface LinkAccountView extends BaseView2 {
    void onAccountCreated();

    void showLinkSuccess();

    void showErrorAlert(String error);
}
