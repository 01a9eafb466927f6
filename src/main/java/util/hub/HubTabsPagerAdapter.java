/*
 * Supplies the three pages of the card services hub (pay, scheduled and history) and builds their
 * custom tab views. The constructor creates all three fragments at once from the same CardModel,
 * and getItem returns those same instances for positions 0 to 2. createTabView inflates a tab,
 * picks its label and icon by position, then calls styleTab. Because styleTab is public, a
 * selection listener can call it later to recolor a tab.
 */
package util.hub;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.view.hub.BillersHubFragment;
import mx.com.mitedor.shoppingapp.credit.view.hub.PaymentHistoryFragment;
import mx.com.mitedor.shoppingapp.credit.view.hub.ScheduledPaymentsFragment;

import util.carddata.CardModel;

public class HubTabsPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private BillersHubFragment payFragment;
    private PaymentHistoryFragment historyFragment;
    private ScheduledPaymentsFragment scheduledFragment;
    private CardModel cardModel;

    public HubTabsPagerAdapter(Context context, FragmentManager fm, CardModel cardModel) {
        super(fm);
        this.context = context;
        this.cardModel = cardModel;
        // The fragments are created once and kept, so each time the pager asks for a position,
        // getItem returns the same object.
        this.payFragment = BillersHubFragment.newInstance(cardModel);
        this.scheduledFragment = ScheduledPaymentsFragment.newInstance(cardModel);
        this.historyFragment = PaymentHistoryFragment.newInstance(cardModel);
    }

    public View createTabView(Context entryPoint,
                              int position,
                              boolean tabSelected) {

        // Inflating with a null parent drops the root layout params, so MATCH_PARENT params are
        // set explicitly on the next line.
        View view = LayoutInflater.from(entryPoint).inflate(R.layout.tab_item_services_hub, null, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tabName =   view.findViewById(R.id.text_tab_hub);
        ImageView icon =     view.findViewById(R.id.img_tab_hub);
        // Positions outside 0 to 2 keep this empty label and the layout's default icon.
        String labelTab = "";

        switch (position) {
            case 0:
                labelTab = "Pagar";
                icon.setImageDrawable(entryPoint.getResources().getDrawable(R.drawable.ic_add_circle_outline_24px));
                break;
            case 1:
                labelTab = "Programados";
                icon.setImageDrawable(entryPoint.getResources().getDrawable(R.drawable.ic_sync_24px));
                break;
            case 2:
                labelTab = "Historial";
                icon.setImageDrawable(entryPoint.getResources().getDrawable(R.drawable.ic_history_24px));

                break;
        }

        tabName.setText(labelTab);
        // Applies the selected or unselected colors at once, so a new tab matches its state.
        styleTab(entryPoint, tabSelected, view);
        return view;
    }

    /** Apply the tab style depending on the current state */
    public void styleTab(final Context entryPoint, final boolean selected,final View tab) {
        // A null tab is ignored.
        if (tab == null) return;

        final TextView tabName = tab.findViewById(R.id.text_tab_hub);
        final ImageView imageTab = tab.findViewById(R.id.img_tab_hub);

        // The icon tint is applied only when the label view is found. Selected tabs use
        // rosaLiverpool for both text and icon, and the others use carbon. SRC_ATOP paints the
        // tint over the icon's pixels while keeping its shape.
        if (tabName != null) {
            final int color =
                    ContextCompat.getColor(entryPoint, selected ? R.color.rosaLiverpool : R.color.carbon);
            tabName.setTextColor(color);
            ImageViewCompat.setImageTintMode(imageTab, PorterDuff.Mode.SRC_ATOP);
            ImageViewCompat.setImageTintList(imageTab,
                    selected ?
                            ColorStateList.valueOf(ContextCompat.getColor(entryPoint, R.color.rosaLiverpool)) :
                            ColorStateList.valueOf(ContextCompat.getColor(entryPoint, R.color.carbon)) );
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return payFragment;
            case 1:
                return scheduledFragment;
            case 2:
                return historyFragment;
            default:
                // Returns null for any position past 2; getCount keeps the pager within 0 to 2.
                return null;
        }
    }

    @Override
    public int getCount() {
        // Must match the positions handled by getItem and createTabView.
        return 3;
    }
}
