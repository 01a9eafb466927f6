/*
 * Shows a contract as HTML in a WebView and saves it as an A4 PDF in the public Downloads folder
 * when the download image is tapped. The click handler first checks the write-storage permission.
 * If it is missing, the handler requests it, and the permission result either starts printing or
 * shows an alert that returns to the home tab. callPrint sets isPrinting and hands the WebView's
 * print adapter to PdfPrinter; a ten-second timer then clears the flag, so taps within that window
 * are ignored. contractHtml must be set before the view is created, or initViews has nothing to
 * load.
 */
package util.giftcontract;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.base2.BaseFragment2;
import util.navigation2.ScreenManager;
import util.pdf.PdfPrinter;
import util.tabs.TabFragmentHost;

public class GiftContractFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Root view inflated once and then reused; both onCreateView and onSaveTabFragmentInstance
     * return it, so tab switches keep the same WebView.
     */
    private View fragmentView;
    private WebView webView;
    private static final int PERMISSION_WRITE = 1;
    /**
     * True from the start of callPrint until the timer finishes; onClick reads it to drop repeated
     * download taps.
     */
    private boolean isPrinting = false;

    /**
     * HTML to display, assigned by the caller after newInstance; a null or empty value leaves the
     * WebView without content.
     */
    public String contractHtml;

    private void initViews(View view) {
        if (view != null) {
            webView = view.findViewById(R.id.webview_contract_gifttable);
            // The string is loaded directly as HTML with UTF-8 encoding and no base URL, so no
            // network page is fetched.
            if (webView != null && !TextUtils.isEmpty(contractHtml)) {
                webView.loadDataWithBaseURL(null, contractHtml, "text/html", "utf-8", null);
            }

            View imageDownload = view.findViewById(R.id.image_download_contract);
            if (imageDownload != null) {
                // The fragment is the click listener itself, and onClick filters by view id.
                imageDownload.setOnClickListener(this);
            }

        }
    }

    /**
     * Arguments stay empty, so contractHtml does not travel through the Bundle and must be
     * assigned on the returned instance.
     */
    public static GiftContractFragment newInstance() {

        Bundle args = new Bundle();

        GiftContractFragment fragment = new GiftContractFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void callPrint() {
        isPrinting = true;
        // The print job is named after the current session event's name.
        String jobName = AppSession.getCurrentEvent().getEventName();

        // A4 page, 600 by 600 dpi, no margins.
        PrintAttributes printAttrs = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The current time in milliseconds keeps file names distinct between saves, e.g.
        // "tienda_contrato" + 1234567890 + ".pdf".
        String fileName = "tienda_contrato" + System.currentTimeMillis() + ".pdf";

        PdfPrinter pdfPrint = new PdfPrinter(printAttrs);
        pdfPrint.setContext(getContext());
        pdfPrint.setFileName(fileName);
        // Relies on initViews having found the WebView; PdfPrinter receives its print adapter and
        // writes fileName into downloadDir.
        pdfPrint.printToFile(webView.createPrintDocumentAdapter(jobName), downloadDir, fileName);

        // The timer does not track when the PDF is finished; it only holds isPrinting for 10
        // seconds, ticking each second with no work per tick.
        long delay = 10000;// delay of 10 second for printing
        CountDownTimer timerPrint = new CountDownTimer(delay, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                isPrinting = false;
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.image_download_contract) {
            // Without permission, the request result is handled in onRequestPermissionsResult,
            // which prints on grant.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_WRITE);
            } else {
                if (!isPrinting)
                    callPrint();
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The gift-registry flag on the base fragment is set on every call, even when the cached
        // view is returned.
        setGiftRegistry(true);
        // Inflates only on the first call, without attaching to the container; later calls return
        // the cached view unchanged.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_contract_gift, container, false);

        }
        return fragmentView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_WRITE: {
                // An empty result array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Printing starts right after the grant without consulting isPrinting.
                    callPrint();
                } else {
                    AppSession.getInstance().getCurrentActivity().showAlert(false, CommonUtils.getStringSafe(R.string.atencion),
                            CommonUtils.getStringSafe(R.string.deny_permission), CommonUtils.getStringSafe(R.string.aceptar), (dialog, which) -> {
                                // Accepting the denial alert leaves this screen for the home tab.
                                ScreenManager.getInstance().goToHomeTab();
                            });
                }
            }
        }
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return fragmentView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Configures the shared header with fixed flags and a fixed title before the views are
        // wired.
        getInteractionListener().initCustomHeader(true, false, true, true, true, "", false, true, "Contrato Mesa de Regalos");
        // Runs after the view exists so that findViewById can locate the WebView and the download
        // button.
        this.initViews(view);
        this.setHasOptionsMenu(true);
    }

}
