// Stand-in for the size-advisor web widget SDK (obfuscated under util.m1 in this tree; not served), with
// the names the app calls: the widget in a WebView. With no size-advisor service here, load() shows a
// plain page listing the sizes once a product is opened, and reports ready and loaded at once.
package util.m1;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class SizeAdvisorWidget {

    private final WebView webView;
    private final SizeAdvisorWidgetHandler handler;

    public SizeAdvisorWidget(WebView webView, SizeAdvisorWidgetHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    /** Loads the widget page, then tells the handler it is ready and loaded. */
    public void load() {
        webView.loadData("<html><body></body></html>", "text/html", "UTF-8");
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.onReady(this);
            handler.onLoad(this);
        });
    }

    /** Sets the options (the first argument, a product, may be null). */
    public void configure(Object product, SizeAdvisorOptions options) {
        show(null, options);
    }

    /** Opens the widget for a product. */
    public void open(String productSerial, SizeAdvisorOptions options) {
        show(productSerial, options);
    }

    /** Closes the widget. */
    public void close(String productSerial) {
        webView.loadData("<html><body></body></html>", "text/html", "UTF-8");
    }

    private void show(String productSerial, SizeAdvisorOptions options) {
        List<String> sizes = new ArrayList<>();
        for (SizeAdvisorSize size : options.sizes) {
            sizes.add(Boolean.TRUE.equals(size.available) ? size.size : size.size + " (agotada)");
        }
        String title = productSerial == null ? "Guía de tallas" : "Guía de tallas " + productSerial;
        webView.loadData("<html><body><h3>" + TextUtils.htmlEncode(title) + "</h3><p>"
                + TextUtils.htmlEncode(TextUtils.join(", ", sizes)) + "</p></body></html>", "text/html", "UTF-8");
    }
}
