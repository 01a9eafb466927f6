package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.daimajia.slider.library.Tricks.c;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DataCustomProduct;
import mx.com.mitedor.shoppingapp.browse.ratingandreviews.view.WriteReviewFragment;
import org.json.JSONObject;
import util.base2.BaseFragment2;
import util.config.ParamChangeListener;
import util.delivery.DeliveryOptionsCallback;
import util.delivery.DeliveryOptionsResponse;
import util.pdp.DeliveryEstimateService;
import util.pdp.ProductDetailPresenter;
import util.callback3.DeliveryDateListener;
import util.store.StoreSelectionCallback;
import util.callback3.StoreSelectionListener;
import util.tabs.TabFragmentHost;

public class ProductDetailFragment extends BaseFragment2
        implements DeliveryEstimateService.Callback, View.OnClickListener,
        c.h, ParamChangeListener, WriteReviewFragment.ReviewListener, DataCustomProduct,
        TabFragmentHost.TabFragmentListener, DeliveryOptionsCallback, StoreSelectionCallback,
        DeliveryDateListener, StoreSelectionListener {

    private TextView deliveryLabel;
    private final String addressKey;
    private final String bagKey;
    private String deliveryMessage;
    private TextView locationLabel;
    private ProductDetailPresenter presenter;

    @Override
    public void onDeliveryOptionsLoaded(DeliveryOptionsResponse response, String param, String subParam, JSONObject jsonObject){
    }

    @Override
    public void onDeliveryOptionsFailed(DeliveryOptionsResponse response, String param, String subParam, JSONObject jsonObject) {
    }


    /**
     * Each constant carries the string key that fromKey matches against. Keys must stay distinct
     * when case is ignored, or fromKey returns the first match in declaration order.
     */
    public enum DeliveryOption {
        RECEIVE_TOMORROW("receiveTomorrow"),
        RECEIVE_IN_HOURS("receiveInHours"),
        RECEIVE_TODAY("receiveToday"),
        PICK_UP_TOMORROW("pickUpTomorrow"),
        PICK_UP_IN_HOURS("pickUpInHours"),
        RANGE_OF_DAYS("rangeOfDays");
        private final String key;
        DeliveryOption(String key) {
            this.key = key;
        }
        /**
         * Lookup ignores case, so "RECEIVETODAY" and "receiveToday" both give RECEIVE_TODAY. An
         * unknown key throws instead of returning null. A null key also throws, because
         * equalsIgnoreCase(null) is false for every constant.
         */
        public static DeliveryOption fromKey(String key){
            for(DeliveryOption deliveryOption:DeliveryOption.values()){
                if(deliveryOption.getKey().equalsIgnoreCase(key)){
                    return deliveryOption;
                }
            }
            // Callers that pass keys not checked beforehand must expect this unchecked exception.
            throw new IllegalArgumentException("No existe un delivery con la clave:" + key);
        }
        public String getKey(){
            return key;
        }
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event) {

    }

}
