/*
 * Builds a banner block from one BannerContent as soon as it is constructed. The constructor
 * stores the content and calls populateViews. That method inflates the grid layout, fills in the
 * title, the HTML description and the link text, and hides each view whose value is null or empty.
 * It then shows the banner items in a two-column grid. A tap on the link goes to openLink, which
 * picks a web address from remote configuration by the link's type and opens a gift registry web
 * fragment with it. Nothing is rebuilt after construction, so later changes to the content object
 * are not shown.
 */
package util.banner;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;

import mx.com.mitedor.atgadapterclient.dto.targeters.BannerContent;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;

import util.adapters.BannerAdapter;
import util.config.FirebaseManager;
import util.giftregistry9.GiftRegistryWebFragment;
import util.navigation2.ScreenManager;

public class GridBannerView extends LinearLayout {

    /**
     * Kept after construction because openLink reads the title again when the link is tapped.
     */
    private BannerContent bannerContent;

    public GridBannerView(Context context, BannerContent bannerContent) {
        super(context);
        this.bannerContent = bannerContent;
        // Must run after the field is assigned, since every step of populateViews reads
        // bannerContent.
        populateViews();
    }

    private void populateViews() {
        // Passing this as the root attaches the layout's children to this LinearLayout, so the
        // findViewById calls below search those children.
        inflate(getContext(), R.layout.banner_grid, this);

        // The title id comes from a different R class than the other two views.
        TextView txtTitle = findViewById(net.quarerio.pif.R.id.txtTitle);
        TextView txtDescription = findViewById(R.id.txtDescription);
        TextView txtLink = findViewById(R.id.txtLink);

        //Title
        if (bannerContent.getTitle() != null) {
            // Null and empty both hide the title; a title of only spaces is not empty, so it is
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
                // The description is parsed as HTML, so markup such as bold tags is rendered
                // rather than shown as text.
                txtDescription.setText(Html.fromHtml(bannerContent.getDescription()));
            } else {
                txtDescription.setVisibility(GONE);
            }
        } else {
            txtDescription.setVisibility(GONE);
        }

        //Link
        if (bannerContent.getLink_info() != null) {
            // A String link_info hides the link. Any other value is cast to a Gson LinkedTreeMap,
            // so the link works only when link_info was parsed from a JSON object.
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
        BannerAdapter adapter = new BannerAdapter(getContext(),
                bannerContent.getBannerItems(),
                EmptyBannerClickListener.INSTANCE);

        // The items adapter was built above with the shared no-op click listener, so taps on grid
        // items do nothing here.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Turned off so the grid does not run its own nested scrolling inside an enclosing scroll
        // container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // Two columns: for example, 5 items fill 3 rows, and the last row holds one item.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void openLink(LinkedTreeMap linkInfo, View v) {
        // Without a "type" entry the tap does nothing.
        if (linkInfo.get("type") != null) {
            String type = linkInfo.get("type").toString();
            Bundle bundle = new Bundle();
            bundle.putString("title", bannerContent.getTitle());

            String urlPrivacy;
            // Types are matched ignoring case, and any type that matches neither key falls through
            // to the ModalWeb address.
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

            // A new fragment is created on each tap and handed to ScreenManager with the bundle of
            // title and url.
            GiftRegistryWebFragment giftRegistryWebFragment = new GiftRegistryWebFragment();
            ScreenManager.getInstance().showFragmentWithBundle(giftRegistryWebFragment,
                    "WebViewKindGiftRegistryFragment",
                    bundle);
        }
    }
}
