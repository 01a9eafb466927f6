/*
 * Shows one event delivery address in a modal: a nickname as the title, a celebrated person's name
 * and a single-line address built from the address fields. onCreate reads both values from the
 * intent extras, then binds views, fills them and attaches the close listener, in that order.
 * Close and back both cancel and play the slide-down transition.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.eventDeliveryAddress.Address;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;

public class ModalDetailAddressActivity extends BaseActivity2 {

    private static String eventIdKey="idEvent";
    private static String celebratedKey="celebrated";
    private LinearLayout closeLayout=null;
    private TextView titleView=null;
    private TextView celebratedView=null;
    private TextView addressView=null;
    private Address address=null;
    private String celebratedName="";


    /**
     * Cancels with no data, then finishes this activity and applies the slide-down transition.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_CANCELED,null);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);

        }
    };


    /**
     * Joins seven fields with ", ", turning null values into empty strings. Then one ", ," is
     * collapsed per occurrence, so a missing interior number gives "Main, 12, Centro" rather than
     * "Main, 12, , Centro".
     */
    public String getFullAddress(){
        String fullAddress="";
        String street= address.getAddress1()!=null?address.getAddress1():"";
        String outNumber= address.getExteriorNumber()!=null? address.getExteriorNumber():"";
        String interNumber=address.getInteriorNumber()!=null? address.getInteriorNumber():"";
        String colony=address.getColony()!=null? address.getColony():"";
        String postalCode=!TextUtils.isEmpty(address.getPostalCode())? address.getPostalCode():"";
        String delegation=address.getDelegationMunicipality()!=null? address.getDelegationMunicipality():"";
        String city=address.getCity()!=null? address.getCity():"";

        fullAddress=street + ", " +outNumber+ ", " +interNumber+ ", " +colony+ ", " +postalCode+ ", " +delegation+ ", " +city;

       return fullAddress.replace(", ,",",");
    }


    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED,null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    /**
     * The address is read as a Serializable under the key stored in eventIdKey, not a key named
     * after addresses. bindData runs after bindViews because it writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_detail_address);
        Bundle bundle = getIntent().getExtras();
        address = (Address) bundle.getSerializable(eventIdKey);
        celebratedName=bundle.getString(celebratedKey);

        bindViews();
        bindData();
        setListeners();
    }

    public void bindData()
    {
        titleView.setText(address.getNickName());
        celebratedView.setText(celebratedName);
        addressView.setText(getFullAddress());


    }

    public void bindViews()
    {
        this.closeLayout = (LinearLayout) findViewById(R.id.btnClose);
        this.titleView = (TextView) findViewById(R.id.txtTitleAddress);
        this.celebratedView= (TextView)findViewById(R.id.txtCelebrated);
        this.addressView= (TextView)findViewById(R.id.txtAddress);



    }

    public void setListeners()
    {
        closeLayout.setOnClickListener(closeListener);
    }
}
