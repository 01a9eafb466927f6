/*
 * View contract for the failed-request screen, adding nothing to BaseView2.
 */
package mx.com.mitedor.shoppingapp.myshoppings.services.failedRequest;

import util.base2.BaseView2;

public interface RequestInstallServiceFailedView extends BaseView2 {


}
