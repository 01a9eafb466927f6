/*
 * Display callbacks that StoresPresenter drives: a state selector first, then the stores for the
 * chosen state.
 */
package util.stores;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.StatesInfo;
import mx.com.mitedor.atgadapterclient.dto.checkout.shipping.Store;

import util.base2.BaseView2;

public interface StoresView extends BaseView2 {

    /**
     * The two lists are parallel, so a name at index N belongs to the state at index N.
     */
    void showStateSelector(List<StatesInfo> states, List<String> stateNames);
    void showStores(List<Store> stores);

}
