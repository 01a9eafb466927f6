/*
 * Shows a modal WebView that loads the "url" extra under the "title" extra, with JavaScript
 * enabled. Links load inside the view through a plain WebViewClient. Any download the page starts
 * is queued with DownloadManager into the public Downloads folder, but only when
 * CommonUtils.checkStoragePermission() passes. Tapping the close area finishes the activity.
 */
package mx.com.mitedor.shoppingapp.common;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mx.com.mitedor.shoppingapp.R;

@Deprecated
public class ModalWebViewActivity extends AppCompatActivity implements View.OnClickListener {
    TextView titleView = null;
    WebView webView = null;
    LinearLayout closeButton = null;

    /**
     * Serves the close button; the modal finishes with no result set and no custom transition.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_web_view);
        // Both extras are read without defaults, so the launcher must supply url and title, and a
        // missing bundle makes getExtras() return null.
        Bundle extras = getIntent().getExtras();
        String url = extras.getString("url");
        String title = extras.getString("title");

        titleView = (TextView) findViewById(R.id.txtTitleWeb);
        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
                // When the check fails, the download request is dropped and nothing is queued.
                if (CommonUtils.checkStoragePermission()) {

                    Uri source = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(source);
                    request.allowScanningByMediaScanner();
                    // The system notification stays after the download finishes, so the user can
                    // open the file from it.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    // The file is named after the URL's last path segment, or a guessed name when
                    // the path is empty. For example,
                    // ".../docs/guide.pdf" is saved as Downloads/guide.pdf.
                    String fileName = source.getLastPathSegment();
                    // guessFileName falls back on the Content-Disposition header and the MIME type
                    // when the URL has no last path segment.
                    if (fileName == null) {
                        fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                    DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    dm.enqueue(request);
                }
            }
        });
        webView.loadUrl(url);

        titleView.setText(title);

        closeButton = (LinearLayout)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);




    }
}
