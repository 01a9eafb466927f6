/*
 * Builds the thank-you screen's digital-cell status from a DigitalCellStatus, inflating its own
 * layout into this LinearLayout once from the constructor. It follows the same
 * either-alert-or-details rule as DigitalCellStatusView, but the alert is only a text line whose
 * colour depends on the alert type, with no icon or border. Presale, code with its terms help
 * link, and mail or message texts are shown when present.
 */
package util.digitalcell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;

import util.config.FirebaseManager;

/**
 * Vista para estatus de celular digital
 * Implementado en ThankYou
 */

public class ThankYouDigitalCellStatusView extends LinearLayout {

    private Context context;
    private DigitalCellStatus status;

    public ThankYouDigitalCellStatusView(Context context, DigitalCellStatus status){
        super(context);
        this.context = context;
        this.status = status;
        populate();
    }

    private void populate(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view means the lookups below find the inflated children directly.
        View layout = inflater.inflate(R.layout.layout_thankyou_digital_cell_status,this,true);

        TextView alertText = (TextView) layout.findViewById(R.id.digital_cell_alert_text);

        View code = layout.findViewById(R.id.digital_cell_code);
        View presale = layout.findViewById(R.id.digital_cell_presale);
        TextView codeText = (TextView) layout.findViewById(R.id.digital_cell_code_text);
        TextView presaleMessage = (TextView) layout.findViewById(R.id.digital_cell_presale_message);
        View message = layout.findViewById(R.id.digital_cell_message);
        TextView messageText = (TextView) layout.findViewById(R.id.digital_cell_message_text);
        TextView mailText = (TextView) layout.findViewById(R.id.digital_cell_message_mail);

        // The alert here is just the text view; hiding it and the other sections first means only
        // the branches below reveal anything.
        alertText.setVisibility(View.GONE);
        code.setVisibility(View.GONE);
        presale.setVisibility(View.GONE);
        message.setVisibility(View.GONE);

        // A null alert flag throws NullPointerException on unboxing; when the flag is set, no
        // presale, code or message section is shown.
        if(status.getAlertFlag()){
            alertText.setVisibility(View.VISIBLE);
            // Type 1 colours the text as a warning, 2 as an error, 3 black; any other type keeps
            // the layout's default colour.
            switch(status.getAlertType()){
                case 1:
                    alertText.setTextColor(ContextCompat.getColor(context,R.color.warn));
                    break;
                case 2:
                    alertText.setTextColor(ContextCompat.getColor(context,R.color.error));
                    break;
                case 3:
                    alertText.setTextColor(ContextCompat.getColor(context,net.quarerio.pif.R.color.black));
                    break;
            }

            alertText.setText(status.getAlertText());
        }
        else{
            // Presale visibility depends only on its flag, even when no code is present.
            if(status.getPresale() == true){
                presale.setVisibility(View.VISIBLE);
                presaleMessage.setText(status.getPresaleMessage());
            }

            // A null code throws NullPointerException; an empty one keeps the code section and its
            // help link hidden.
            if(!status.getCode().equalsIgnoreCase("")){
                code.setVisibility(View.VISIBLE);
                if(status.getPresale() == true){
                    presale.setVisibility(View.VISIBLE);
                }
                codeText.setText(status.getCode());
                TextView codeHelp = (TextView) layout.findViewById(R.id.digital_cell_code_help);
                // Opens the remote-config terms URL in ModalWebViewNavigationActivity with an
                // empty title and the navigation bar shown, started from the object AppSession's
                // getRemoteConfig() returns.
                codeHelp.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ModalWebViewNavigationActivity mtc = new ModalWebViewNavigationActivity();
                        Intent intent = new Intent(AppSession.getInstance().getRemoteConfig(), ModalWebViewNavigationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.DownloadableWebTerms));
                        bundle.putString("title", "");
                        bundle.putBoolean("navigationBar", true);

                        intent.putExtras(bundle);
                        AppSession.getInstance().getRemoteConfig().startActivity(intent);
                    }
                });
            }

            // Mail and message texts fill one shared container, which becomes visible when either
            // is non-empty.
            if(!status.getMailText().equalsIgnoreCase("")){
                message.setVisibility(View.VISIBLE);
                mailText.setText(status.getMailText());
            }

            if(!status.getMessageText().equalsIgnoreCase("")){
                message.setVisibility(View.VISIBLE);
                messageText.setText(status.getMessageText());
            }
        }
    }
}
