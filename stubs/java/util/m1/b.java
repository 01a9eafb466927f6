// Stand-in for the size-advisor web widget SDK (obfuscated under util.m1 in this tree; not served), with
// the names the app calls: the widget in a WebView. With no size-advisor service here, j() shows a
// plain page listing the sizes once a product is opened, and reports ready and loaded at once.
package util.m1;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public class b {

    private final WebView webView;
    private final c handler;

    public b(WebView webView, c handler) {
        this.webView = webView;
        this.handler = handler;
    }

    /** Loads the widget page, then tells the handler it is ready and loaded. */
    public void j() {
        webView.loadData("<html><body></body></html>", "text/html", "UTF-8");
        new Handler(Looper.getMainLooper()).post(() -> {
            handler.J9(this);
            handler.L1(this);
        });
    }

    /** Sets the options (the first argument, a product, may be null). */
    public void a(Object product, e options) {
        show(null, options);
    }

    /** Opens the widget for a product. */
    public void r(String productSerial, e options) {
        show(productSerial, options);
    }

    /** Closes the widget. */
    public void m(String productSerial) {
        webView.loadData("<html><body></body></html>", "text/html", "UTF-8");
    }

    private void show(String productSerial, e options) {
        List<String> sizes = new ArrayList<>();
        for (d size : options.sizes) {
            sizes.add(Boolean.TRUE.equals(size.available) ? size.size : size.size + " (agotada)");
        }
        String title = productSerial == null ? "Guía de tallas" : "Guía de tallas " + productSerial;
        webView.loadData("<html><body><h3>" + TextUtils.htmlEncode(title) + "</h3><p>"
                + TextUtils.htmlEncode(TextUtils.join(", ", sizes)) + "</p></body></html>", "text/html", "UTF-8");
    }
}
