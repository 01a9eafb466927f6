package util.pdferror;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

/** Told when a PDF cannot be opened (e.g. a damaged or partial file). */
public interface PdfErrorListener extends OnErrorListener {
}
