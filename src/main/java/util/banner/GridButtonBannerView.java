/*
 * Builds a gift registry banner from one BannerContent, with a caller-supplied CreateListener. The
 * constructor stores both and calls populateViews. That method fills the title, the HTML
 * description and the link, and hides each view whose value is null or empty. It then lays the
 * banner items out in a three-column grid. Selecting an item loads its benefits image, shows the
 * image and the create button, and publishes an analytics event; deselecting hides both. Pressing
 * the create button publishes a second event and then calls the listener. The link opens a gift
 * registry web fragment whose address comes from remote configuration, chosen by the link's type.
 */
package util.banner;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetec.liverpoolanalytics.LiverpoolAnalytics;
import com.google.gson.internal.LinkedTreeMap;
import com.squareup.picasso.Picasso;

import mx.com.mitedor.atgadapterclient.dto.targeters.BannerContent;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.banner2.BannerButtonAdapter;
import util.config.FirebaseManager;
import util.giftregistry9.GiftRegistryWebFragment;
import util.navigation2.ScreenManager;

public class GridButtonBannerView extends LinearLayout {

    /**
     * Called only from onCreateRegistryClick, after the analytics event is published.
     */
    private final CreateListener createListener;
    private final BannerContent bannerContent;

    public GridButtonBannerView(Context context,
                                BannerContent bannerContent,
                                CreateListener createListener) {
        super(context);
        this.bannerContent = bannerContent;
        this.createListener = createListener;
        // Called after both fields are set, because the item callback and the button handler use
        // them.
        populateViews();
    }

    private void populateViews() {
        inflate(getContext(), R.layout.banner_grid_button, this);

        TextView txtTitle = findViewById(net.quarerio.pif.R.id.txtTitle);
        TextView txtDescription = findViewById(R.id.txtDescription);
        TextView txtLink = findViewById(R.id.txtLink);
        // This button and imgBenefits are shown and hidden only by the item selection callback
        // below.
        Button btnCreateGiftRegistry = findViewById(R.id.btnCreateGiftRegistry);
        ImageView imgBenefits = findViewById(R.id.imgBenefits);
        //Title
        if (bannerContent.getTitle() != null) {
            // An empty title hides the view the same way null does; a title of only spaces is
            // still shown.
            if (!bannerContent.getTitle().equalsIgnoreCase("")) {
                txtTitle.setText(bannerContent.getTitle());
            } else {
                txtTitle.setVisibility(GONE);
            }
        } else {
            txtTitle.setVisibility(GONE);
        }

        //Description
        if (bannerContent.getDescription() != null) {
            if (!bannerContent.getDescription().equalsIgnoreCase("")) {
                txtDescription.setText(Html.fromHtml(bannerContent.getDescription()));
            } else {
                txtDescription.setVisibility(GONE);
            }
        } else {
            txtDescription.setVisibility(GONE);
        }

        //Link
        if (bannerContent.getLink_info() != null) {
            // A String link_info hides the link. Anything else is cast to a Gson LinkedTreeMap, so
            // only a JSON object value gives a working link.
            if (!bannerContent.getLink_info().getClass().equals(String.class)) {
                LinkedTreeMap linkInfo = (LinkedTreeMap) bannerContent.getLink_info();
                if (linkInfo.get("title") != null) {
                    if (!linkInfo.get("title").toString().equalsIgnoreCase("")) {
                        txtLink.setText(linkInfo.get("title").toString());
                        // The lambda captures this map, so the tap uses the values read here.
                        txtLink.setOnClickListener(v -> openLink(linkInfo, v));
                    } else {
                        txtLink.setVisibility(GONE);
                    }
                } else {
                    txtLink.setVisibility(GONE);
                }
            } else {
                txtLink.setVisibility(GONE);
            }
        } else {
            txtLink.setVisibility(GONE);
        }

        //RecyclerView
        BannerButtonAdapter adapter = new BannerButtonAdapter(
                bannerContent.getBannerItems(),
                item -> {
                    // The adapter reports each item through this callback, and isSelect decides
                    // which branch runs.
                    if (item.isSelect()) {
                        // Picasso loads the image asynchronously, so it may appear after the view
                        // is already visible.
                        Picasso.get().load(item.getEventBenefits()).into(imgBenefits);
                        imgBenefits.setVisibility(VISIBLE);
                        btnCreateGiftRegistry.setVisibility(VISIBLE);
                        Bundle bundle = new Bundle();
                        // The event records the chosen item's title as "preference" under the
                        // "elige_evento" selection.
                        bundle.putString("selection", "elige_evento");
                        bundle.putString("preference", item.getTitle());
                        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.mesa_regalos), bundle,
                                ShoppingAppApplication.getAppContext());
                    } else {
                        // Deselecting hides both views but does not clear the image already loaded
                        // into imgBenefits.
                        imgBenefits.setVisibility(GONE);
                        btnCreateGiftRegistry.setVisibility(GONE);
                    }
                });

        btnCreateGiftRegistry.setOnClickListener(this::onCreateRegistryClick);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // Three columns: for example, 7 items fill 3 rows, and the last row holds one item.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void openLink(LinkedTreeMap linkInfo, View v) {
        // Without a "type" entry the tap does nothing.
        if (linkInfo.get("type") != null) {
            String type = linkInfo.get("type").toString();
            Bundle bundle = new Bundle();
            bundle.putString("title", bannerContent.getTitle());

            String urlPrivacy;
            // Types are matched ignoring case, and any type that matches neither key gets the
            // ModalWeb address.
            if (type.equalsIgnoreCase(AppConstants.giftCelebrationKey)) {
                urlPrivacy = FirebaseManager.getInstance().getStringRemoteConfiguration(
                        FirebaseManager.RemoteConfigKey.FixedGiftCelebration);
            } else if (type.equalsIgnoreCase(AppConstants.giftAllKey)) {
                urlPrivacy = FirebaseManager.getInstance().getStringRemoteConfiguration(
                        FirebaseManager.RemoteConfigKey.FixedGiftAll);
            } else {
                urlPrivacy = FirebaseManager.getInstance().getStringRemoteConfiguration(
                        FirebaseManager.RemoteConfigKey.ModalWeb);
            }
            bundle.putString("url", urlPrivacy);

            GiftRegistryWebFragment giftRegistryWebFragment = new GiftRegistryWebFragment();
            ScreenManager.getInstance().showFragmentWithBundle(giftRegistryWebFragment,
                    "WebViewKindGiftRegistryFragment", bundle);
        }
    }

    /**
     * The "crear_mesa" event is published first, then the listener is notified, so the event is
     * sent even if the listener leaves this screen.
     */
    private void onCreateRegistryClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("selection", "crear_mesa");
        LiverpoolAnalytics.publish(CommonUtils.getStringSafe(R.string.mesa_regalos), bundle,
                ShoppingAppApplication.getAppContext());
        createListener.onCreate();
    }

    /**
     * Lets the owner react when the create button is pressed; the view does no navigation of its
     * own for it.
     */
    public interface CreateListener {
        void onCreate();
    }
}
