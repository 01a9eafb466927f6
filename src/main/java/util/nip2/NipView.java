/*
 * Callbacks through which the presenter shows either the default or the received confirmation
 * texts.
 */
package util.nip2;

import util.base2.BaseView2;

public interface NipView extends BaseView2 {

    void showAddSuccess(boolean isLpc);

    void showUpdateSuccess(boolean isLpc);

    void setText(String header, String body);
}
