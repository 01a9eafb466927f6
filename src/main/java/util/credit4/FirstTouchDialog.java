/*
 * A centred dialog asks the user to verify card data, and it needs a card, a listener and a
 * service referral set before it is shown. Its verify button and its close icon both dismiss the
 * dialog and publish an analytics event whose option is "Verificar mis datos" or "Cancelar".
 * Because dismiss is overridden to call onVerified, every dismissal reports onVerified: the
 * button, the close icon, the back key and a tap outside. The verify button then also calls
 * onContinue. The card survives recreation through the arguments, while the listener and referral
 * live only in fields.
 */
package util.credit4;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.card.CardType;
import util.cardmodel.CreditOptions;

public class FirstTouchDialog extends DialogFragment {

    private FirstTouchListener listener = null;
    private CreditOptions card;
    private String serviceReferral = "";
    private String cardTypeName = "";

    public interface FirstTouchListener {
        void onVerified(CreditOptions card, String serviceReferral);
        void onContinue(CreditOptions card, String serviceReferral);
    }

    public FirstTouchDialog() {

    }

    private void initViews(View root) {
        if (root == null) {
            return;
        }

        // The card type comes from the card's getTermsUrl value. The six listed types share one
        // display name, and any other type gets the VISA name.
        CardType cardType = CardType.fromId(card.getTermsUrl());
        switch (cardType) {
            case DILISA:
            case DILISA_GRIS:
            case DILISA_LIVERTU:
            case DILISA_FABRICATE:
            case DILISA_FF:
            case DIL_GARANTIZADA:
                cardTypeName = "Liverpool";
                break;
            default:
                cardTypeName = "Liverpool VISA";
                break;
        }
        Log.e("View", "Tarjeta: " + cardTypeName);

        Button btnFirstTouch = root.findViewById(R.id.btnFirstTouch);
        btnFirstTouch.setOnClickListener(v -> {
            // dismiss runs first, so the listener receives onVerified before this handler
            // publishes the event and calls onContinue.
            dismiss();

            if (listener != null) {

                Bundle properties = new Bundle();
                properties.putString(
                        getResources().getString(R.string.screen_name_tag),
                        "FirstTouchFragment");
                properties.putString(
                        getResources().getString(R.string.step_tag),
                        "Modal Verificacion De Datos");
                properties.putString(
                        getResources().getString(R.string.tipoTarjeta),
                        card.getTermsUrl());
                properties.putString(
                        getResources().getString(R.string.option),
                        "Verificar mis datos");
                properties.putString(
                        getResources().getString(R.string.servicio_referido_tag),
                        serviceReferral);

                LiverpoolAnalytics.publish(
                        getResources().getString(R.string.verificacion_datos_tarjeta_tag),
                        properties,
                        ShoppingAppApplication.getAppContext()
                );


                listener.onContinue(card, serviceReferral);
            }
        });

        ImageView close_modal = root.findViewById(R.id.image_close_modal);
        close_modal.setOnClickListener(this::onCancelClick);
    }

    /**
     * The close icon dismisses the dialog, which already reports onVerified, and then records the
     * "Cancelar" option with the same screen, step, card and referral properties as the verify
     * button.
     */
    private void onCancelClick(View view) {
        dismiss();

        Bundle properties = new Bundle();
        properties.putString(
                getResources().getString(R.string.screen_name_tag),
                "FirstTouchFragment"
        );
        properties.putString(
                getResources().getString(R.string.step_tag),
                "Modal Verificacion De Datos"
        );
        properties.putString(
                getResources().getString(R.string.tipoTarjeta),
                card.getTermsUrl()
        );
        properties.putString(
                getResources().getString(R.string.option),
                "Cancelar"
        );
        properties.putString(
                getResources().getString(R.string.servicio_referido_tag),
                serviceReferral
        );

        LiverpoolAnalytics.publish(
                getResources().getString(R.string.verificacion_datos_tarjeta_tag),
                properties,
                ShoppingAppApplication.getAppContext()
        );
    }

    public static FirstTouchDialog newInstance() {
        return new FirstTouchDialog();
    }

    /**
     * Funnels every way of closing into one callback, so a listener sees onVerified exactly once
     * per dismissal that goes through here.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onVerified(card, serviceReferral);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_first_touch, container);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach means a dismissal that arrives afterwards calls nothing
        // on the old host.
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * onStart runs before onResume, so the WRAP_CONTENT width set there is replaced here by 85% of
     * the display width. Example: a 1080 px wide display gives 918 px. getDialog() is used without
     * a null check.
     */
    @Override
    public void onResume() {
        final Window window = getDialog().getWindow();
        final Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = (int)(size.x * 0.85);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Makes an outside tap cancel the dialog, which goes through onCancel and therefore
            // dismiss.
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the framework recreates the dialog, the card field starts null and is restored from
        // the arguments. initViews dereferences the card, so setCard must have been called before
        // the dialog is shown.
        if (null != getArguments()) {
            card = getArguments().getParcelable("card");
        }

        initViews(view);

    }

    /**
     * Also stored as a Parcelable argument, so a dialog the framework recreates keeps its card.
     */
    public void setCard(CreditOptions card) {
        this.card = card;
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putParcelable("card", card);
        setArguments(args);
    }

    /**
     * Kept only in a field, so a recreated dialog has no listener until this is called again.
     */
    public void setListener(FirstTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Sent as an analytics property and passed to both listener callbacks. It defaults to an empty
     * string and is not kept in the arguments.
     */
    public void setServiceReferral(String serviceReferral) {
        this.serviceReferral = serviceReferral;
    }
}
