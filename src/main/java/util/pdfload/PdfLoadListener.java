package util.pdfload;

import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/** Shows the PDF view once its document has loaded. */
public class PdfLoadListener implements OnLoadCompleteListener {
    private final PDFView pdfView;

    public PdfLoadListener(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public void loadComplete(int nbPages) {
        pdfView.setVisibility(View.VISIBLE);
    }
}
