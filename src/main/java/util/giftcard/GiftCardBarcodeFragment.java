/*
 * Shows a gift-registry card's code both as text and as a CODE_128 barcode image inside a tab
 * fragment. The value arrives in the fragment arguments under "keyBarcode" and is read in
 * onCreate. Once the view exists, initViews sets the text and starts a background task, which
 * renders the barcode off the main thread. Back on the main thread, the task puts the bitmap in
 * the image view, or shows a toast if encoding failed. The inflated root view is kept in a field,
 * so view re-creation and tab state saving reuse the same layout.
 */
package util.giftcard;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import mx.com.mitedor.shoppingapp.R;

import com.google.zxing.common.BitMatrix;
import util.base2.BaseFragment2;
import util.tabs.TabFragmentHost;

public class GiftCardBarcodeFragment extends BaseFragment2 implements TabFragmentHost.TabFragmentListener {

    /**
     * Null until onCreate reads it from the arguments.
     */
    private String barcodeValue = null;
    private View rootView;

    /**
     * The progress view is hidden here first. The task's onPreExecute then makes it visible again
     * until the bitmap is ready.
     */
    private void initViews(View view) {
        if (view != null) {
            View barcodeProgress = view.findViewById(R.id.progress_barcode_image);
            TextView barcodeText = (TextView) view.findViewById(R.id.text_barcode);

            if (barcodeText != null) {
                barcodeText.setText(barcodeValue);
            }
            if (barcodeProgress != null) {
                barcodeProgress.setVisibility(View.GONE);
            }

            new BarcodeBitmapTask(barcodeProgress, barcodeValue).execute();
        }
    }

    /**
     * Encodes the value into a 500 by 500 bit matrix and copies it pixel by pixel. Set modules
     * become black and the rest transparent, so whatever lies beneath the image shows through.
     * That is 250,000 setPixel calls, which is why this runs inside the background task. An
     * encoding failure is thrown as WriterException.
     */
    private Bitmap createBarcodeBitmap(String barcodeValue) throws WriterException {
        BitMatrix bitMatrix = new MultiFormatWriter().encode(barcodeValue, BarcodeFormat.CODE_128, 500, 500);

        int width = 500;
        int height = 500;

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.TRANSPARENT);
            }
        }

        return bmp;
    }

    /**
     * The value travels through the fragment arguments, so it is still there when the system
     * re-creates the fragment.
     */
    public static GiftCardBarcodeFragment newInstance(String barcodeValue) {
        Bundle args = new Bundle();
        args.putString("keyBarcode", barcodeValue);

        GiftCardBarcodeFragment fragment = new GiftCardBarcodeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setGiftRegistry(true);

        if (getArguments() != null && getArguments().containsKey("keyBarcode")) {
            barcodeValue = getArguments().getString("keyBarcode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated only once and then reused; onSaveTabFragmentInstance hands
        // back this same instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_card_gift, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getInteractionListener().initCustomHeader(true, false, true, true, true, "",
                false, true, "Tarjeta del Festejado");

        initViews(view);

        setHasOptionsMenu(true);
    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent tabDismissEvent) {
    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent tabPresentEvent) {
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle bundle) {
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle bundle) {

    }

    /**
     * Receives the progress view and the value when constructed. doInBackground uses only the
     * value, while the pre and post hooks run on the main thread and toggle the progress view.
     */
    private class BarcodeBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        private String barcodeValue;
        private View progressView;

        BarcodeBitmapTask(View progressView, String barcodeValue) {
            this.progressView = progressView;
            this.barcodeValue = barcodeValue;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // An encoding failure yields null. onPostExecute then hides the progress view and shows
            // a message instead of an image.
            try {
                return createBarcodeBitmap(barcodeValue);
            } catch (WriterException | IllegalArgumentException ignored) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap barcodeBitmap) {
            super.onPostExecute(barcodeBitmap);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (barcodeBitmap != null) {
                showBarcodeImage(barcodeBitmap);
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "No se pudo generar el código de barras", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The image view is looked up through getView at post time, so nothing happens if the view has
     * already been destroyed.
     */
    private void showBarcodeImage(Bitmap barcodeBitmap) {
        if (getView() != null) {
            ImageView barcodeImageView = (ImageView) getView().findViewById(R.id.image_barcode_card);

            if (barcodeImageView != null) {
                barcodeImageView.setImageBitmap(barcodeBitmap);
            }
        }
    }

}
