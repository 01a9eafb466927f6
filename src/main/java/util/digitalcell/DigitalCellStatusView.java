/*
 * Builds a status panel for a digital cell from a DigitalCellStatus by inflating a fixed layout
 * into this LinearLayout and toggling its sections. populate runs once from the constructor. It
 * either shows an alert, styled by alert type, or the presale, code and message sections, never
 * both. The code section's help link opens a web view with a URL taken from remote configuration.
 */
package util.digitalcell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.ModalWebViewNavigationActivity;

import util.config.FirebaseManager;

/**
 * Custom view para mostrar estatus de celular digital
 */

public class DigitalCellStatusView extends LinearLayout {

    private Context context;
    private DigitalCellStatus status;

    public DigitalCellStatusView(Context context, DigitalCellStatus status) {
        super(context);
        this.context = context;
        // status must be assigned before populate, which reads it immediately.
        this.status = status;
        populate();
    }

    private void populate(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the returned view is this layout itself, so the lookups below
        // search its new children.
        View layout = inflater.inflate(R.layout.digital_cell_status,this,true);

        View alert = layout.findViewById(R.id.digital_cell_alert);
        ImageView alertImage = (ImageView) layout.findViewById(R.id.digital_cell_alert_image);
        TextView alertText = (TextView) layout.findViewById(R.id.digital_cell_alert_text);

        View code = layout.findViewById(R.id.digital_cell_code);
        View presale = layout.findViewById(R.id.digital_cell_presale);
        TextView codeText = (TextView) layout.findViewById(R.id.digital_cell_code_text);
        TextView presaleMessage = (TextView) layout.findViewById(R.id.digital_cell_presale_message);
        View message = layout.findViewById(R.id.digital_cell_message);
        TextView messageText = (TextView) layout.findViewById(R.id.digital_cell_message_text);
        TextView mailText = (TextView) layout.findViewById(R.id.digital_cell_message_mail);

        // Every section starts hidden, so only the branches below make any of them visible.
        alert.setVisibility(View.GONE);
        code.setVisibility(View.GONE);
        presale.setVisibility(View.GONE);
        message.setVisibility(View.GONE);

        // The alert excludes the other sections; a null alert flag throws NullPointerException on
        // unboxing.
        if(status.getAlertFlag()){
            alert.setVisibility(View.VISIBLE);
            // Type 1 gives a yellow icon with warn text and a yellow border, 2 red with error
            // text, 3 a green icon with black text and border. Any other type keeps the layout's
            // default styling but still sets the text.
            switch(status.getAlertType()){
                case 1:
                    alertImage.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_alerta_amarilla));
                    alertText.setTextColor(ContextCompat.getColor(context,R.color.warn));
                    alert.setBackground(CommonUtils.getDrawableCompat(R.drawable.yellow_border));
                    break;
                case 2:
                    alertImage.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_alerta_roja));
                    alertText.setTextColor(ContextCompat.getColor(context,R.color.error));
                    alert.setBackground(CommonUtils.getDrawableCompat(R.drawable.red_border));
                    break;
                case 3:
                    alertImage.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_alerta_verde));
                    alertText.setTextColor(ContextCompat.getColor(context,net.quarerio.pif.R.color.black));
                    alert.setBackground(CommonUtils.getDrawableCompat(R.drawable.black_border));
                    break;
            }

            alertText.setText(status.getAlertText());
        }
        else{
            // Presale is shown on its own flag, independent of whether a code exists.
            if(status.getPresale() == true){
                presale.setVisibility(View.VISIBLE);
                presaleMessage.setText(status.getPresaleMessage());
            }

            // The code section appears only for a non-empty code; a null code throws
            // NullPointerException here.
            if(!status.getCode().equalsIgnoreCase("")){
                code.setVisibility(View.VISIBLE);
                if(status.getPresale() == true){
                    presale.setVisibility(View.VISIBLE);
                }
                codeText.setText(status.getCode());
                TextView codeHelp = (TextView) layout.findViewById(R.id.digital_cell_code_help);
                // The help link opens ModalWebViewNavigationActivity with the remote-config terms
                // URL, an empty title and the navigation bar on. The activity is started from the
                // object AppSession's getRemoteConfig() returns.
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

            // Mail text and message text share one container, so either non-empty value makes it
            // visible.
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
