/*
 * Shows the confirmation screen after an early withdrawal or a registry closure, filling its
 * sections from a GiftTransferData model and a PostSubmitTransferenceDto passed in as fragment
 * arguments. newInstance packs both objects and two flags into a Bundle, and onCreate unpacks them
 * and creates a TransferenceService whose listener routes results back to handleResponse.
 * onViewCreated then sets the header and calls initViews, so the arguments must already be read
 * when the view is filled. Download and e-mail taps go through the service, and the PDF endpoint's
 * reply opens a ShowPdfFragment. The two navigation buttons mark the current event closed for a
 * closure before switching tab.
 */
package util.withdrawal;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ClosingGiftDetail;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PDFGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.PostSubmitTransferenceDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransactionStatusObject;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.TransactionStatusPdfObject;
import mx.com.mitedor.atgadapterclient.params.giftregistryv2.TransferenceOptionsParams;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.showPDF.view.ShowPdfFragment;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.tabs.TabFragmentHost;
import util.base2.BaseFragment2;
import util.gift2.GiftTransferData;
import util.listing.EventStatus;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;

public class ConfirmEarlyWithdrawalFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener
{
    /**
     * Created with the fragment and handed to the service in onCreate; every listener callback is
     * forwarded unchanged to handleResponse.
     */
    TransferenceService.ResponseListener transferenceListener = (response, endpoint) -> handleResponse(response, endpoint);

    /**
     * Stays null until onCreate reads "keyModel"; initViews, onViewCreated and onClick all read it
     * afterwards.
     */
    private GiftTransferData          model              = null;
    private TransferenceService       transferenceService = null;

    private View rootView;
    /**
     * The defaults apply when an argument is absent: the wallet section stays shown and the gift
     * section stays hidden.
     */
    private boolean canWithdraw = true;
    private boolean hasGift     = false;

    /**
     * Source of the card number, the e-mail address and the gift details shown, and of the payload
     * sent when the PDF is requested.
     */
    private PostSubmitTransferenceDto response;

    // -- private methods --

    private void requestDownload()
    {
        // The request is only sent when the session holds a current event with a summary,
        // otherwise the tap does nothing; the reply reaches handleResponse through the service
        // listener.
        EventInfoDto event = AppSession.getCurrentEvent();
        if(event != null && event.getEventSummaryDto() != null)
        {
            String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);
            getTransferenceService().submitTransference(profileId, event.getEventId(), model.getTransferType().getType(), event.getEventType(), event.getEventSummaryDto().getEventdate(), buildPdfObject());
        }
    }

    /**
     * Static so other screens can call it; it writes the status label into the session's current
     * event and saves it back so later readers of AppSession see the change, and it does nothing
     * when no event is stored.
     */
    public static void markEventClosed(EventStatus closed)
    {
        EventInfoDto currentEvent = AppSession.getCurrentEvent();
        if(currentEvent != null)
        {
            currentEvent.setEventStatus(closed.getLabel());
            AppSession.saveCurrentEvent(currentEvent);
        }
    }

    /**
     * Looks up views in parentView but toggles whole sections through getView(), so it has to run
     * after the fragment's view is set, as it is from onViewCreated.
     */
    private void initViews(View parentView)
    {
        if(parentView != null)
        {
            final View btnGiftRegistry   = parentView.findViewById(R.id.btn_goto_giftregistry);
            final View btnAccountStatus  = parentView.findViewById(R.id.btn_goto_account_status);
            final View btnDownload       = parentView.findViewById(R.id.image_download_confirm_early);
            final View btnSendEmail      = parentView.findViewById(R.id.image_share_email_early);

            // Every button routes to this fragment's onClick, and the null checks let a layout
            // leave out any of them.
            if (btnGiftRegistry  != null) btnGiftRegistry  .setOnClickListener(this);
            if (btnAccountStatus != null) btnAccountStatus .setOnClickListener(this);
            if (btnDownload      != null) btnDownload      .setOnClickListener(this);
            if (btnSendEmail     != null) btnSendEmail     .setOnClickListener(this);

            final TextView eventNameLabel    = parentView.findViewById(R.id.text_confirm_title);
            ShoppingAppUtils.setText2(eventNameLabel, getEventName());

            // The closing section is shown for every transfer type except PARTIAL.
            ShoppingAppUtils.setVisibilityById(getView(), R.id.linear_content_closing, model.getTransferType() != TransferenceOptionsParams.TransferenceType.PARTIAL);

            // handle view visibility issues

            if(canWithdraw)
            {
                // show the wallet view

                ShoppingAppUtils.setVisibilityById(getView(), R.id.linear_container_withdrew, true);

                final LinearLayout confirmBonus     = parentView.findViewById(R.id.linear_content_bonus);

                final TextView confirmWalletNumber  = parentView.findViewById(R.id.text_wallet_withdrew);
                final TextView confirmWithDrawLabel = parentView.findViewById(R.id.text_confirm_withdraw);
                final TextView confirmName          = parentView.findViewById(R.id.text_beneficiario_name);
                final TextView confirmCardNumber    = parentView.findViewById(R.id.text_card_number);
                final TextView confirmDateText      = parentView.findViewById(R.id.text_confirm_date);
                final TextView confirmAmountText    = parentView.findViewById(R.id.text_amount);
                final TextView confirmTotal         = parentView.findViewById(R.id.text_total);
                final TextView confirmBonusAmount   = parentView.findViewById(R.id.text_bonus);
                final TextView confirmEmailInfo     = parentView.findViewById(R.id.text_email_withdrew);

                // -- set data --

                ShoppingAppUtils.setText2(confirmWalletNumber , getString(R.string.gift_text_withdrawal_wallet, model.getSelectedWallet() != null ? model.getSelectedWallet().getAccountName() : ""));
                // Partial transfers get the partial text and every other type gets the closure
                // text.
                ShoppingAppUtils.setText2(confirmWithDrawLabel,model.getTransferType() == TransferenceOptionsParams.TransferenceType.PARTIAL ? getString(R.string.text_confirm_partial) : getString(R.string.text_confirm_clousure));
                ShoppingAppUtils.setText2(confirmName         , model.getRecipientId()    );
                ShoppingAppUtils.setText2(confirmCardNumber   , response.getTransactionStatusObject().getMonederoAccountInfo().getNumber());
                ShoppingAppUtils.setText2(confirmDateText     , getString(R.string.gift_text_timestamp, model.getAccountHolderName()));
                ShoppingAppUtils.setText2(confirmAmountText   , ShoppingAppUtils.formatCurrency(model.getTotalAmount()));
                ShoppingAppUtils.setText2(confirmTotal        , ShoppingAppUtils.formatCurrency(model.getTotalAmount()));

                // The e-mail line comes from getEmail and is styled by buildEmailMessage.
                ShoppingAppUtils.setSpannableText(confirmEmailInfo, buildEmailMessage(getEmail()));

                // handle bonus

                if (model.getBonusAmount() > 0)
                {
                    // The bonus row is only made visible for a positive bonus; with no else
                    // branch, a zero bonus leaves the row as the layout defines it.
                    ShoppingAppUtils.setVisible(confirmBonus, true);
                    ShoppingAppUtils.setText2(confirmBonusAmount,ShoppingAppUtils.formatCurrency(model.getBonusAmount()));
                }
            }
            else
            {
                ShoppingAppUtils.setVisibilityById(getView(), R.id.linear_container_withdrew, false);
            }

            if(hasGift)
            {
                ShoppingAppUtils.setVisibilityById(getView(), R.id.linear_gift_content_confirm, true);

                // handle the gift confirm section
                if(response != null && response.getTransactionStatusObject() != null)
                {
                    List<ClosingGiftDetail> giftDetails = response.getTransactionStatusObject().getClosingGiftDetails();  // only the first gift is shown
                    if(giftDetails != null && !giftDetails.isEmpty())
                    {
                        ClosingGiftDetail giftDetail = giftDetails.get(0);
                        if(giftDetail != null)
                        {
                            final TextView giftName     = parentView.findViewById(R.id.text_gift_confirm);
                            final TextView txtIdTracking= parentView.findViewById(R.id.text_delivery_track);
                            final TextView shippingLabel= parentView.findViewById(R.id.text_adress_gift_confirm);

                            ShoppingAppUtils.setText2(giftName,       giftDetail.getSkuName()) ;
                            ShoppingAppUtils.setText2(txtIdTracking,  getString(R.string.gift_text_id_tracking_delivery, giftDetail.getRemisionNumber())) ;
                            ShoppingAppUtils.setText2(shippingLabel,  getString(R.string.gift_closing_adress_verificate, giftDetail.getAddressName()));
                        }
                    }
                }
            }
            else
            {
                ShoppingAppUtils.setVisibilityById(getView(), R.id.linear_gift_content_confirm, false);
            }
        }
    }

    /**
     * Returns null when the session has no current event, and that null is what initViews passes
     * to the title label.
     */
    private String getEventName()
    {
        String eventName   = null;
        EventInfoDto event = AppSession.getCurrentEvent();

        if(event != null)
        {
            eventName = event.getEventName();
        }

        return eventName;
    }

    private TransferenceService getTransferenceService()
    {
        return transferenceService;
    }

    /**
     * Prefers the address carried by the transfer response and falls back to the stored EmailId
     * property when the response or its status object is missing.
     */
    private String getEmail()
    {
        if(response != null && response.getTransactionStatusObject() != null)
        {
            return response.getTransactionStatusObject().getEmailAddress();
        }

        return PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.EmailId);
    }

    // highlights the e-mail address at its fixed position inside the message
    private SpannableString buildEmailMessage(String value)
    {
        String overlay = getString(R.string.text_send_email_confirm_withdrew, value);

        SpannableString spanText = new SpannableString(overlay);

        // The span starts at character 58 of the formatted message and covers the address length,
        // so a 12-character address is styled from 58 to 70.
        final int startIndex     = 58;
        final int length         = value != null ? value.length() : 0;
        final int endIndex       = startIndex + length;

        // A null address leaves length at zero and no span is set, so the plain message is
        // returned.
        if(value != null)
        {
            // INCLUSIVE_INCLUSIVE makes text inserted later at either edge of the span take the
            // same colour and weight.
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.rosaLiverpool)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spanText.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spanText;
    }



    private TransactionStatusPdfObject buildPdfObject()
    {
        // Needs the stored response to be non-null, since its status object is converted directly.
        return TransactionStatusObject.convertToPdfObject(response.getTransactionStatusObject());
    }

    private void showPdf(PDFGiftRegistryDto response)
    {
        // Navigation only happens for a successful reply that carries non-empty PDF data; any
        // other reply is dropped without a message.
        if(response != null && response.isSuccessful() && !TextUtils.isEmpty(response.getPdfData()))
        {
            Fragment fragment   = new ShowPdfFragment();
            Bundle   bundle     = new Bundle();

            bundle.putString(ShowPdfFragment.KEY_BASE64_PDF          , response.getPdfData());
            bundle.putString(ShowPdfFragment.KEY_BASE64_PDF_FILE_NAME, "");

            fragment.setArguments(bundle);

            ScreenManager.getInstance().showFragmentInContainer(R.id.fragment_container, fragment);
        }
    }

    private void showError(AtgAdapterDto errorResponse)
    {
        if(errorResponse != null)
        {
            // A non-null reply shows its own status error description; a null one falls back to
            // the generic error text.
            AppSession.getInstance().getRemoteConfig().showAlert(false,"", errorResponse.getStatus().getErrorDescription());
        }
        else
        {
            AppSession.getInstance().getRemoteConfig().showAlert(false,"", getString(R.string.generic_error));
        }
    }

    /**
     * The PartialTraneference case casts the reply, so that endpoint must deliver a
     * PDFGiftRegistryDto; endpoints with no case are ignored. A null reply from the service makes
     * showPdf do nothing and showError show the generic text.
     */
    private void handleResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint)
    {
        if(endpoint != null)
        {
            switch(endpoint)
            {
                case PartialTraneference   : showPdf((PDFGiftRegistryDto) response); break;

                case PostSendMail:
                    showError(response);
                    break;
            }
        }
    }

    // -- public methods --

    public static ConfirmEarlyWithdrawalFragment newInstance(boolean canWithdraw, boolean hasGift, GiftTransferData model, PostSubmitTransferenceDto response)
    {
        // These keys must match the ones onCreate reads; canWithdraw is stored under
        // "keyCantWithDraw".
        Bundle                       bundle   = new Bundle();
        ConfirmEarlyWithdrawalFragment fragment = new ConfirmEarlyWithdrawalFragment();

        bundle.putParcelable("keyModel", model);
        bundle.putParcelable("keyResponse", response);

        bundle.putBoolean("keyCantWithDraw", canWithdraw);
        bundle.putBoolean("keyHaveGift"    , hasGift    );

        fragment.setArguments(bundle);

        return fragment;
    }

    // -- View.OnClickListener implementation --

    @Override
    public void onClick(View view)
    {
        // The base class handles the click first, then this switch handles the ids of this screen.
        super.onClick(view);

        switch(view.getId())
        {
            case R.id.btn_goto_account_status:

                if(model != null && model.getTransferType() == TransferenceOptionsParams.TransferenceType.CLOSURE)
                {
                    // A closure marks the event closed before switching to tab 3; a partial
                    // transfer switches without changing the event status.
                    markEventClosed(EventStatus.Closed);
                }

                ScreenManager.getInstance().selectTab(3);
                break;

            case R.id.btn_goto_giftregistry:

                if(model != null && model.getTransferType() == TransferenceOptionsParams.TransferenceType.CLOSURE)
                {
                    // Same closure handling as the account-status button, then tab 4 is selected.
                    markEventClosed(EventStatus.Closed);
                }

                ScreenManager.getInstance().selectTab(4);
                break;

            case R.id.image_download_confirm_early:
                requestDownload();
                break;

            case R.id.image_share_email_early:
                // Only the event id comes from the model; the service reads the recipient address
                // from the UserEmail property.
                getTransferenceService().sendEmail(model.getEventId());
                break;
        }
    }

    // -- BaseFragment2 implementation --

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Set before super.onCreate so the flag is already in place while the base class creates
        // itself.
        setGiftRegistry(true);
        super.onCreate(savedInstanceState);

        // Built here because its constructor reads getActivity(), which is available once the
        // fragment is attached.
        transferenceService = new TransferenceService(this);
        transferenceService.setListener(transferenceListener);

        if (getArguments() != null)
        {
            if(getArguments().containsKey("keyModel"))
            {
                model = getArguments().getParcelable("keyModel");
            }

            if(getArguments().containsKey("keyResponse"))
            {
                response = getArguments().getParcelable("keyResponse");
            }

            if(getArguments().containsKey("keyHaveGift"))
            {
                hasGift = getArguments().getBoolean("keyHaveGift", false);
            }

            if(getArguments().containsKey("keyCantWithDraw"))
            {
                canWithdraw = getArguments().getBoolean("keyCantWithDraw", true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The layout is inflated only once and reused on later calls, so the same view instance is
        // also what onSaveTabFragmentInstance returns to the tab host.
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_confirm_early_withdrawal, container, false);
        }

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState)
    {
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The header title depends on the transfer type, so model must already be unpacked by
        // onCreate.
        getInteractionListener().initCustomHeader(true, false, true, true, true, "", false, true, model.getTransferType() == TransferenceOptionsParams.TransferenceType.PARTIAL ? "Confirmación de retiro" : "Confirmación de cierre");
        initViews(view);
        setHasOptionsMenu(true);
    }

    // -- TabFragmentListener implementation --

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent event)
    {
    }

    /**
     * Tab presentation and restore events need no handling on this screen.
     */
    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent event)
    {
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedInstanceState)
    {
    }
}
