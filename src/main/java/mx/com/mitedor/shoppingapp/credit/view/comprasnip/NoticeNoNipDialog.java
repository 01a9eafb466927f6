/*
 * A bottom-sheet notice kept as one shared instance. getInstance2 builds a new dialog when none
 * exists or the stored context differs; otherwise it reuses the existing one with the latest
 * listener. Call setContentLayout before the text setters, because the setContentView override
 * looks up the title, body, button and close views and wires their clicks. The next button reports
 * onSheetConfirmed and the close image reports onSheetDismissed; each then dismisses the sheet.
 */
package mx.com.mitedor.shoppingapp.credit.view.comprasnip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import mx.com.mitedor.shoppingapp.R;

import util.dialog3.PromptDialog;
import util.sheet.BottomSheetListener;

public class NoticeNoNipDialog extends BottomSheetDialog {

    /**
     * volatile so the unsynchronized null check in getInstance2 sees the write made inside its
     * synchronized block.
     */
    private static volatile NoticeNoNipDialog instance;
    private BottomSheetListener listener;

    private BottomSheetDialog dialog;
    private Context context;

    private Button nextButton;
    private TextView titleView;
    private TextView bodyView;

    private ImageView closeButton;

    // Constructor privado para evitar la instanciación desde fuera.
    private NoticeNoNipDialog(Context context, BottomSheetListener listener) {
        super(context, R.style.BottomSheetDialog);

        // Throws if an instance is still stored; getInstance2 nulls the field just before
        // constructing, which lets a replacement pass.
        if (instance != null) {
            throw new RuntimeException("Favor de usar el metodo getInstance()");
        }
        this.context = context;
        this.listener = listener;
    }

    // Método estático que proporciona acceso a la instancia única
    public static NoticeNoNipDialog getInstance2(Context context, BottomSheetListener listener) {
        // This is an identity comparison, so a different Context object triggers a rebuild even if
        // it is otherwise equal.
        if (instance == null || instance.context != context) {
            synchronized (PromptDialog.class) {
                instance = null;
                instance = new NoticeNoNipDialog(context, listener);
            }
        }
        // Also updated on reuse, so clicks report to the most recent caller.
        instance.listener = listener;
        return instance;
    }


    private void onNextClick(View v) {
        listener.onSheetConfirmed();
        dismiss();
    }

    private void onCloseClick(View v) {
        listener.onSheetDismissed();
        dismiss();
    }

    public void display() {
        show();
    }

    /**
     * Setters return the stored instance for chaining; bodyView, titleView and nextButton stay
     * null until setContentLayout has run.
     */
    public NoticeNoNipDialog setBodyText(String body) {
        bodyView.setText(body);
        return instance;
    }

    public NoticeNoNipDialog setContentLayout(int id, String bottomsheet_notice_no_nip) {
        setContentView(id);
        return instance;
    }

    public NoticeNoNipDialog setButtonText(String action) {
        nextButton.setText(action);
        return instance;
    }


    public NoticeNoNipDialog setTitleText(String text) {
        titleView.setText(text);
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        DisplayMetrics displaymetrics = new DisplayMetrics();

        window.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        GradientDrawable gradientDrawableTransparent = new GradientDrawable();
        gradientDrawableTransparent.setShape(GradientDrawable.RECTANGLE);
        gradientDrawableTransparent.setColor(Color.WHITE);

        GradientDrawable gadientWhite = new GradientDrawable();

        Drawable[] drawable = new Drawable[]{gadientWhite, gradientDrawableTransparent};
        LayerDrawable layerDrawable = new LayerDrawable(drawable);

        // Pushes the white layer (index 1) down by the full display height, e.g. 2000 px on a 2000
        // px tall display, so its top starts at the bottom edge.
        layerDrawable.setLayerInsetTop(1, displaymetrics.heightPixels);

        window.setBackgroundDrawable(layerDrawable);
        setCancelable(true);
        // The back button can cancel the sheet, but a tap outside it cannot.
        setCanceledOnTouchOutside(false);
        dialog = this;

    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        nextButton = findViewById(R.id.btnNext);
        titleView =  findViewById(R.id.textTitle);
        bodyView =findViewById(R.id.textBody);
        closeButton = findViewById(R.id.imgClose);
        // Listeners are rebound on each setContentView call, because the inflated views replace
        // the previous ones.
        nextButton.setOnClickListener(this::onNextClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }
}
