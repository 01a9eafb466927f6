/*
 * Shows the details of one credit card movement. onCreateView inflates the layout and sends a
 * view-tracking event built from AppSession's brand, filter and sort options, and onViewCreated
 * then looks up the views and fills six text fields from the fragment's arguments. The public
 * static key fields name the argument entries a caller supplies, and a missing entry shows as
 * empty text. Tapping the share row draws the screenshot container into a PNG in the external
 * cache directory and offers it through a FileProvider URI and the system chooser.
 */
package util.callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.tabs.TabFragmentHost;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.base2.BaseFragment2;

/**
 * CreditMovDetailsFragment class.
 */
public class CreditMovDetailsFragment extends BaseFragment2 implements View.OnClickListener, TabFragmentHost.TabFragmentListener {

    private View rootView = null;
    private TextView txtStore, txtDepartment, txtPaymentPlan, txtStatus, txtPaymentDate, txtQuantity;
    private RelativeLayout rlStore, rlDepartment, rlPaymentPlan, rlStatus, rlPaymentDate, rlQuantity;
    private LinearLayout lnScreenshot, lnShare;

    /**
     * Argument keys read in findViews; callers put strings under these keys before showing the
     * fragment.
     */
    public static String storeKey = "store";
    public static String departmentKey = "department";
    public static String planKey = "plan";
    public static String statusKey = "status";
    public static String dateKey = "date";
    public static String quantityKey = "quantity";

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.credit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_credit_mov_details, container, false);
        setHasOptionsMenu(true);

        Bundle params = new Bundle();
        params.putString(getString(R.string.screen_name), "CardMov");
        params.putString(getString(R.string.step), "Detalles Del Pago");
        // These three values come from session state, not from the arguments: brand, filter option
        // and sort option go under the last-digits, holder and card-type tags.
        params.putString(getString(R.string.card_lastDigits_tag), AppSession.getInstance().getBrand());
        params.putString(getString(R.string.tarjetaTitular), AppSession.getInstance().getFilterOption());
        params.putString(getString(R.string.type_card_tag), AppSession.getInstance().getSortOption());
        AnalyticsManager.getInstance().trackMovementsView(params);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set again on every resume.
        interactionListener.initCustomHeader(false, true, false, false, false, getString(R.string.ulti_mov), false);

    }

    @Override
    public void onTabFragmentPresented(TabFragmentHost.TabPresentEvent status) {

    }

    @Override
    public View onSaveTabFragmentInstance(Bundle outState) {
        // Returns the existing view so the tab host reuses it; nothing is written to outState.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle savedState) {

    }

    @Override
    public void onTabFragmentDismissed(TabFragmentHost.TabDismissEvent status) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
    }

    /**
     * Reads from rootView instead of its view parameter, so it relies on onCreateView having set
     * rootView first; when rootView is null, nothing is bound and the share row gets no listener.
     */
    private void findViews(View view) {
        if (rootView != null) {
            txtStore = rootView.findViewById(R.id.txtStore);
            txtDepartment = rootView.findViewById(R.id.txtDepartment);
            txtPaymentPlan = rootView.findViewById(R.id.txtPaymentPlan);
            txtStatus = rootView.findViewById(R.id.txtStatus);
            txtPaymentDate = rootView.findViewById(R.id.txtPaymentDate);
            txtQuantity = rootView.findViewById(R.id.txtQuantity);
            rlStore = rootView.findViewById(R.id.rlStore);
            rlDepartment = rootView.findViewById(R.id.rlDepartment);
            rlPaymentPlan = rootView.findViewById(R.id.rlPaymentPlan);
            rlStatus = rootView.findViewById(R.id.rlStatus);
            rlPaymentDate = rootView.findViewById(R.id.rlPaymentDate);
            rlQuantity = rootView.findViewById(R.id.rlQuantity);
            lnScreenshot = rootView.findViewById(R.id.lnScreenshot);
            lnShare = rootView.findViewById(R.id.lnShare);

            // Without arguments the text views keep their layout contents; with arguments, a
            // missing key becomes an empty string.
            if (getArguments() != null) {
                txtStore.setText(getArguments().getString(storeKey, ""));
                txtDepartment.setText(getArguments().getString(departmentKey, ""));
                txtPaymentPlan.setText(getArguments().getString(planKey, ""));
                txtStatus.setText(getArguments().getString(statusKey, ""));
                txtPaymentDate.setText(getArguments().getString(dateKey, ""));
                txtQuantity.setText(getArguments().getString(quantityKey, ""));
            }

            // Only the share row gets a click listener; lnScreenshot is the area that is captured.
            lnShare.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the share row is checked.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.lnShare:
                shareScreenshot();
                break;

        }
    }

    public void shareScreenshot() {
        try {
            Context mContext = getContext();
            if(mContext == null) {
                return;
            }

            // The bitmap takes lnScreenshot's current size, so the container must have been laid
            // out before sharing; ARGB_8888 uses four bytes per pixel, so 1080 by 1500 pixels
            // takes about 6.5 MB.
            Bitmap bitmap = Bitmap.createBitmap(lnScreenshot.getWidth(), lnScreenshot.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            lnScreenshot.draw(canvas);

            // Locale.US keeps the formatted digits the same on every device locale; hh is the
            // 12-hour clock, and two shares in the same second give the same name, so the later
            // file overwrites the earlier one.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_hh:mm:ss", Locale.US);
            String dateNow = sdf.format(new Date());
            String fileName = String.format("%s_%s.png", "liverpool_screen_shoot", dateNow);

            // The external cache directory itself, created if it does not exist yet.
            File mPath = new File(mContext.getExternalCacheDir(), ".");
            if (!mPath.exists()) {
                mPath.mkdirs();
            }
            File file = new File(mPath, fileName);

            FileOutputStream outputStream = new FileOutputStream(file);
            // close is in finally so the stream is released even if compress or flush throws; the
            // IOException then skips the share.
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            // The authority is the package name plus ".provider" and must match a provider the app
            // declares, or getUriForFile throws.
            Uri imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
            try {
                // Any failure while hiding the loading indicator is ignored so the share still
                // goes ahead.
                ScreenManager.getInstance().hideLoading();
            } catch (Exception ignored) { }

            // Sends the PNG as EXTRA_STREAM with a generic image type, letting the user choose the
            // target app from a chooser titled from resources.
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(intent, getString(R.string.pdp_title_share)));
        }
        catch (IOException e) {
            // An IOException from writing the file is only logged, and no share sheet appears.
            e.printStackTrace();
        }
    }
}
