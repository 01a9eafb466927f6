/*
 * Shows a bottom-sheet prompt with next, later and close controls; each click reports to the
 * BottomSheetListener in callback and then dismisses the sheet. onCreate paints the window
 * background and sets the cancel rules, and setContentView(int) binds the views and click
 * handlers. The layout passed there therefore needs btnNext, textTitle, textBody, btnLater and
 * imgClose, and callback must be non-null before any click.
 */
package util.dialog3;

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

import util.sheet.BottomSheetListener;

public class PromptDialog extends BottomSheetDialog {
    private Button nextButton;
    private ImageView closeButton;
    private Button laterButton;
    private TextView titleView;
    private TextView bodyView;
    private BottomSheetDialog dialog;
    private BottomSheetListener callback;

    private void onNextClick(View view) {
        callback.onSheetConfirmed();
        dismiss();
    }

    private void onLaterClick(View view) {
        // Hands over the dialog field, which onCreate sets to this instance; before onCreate runs
        // it is still null.
        callback.onSheetReady(dialog);
        dismiss();
    }

    private void onCloseClick(View view) {
        callback.onSheetDismissed();
        dismiss();
    }

    protected PromptDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        GradientDrawable navigationBarDrawable = new GradientDrawable();
        navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
        navigationBarDrawable.setColor(Color.WHITE);
        // The white layer is pushed below the screen height so only the bottom area is painted
        Drawable[] drawableArray = new Drawable[]{new GradientDrawable(), navigationBarDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawableArray);
        layerDrawable.setLayerInsetTop(1, displayMetrics.heightPixels);
        getWindow().setBackgroundDrawable(layerDrawable);
        setCancelable(true);
        // A back press cancels the sheet, but a tap outside it does not.
        setCanceledOnTouchOutside(false);
        dialog = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views are looked up after the layout is inflated, and only this int overload binds them,
        // so content set through another setContentView overload leaves the buttons unbound.
        super.setContentView(layoutResID);
        nextButton = (Button)findViewById(R.id.btnNext);
        titleView = (TextView)findViewById(R.id.textTitle);
        bodyView = (TextView)findViewById(R.id.textBody);
        laterButton = (Button)findViewById(R.id.btnLater);
        closeButton = (ImageView)findViewById(R.id.imgClose);
        nextButton.setOnClickListener(view -> onNextClick(view));
        laterButton.setOnClickListener(view -> onLaterClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }
}
