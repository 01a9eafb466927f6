/*
 * Shows a modal list of size variants from a VariantsObj passed as the "size" extra and returns
 * the chosen size and color to the caller. onCreate builds a VariantSizeAdapter over the variants
 * and, when an enabled row is tapped, hands that row's size and color to returnSelection. Close
 * and back end with RESULT_CANCELED and a slide-down transition. When the extra is missing or
 * null, no adapter is set, and only closing the modal is possible.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObj;
import mx.com.mitedor.shoppingapp.browse.pdp.model.VariantsObjDetail;

import util.adapters.VariantSizeAdapter;
import util.base2.BaseActivity2;

public class ModalSelectionSizeActivity extends BaseActivity2 {

    LinearLayout closeButton = null;
    ListView sizeList = null;
    /**
     * Kept as a field so the row click handler reads the same variant list the adapter shows; a
     * row position indexes directly into getListVariants().
     */
    VariantsObj variantsObj;

    View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_CANCELED, null);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };


    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_selecion_size);
        closeButton = (LinearLayout) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeClickListener);
        sizeList = (ListView) findViewById(R.id.tableState);

        Bundle extra = getIntent().getExtras();
        if (extra != null && extra.getSerializable("size") != null) {
            variantsObj = (VariantsObj) extra.getSerializable("size");
            List<VariantsObjDetail> listVariants = variantsObj.getListVariants();
            VariantSizeAdapter adapter = new VariantSizeAdapter(ModalSelectionSizeActivity.this,
                    listVariants, variantsObj);
            sizeList.setAdapter(adapter);
            sizeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Taps on disabled variants are ignored and the modal stays open; for example,
                    // tapping position 2 whose variant has getEnable() false returns nothing.
                    if (variantsObj.getListVariants().get(position).getEnable()) {
                        returnSelection(variantsObj.getListVariants().get(position).getSize(), variantsObj.getListVariants().get(position).getColor());
                    }
                }
            });
        }
    }

    @Override
    public void bagAnimationUpdate() {

    }

    /**
     * Puts size and color under the "size" and "color" keys with RESULT_OK, then finishes and
     * animates the Activity that AppSession.getInstance().getRemoteConfig() returns.
     */
    public void returnSelection(String size, String color)  {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("size",size);
        returnIntent.putExtra("color",color);
        setResult(Activity.RESULT_OK,returnIntent);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }
}
