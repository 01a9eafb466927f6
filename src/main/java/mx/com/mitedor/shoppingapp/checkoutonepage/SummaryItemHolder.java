/*
 * Fills one order-summary row for either a regular product or a gift-registry item. The view
 * references are looked up once; bind then chooses between the product layout, with delivery or
 * download details, and the gift-table layout with event number and celebrated name, toggling
 * visibility so a recycled row shows only its own section.
 */
package mx.com.mitedor.shoppingapp.checkoutonepage;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mx.com.mitedor.atgadapterclient.dto.checkout.step3.SummaryItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.ui.SummaryItemViewHolder;

public class SummaryItemHolder extends SummaryItemViewHolder {
    private LinearLayout addressSend;
    private LinearLayout giftTableHeader;
    private LinearLayout sendHeader;

    private TextView deliveryDate;
    private ColorStateList deliveryDateColors;
    private TextView deliveryDateLabel;
    private TextView eventNumber;
    private TextView celebratedName;
    private TextView sendOrDownload;


    public SummaryItemHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        eventNumber = itemView.findViewById(R.id.txt_event_number);
        celebratedName = itemView.findViewById(R.id.txtcelebrated_name);
        deliveryDate = itemView.findViewById(R.id.txtDeliveryDate);
        // The original colors are saved so bind can restore them after a row was tinted orange for
        // a missing date.
        deliveryDateColors = deliveryDate.getTextColors();
        sendOrDownload = itemView.findViewById(R.id.txtSendOrDownload);
        giftTableHeader = itemView.findViewById(R.id.lnHeaderTableGift);
        sendHeader = itemView.findViewById(R.id.lnHeaderSend);
        addressSend = itemView.findViewById(R.id.lnAddressSend);
        deliveryDateLabel = itemView.findViewById(R.id.txtLabelDeliveryDate);
    }

    @Override
    public void bind(SummaryItem item) {
        eventNumber.setText(item.getEventNum());
        // Case-sensitive exact match on the product group text; any other value, such as "Tus
        // productos", takes the gift-table branch, and a null typeProduct throws.
        if (item.getTypeProduct().equals("TUS PRODUCTOS")){
            giftTableHeader.setVisibility(View.GONE);
            sendHeader.setVisibility(View.VISIBLE);
            // Digital items have nothing to ship, so the address block is hidden and the row shows
            // the download text instead.
            if (item.getItemType().equalsIgnoreCase("Digital")){
                sendOrDownload.setText(R.string.descarga_digital);
                sendOrDownload.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.green_liverpool));
                addressSend.setVisibility(View.GONE);
                sendOrDownload.setVisibility(View.VISIBLE);
            } else {
                sendOrDownload.setText(CommonUtils.getStringSafe(R.string.step_3_delivery));
                // A blank date or the literal text "null" counts as missing: the row then shows
                // getEddError in orange and hides the date label and the delivery text.
                if(CommonUtils.isBlank(item.getEdd()) || item.getEdd().equals("null")){
                    deliveryDate.setText(item.getEddError());
                    deliveryDate.setTextColor(ContextCompat.getColor(AppSession.getInstance().getAppContext(), R.color.orange_no_date));
                    deliveryDateLabel.setVisibility(View.GONE);
                    sendOrDownload.setVisibility(View.GONE);
                }else{
                    deliveryDate.setText(item.getEdd());
                    // Restores the saved colors, since a reused row may still carry the orange
                    // from a previous item.
                    deliveryDate.setTextColor(deliveryDateColors);
                    deliveryDateLabel.setVisibility(View.VISIBLE);
                    sendOrDownload.setVisibility(View.VISIBLE);
                }
                addressSend.setVisibility(View.VISIBLE);
            }
        }else {
            giftTableHeader.setVisibility(View.VISIBLE);
            sendHeader.setVisibility(View.GONE);
            eventNumber.setText(item.getEventNum());
            celebratedName.setText(item.getDisplayItemName());
        }
    }
}
