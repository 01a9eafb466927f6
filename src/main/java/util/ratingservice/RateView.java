/*
 * Rating screen view contract; adds nothing beyond BaseView2.
 */
package util.ratingservice;

import util.base2.BaseView2;

public interface RateView extends BaseView2 {

}
