/*
 * Displays a PDF in a tab fragment and lets the user save or share it. The source comes from the
 * fragment arguments, checked in order: a local file path, a URL that is downloaded into the
 * public Downloads folder and shown once the download listener reports 100 percent, or a Base64
 * string decoded in memory. The share and download buttons go through onClick, which saves bytes
 * with PdfStorage to a previously persisted folder. Without one, onClick opens a folder picker
 * whose result returns through onActivityResult under request code 1001 (save only) or 1002 (save
 * then share). The saved document is kept in savedFile, so in the non-URL share branches a later
 * tap sends it instead of saving again, and URL downloads get a timed progress notification from a
 * background thread.
 */
package mx.com.mitedor.shoppingapp.showPDF.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.tabs.TabFragmentHost.TabDismissEvent;
import util.tabs.TabFragmentHost.TabFragmentListener;
import util.tabs.TabFragmentHost.TabPresentEvent;
import util.base2.BaseFragment2;
import util.callback2.Callback2;
import util.marker.FileDownloader;
import util.request.DownloadRequest;
import util.navigation2.ScreenManager;
import util.pdf.PdfStorage;
import util.pdfload.PdfLoadListener;
import util.pdferror.PdfErrorListener;

public class ShowPdfFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentListener {

    /**
     * Argument keys read by loadPdfFromBundle. Only one PDF source is loaded per call: a file path
     * wins over a URL, and a URL wins over Base64 data.
     */
    public static String KEY_URL_PDF = "url_pdf";
    public static String KEY_SHOW_NAV_BAR = "show_nav_bar";
    public static String KEY_BASE64_PDF = "base64_pdf";
    public static String KEY_BASE64_PDF_FILE_NAME = "base64_pdf_file_name";
    public static String KEY_PDF_FILE_PATH = "PDF_FILE_PATH";
    public static String PDF_MIME_TYPE = "application/pdf";
    /**
     * Inflated in onCreateView and also handed back by onSaveTabFragmentInstance.
     */
    View rootView;
    private ImageButton downloadButton = null;
    private ImageButton shareButton = null;
    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder;
    private PDFView pdfView = null;
    /**
     * Id returned by FileDownloader.enqueue for the URL source; getFile and getDownload look the
     * download up with it. It stays 0 when no URL was given.
     */
    private long downloadId = 0;
    /**
     * Sleep between notification progress steps. With 21 steps (0, 5, ... 100) the bar takes about
     * 21 × 100 ms = 2.1 s, whatever the real download speed.
     */
    int progressStepDelayMs = 100;
    private Bundle args = null;
    /**
     * Bytes that PdfStorage.savePdf writes. Filled by loadPdfBytes for the file path source or by
     * Base64 decoding; left null for the URL source and after a failed file read.
     */
    private byte[] pdfBytes = null;
    private boolean isPdfFromUrl = false;
    private boolean isPdfFromBase64 = false;
    /**
     * Result of the last save; while non-null, the non-URL share branches send its URI instead of
     * saving again.
     */
    private DocumentFile savedFile = null;
    private FileDownloader downloadManager = null;
    private PriceUtils priceUtils;
    /**
     * Empty means no file path was supplied; onClick uses isEmpty() to tell the file path source
     * from the Base64 source.
     */
    private String pdfFilePath = "";
    private PdfLoadListener pdfLoader;

    /**
     * Timestamp placed between the two string resources that form the downloaded file's name, so
     * downloads started in different seconds get distinct names.
     */
    public static String getDate() {
        Date today = new Date();
        // Fields are zero-padded and "HH" is a 24-hour clock, so the string length is fixed. The
        // format uses the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String reportDate = formatter.format(today);
        return reportDate;
    }

    /**
     * The buffer is sized from File.length(), which is 0 for a missing file, giving an empty
     * array. On a read error or short read, pdfBytes is set to null and an error is shown.
     */
    private void loadPdfBytes() {
        File f = new File(pdfFilePath);
        pdfBytes = new byte[(int) f.length()];
        try (DataInputStream buf = new DataInputStream(new BufferedInputStream(new FileInputStream(f)))) {
            buf.readFully(pdfBytes, 0, pdfBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            pdfBytes = null;
            Toast.makeText(getContext(), getString(R.string.generic_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Changes bottom navigation only when the key is present; without it the bar keeps its current
     * state.
     */
    private void applyNavBarVisibility(Bundle args) {
        if (args.containsKey(KEY_SHOW_NAV_BAR)) {
            showBottomNavigation(args.getBoolean(KEY_SHOW_NAV_BAR));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes come from the folder picker started in onClick, and the returned tree
        // URI is where the PDF bytes are written. Any other code, or a cancelled or empty result,
        // does nothing.
        switch (requestCode) {
            // 1002 is used only by the share button for the Base64 source: save, then open the
            // share chooser with the saved document.
            case 1002:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri treeUri = data.getData();
                    savedFile = PdfStorage.savePdf(getContext(), treeUri, pdfBytes);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, savedFile.getUri());
                    shareIntent.setType(PDF_MIME_TYPE);
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_prepare_string)));
                }
                break;
            // 1001 covers the download button and the file path share branch: save only, then
            // toast the picked folder's last path segment.
            case 1001:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri treeUri = data.getData();
                    savedFile = PdfStorage.savePdf(getContext(), treeUri, pdfBytes);
                    Toast.makeText(getContext(),getString(R.string.downloading_in, treeUri.getLastPathSegment()), Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_showPDF_share:
                    // URL source: the downloaded file is shared through FileProvider, whose
                    // authority is the application package name plus ".provider" and has to match
                    // a provider declared for the app, or getUriForFile throws.
                    if (isPdfFromUrl) {
                        Intent intentS1 = new Intent(Intent.ACTION_SEND);
                        String authority = getContext().getApplicationContext().getPackageName() + ".provider";
                        intentS1.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), authority, downloadManager.getFile(downloadId)));
                        intentS1.setType(PDF_MIME_TYPE);
                        startActivity(Intent.createChooser(intentS1, getResources().getString(R.string.share_prepare_string)));
                    } else {
                        // File path source. The first tap only saves a copy, directly or through
                        // the picker with code 1001; sharing happens on a later tap once savedFile
                        // is set.
                        if (!pdfFilePath.isEmpty()) {
                            if (savedFile == null) {
                                loadPdfBytes();
                                if (pdfBytes == null) {
                                    // loadPdfBytes has already shown the error toast; leave the
                                    // switch without saving.
                                    break;
                                }
                                Uri savedUri = PdfStorage.findPersistedUri(getContext());
                                if (savedUri != null) {
                                    savedFile = PdfStorage.savePdf(getContext(), savedUri, pdfBytes);
                                    Toast.makeText(getContext(),getString(R.string.downloading_in, savedUri.getLastPathSegment()), Toast.LENGTH_LONG).show();
                                } else {
                                    startActivityForResult(PdfStorage.createTreePickerIntent(), 1001);
                                }
                            } else {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, savedFile.getUri());
                                shareIntent.setType(PDF_MIME_TYPE);
                                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_prepare_string)));
                            }
                        } else {

                            // Base64 source: pdfBytes was decoded in loadPdfFromBundle. With a
                            // persisted folder the first tap only saves; without one the picker
                            // result (code 1002) saves and shares in one step.
                            if (savedFile == null) {
                                Uri savedUri = PdfStorage.findPersistedUri(getContext());
                                if (savedUri != null) {
                                    savedFile = PdfStorage.savePdf(getContext(), savedUri, pdfBytes);
                                    Toast.makeText(getContext(),getString(R.string.downloading_in, savedUri.getLastPathSegment()), Toast.LENGTH_LONG).show();
                                } else {
                                    startActivityForResult(PdfStorage.createTreePickerIntent(), 1002);
                                }
                            } else {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, savedFile.getUri());
                                shareIntent.setType(PDF_MIME_TYPE);
                                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_prepare_string)));
                            }
                        }
                    }
                break;

            case R.id.btn_show_download_pdf:
                downloadButton.setEnabled(false);
                if (isPdfFromUrl) {
                    // URL source: the completion alert is shown right away, then
                    // showDownloadProgress starts the download and the timed notification on a
                    // background thread.
                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.pdf_download_complete), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                        }
                    });
                    showDownloadProgress();
                } else {
                    // Unlike the share branch, the file is re-read on every tap, so each download
                    // tap writes a fresh copy and savedFile is reassigned after each save.
                    if (!pdfFilePath.isEmpty()) {
                        loadPdfBytes();
                        if (pdfBytes == null) {
                            break;
                        }
                        Uri savedUri = PdfStorage.findPersistedUri(getContext());
                        if (savedUri != null) {
                            savedFile = PdfStorage.savePdf(getContext(), savedUri, pdfBytes);
                            Toast.makeText(getContext(),getString(R.string.downloading_in, savedUri.getLastPathSegment()), Toast.LENGTH_LONG).show();

                        } else {
                            startActivityForResult(PdfStorage.createTreePickerIntent(), 1001);
                        }
                    } else {
                        // Base64 source: saves the already decoded bytes; the picker path uses
                        // 1001, so no share follows.
                        Uri savedUri = PdfStorage.findPersistedUri(getContext());
                        if (savedUri != null) {
                            savedFile = PdfStorage.savePdf(getContext(), savedUri, pdfBytes);
                            Toast.makeText(getContext(), getString(R.string.downloading_in, savedUri.getLastPathSegment()), Toast.LENGTH_LONG).show();
                        } else {
                            startActivityForResult(PdfStorage.createTreePickerIntent(), 1001);
                        }
                    }

                }

                break;
        }
    }

    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_show_pdf, container, false);

        pdfView = rootView.findViewById(R.id.pdfViewPager);
        pdfLoader = new PdfLoadListener(pdfView);

        // Tapping the notification opens the system downloads screen. Newer Android releases
        // require a PendingIntent to declare its mutability, which FLAG_IMMUTABLE does.
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);

        PendingIntent intent = PendingIntent.getActivity(getActivity(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder = new NotificationCompat.Builder(getContext())
                .setContentIntent(intent);
        // The title is empty; showDownloadProgress reuses this same builder and adds a progress
        // bar to it.
        notificationBuilder.setContentTitle("")
                .setContentText(getString(R.string.pdf_download_complete))
                .setSmallIcon(R.drawable.ic_notif_liverpool);
        downloadButton = (ImageButton) rootView.findViewById(R.id.btn_show_download_pdf);
        shareButton = (ImageButton) rootView.findViewById(R.id.btn_showPDF_share);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        priceUtils = new PriceUtils();
        args = new Bundle();
        // The fragment's own argument bundle. onViewCreated reads it, and loadPdfFromBundle clears
        // it unless a file path was given.
        args = getArguments();
        return rootView;
    }

    @Nullable
    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the view for reuse and writes nothing into outState.
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Exceptions here are only logged, so a failure in the PDF view doesn't propagate out
            // of onStop.
            pdfView.destroyDrawingCache();
        } catch (Exception e) {
            Log.e("ShowPdfFragment", "onStop: ", e);
        }
    }

    /**
     * Tab presentation, dismissal and restore events need no handling here.
     */
    @Override
    public void onTabFragmentDismissed(TabDismissEvent evt) { }

    @Override
    public void onTabFragmentPresented(TabPresentEvent evt) { }

    @Override
    public void onRestoreTabFragmentInstance(Bundle saved) { }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on args set in onCreateView, which the fragment lifecycle runs before
        // onViewCreated.
        applyNavBarVisibility(args);
        loadPdfFromBundle(args);

    }

    public  void showDownloadProgress() {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the main thread. Each notify uses id 1, so every update replaces
                    // the same notification instead of stacking new ones.
                    downloadManager.getDownload(downloadId).start();
                    int incr;
                    // Progress is stepped on a timer, not read from the download; the real
                    // completion is handled by downloadCallback.
                    for (incr = 0; incr <= 100; incr+=5) {
                        notificationBuilder.setProgress(100, incr, false);
                        notificationManager.notify(1, notificationBuilder.build());
                        // An interrupt is ignored and the loop keeps going to 100.
                        try {
                            Thread.sleep(progressStepDelayMs);
                        } catch (InterruptedException e) {}
                    }
                    // Setting progress to 0 of 0 removes the bar and leaves only the completion
                    // text.
                    notificationBuilder.setContentText(getString(R.string.pdf_download_complete))
                            .setProgress(0,0,false);
                    notificationManager.notify(1, notificationBuilder.build());
                }
            }).start();

    }

    public void loadPdfFromBundle(Bundle bundle) {
        // The two-argument getString returns null for a missing key, so this branch runs only when
        // a path was supplied.
        if(bundle.getString(KEY_PDF_FILE_PATH, null) != null){
            pdfFilePath = bundle.getString(KEY_PDF_FILE_PATH);
            try {
                File f = new File(pdfFilePath);
                pdfView.fromFile(f).onError(new PdfErrorListener() {
                            @Override
                            public void onError(Throwable error) {
                                // Errors whose text contains this phrase raise the alert; every
                                // other load error shows a generic error message. The match
                                // depends on the exact message wording.
                                if (error.toString().contains("PDF format or corrupted")) {
                                    try {

                                        AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.gt_no_exist_event), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface di, int which) {
                                                ScreenManager.getInstance().goToHomeTab();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(getContext(), getString(R.string.generic_error), Toast.LENGTH_LONG).show();
                                }
                            }
                        }).enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .onLoad(pdfLoader)
                        .load();
                // Returns before bundle.clear(), so the file path stays in the arguments and a
                // later call would load it again.
                return;
            } catch (Exception e) {
                // A failure while setting up the viewer is only logged; no message reaches the
                // user.
                Log.e("ShowPdfFragment", "onUpdate: ", e);
                return;
            }
        }else if (bundle.getString(KEY_URL_PDF)!= null) {
            // The loading dialog stays until downloadCallback sees progress 100 and calls
            // hideLoading.
            ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);
            isPdfFromUrl = true;
            downloadManager = FileDownloader.getInstance(getContext());
            try{
                // Name = base_format_save_pdf resource + getDate() + format_pdf resource, written
                // to the public Downloads directory.
                String timeStampPdfFile = getResources().getString(R.string.base_format_save_pdf) + getDate() + getResources().getString(R.string.format_pdf);
                DownloadRequest requestPdf = new DownloadRequest(bundle.getString(ShowPdfFragment.KEY_URL_PDF), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), timeStampPdfFile);
                downloadId = downloadManager.enqueue(requestPdf);
                // The listener is a field initialized at construction, so it is already set here
                // even though it is declared later in the class.
                downloadManager.addListener(downloadCallback);
            }catch (Exception ex){
                // Any failure building or enqueuing the request shows an alert whose button
                // navigates back.
                AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso),getString(R.string.generic_error), getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        AppSession.getInstance().getRemoteConfig().onBackPressed();
                    }
                });
            }
        } else if (bundle.get(ShowPdfFragment.KEY_BASE64_PDF)!= null) {
            isPdfFromBase64 = true;
            String encodedBytes = bundle.getString(ShowPdfFragment.KEY_BASE64_PDF);
            // Four characters or fewer are rejected: 4 Base64 characters decode to at most 3
            // bytes, too few to hold even the PDF header.
            if(encodedBytes.length() > 4){
                pdfBytes = Base64.decode(encodedBytes, Base64.DEFAULT);
                // The decoded bytes stay in pdfBytes so the share and download buttons can save
                // them without decoding again.
                pdfView.fromBytes(pdfBytes)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .load();

            }else{

                AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.bad_request_message), getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ScreenManager.getInstance().goToHomeTab();
                    }
                });
            }
        }
        // Clearing removes the source keys and KEY_SHOW_NAV_BAR, so calling this again with the
        // same bundle loads nothing.
        bundle.clear();
    }

    /**
     * Listener registered with FileDownloader in loadPdfFromBundle; it ignores every update until
     * progress reaches 100.
     */
    private Callback2 downloadCallback = new Callback2() {
        @Override
        public void onUpdate(long id, int status, int progress, long bytesDownloaded, long totalBytes, int reason) {
            if (progress == 100) {
                // Dismisses the loading dialog shown when the URL download was enqueued.
                ScreenManager.getInstance().hideLoading();
                try {
                    pdfView.fromFile(downloadManager.getFile(downloadId))

                            .onError(new PdfErrorListener() {
                                @Override
                                public void onError(Throwable error) {
                                    // Only the phrase-matching error is handled here; unlike the
                                    // file path branch, other load errors show no message.
                                    if (error.toString().contains("PDF format or corrupted")) {
                                        try {

                                            AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.gt_no_exist_event), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface di, int which) {
                                                    ScreenManager.getInstance().goToHomeTab();
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }).enableSwipe(true)
                            .swipeHorizontal(false)
                            .enableDoubletap(true)
                            .defaultPage(0)
                            .onLoad(pdfLoader)
                            .load();
                } catch (Exception e) {
                    // Failures opening the downloaded file are only logged.
                    Log.e("ShowPdfFragment", "onUpdate: ", e);
                }
            }
        }
    };
}
