/*
 * Binds one past-payment row from an ApplyDetails: an image, a title, a date, an amount and an
 * optional scheduled-payment label. Tapping the row opens the payment detail screen with that
 * item. Views are looked up once in the constructor. bind() resets every view's visibility and
 * text so a recycled row carries nothing over from its previous item.
 */
package util.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.view.hub.PaymentDetailsFragment;

import util.model2.ApplyDetails;
import util.navigation2.ScreenManager;

public class HistoryItemHolder  extends RecyclerView.ViewHolder {

    private ImageView storeImage;
    private TextView serviceTitle;

    private TextView programText;

    private TextView dateText;
    private TextView mountText;
    private final View rootView;

    public HistoryItemHolder(View rootView1) {
        super(rootView1);
        rootView = rootView1;
        storeImage = rootView1.findViewById(R.id.imgStore);
        serviceTitle = rootView1.findViewById(R.id.txtServiceTitle);
        dateText = rootView1.findViewById(R.id.txtDate);
        programText = rootView1.findViewById(R.id.txtProgram);
        mountText = rootView1.findViewById(R.id.txtMount);
    }

    public void bind(final ApplyDetails details) {

        storeImage.setVisibility(View.VISIBLE);
        serviceTitle.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        // The program label appears only for active items, and its text is cleared for inactive
        // ones below, so a recycled row never shows a stale label.
        programText.setVisibility(details.isActive() ? View.VISIBLE :View.GONE);
        mountText.setVisibility(View.VISIBLE);

        // An image is requested only for a non-empty URL. Otherwise any pending request is
        // cancelled and storeImage shows the placeholder.
        if (!TextUtils.isEmpty(details.getNotes())) {
            // getNotes() supplies the image URL here, and a failed load falls back to the same
            // drawable used as the placeholder.
            Picasso.get()
                    .load(details.getNotes())
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .placeholder(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(storeImage);
        } else {
            Picasso.get().cancelRequest(storeImage);
            storeImage.setImageResource(R.drawable.ic_placeholder_not_available_image_plp);
        }

        serviceTitle.setText(details.getNumber());
        dateText.setText(details.getPostalCode());
        programText.setText(details.isActive() ? "Pago programado" : "");
        mountText.setText(details.getReference());

        // A new listener is set on each bind so the tap always carries the item bound now. The
        // detail screen gets that item under "data" with "historial" true, whereas the
        // scheduled-payment rows pass false to their own screen.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putParcelable("data", details);
                args.putBoolean("historial",true);
                ScreenManager.getInstance()
                        .showFragmentInMain(new PaymentDetailsFragment(), "HubDetailsHistoryFragment", true, args);
            }
        });


    }

}
