package mx.com.mitedor.shoppingapp.showPDF.view;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.welrotec.idp.mobile.core.NativeLoader;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.base2.BaseActivity2;
import util.callback2.Callback2;
import util.marker.FileDownloader;
import util.navigation2.ScreenManager;
import util.pdferror.PdfErrorListener;
import util.pdfload.PdfLoadListener;
import util.request.DownloadRequest;

/**
 * Controlador de la vista de la pantalla que muestra el contenido de un Pdf.
 * Controla casos como:
 *  Como recibe los datos (url de servicio | base64)
 *  Controla la descarga del pdf
 *  Controla el Share Intent, se base de su versión local descargada
 *  Controla la vista del pdf
 *  Controla los permisos,
 *  Controla la notificaciones de la barra
 */

public class PdfPif extends BaseActivity2 {

    // Bundle Keys para indicar el contenido de los parámetros recibidos a través del Bundle.
    // pdf recibido a través de url
    public static String urlBundleKey = "url_pdf";
    /**
     * Optional ArrayList of HashMap. Only the first map's entries become request headers.
     */
    public static String headersBundleKey = "PDF_HEADERS";
    // pdf recibido a través de arreglo de bytes pero debe ser decodificado de una cadena base64
    public static String base64BundleKey = "base64_pdf";
    /**
     * When present this path takes precedence over url and base64, and the file is opened where it
     * is.
     */
    public static String filePathBundleKey = "PDF_FILE_PATH";


    // constantes
    public static String pdfMimeType = "application/pdf";
    private NotificationCompat.Builder downloadNotificationBuilder;
    private PriceUtils priceUtils;
    private PdfLoadListener pdfLoadListener;
    private ImageButton downloadButton = null, shareButton = null;
    private NotificationManager notificationManager = null;
    private PDFView pdfView = null;
    private long downloadId = 0;
    /**
     * Used only by the progress loop in showDownloadProgress.
     */
    int progressDelayMs = 100;
    private String fileName = "";
    private Bundle arguments = null;
    private byte[] pdfBytes = null;
    private boolean isUrlSource = false, isBase64Source = false;
    private File savedFile = null;
    private FileDownloader pdfDownloader = null;
    /**
     * Set by onClick so that, when a permission request interrupts, onRequestPermissionsResult can
     * replay the save or share.
     */
    private boolean pendingDownload = false, pendingShare = false;


    /**
     * Listener for the URL download. Only progress == 100 acts and earlier updates are ignored. It
     * then hides the loading dialog and renders the downloaded file.
     */
    private Callback2 progressListener = new Callback2() {
        @Override
        public void onUpdate(long id, int status, int progress, long eta, long speed, int reason) {
            if (progress == 100) {
                ScreenManager.getInstance().hideLoading();
                try {
                    pdfView.fromFile(pdfDownloader.getFile(downloadId)).onError(new PdfErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            // Only errors whose text contains this phrase show an alert and return
                            // home. Any other render error is ignored and the screen stays as it
                            // is.
                            if (t.toString().contains("PDF format or corrupted")) {
                                try {
                                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.generic_error), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ScreenManager.getInstance().goToHomeTab();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).onLoad(pdfLoadListener).load();
                } catch (Exception e) {
                    Log.e("PdfPifFragment", "onUpdate: ", e);
                }
            }
        }
    };


    /**
     * Este metodo guarda el pdf en la carpeta pública de descargas
     * y lo registra como descarga completada en el DownloadManager.
     * Si no se tienen permisos de escritura, los solicita.
     */

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void saveFileToDownloads() {
        try {
            // Every permission request here uses code 1, and onRequestPermissionsResult handles
            // code 1 for download, share and bundle loading alike.
            if (ContextCompat.checkSelfPermission(NativeLoader.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                // savedFile is set before the write, which is what lets the delayed retry in
                // shareFile take the share branch.
                savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                if (pdfBytes != null) {
                    FileOutputStream fos = new FileOutputStream(savedFile, false);
                    try (BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                        byte[] pdfAsBytes = pdfBytes;
                        bos.write(pdfAsBytes);
                        bos.flush();
                    }
                }

                //Agregamos a las descargas
                DownloadManager downloadManager = (DownloadManager) NativeLoader.getContext().getSystemService(NativeLoader.getContext().DOWNLOAD_SERVICE);
                // Registers the written file with DownloadManager so it appears in the system
                // downloads list. The final true asks for a completion notification.
                downloadManager.addCompletedDownload(savedFile.getName(), savedFile.getName(), true, pdfMimeType, savedFile.getAbsolutePath(), savedFile.length(), true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Utilizado para crear un sufijo para el nombre del archivo de descarga
     *
     * @return: <String> la fecha y hora actual con el formato "yyyyMMdd_HHmmss"
     */
    public static String createTimestamp() {
        Date now = new Date();
        // Fields are zero-padded and HH is the 0–23 hour, so the suffix has a fixed length.
        // SimpleDateFormat uses the default locale.
        SimpleDateFormat date_format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return date_format.format(now);
    }

    /**
     * Metodo que se llama desde onClick cuando el usuario hace tap en el botón
     * de compartir. Se comparte la version local del archivo; si aún no existe,
     * se guarda y se vuelve a intentar tras 2 segundos.
     * Requiere la api 23 de android por los permisos en runtime
     */

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void shareFile() {
        try {
            if (ContextCompat.checkSelfPermission(NativeLoader.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                if (savedFile != null) {
                    // The authority must match a FileProvider declared in the manifest as package
                    // name + ".provider". Otherwise getUriForFile throws and the catch below saves
                    // and retries.
                    String providerName = NativeLoader.getContext().getApplicationContext().getPackageName() + ".provider";
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    Uri contentUri = FileProvider.getUriForFile(NativeLoader.getContext(), providerName, savedFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                    shareIntent.setType(pdfMimeType);
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_prepare_string)));
                } else {
                    // Saves, then retries after 2000 ms. The retry relies on saveFileToDownloads
                    // having set savedFile. The catch branch retries the same way.
                    saveFileToDownloads();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareFile();
                        }
                    }, 2000);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            saveFileToDownloads();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareFile();
                }
            }, 2000);
        }
    }

    /**
     * Prepara un hilo que actualiza la notificación de la descarga
     * de un archivo pdf, simulando el progreso con un retardo, y
     * termina con la notificación de descarga completada
     */

    public void showDownloadProgress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (pdfDownloader != null) {
                    pdfDownloader.getDownload(downloadId).start();
                }
                // Steps of 5 from 0 to 100 give 21 updates. At progressDelayMs = 100 that is about
                // 2.1 s before the completed notification.
                for (int progress = 0; progress <= 100; progress += 5) {
                    // Actualiza la notificación con el progreso actual
                    downloadNotificationBuilder.setProgress(100, progress, false);
                    // Notification id 1 is reused, so each update replaces the previous one, and
                    // the completed notice below replaces the last bar.
                    notificationManager.notify(1, downloadNotificationBuilder.build()); // notificación de progreso
                    try {
                        // Simula el tiempo de descarga
                        Thread.sleep(progressDelayMs);
                    } catch (InterruptedException e) {
                    }
                }


                // Notificación de descarga completada
                downloadNotificationBuilder
                        .setContentText(getString(R.string.pdf_download_complete))
                        .setProgress(0, 0, false); // elimina la barra de progreso
                notificationManager.notify(1, downloadNotificationBuilder.build());
            }
        }).start();
    }

    /* Si el bundle no especifica la ruta de un archivo ya almacenado, utilizara las siguientes consideraciones
        Se debe determinar si el bundle tiene lo siguiente (sin filePathBundleKey):
            Arreglo de bytes de un pdf con formato base64:
                Caso base64
            Url para hacer un GetRequest y obtener el pdf en un arreglo de bytes:
                Caso urlBundleKey
      El caso que se aplica, derivara de cual clave del bundle no regrese null,
      solo se aplica un caso.

      Cada caso se diferencia por utilizar otros métodos o herramientas para la carga del pdf.
      A parte de obtener el binario de manera distinta, se administra los eventos de
      finalización de la carga del pdf.
    */
    public void loadPdfFromBundle(Bundle arguments) throws URISyntaxException {
        // se genera un nuevo nombre para el archivo antes de descargarlo

        fileName = getResources().getString(R.string.base_format_save_pdf) + createTimestamp() + getResources().getString(R.string.format_pdf);

        //Primero validamos si llega la ruta de un archivo ya almacenado...
        if (arguments.getString(filePathBundleKey, null) != null){
            String pathPdf = arguments.getString(filePathBundleKey);
            try {
                File file = new File(pathPdf);
                pdfView.fromFile(file).onError(new PdfErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        if (t.toString().contains("PDF format or corrupted")) {
                            try {
                                AppSession.getInstance().getRemoteConfig().showAlert(false, "", CommonUtils.getStringSafe(R.string.generic_error), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ScreenManager.getInstance().goToHomeTab();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).onLoad(pdfLoadListener).load();
                // Returning here skips arguments.clear(), so the file path stays in the bundle and
                // a later call reloads it.
                return;
            } catch (Exception e) {
                Log.e("PdfPifFragment", "onUpdate: ", e);
                return;
            }

        }else {
            //Validamos si llega una urlBundleKey que se descargara el PDF ...
            if (arguments.getString(urlBundleKey) != null) {
                // This dialog stays up until progressListener sees progress 100.
                ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.loading), R.id.fragment_container);

                // esta bandera se utiliza en onClick, en el caso que si sea una url de pdf
                isUrlSource = true;

                pdfDownloader = FileDownloader.getInstance(NativeLoader.getContext());
                try {
                    DownloadRequest pdfRequest = new DownloadRequest(arguments.getString(urlBundleKey), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName);
                    if (arguments.containsKey(headersBundleKey)) {
                        ArrayList<HashMap<String, String>> headers = (ArrayList<HashMap<String, String>>) arguments.getSerializable(headersBundleKey);
                        // An empty list adds no headers, and maps after the first are ignored.
                        if (headers.size() > 0) {
                            for (Map.Entry<String, String> entrySet : headers.get(0).entrySet()) {
                                String key = entrySet.getKey(), value = entrySet.getValue();
                                pdfRequest.addHeader(key, value);
                            }
                        }
                    }
                    // downloadId is later used by progressListener and showDownloadProgress to
                    // reach this download.
                    downloadId = pdfDownloader.enqueue(pdfRequest);
                    pdfDownloader.addListener(progressListener);
                } catch (Exception ex) {
                    // A failure while building or enqueuing the request shows an alert whose
                    // button goes back.
                    AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.aviso), getString(R.string.generic_error), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppSession.getInstance().getRemoteConfig().onBackPressed();
                        }
                    });
                }


            } else //Si llega un base64
                if (arguments.get(base64BundleKey) != null) {
                    isBase64Source = true;
                    try {
                        String base64EncodedPdf = arguments.getString(base64BundleKey);

                        // Strings of 4 characters or fewer are treated as a bad request and return
                        // home on OK.
                        if (base64EncodedPdf.length() > 4) {
                            byte[] pdfAsBytes = Base64.decode(base64EncodedPdf, Base64.DEFAULT);
                            pdfBytes = pdfAsBytes;
                            // The PDF is rendered from memory before the copy is saved. A write
                            // failure after this still sends the user home through the catches
                            // below.
                            pdfView.fromBytes(pdfBytes).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).load();

                            // Guarda el archivo en la carpeta de descargas, permite seleccionarlo para ser compartido
                            savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), fileName);
                            FileOutputStream fos = new FileOutputStream(savedFile, true);
                            BufferedOutputStream bos = new BufferedOutputStream(fos);
                            bos.write(pdfAsBytes);
                            bos.flush();
                            bos.close();
                            //Fin almacenar archivo local

                        } else {
                            AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.bad_request_message), getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ScreenManager.getInstance().goToHomeTab();
                                }
                            });
                        }
                    } catch (FileNotFoundException e) {
                        Log.e("PdfPifFragment", "show_pdf: FileNotFoundException", e);
                        ScreenManager.getInstance().goToHomeTab();
                    } catch (IOException e) {
                        Log.e("PdfPifFragment", "show_pdf: IOException", e);
                        ScreenManager.getInstance().goToHomeTab();
                    }
                }
        }
        // After clearing, a later call, such as the one after a permission grant, finds no url or
        // base64 key and only regenerates fileName.
        arguments.clear();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_show_download_pdf:
                // Set first so that, if saveFileToDownloads has to request permission, the save is
                // replayed after the grant.
                pendingDownload = true;
                if (isUrlSource) {
                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.pdf_download_complete), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    showDownloadProgress();
                } else {
                    // Points savedFile at the current fileName before saving. fileName changes on
                    // every loadPdfFromBundle call.
                    savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    AppSession.getInstance().getRemoteConfig().showAlert(false, "", getString(R.string.pdf_download_complete), getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    showDownloadProgress();
                }
                saveFileToDownloads();
                break;

            case R.id.btn_showPDF_share:
                // Set first so a share interrupted by a permission request is replayed after the
                // grant.
                pendingShare = true;
                shareFile();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_show_pdf_pif);

        pdfView = findViewById(R.id.pdfViewPager);
        pdfLoadListener = new PdfLoadListener(pdfView);


        notificationManager = (NotificationManager) NativeLoader.getContext().getSystemService(NativeLoader.getContext().NOTIFICATION_SERVICE);

        //Preparacion inicial para notificación de descarga
        Intent notificationIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        // FLAG_IMMUTABLE declares mutability, which recent Android versions require. Tapping the
        // notification opens the system downloads screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        downloadNotificationBuilder = new NotificationCompat.Builder(NativeLoader.getContext())
                .setContentIntent(pendingIntent);
        downloadNotificationBuilder.setContentTitle("")
                .setContentText(getString(R.string.pdf_download_complete))
                .setSmallIcon(R.drawable.ic_notif_liverpool);

        downloadButton = findViewById(R.id.btn_show_download_pdf);
        shareButton = findViewById(R.id.btn_showPDF_share);

        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        priceUtils = new PriceUtils();

        arguments = getIntent().getExtras();

        try {
            // The PDF loads here only when the permission is already granted. Otherwise loading
            // waits for onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(NativeLoader.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Aqui no se tiene permisos para escribir la tarjeta sd
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            } else {
                loadPdfFromBundle(arguments);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // Si el permiso está autorizado.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Each flag is cleared before its action runs, so a pending action runs at most
                // once per grant.
                if (pendingDownload) {
                    pendingDownload = false;
                    saveFileToDownloads();
                }
                if (pendingShare) {
                    pendingShare = false;
                    shareFile();
                }
                // Runs after every grant, including ones triggered by download or share. After a
                // first url or base64 load the bundle has been cleared.
                try {
                    loadPdfFromBundle(arguments);
                } catch (URISyntaxException e) {
                    Log.e("PdfPifFragment", "onRequestPermissionsResult: URISyntaxException", e);
                }
            } else {
                // Without the permission this screen cannot continue, so OK returns to the home
                // tab.
                AppSession.getInstance().getRemoteConfig().showAlert(false,
                        CommonUtils.getStringSafe(R.string.atencion), CommonUtils.getStringSafe(R.string.deny_permission),
                        CommonUtils.getStringSafe(R.string.aceptar), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //No se puede continuar si no se tienen permisos.
                                ScreenManager.getInstance().goToHomeTab();
                            }
                        }

                );
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            // Failures here are only logged, so onStop always completes.
            pdfView.destroyDrawingCache();
        } catch (Exception exception) {
            Log.e("PdfPifFragment", "onStop: ", exception );
        }
    }

    @Override
    public void bagAnimationUpdate() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
