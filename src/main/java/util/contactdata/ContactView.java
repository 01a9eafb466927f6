/*
 * Contact step view contract; adds nothing beyond BaseView2.
 */
package util.contactdata;

import util.base2.BaseView2;

public interface ContactView extends BaseView2 {

}
