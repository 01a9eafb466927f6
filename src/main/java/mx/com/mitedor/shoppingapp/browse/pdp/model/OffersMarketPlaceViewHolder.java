/*
 * Caches the views of one offer card so OffersMarketPlaceAdapter can fill them on each bind
 * without searching the layout again. Each field is looked up once in the constructor by id and
 * cast to the widget type the adapter expects.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

class OffersMarketPlaceViewHolder extends RecyclerView.ViewHolder {
    /**
     * Declares its own itemView, which hides the inherited field; both refer to the same view,
     * assigned in the constructor.
     */
    public View itemView;

    public ConstraintLayout cellLayout;

    public TextView discountText;
    public TextView priceText;
    public TextView providerText;
    public TextView electronicWalletText;
    public TextView eddText;
    public LinearLayout eddLayout;
    public Button acceptButton;
    public Button acceptBuyNowButton;
    public TextView servicesText;


    public OffersMarketPlaceViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        // Every id must exist in the inflated layout with the matching widget type. Otherwise the
        // cast throws, or the field stays null and binding fails later.
        cellLayout = (ConstraintLayout) itemView.findViewById(R.id.clCellMarketPlace);
        discountText = (TextView) this.itemView.findViewById(R.id.tvDiscount);
        priceText = (TextView) this.itemView.findViewById(R.id.tvPrice);
        providerText = (TextView) this.itemView.findViewById(R.id.tvProvider);
        electronicWalletText = (TextView) this.itemView.findViewById(R.id.tvElectronicWalletOfferList);
        eddText = (TextView) this.itemView.findViewById(R.id.tvEddMp);
        eddLayout = (LinearLayout) this.itemView.findViewById(R.id.lnEddMp);
        acceptButton = (Button) this.itemView.findViewById(R.id.btnAccept);
        acceptBuyNowButton = (Button) this.itemView.findViewById(R.id.btnAcceptBuyNow);
        servicesText = (TextView) this.itemView.findViewById(R.id.tvServices);
    }
}
