/*
 * Shows a payment receipt: it decodes a Base64 PDF from the fragment arguments, fills card and
 * payment details from a DebitCardPayment parcelable, and offers buttons to save or share the PDF.
 * Both actions hand the bytes and a URI to PdfStorage.savePdf and treat a non-null result as
 * success. When PdfStorage finds no persisted URI, a tree picker is started and onActivityResult
 * finishes the save, under request code 1001 for download and 1002 for share. fileTemp holds the
 * saved document, so sharing after a save reuses it. onCreateView must run before onViewCreated,
 * because it reads paywithDebitModel from the arguments.
 */
package mx.com.mitedor.shoppingapp.credit.view.payments.view.paysuccess;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.documentfile.provider.DocumentFile;

import java.text.SimpleDateFormat;
import java.util.Date;

import mx.com.mitedor.atgadapterclient.dto.credit.SuccessPayment;
import mx.com.mitedor.shoppingapp.R;
import com.bumptech.glide.Glide;
import mx.com.mitedor.shoppingapp.common.PriceUtils;
import mx.com.mitedor.uicomponents.AdvertisementView;

import util.base2.BaseFragment2;
import util.carddata.CardModel;
import util.debitcard.DebitCardPayment;
import util.pdf.PdfStorage;
import util.tabs.TabFragmentHost;

@SuppressWarnings({"PMD.TooManyMethods"})
public class ShowPdfFragmentPayment extends BaseFragment2
        implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    public static final String TAG = "ShowPdfFragment";
    // Argument key for the Base64 PDF text that onCreateView reads.
    public static String PDF_BASE64 = "base64_pdf";
    public static String PDF_BASE64_NAME = "base64_pdf_file_name";
    // Type set on both share intents: the one in sharePdf and the one in the 1002 result branch.
    public static String MIME_TYPE = "application/pdf";
    // The Base64 text is decoded only when it is longer than this many characters; text of 4
    // characters or fewer leaves pdfAsBytes null.
    private static final int MIN_LENGTH = 4;
    public static final String PROVIDER = ".provider";
    private View view;
    private ImageButton btn_show_download_pdf = null;
    private ImageButton btn_show_share = null;
    private NotificationManager mNotifyManager = null;
    private NotificationCompat.Builder mBuilder;
    private Bundle bundle = null;
    // Holds the document returned by the latest savePdf call, or null. sharePdf saves first while
    // this is null, and a failed save from downloadPdf or a picker result sets it back to null.
    private DocumentFile fileTemp = null;
    private String fileBase = "";
    // Decoded PDF bytes, passed as they are to every savePdf call; null when the argument was too
    // short to decode.
    private byte[] pdfAsBytes = null;
    private boolean isDownload = false;
    private boolean isShared = false;

    // Read from the "keyPaymodel" argument in onCreateView; supplies the card and the successful
    // payment shown in onViewCreated.
    private DebitCardPayment paywithDebitModel;

    private ImageView ivCreditCardLogoPayed;
    private TextView tvDebitPayAccount;
    private TextView tvCreditCardNamePayed;
    private TextView tvCreditCardNumberPayed;
    private TextView tvCreditPaymentSuccess;
    private TextView tvCreditPaymentDate;
    private TextView tvCreditPayAuth;
    private TextView tvCreditCardUser;
    private TextView tvCreditBolet;

    //--------------------------------------------------------------
    // PRIVATE METHODS
    //--------------------------------------------------------------
    private void downloadPdf() {
        // With a stored URI the save happens at once and shows a success or failure alert. Without
        // one the picker opens and the save completes in onActivityResult, which shows no alert.
        Uri uri = PdfStorage.findPersistedUri(getContext());
        if (uri != null) {
            fileTemp = PdfStorage.savePdf(getContext(), uri, pdfAsBytes);
            if (fileTemp != null) {
                showAlertNotification(AdvertisementView.AlertType.DONE_LEFT, getString(R.string.documento_descargado_exito), null);
            } else {
                showAlertNotification(AdvertisementView.AlertType.ERROR_LEFT, getString(R.string.lo_sentimos_no_descarga_documento), null);
            }
        } else {
            // Request code 1001 routes the picker result to the plain save branch of
            // onActivityResult.
            startActivityForResult(PdfStorage.createTreePickerIntent(), 1001);
        }
    }

    // Uses the default locale and time zone; the result becomes the timestamp in the file name
    // built in onCreateView.
    public static String getDate() {
        Date date = new Date();
        // The pattern is zero-padded and uses a 24-hour hour, so the time 14:07:09 formats as
        // "140709" after the underscore.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return dateFormat.format(date);
    }

    private void sharePdf() {
        // When nothing is saved yet, the PDF is saved first and the method calls itself once.
        // fileTemp is then non-null, so the second call takes the send branch. If the save returns
        // null, nothing is shared and no alert is shown.
        if (fileTemp == null) {
            Uri uri = PdfStorage.findPersistedUri(getContext());
            if (uri != null) {
                fileTemp = PdfStorage.savePdf(getContext(), uri, pdfAsBytes);
                if (fileTemp != null) {
                    sharePdf();
                }
            } else {
                // Request code 1002 makes onActivityResult share the document right after saving
                // it to the chosen location.
                startActivityForResult(PdfStorage.createTreePickerIntent(), 1002);
            }
        } else {
            // Sends the saved document's URI as the stream inside a chooser, so the user picks the
            // receiving app.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, fileTemp.getUri());
            intent.setType(MIME_TYPE);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_prepare_string)));
        }
    }

    //--------------------------------------------------------------
    // FRAGMENT LIFECYCLE OVERRIDDEN METHODS
    //--------------------------------------------------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes match the ones started in downloadPdf (1001) and sharePdf (1002); any other
        // code is ignored.
        switch (requestCode) {
            case 1001:
                // If the picker is cancelled or returns no data,
                // fileTemp is left unchanged.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    fileTemp = PdfStorage.savePdf(getContext(), uri, pdfAsBytes);
                }
                break;
            case 1002:
                // Performs the same save as 1001 and then sends the same intent as sharePdf, so
                // one pass through the picker both saves and shares. A null save result shares
                // nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    fileTemp = PdfStorage.savePdf(getContext(), uri, pdfAsBytes);
                    if (fileTemp != null) {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_STREAM, fileTemp.getUri());
                        intent.setType(MIME_TYPE);
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_prepare_string)));
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Each button sets its flag before starting its action; ids other than the two buttons are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_show_download_pdf:
                isDownload = true;
                downloadPdf();
                break;
            case R.id.btn_showPDF_share:
                isShared = true;
                sharePdf();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_pdf_payment, container, false);

        // The builder gets a content intent and text here. mBuilderCont below is the same object,
        // so its setters change mBuilder.
        mNotifyManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Tapping the notification opens the downloads view
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // FLAG_IMMUTABLE means whoever fires the pending intent cannot alter the intent's
        // contents.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        mBuilder = new NotificationCompat.Builder(getContext())
                .setContentIntent(pendingIntent);
        NotificationCompat.Builder mBuilderCont = mBuilder;
        mBuilderCont.setContentTitle("")
                .setContentText(getString(R.string.pdf_download_complete))
                .setSmallIcon(R.drawable.ic_notif_liverpool);
        // The new Bundle is discarded at once. The arguments must be set and must hold the PDF
        // text, because its length is read without a null check.
        bundle = new Bundle();
        bundle = getArguments();
        // The name is the prefix resource, then getDate()'s yyyyMMdd_HHmmss stamp, then the
        // extension resource.
        fileBase = getResources().getString(R.string.base_format_save_pdf) + getDate() + getResources().getString(R.string.format_pdf);

        String pdfBase64 = bundle.getString(PDF_BASE64);
        paywithDebitModel = bundle.getParcelable("keyPaymodel");

        //Decode the PDF String to PDF file
        if (pdfBase64.length() > MIN_LENGTH) {
            // Base64.DEFAULT accepts line breaks in the input; malformed text makes decode throw
            // IllegalArgumentException.
            pdfAsBytes = Base64.decode(pdfBase64, Base64.DEFAULT);
        }

        return view
                ;
    }

    // Hands the tab host the view inflated in onCreateView; nothing is written to outState.
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        return view;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle inState) {


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent presentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent dismissEvent) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view != null) {
            // Create the listeners
            btn_show_download_pdf = view.findViewById(R.id.btn_show_download_pdf);
            btn_show_share = view.findViewById(R.id.btn_showPDF_share);

            ivCreditCardLogoPayed = view.findViewById(R.id.iv_credit_card_logo_payed);
            tvCreditCardNamePayed = view.findViewById(R.id.tv_credit_card_name_payed);
            tvCreditCardNumberPayed = view.findViewById(R.id.tv_credit_card_number_payed);
            tvCreditPaymentSuccess = view.findViewById(R.id.tv_credit_payment_success);
            tvCreditPaymentDate = view.findViewById(R.id.tv_credit_payment_date);
            tvCreditPayAuth = view.findViewById(R.id.tv_credit_pay_auth);
            tvCreditCardUser = view.findViewById(R.id.tv_credit_card_user);
            tvCreditBolet = view.findViewById(R.id.tv_credit_bolet);
            tvDebitPayAccount = view.findViewById(R.id.tv_debit_pay_account);

            btn_show_share.setOnClickListener(this);
            btn_show_download_pdf.setOnClickListener(this);

            // paywithDebitModel must be non-null here. When there is no success payment, every
            // field keeps its layout value.
            SuccessPayment paySucess = paywithDebitModel.getSuccessPayment();
            if (paySucess != null) {
                CardModel card = paywithDebitModel.getPaymentInfo();
                if (card != null) {
                    // The placeholder drawable shows while the logo URL loads.
                    Glide.with(getActivity())
                            .load(card.getLogoUrl())
                            .placeholder(R.drawable.card_liverpool)
                            .into(ivCreditCardLogoPayed);
                    tvCreditCardNamePayed.setText(card.getName());
                    // Keeps the last four digits behind an asterisk, so "1111222233334444" becomes
                    // "*4444". A number shorter than four characters would throw
                    // StringIndexOutOfBoundsException.
                    String lastDigitsCard = "*" + card.getNumber().subSequence(card.getNumber().length() - 4,card.getNumber().length()).toString();
                    tvCreditCardNumberPayed.setText(lastDigitsCard);

                    // The holder row is made visible only for non-empty text; otherwise it keeps
                    // its layout visibility.
                    if (!TextUtils.isEmpty(card.getHolder())) {
                        tvCreditCardUser.setVisibility(View.VISIBLE);
                        tvCreditCardUser.setText(card.getHolder());
                    }
                }
                tvCreditPaymentSuccess.setText(PriceUtils.formatAmount(paySucess.getAmount()));
                tvCreditPayAuth.setText(paySucess.getAuthorization());
                tvCreditPaymentDate.setText(paySucess.getDisplayResponseTime());
                tvCreditBolet.setText(paySucess.getOrder());
                // The debit account suffix needs both a source and its card; it uses the same
                // last-four-digits rule as the card number above.
                if(paySucess.getSource() != null &&  paySucess.getSource().getCard() != null){
                    String lastDigitsDebit = "*" + paySucess.getSource().getCard().getCardNumber().subSequence(paySucess.getSource().getCard().getCardNumber().length() - 4,paySucess.getSource().getCard().getCardNumber().length()).toString();
                    tvDebitPayAccount.setText(lastDigitsDebit);
                }
            }
        }
    }

}
