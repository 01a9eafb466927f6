/*
 * Callback through which CouponsPresenter delivers the coupon list to its view.
 */
package util.coupons;

import mx.com.mitedor.atgadapterclient.dto.checkoutonepage.OnePageCouponsListDto;

import util.base2.BaseView2;

public interface CouponsView extends BaseView2 {
    void onCouponsLoaded(OnePageCouponsListDto dto);
}
