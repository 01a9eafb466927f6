/*
 * Shows a modal summary of one predetermined gift list that arrives in the launching Intent as a
 * parcelable under "keyListArticle", filling in its name, article count, price range, total value
 * and image. onCreate reads that argument before binding the views, so bindListData already sees
 * it. The close button and the back key both return RESULT_CANCELED with no data, while the admin
 * button returns RESULT_OK with a "keyGoTo" extra for the caller to act on. Both paths leave
 * through closeWithAnimation.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view.defaultlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.base2.BaseActivity2;
import util.giftregistry4.PredeterminedGift;

public class ModalResultDefaultListActivity extends BaseActivity2 {
    /**
     * Stays null when the extra is absent, and bindListData then leaves the layout as inflated.
     */
    private PredeterminedGift listInfo = null;

    View.OnClickListener closeListener = view -> onCloseClicked(view);
    /**
     * Shares its behaviour with onBackPressed: the caller gets a cancellation with no Intent.
     */
    private void onCloseClicked(View view) {
        setResult(RESULT_CANCELED,null);
        closeWithAnimation();
    }

    /**
     * Each view is null-checked on its own, so a layout missing one of these ids still gets the
     * rest filled.
     */
    private void bindListData() {
        if(listInfo!=null) {
            TextView listName = (TextView) findViewById(R.id.text_result_default_list_name);
            TextView articles = (TextView) findViewById(R.id.text_result_default_articles);
            TextView listRange = (TextView) findViewById(R.id.text_result_default_list_range);
            TextView listValue = (TextView) findViewById(R.id.text_result_default_list_value);
            ImageView listImage = (ImageView) findViewById(R.id.image_result_default_list);

            if (listName != null) {
                listName.setText(listInfo.getItemName());
            }
            if (articles != null) {
                articles.setText(getString(R.string.text_articles, listInfo.getNoOfItems()));
            }
            if (listRange != null) {
                // The minimum and maximum prices are formatted separately through formatCurrency
                // and passed as the two arguments of the range string resource.
                listRange.setText(getString(R.string.text_list_range,ShoppingAppUtils.formatCurrency(listInfo.getMinPrice()),ShoppingAppUtils.formatCurrency(listInfo.getMaxPrice())));
            }
            if (listValue != null) {
                listValue.setText(getString(R.string.text_value_list, listInfo.getTotalPriceText()));
            }
            // The image is skipped when the URL is null or empty, and any exception from Picasso
            // is swallowed, so an image failure never stops the text from showing.
            try {
                if (listImage!=null && listInfo.getImageUrl()!=null && !listInfo.getImageUrl().isEmpty()) {
                    Picasso.get().load(listInfo.getImageUrl()).into(listImage);
                }
            } catch (Exception ex) {
            }
        }
    }

    private void readListArgument() {
        if(getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("keyListArticle")) {
            listInfo = getIntent().getExtras().getParcelable("keyListArticle");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_result_default_list);
        // Must come before bindListData below, which reads listInfo and does nothing while it is
        // null.
        readListArgument();
        findViewById(R.id.btn_close_add_product).setOnClickListener(closeListener);
        findViewById(R.id.btn_modal_go_admin).setOnClickListener(goAdminClickListener());
        bindListData();
    }

    @Override
    public void bagAnimationUpdate() {

    }

    private void closeWithAnimation() {
        // overridePendingTransition is called right after finish so this exit uses the hold and
        // pop_down_out animations instead of the default ones.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED,null);
        closeWithAnimation();
    }

    private View.OnClickListener  goAdminClickListener() {
        return view -> onGoAdminClicked(view);
    }

    /**
     * The result carries only the string "HomeAdminGiftRegistryFragment" under "keyGoTo". Which
     * screen actually opens is up to whoever started this activity for a result.
     */
    private void onGoAdminClicked(View view) {
        Bundle args = new Bundle();
        args.putString("keyGoTo","HomeAdminGiftRegistryFragment");
        Intent replyResult = new Intent();
        replyResult.putExtras(args);
        setResult(RESULT_OK, replyResult);
        closeWithAnimation();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch(view.getId()) {

        }
    }
}
