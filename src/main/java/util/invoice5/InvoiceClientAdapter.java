/*
 * Lists invoice billing clients from a GetInvoicesDTO as cards with a radio button, and after any
 * click only one of them remains checked. The selection lives in each ClientDTO's checked flag,
 * not in the views. A click on the radio or the row clears every flag, sets the clicked one and
 * redraws every row, and onBindViewHolder rebuilds each radio from its flag. getCheckedClient and
 * hasCheckedClient read those same flags so the host screen can tell what was chosen. Each card
 * shows either the business name or the three name parts, plus the tax regime looked up in
 * TaxCatalog.
 */
package util.invoice5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitedor.apigeeshoppings.dto.getInvoice.ClientDTO;
import com.mitedor.apigeeshoppings.dto.getInvoice.GetInvoicesDTO;

import java.util.Locale;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.config.TaxCatalog;
import util.config.TaxElement;

public class InvoiceClientAdapter extends RecyclerView.Adapter<InvoiceClientAdapter.ClientViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's DTO reference is stored as is, so the checked flags changed by clicks are
     * visible to whoever holds the same object.
     */
    private GetInvoicesDTO invoices;

    public InvoiceClientAdapter(GetInvoicesDTO invoices , Context context){
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.invoices = invoices;
    }

    /**
     * Scans the whole list without stopping, so if several clients are flagged the last one is
     * returned; it returns null when none are flagged.
     */
    public ClientDTO getCheckedClient(){
        ClientDTO clientChecked = null;
        for (ClientDTO client: invoices.getClients()){
            if(Boolean.TRUE.equals(client.getChecked())){
                clientChecked = client;
            }
        }
        return clientChecked;
    }

    @Override
    public int getItemCount() {
        return invoices.getClients().size();
    }

    public Boolean hasCheckedClient(){
        Boolean hasChecked = false;
        for(ClientDTO client : invoices.getClients()){
            // Boolean.TRUE.equals counts a null flag as unchecked.
            if(Boolean.TRUE.equals(client.getChecked())){
                hasChecked = true;
            }
        }
        return hasChecked;
    }

    @Override
    public void onBindViewHolder(final ClientViewHolder holder, int position) {
        final ClientDTO client = invoices.getClients().get(position);
        holder.bind(client);
        // The radio is set explicitly in both cases because a recycled holder still shows the
        // previous row's state.
        if (client.getChecked() == null || !client.getChecked()) {
            holder.radioOption.setChecked(false);
        } else {
            holder.radioOption.setChecked(true);
        }

        // Only one client can be selected at a time
        holder.radioOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the clicked one keeps a single selection, and
                // notifyDataSetChanged rebinds all rows so the radio that was checked before is
                // turned off. The client used is the one captured when this row was bound.
                for ( ClientDTO client : invoices.getClients()){
                    client.setChecked(false);
                }
                holder.radioOption.setChecked(true);
                client.setChecked(true);
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere on the card does exactly what tapping the radio does.
                for ( ClientDTO client : invoices.getClients()){
                    client.setChecked(false);
                }
                holder.radioOption.setChecked(true);
                client.setChecked(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ClientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.card_invoice_item, null);
        return new ClientViewHolder(view);
    }

    public class ClientViewHolder extends RecyclerView.ViewHolder{
        RadioButton radioOption;
        TextView rfcView;
        TextView businessNameView;
        TextView firstNameView;
        TextView lastNameView;
        TextView secondLastNameView;
        TextView postalCodeView;
        TextView taxRegimeView;
        TextView cfdiView;
        TextView emailView;
        LinearLayout businessNameLayout;
        LinearLayout firstNameLayout;
        LinearLayout lastNameLayout;
        LinearLayout secondLastNameLayout;

        ClientViewHolder(View itemView) {
            super(itemView);
            radioOption = itemView.findViewById(R.id.rb_invoice_option);
            rfcView = itemView.findViewById(R.id.tv_card_rfc);
            businessNameView = itemView.findViewById(R.id.tv_card_business_name);
            firstNameView = itemView.findViewById(R.id.tv_card_firts_name);
            lastNameView = itemView.findViewById(R.id.tv_card_last_name);
            secondLastNameView = itemView.findViewById(R.id.tv_card_second_last_name);
            postalCodeView = itemView.findViewById(R.id.tv_card_postal_code);
            taxRegimeView = itemView.findViewById(R.id.tv_card_tax_regime);
            cfdiView = itemView.findViewById(R.id.tv_card_cfdi);
            emailView = itemView.findViewById(R.id.tv_card_email);
            businessNameLayout = itemView.findViewById(R.id.ly_business_name);
            firstNameLayout = itemView.findViewById(R.id.ly_firts_name);
            lastNameLayout = itemView.findViewById(R.id.ly_last_name);
            secondLastNameLayout = itemView.findViewById(R.id.ly_second_last_name);
        }

        void bind(ClientDTO client){
            // An empty business name means a natural person; otherwise a legal entity
            if(client.getBusinessName().equals("")){
                businessNameLayout.setVisibility(View.GONE);
                firstNameLayout.setVisibility(View.VISIBLE);
                lastNameLayout.setVisibility(View.VISIBLE);
                secondLastNameLayout.setVisibility(View.VISIBLE);
            }else {
                businessNameLayout.setVisibility(View.VISIBLE);
                firstNameLayout.setVisibility(View.GONE);
                lastNameLayout.setVisibility(View.GONE);
                secondLastNameLayout.setVisibility(View.GONE);
            }

            // All name fields are filled even when their layout is hidden, so the visibility
            // switch above alone decides which names appear.
            rfcView.setText(client.getRfc());
            businessNameView.setText(client.getBusinessName());
            firstNameView.setText(client.getFirstName());
            lastNameView.setText(client.getPaternalName());
            secondLastNameView.setText(client.getMaternalName());
            postalCodeView.setText(client.getPostalCode());
            emailView.setText(client.getEmail());

            String businessName =  client.getBusinessName();
            String taxRegimeValue =  client.getRegime();

            // Cleared first because holders are reused; without it a row with no matching regime
            // would show the previous row's value. If several ids match, the last match is shown.
            taxRegimeView.setText("");
            if (client.getBusinessName() != null){
                // The regime catalog depends on the person type, and the stored regime is matched
                // against each element id as text. For example, id 7 with description "abc" shows
                // "7 - ABC". Locale.ROOT keeps the uppercasing independent of the device language.
                // When nothing matches, the view is left empty.
                for(TaxElement regime : TaxCatalog.getTaxElements(businessName.equals("") ? AppConstants.PersonType.FISICA : AppConstants.PersonType.MORAL)){
                    if(String.valueOf(regime.getId()).equals(taxRegimeValue)){
                        taxRegimeView.setText(String.format("%d - %s", regime.getId(),regime.getDescription().toUpperCase(Locale.ROOT)));
                    }
                }
            }
        }
    }
}
