/*
 * Declares the view contract the cancel-service presenter drives, adding nothing beyond its base.
 */
package util.cancel;

import util.base2.BaseView2;

public interface CancelServiceView extends BaseView2 {
}
