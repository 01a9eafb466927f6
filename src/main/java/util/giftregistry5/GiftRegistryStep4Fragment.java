/*
 * Runs the final registry step, which shows the contract and creates the event. onCreateView
 * starts a load keyed by the event name and profile id, and the ShowContract response fills a
 * WebView and enables the PDF button. Next, once the terms are accepted, sends the GiftRegistry
 * singleton as JSON. onResponse treats any response that is not GetUserEvents or ShowContract as
 * the creation result: it keeps the new event id, then after the alert clears the registry and
 * loads the user's events. The GetUserEvents branch opens the event with that id.
 */
package util.giftregistry5;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.FileNotFoundException;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.contract.ContractDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CreateEventDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventPrincipalData;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.GetUserEventsDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.DialogUtils;

import util.base2.BaseFragment2;
import util.cache.DynamicKeyCache;
import util.callbacks2.LoadingRequestHandler;
import util.tabs.TabFragmentHost;
import util.navigation2.AnalyticsManager;
import util.navigation2.PropertiesManager;
import util.navigation2.ScreenManager;
import util.network.ApiClient;
import util.pdf.PdfPrinter;
import util.pdf.PdfStorage;
import util.registrymodel.GiftRegistry;

/**
 * Fragment para crear la mesa de regalos.
 */
//step4
public class GiftRegistryStep4Fragment extends BaseFragment2 implements DynamicKeyCache.Callback2 , LoadingRequestHandler.ResponseListener, TabFragmentHost.TabFragmentListener{

    // UI Components
    private View         rootView;
    private Button       nextButton;
    private ImageButton  downloadPdfButton;
    private TextView     contractMessageText;
    private AppCompatCheckBox acceptContractCheckBox;
    /**
     * Event from the "EVENT" argument; its name keys the contract load and its category and name
     * are copied into the registry.
     */
    private EventPrincipalData eventData;
    private TextView     stepText;
    /**
     * Shows the contract and is also the source printed to PDF.
     */
    private WebView      contractWebView;

    // datos iniciales
    private LoadingRequestHandler presenter;
    /**
     * Id of the created event, set in onResponse and matched against the user's event list.
     */
    private String               eventId;

    /**
     * Category and type are set on the singleton before serializing, so the JSON request carries
     * them.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if( acceptContractCheckBox.isChecked()) {

                // carga el codigo del evento seleccionado
                GiftRegistry.getInstance().setEventCategory( eventData.getEventcategory() );
                GiftRegistry.getInstance().setEventType( eventData.getName() );
                String request = new Gson().toJson(GiftRegistry.getInstance());

                // invoca al servicio para crear la mesa de regalos
                presenter.loadByKey(request);

            } else{
                AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso),
                        "Debes aceptar Los Términos y Condiciones para continuar.",
                        getString(R.string.button_ok));
            }
        }
    };

    /**
     * Colours only the first character of the step label, so stepText must already be bound.
     */
    private void applyStepHighlight() {
        Spannable spannable = new SpannableString(stepText.getText().toString());

        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rosaLiverpool)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stepText.setText(spannable);
    }

    /**
     * Reuses a folder already granted through PdfStorage; otherwise opens the folder picker, whose
     * result returns with code 1001.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri persistedUri = PdfStorage.findPersistedUri(GiftRegistryStep4Fragment.this.getContext());
            if (persistedUri != null) {
                printContractPdf(persistedUri);
            }
            else {
                Intent intent = PdfStorage.createTreePickerIntent();
                startActivityForResult(intent,1001);
            }
        }
    };

    /**
     * Creates a new PDF in the chosen folder and prints the WebView into it on A4 at 600 dpi with
     * no margins. The print job is named from event name, category and date. A missing folder or
     * an unwritable file ends here with nothing written and no message.
     */
    private void printContractPdf(Uri persistedUri) {
        try {
            DocumentFile selectedFolder = DocumentFile.fromTreeUri(GiftRegistryStep4Fragment.this.getContext(), persistedUri);
            if (selectedFolder != null && selectedFolder.exists()) {
                DocumentFile outputFile = selectedFolder.createFile("application/pdf", PdfStorage.buildPdfName(getContext()));
                if (outputFile != null && outputFile.canWrite()) {

                    ParcelFileDescriptor fileDescriptor = getContext().getContentResolver().openFileDescriptor(outputFile.getUri(), "w");
                    String displayName = GiftRegistry.getInstance().getEventName().concat(GiftRegistry.getInstance().getEventCategory()).concat(GiftRegistry.getInstance().getEventDate());
                    PrintAttributes printAttributes = new PrintAttributes.Builder().
                            setMediaSize(PrintAttributes.MediaSize.ISO_A4).
                            setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600)).
                            setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
                    PdfPrinter pdfPrinter = new PdfPrinter(printAttributes);
                    pdfPrinter.setContext(GiftRegistryStep4Fragment.this.getContext());
                    pdfPrinter.writeToDescriptor(contractWebView.createPrintDocumentAdapter(displayName), fileDescriptor, (pageRanges) -> onPrintFinished(persistedUri, pageRanges));
                }
            }

        } catch (FileNotFoundException e) {
            Bundle b = new Bundle();
            b.putString("Error Trace", e.getMessage());
            FirebaseCrashlytics.getInstance().log("|| EVENT : Error de descarga de Contrato - "+ AnalyticsManager.getInstance().bundleToString(b));
        }
    }

    private void onPrintFinished(Uri persistedUri, PageRange[] pageRanges) {
        // Tells the user where the file went, using the last path segment of the folder URI.
        Toast.makeText(GiftRegistryStep4Fragment.this.getContext(), getString(R.string.downloading_in, persistedUri.getLastPathSegment()), Toast.LENGTH_LONG).show();
    }



    @Override
    public void onResponse(AtgAdapterDto response, ApiClient.Endpoint endpoint) {
         if(response!=null) {
             // Saves the events and opens the registry only when an event with the stored id is
             // found.
             if(endpoint == ApiClient.Endpoint.GetUserEvents) {
                 GetUserEventsDto eventsDto = (GetUserEventsDto) response;
                 for (EventInfoDto eiDto : eventsDto.getEventList()) {
                     if(eiDto.getEventId().equals(eventId)) {
                         AppSession.saveUserEvents(eventsDto);
                         ScreenManager.getInstance().openNewGiftRegistry(eiDto);
                         break;
                     }
                 }
             }
             else if(endpoint == ApiClient.Endpoint.ShowContract) {
                 try {
                     ContractDto contractDto = (ContractDto) response;
                     // The base URL is empty, and the page-finished hook enables the download
                     // button, so printing starts only from a loaded contract.
                     contractWebView.getSettings().setJavaScriptEnabled(true);
                     contractWebView.loadDataWithBaseURL("", contractDto.getContractDetails(), "text/html", "UTF-8", "");
                     contractWebView.setWebViewClient(new WebViewClient() {
                         @Override
                         public void onPageFinished(WebView view, String url) {
                             super.onPageFinished(view, url);
                             downloadPdfButton.setEnabled(true);
                         }
                     });
                 } catch ( Exception e ) {
                     e.printStackTrace();
                 }
             }
             else {
                 // Any other endpoint is taken as the creation response.
                 CreateEventDto createEventDto = (CreateEventDto) response;

                 eventId = createEventDto.getEventId();

                 DialogUtils.showSimpleAlert(getContext(), getString(R.string.aviso),
                         getString(R.string.gift_registry_finish_alert),
                         getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {

                                 // The registry is cleared before the follow-up request, whose
                                 // result returns to onResponse.
                                 GiftRegistry.clearInstance();

                                 String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.UserEmail);
                                 String profileId = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);

                                 presenter.loadByKeyPair(email, profileId);
                             }
                         });
             }
         }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Cambia el nombre del header
        this.interactionListener.initCustomHeader(false, false, false, false, false, "Contrato de mesa de regalos", false);
        this.interactionListener.enableMegaMenu(false);

        // Unlike step 3, the view is inflated again on each creation.
        rootView = inflater.inflate(R.layout.fragment_gift_registry_step4, container, false);

        if(presenter == null) {
            presenter = new LoadingRequestHandler();
            presenter.listener = this;
        }

        eventData = getArguments().getParcelable("EVENT");

        String email = PropertiesManager.getInstance().getProperty(PropertiesManager.PropertyKey.ProfileId);

        // Starts the load keyed by event name and the ProfileId property, despite the variable
        // name.
        presenter.loadByKeyCode(eventData.getName(), email);

        // Views are bound before the highlight, which reads stepText.
        bindViews();
        applyStepHighlight();
        bindListeners();

        return  rootView;
    }

    /**
     * bind view
     */
    public void bindViews() {

        contractWebView     = rootView.findViewById(R.id.wbContrato);
        nextButton          = rootView.findViewById(R.id.btnNextStep);
        downloadPdfButton   = rootView.findViewById(R.id.btn_show_download_pdf);
        // Stays disabled until the contract page finishes loading.
        downloadPdfButton.setEnabled(false);
        acceptContractCheckBox = rootView.findViewById(R.id.cbxContract);
        contractMessageText = rootView.findViewById(R.id.txtInfoMessage);
        stepText            = rootView.findViewById(R.id.txtNStep);
    }

    public void bindListeners() {
        nextButton.setOnClickListener( this.nextClickListener );
        downloadPdfButton.setOnClickListener(this.downloadClickListener);
    }

    @Override
    public void onFinished() {
        // Runs after the module update started in onViewCreated and fills the message and checkbox
        // label from it.
        contractMessageText.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep4", "createEventStep4.contract.message"));
        acceptContractCheckBox.setText(DynamicKeyCache.getInstance(getContext()).getValue("gift_table_createEventStep4", "createEventStep4.acceptcontract.label"));
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 comes from the picker; the URI it returns is printed to straight away.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK && data!=null) {
            Uri uri = data.getData();
            printContractPdf(uri);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Requests the step 4 text module, which triggers onFinished.
        DynamicKeyCache.getInstance(getContext()).updateModules("gift_table_createEventStep4", this);
    }

}
