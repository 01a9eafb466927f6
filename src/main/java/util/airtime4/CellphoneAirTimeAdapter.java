/*
 * Binds the checkout's selected GiftWrapItem list to rows showing each phone's title and number,
 * plus a label made of the item's upper-cased price text and the plan amount. The amount comes
 * from the amount option whose SKU matches the item's code. Failing that, it comes from the "$… |"
 * part of the item's selected label. The fragment sets items and then calls notifyDataSetChanged.
 */
package util.airtime4;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import mx.com.mitedor.shoppingapp.R;

import org.apache.commons.lang3.StringUtils;

import util.airtime2.CarrierPlan;
import util.airtime2.GiftWrapItem;

public class CellphoneAirTimeAdapter extends RecyclerView.Adapter{

    /**
     * Set by the fragment to its own selectedItems list. It is null until then, and getItemCount
     * reports 0 rows.
     */
    public ArrayList<GiftWrapItem> items;
    private final boolean showDetails;

    public CellphoneAirTimeAdapter(View viewById, boolean enableCheckoutMF) {
        this.showDetails = enableCheckoutMF;
    }

    private String extractPrice(String text){
        return StringUtils.substringBetween(text,"$"," |");
    }

    // Amount of the first plan matching the item's code, or "" when none matches
    private String getItemPrice(GiftWrapItem item){
        // "Recarga 150 MXN" gives the token "150", which parseDouble turns into "150.0". Because
        // firstNumericToken here returns "0" when no token exists, a matching plan gives at least
        // "0.0", and "" comes back only when no SKU matches.
        Iterator<CarrierPlan> iterator = item.getGiftWrap().getAmountOptions().iterator();
        CarrierPlan entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            if(entry.getSku().equalsIgnoreCase(item.getCode())) {
                String resultValue = firstNumericToken(entry.getDisplayName());
                if(TextUtils.isEmpty(resultValue)) {
                    resultValue = "00";
                }
                return "" + Double.parseDouble(resultValue);
            }
        }
        return "";
    }

    /**
     * Same digit-token rule as the fragment's version, but this one returns "0" instead of "" when
     * no token is found.
     */
    private String firstNumericToken(String text) {
        String[] values = text.split("\\s+");
        for (String token : values) {
            if (token.matches("[0-9]+")) {
                return token;
            }
        }
        return "0";
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(ArrayList<GiftWrapItem> items){
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CellphoneViewHolder cellphoneViewHolder = (CellphoneViewHolder)holder;
        GiftWrapItem item = items.get(position);
        // Any exception while binding is printed, and the row keeps whatever was set before it; a
        // recycled holder may still show its old text.
        try {

            cellphoneViewHolder.nameView.setText(item.getTitle());
            cellphoneViewHolder.numberView.setText(item.getSize());
            // Any non-empty amount takes this branch, and a "0" is appended: "150.0" is shown as
            // "$150.00".
            if(getItemPrice(item) != null && !getItemPrice(item).isEmpty() && !getItemPrice(item).equalsIgnoreCase("") && getItemPrice(item).length() > 0){
                cellphoneViewHolder.operatorView.setText(item.getPrice().toUpperCase() + "  $" + getItemPrice(item)+"0");
            } else {
                // Otherwise the price is read from the selected label between "$" and " |". With
                // no such price, the label ends in a bare "$".
                cellphoneViewHolder.operatorView.setText(item.getPrice().toUpperCase() + "  $" + StringUtils.defaultString(extractPrice(item.findSelectedLabel())));
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_step_1_select_cellphone_air_time, parent, false);
        return new CellphoneViewHolder(view);
    }

    public class CellphoneViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView numberView;
        TextView operatorView;

        public CellphoneViewHolder(@NonNull View view) {
            super(view);
            nameView = view.findViewById(R.id.tvCelName);
            numberView = view.findViewById(R.id.tvCelNum);
            operatorView = view.findViewById(R.id.tvCelOperator);
        }
    }
}
