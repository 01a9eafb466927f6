/*
 * Builds a stacked banner from one BannerContent as soon as it is constructed. The constructor
 * stores the content and calls populateViews. That method inflates the stack layout, fills the
 * title, the HTML description and the link, and hides each view whose value is null or empty. It
 * then shows the banner items one per row through BannerListAdapter. A tap on the link goes to
 * openLink, which chooses a remote-configuration address by the link's type and opens a gift
 * registry web fragment with it.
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

import util.banner2.BannerListAdapter;
import util.config.FirebaseManager;
import util.giftregistry9.GiftRegistryWebFragment;
import util.navigation2.ScreenManager;

public class StackBannerView extends LinearLayout {

    /**
     * Kept after construction because openLink reads the title again at tap time.
     */
    private final BannerContent bannerContent;

    public StackBannerView(Context context, BannerContent bannerContent) {
        super(context);
        this.bannerContent = bannerContent;
        // Runs after the field is assigned, because populateViews reads it throughout.
        populateViews();
    }

    private void populateViews() {
        // Inflating with this as root attaches the layout's children here, so the lookups below
        // find them.
        inflate(getContext(), R.layout.banner_stack, this);

        TextView txtTitle = findViewById(net.quarerio.pif.R.id.txtTitle);
        TextView txtDescription = findViewById(R.id.txtDescription);
        TextView txtLink = findViewById(R.id.txtLink);

        //Title
        if (bannerContent.getTitle() != null) {
            // Null and empty both hide the title; a title of only spaces still counts as text.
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
                // Rendered as HTML, so markup in the description is applied rather than displayed.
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
            // so the link works only when link_info came from a JSON object.
            if (!bannerContent.getLink_info().getClass().equals(String.class)) {
                LinkedTreeMap linkInfo = (LinkedTreeMap) bannerContent.getLink_info();
                if (linkInfo.get("title") != null) {
                    if (!linkInfo.get("title").toString().equalsIgnoreCase("")) {
                        txtLink.setText(linkInfo.get("title").toString());
                        // The captured map is what openLink reads when the link is tapped.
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
        BannerListAdapter adapter = new BannerListAdapter(getContext(),
                bannerContent.getBannerItems());

        // This adapter takes no click listener, so item taps are left to the adapter itself.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Turned off so the list does not scroll on its own inside an enclosing scroll container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // A single-column grid stacks the items vertically: for example, 4 items give 4 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void openLink(LinkedTreeMap linkInfo, View v) {
        // A link with no "type" entry does nothing when tapped.
        if (linkInfo.get("type") != null) {
            String type = linkInfo.get("type").toString();
            Bundle bundle = new Bundle();
            bundle.putString("title", bannerContent.getTitle());

            String urlPrivacy;
            // Types are compared ignoring case, and any other type falls through to the ModalWeb
            // address.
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

            // A new fragment is created for every tap and shown with the title and url bundle.
            GiftRegistryWebFragment giftRegistryWebFragment = new GiftRegistryWebFragment();
            ScreenManager.getInstance().showFragmentWithBundle(giftRegistryWebFragment,
                    "WebViewKindGiftRegistryFragment",
                    bundle);
        }
    }
}
