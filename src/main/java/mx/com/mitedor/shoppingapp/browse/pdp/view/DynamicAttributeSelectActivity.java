/*
 * Shows the options of one dynamic product attribute as a list and returns the one the user taps.
 * onCreate reads a serialized AttributeDynamicObj from the "ATTRIBUTES_DYNAMIC" extra, shows its
 * type as the title and gives its detail list to DynamicAttributeSelectAdapter together with an
 * AttributeSelectListener. A tap marks that detail as selected on the object and finishes with
 * RESULT_OK, returning both the detail and the updated object. The close button and back finish
 * with RESULT_CANCELED and no data. Each exit goes through the session's activity provider with
 * the same hold and pop-down transition.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.AttributeDynamicObjDetail;
import mx.com.mitedor.shoppingapp.browse.pdp.model.DynamicAttributeSelectAdapter;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.base2.BaseActivity2;

public class DynamicAttributeSelectActivity extends BaseActivity2 {

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onBackPressed() {
        // Cancelling passes no intent, so the caller gets RESULT_CANCELED with null data.
        setResult(RESULT_CANCELED, null);
        // finish and overridePendingTransition go to the AppSession activity provider rather than
        // to this, and the transition is set right after finish so that it applies to the closing
        // screen.
        AppSession.getInstance().getActivityProvider().finish();
        AppSession.getInstance().getActivityProvider().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    /**
     * Set only when the extras carry it. Otherwise it stays null, no adapter is attached and the
     * list stays empty.
     */
    AttributeDynamicObj attributeObj;
    LinearLayout closeButton = null;
    RecyclerView attributesList = null;
    private RecyclerView.LayoutManager layoutManager;
    private DynamicAttributeSelectAdapter adapter;
    TextView titleView = null;

    /**
     * Same cancel path as onBackPressed: no data, provider finish, pop-down transition.
     */
    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(RESULT_CANCELED, null);
            AppSession.getInstance().getActivityProvider().finish();
            AppSession.getInstance().getActivityProvider().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_attribute_select);

        closeButton = (LinearLayout) findViewById(R.id.btnCloseAttributes);
        closeButton.setOnClickListener(closeClickListener);

        attributesList = (RecyclerView) findViewById(R.id.tableAttributes);
        attributesList.setHasFixedSize(true);
        attributesList.setNestedScrollingEnabled(false);

        titleView = (TextView) findViewById(R.id.tv_title_attribute);

        Bundle extras = getIntent().getExtras();
        // Without this extra the screen shows only the close button and an empty list, and the
        // title is left as the layout sets it.
        if(extras != null && extras.getSerializable("ATTRIBUTES_DYNAMIC") != null) {
            attributeObj = (AttributeDynamicObj)extras.getSerializable("ATTRIBUTES_DYNAMIC");
            // Final so the listener can capture it. Adapter positions are looked up here, so the
            // adapter must list the details in the same order as getListDetail.
            final List<AttributeDynamicObjDetail> detailList = attributeObj.getListDetail();

            titleView.setText(attributeObj.getType());

            adapter = new DynamicAttributeSelectAdapter(this, attributeObj.getListDetail(), new AttributeSelectListener() {
                @Override
                public void onAttributeSelected(int position) {
                    AttributeDynamicObjDetail selectedDetail = detailList.get(position);

                    // The choice is stored on the attribute object itself, so the object returned
                    // under "ATTRIBUTES_DYNAMIC" carries its selection.
                    attributeObj.setSelected(selectedDetail);
                    adapter.notifyDataSetChanged();
                    Bundle newBundle = new Bundle();
                    // Both the chosen detail on its own and the whole attribute go back in the
                    // result.
                    newBundle.putSerializable("ATTRIBUTES_DYNAMIC_DETAIL" , selectedDetail);
                    newBundle.putSerializable("ATTRIBUTES_DYNAMIC" , attributeObj);
                    Intent intent = new Intent();
                    intent.putExtras(newBundle);
                    setResult(RESULT_OK, intent);
                    AppSession.getInstance().getActivityProvider().finish();
                    AppSession.getInstance().getActivityProvider().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
                }
            });
            layoutManager = new LinearLayoutManager(this);
            attributesList.setLayoutManager(layoutManager);
            attributesList.setAdapter(adapter);
        }
    }

    /**
     * Passed to the adapter. The position is an index into the attribute's detail list.
     */
    public interface AttributeSelectListener {
        void onAttributeSelected(int position);
    }
}
