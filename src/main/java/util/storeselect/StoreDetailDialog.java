/*
 * Bottom-sheet dialog that shows one store's details, built entirely in onCreateDialog from the
 * StoreInfo passed to the constructor. It fills the address, phone and schedule labels, and copies
 * the name and coordinates into a StoreModel for a map intent. A comma-separated reference string
 * is split into rows for an HTML list adapter, and the sheet is expanded to most of the screen
 * height. The call button runs callStore, which on newer platforms asks for the call permission
 * first; the permission result calls callStore again once granted.
 */
package util.storeselect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.quarerio.pif.R;

import util.address6.StoreInfo;
import util.htmllist.HtmlAdapter;
import util.storelocator2.StoreModel;

public class StoreDetailDialog extends BottomSheetDialogFragment {
    HtmlAdapter servicesAdapter;
    /**
     * Filled from the comma-separated reference string in onCreateDialog and shown by
     * servicesAdapter.
     */
    private List<String> services = new ArrayList<>();
    private RecyclerView servicesList;
    private Button directionsButton, callButton;
    /**
     * Built in onCreateDialog; holds the store name and coordinates as strings for the directions
     * intent.
     */
    private StoreModel storeLocation;
    private TextView addressLabel, phoneLabel, scheduleLabel;
    private StoreInfo storeData;


    /**
     * The store data arrives only through this constructor and is read by onCreateDialog and
     * callStore.
     */
    public StoreDetailDialog(StoreInfo storeData) {
        super();
        this.storeData = storeData;
    }

    /**
     * The context is cast to Activity to reach the window manager, so the fragment must be
     * attached to an activity.
     */
    private int getScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void onCallClicked(View view) {
        callStore();
    }

    /**
     * Sets the sheet height to 95% of the screen height and opens it fully expanded. A 2000-pixel
     * screen gives 1900 pixels; integer division truncates, so 1999 pixels gives 1899.
     */
    private void expandBottomSheet(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int screenHeight = getScreenHeight();

        int heightPercentage = 95;
        int peekHeight = (screenHeight * heightPercentage) / 100;

        if (layoutParams != null) {
            layoutParams.height = peekHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // The superclass supplies a BottomSheetDialog, which is what makes the cast and the
        // design_bottom_sheet lookup work.
        final BottomSheetDialog d = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), mx.com.mitedor.shoppingapp.R.layout.fragment_detail_select_my_store_whit_cp, null);
        d.setContentView(contentView);
        View bottomSheetInternal = contentView;
        // Layout params exist only after setContentView, so the height can be set to match the
        // parent here.
        bottomSheetInternal.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        addressLabel = contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.lbl_address);
        phoneLabel = contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.lbl_phone_desc);
        scheduleLabel = contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.lbl_horario_desc);
        servicesList = contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.information_service);
        directionsButton = contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.button_como_llegar);
        callButton = contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.button_call_store);
        storeLocation = new StoreModel();
        // A non-empty landmark is shown as HTML in place of the other details, and the schedule
        // and phone rows and their titles are hidden. The fromHtml overload with a mode flag needs
        // API 24 (N).
        if (!TextUtils.isEmpty(storeData.getLandmark())) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                addressLabel.setText(Html.fromHtml(storeData.getLandmark(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                addressLabel.setText(Html.fromHtml(storeData.getLandmark()));
            }
            contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.lbl_horario).setVisibility(View.GONE);
            scheduleLabel.setVisibility(View.GONE);
            contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.lbl_phone).setVisibility(View.GONE);
            phoneLabel.setVisibility(View.GONE);
        } else {
            addressLabel.setText(storeData.getPhoneNumber() + " " + storeData.getImageUrl() + "\n" + storeData.getAddress() + " " + storeData.getZipCode());
            phoneLabel.setText(storeData.getSchedule());
            scheduleLabel.setText(storeData.getOpeningHours());
        }
        storeLocation.setName(storeData.getStoreName());
        // Coordinates become strings through String.valueOf, and the directions check below tests
        // those strings for emptiness.
        storeLocation.setLatitude(String.valueOf(storeData.getLatitude()));
        storeLocation.setLongitude(String.valueOf(storeData.getLongitude()));
        // Each comma-separated piece becomes one list row, kept without trimming. "A,B" gives two
        // rows, and a string with no comma gives a single row.
        for (String msg : storeData.getReference().split(",")) {
            services.add(msg);
        }
        expandBottomSheet(d);
        contentView.findViewById(mx.com.mitedor.shoppingapp.R.id.btn_close_detail_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        // The directions button is hidden when either coordinate string is empty. Otherwise it
        // opens a geo: URI that is centred on the coordinates and queries them with the store name
        // as label, for example geo:19.4,-99.1?q=19.4,-99.1(Name).
        if (TextUtils.isEmpty(storeLocation.getLatitude()) || TextUtils.isEmpty(storeLocation.getLongitude())) {
            directionsButton.setVisibility(View.GONE);
        } else {
            directionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(String.format("geo:%s,%s?q=%s,%s(%s)",
                            storeLocation.getLatitude(), storeLocation.getLongitude(),
                            storeLocation.getLatitude(), storeLocation.getLongitude(),
                            storeLocation.getName()
                    )));
                    startActivity(intent);
                }
            });
        }
        callButton.setOnClickListener(this::onCallClicked);
        // A vertical list with nested scrolling enabled, so it can scroll inside the sheet. Fixed
        // size tells the RecyclerView that its own size does not depend on the adapter contents.
        LinearLayoutManager llManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        servicesAdapter = new HtmlAdapter(services);
        servicesList.setLayoutManager(llManager);
        servicesList.setNestedScrollingEnabled(true);
        servicesList.setHasFixedSize(true);
        servicesList.setAdapter(servicesAdapter);
        return d;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Request code 101 matches the one used in callStore. A grant runs callStore again,
            // which now passes the permission check and places the call.
            case 101:
                // An interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callStore();
                } else {
                    Log.e("Error", "Permission not Granted");
                }
                break;
        }
    }

    /**
     * On API 23 and above, the CALL_PHONE permission is checked first. Without it, the permission
     * is requested and the method returns, to resume from onRequestPermissionsResult. Older
     * versions dial straight away. The dialled number is the trimmed getSchedule value. Any
     * exception, including a missing activity to handle the call intent, is printed and swallowed.
     */
    public void callStore() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + storeData.getSchedule().trim()));
                startActivity(callIntent);
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + storeData.getSchedule().trim()));
                startActivity(callIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
