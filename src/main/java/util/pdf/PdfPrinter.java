/*
 * Drives a PrintDocumentAdapter outside the system print dialog: it lays the document out with the
 * stored PrintAttributes, then asks the adapter to write every page into a ParcelFileDescriptor.
 * writeToDescriptor writes into a descriptor the caller supplies and hands back the written page
 * ranges. printToFile opens a file of its own and, once the write finishes, registers a PDF from
 * the public Downloads directory with DownloadManager. That registration reads the context and
 * fileName fields, so setContext and setFileName must be called before printToFile's write
 * completes.
 */
package util.pdf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;

import mx.com.mitedor.shoppingapp.common.AppSession;
import util.navigation2.AnalyticsManager;

public class PdfPrinter {
    private static final String TAG = "b";

    private Context context;
    private String fileName;
    /**
     * Set once in the constructor and passed to every onLayout call, so all output from one
     * printer shares the same page size, resolution and margins.
     */
    private final PrintAttributes printAttributes;

    public PdfPrinter(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    /**
     * Creates any missing parent directories and creates the file if it is absent. An existing
     * file is kept, because createNewFile leaves it in place. Any exception, including a failed
     * mkdirs that makes createNewFile throw, is logged and turned into null, so callers must check
     * for null.
     */
    private ParcelFileDescriptor openOutputDescriptor(File directory, String fileName) {
        if (!directory.exists()) directory.mkdirs();
        File file = new File(directory, fileName);

        try {
            file.createNewFile();
            int mode = ParcelFileDescriptor.MODE_READ_WRITE;
            return ParcelFileDescriptor.open(file, mode);
        } catch (Exception cause) {
            Log.e(TAG, "Failed to open ParcelFileDescriptor", cause);
            return null;
        }
    }

    /**
     * Logs an IOException instead of throwing it, so the write callbacks that call this still go
     * on to their remaining steps.
     */
    private void closeDescriptor(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException cause) {
            Log.e(TAG, "Failed to close ParcelFileDescriptor", cause);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Receives the page ranges that the adapter reports as written in onWriteFinished.
     */
    public interface RangeCallback {
        void onWritten(PageRange[] ranges);
    }

    /**
     * Lays out with the stored attributes, then writes all pages to the given descriptor. Once the
     * write finishes the descriptor is closed and the callback fires; failure and cancellation
     * never reach it.
     */
    public void writeToDescriptor(PrintDocumentAdapter adapter, ParcelFileDescriptor descriptor, RangeCallback callback) {
        adapter.onLayout(null, printAttributes, null,
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        // Asks for ALL_PAGES and never reads the PrintDocumentInfo from layout, so
                        // the page count plays no part.
                        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor,
                                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                                    @Override
                                    public void onWriteFinished(PageRange[] ranges) {
                                        super.onWriteFinished(ranges);
                                        // The descriptor is closed before the callback runs, so
                                        // the callback must not use it.
                                        closeDescriptor(descriptor);
                                        callback.onWritten(ranges);
                                    }
                                });
                    }
                }, null);
    }

    /**
     * The file argument is the target directory and outputName is the file name created inside it.
     */
    public void printToFile(PrintDocumentAdapter adapter, File file, String outputName) {
        adapter.onLayout(null, printAttributes, null,
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        ParcelFileDescriptor descriptor = openOutputDescriptor(file, outputName);
                        // If the file cannot be opened, nothing is written and no alert is shown.
                        if (descriptor == null) return;
                        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                                new PrintDocumentAdapter.WriteResultCallback() {
                                    @Override
                                    public void onWriteFinished(PageRange[] ranges) {
                                        super.onWriteFinished(ranges);
                                        try {
                                            // This path comes from the Downloads directory and the
                                            // fileName field, not from the file or outputName
                                            // arguments. If nothing exists there, File.length()
                                            // gives 0.
                                            File outputFile = new File(
                                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                                    getFileName()
                                            );
                                            // A null context throws NullPointerException here,
                                            // which the catch below handles.
                                            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(getContext().DOWNLOAD_SERVICE);
                                            // The two true flags let the media scanner index the
                                            // entry and show a download notification.
                                            downloadManager.addCompletedDownload(
                                                    outputFile.getName(),
                                                    outputFile.getName(),
                                                    true,
                                                    "application/pdf",
                                                    outputFile.getAbsolutePath(),
                                                    outputFile.length(),
                                                    true
                                            );
                                        } catch (Exception cause) {
                                            cause.printStackTrace();
                                            // The exception message is sent to the Crashlytics log
                                            // under the key "Error Trace".
                                            Bundle params = new Bundle();
                                            params.putString("Error Trace", cause.getMessage());

                                            FirebaseCrashlytics.getInstance().log("|| EVENT : Error de descarga de Contrato - " + AnalyticsManager.getInstance().bundleToString(params));
                                        } finally {
                                            // The finally block runs whether or not registration
                                            // succeeded, so the descriptor is closed and the alert
                                            // is shown either way.
                                            closeDescriptor(descriptor);
                                            AppSession.getInstance().getRemoteConfig().showAlert(true, "", "Descargado correctamente");
                                        }
                                    }

                                    @Override
                                    public void onWriteFailed(CharSequence error) {
                                        super.onWriteFailed(error);
                                        // On failure or cancellation the descriptor is closed and
                                        // no alert is shown.
                                        closeDescriptor(descriptor);
                                    }

                                    @Override
                                    public void onWriteCancelled() {
                                        super.onWriteCancelled();
                                        closeDescriptor(descriptor);
                                    }
                                });
                    }
                }, null);
    }

    /**
     * Needed before printToFile's write completes, because that callback reads the context to get
     * DownloadManager.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
