/*
 * Renders banner cards and routes taps according to each item's type. Binding picks the image,
 * fills the description, replaces four blank fields with "-" and packs them into the container's
 * tag as type::route::title::link. The click handler unpacks that tag and either does nothing,
 * opens a web fragment whose URL comes from Firebase remote configuration, or hands the route and
 * type to LogicViewsManager.
 */
package util.banner2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.targeters.BannerItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;
import util.giftregistry9.GiftRegistryWebFragment;
import util.config.FirebaseManager;

public class BannerListAdapter extends RecyclerView.Adapter<BannerListAdapter.BannerHolder> {

    Context context;
    List<BannerItem> items;

    public BannerListAdapter(Context context, List<BannerItem> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        BannerItem item = items.get(position);

        // Uses the background image when it is present, otherwise falls back to the plain image.
        final String imageSource = CommonUtils.isBlank(item.getImageBackground()) ? item.getImage() : item.getImageBackground();
        Picasso.get().load(imageSource).into(holder.imageView);

        // Set before the title is defaulted below, so a null title shows as empty text here; the
        // view is hidden further down in any case.
        holder.titleView.setText(Html.fromHtml(item.getTitle() != null ? item.getTitle() : ""));

        String typeURL;
        String goRoute;
        String titleBanner;
        String urlWeb;

        // Blank fields are overwritten with "-" on the item itself, so the change stays in the
        // shared list and later binds of the same item see "-" rather than blank.
        if (CommonUtils.isBlank(item.getType())) {
            item.setType("-");
        }
        typeURL = item.getType();

        if (CommonUtils.isBlank(item.getRedirectsTo())) {
            item.setRedirectsTo("-");
        }
        goRoute = item.getRedirectsTo();

        if (CommonUtils.isBlank(item.getTitle())) {
            item.setTitle("-");
        }
        titleBanner = item.getTitle();


        if (CommonUtils.isBlank(item.getLink())) {
            item.setLink("-");
        }
        urlWeb = item.getLink();

        // Example: type "gift", a blank route, title "Wedding" and a blank link give
        // "gift::-::Wedding::-".
        String tag = typeURL + "::" + goRoute + "::" + titleBanner + "::" + urlWeb;

        holder.container.setTag(tag);
        holder.container.setOnClickListener(v -> {
            // Values are read from the view's tag at click time rather than from a captured item,
            // so a recycled row acts on the item it was most recently bound to.
            String kindURL = v.getTag().toString().split("::")[0];
            String routeGo = v.getTag().toString().split("::")[1];
            // A blank type, stored as "-", leaves the card inert.
            if (kindURL.equalsIgnoreCase("-")) {
                return;
            }

            // Either gift key opens GiftRegistryWebFragment with the title taken from the tag;
            // giftCelebrationKey takes one remote-config URL and giftAllKey the other.
            if (kindURL.equalsIgnoreCase(AppConstants.giftCelebrationKey) ||
                    kindURL.equalsIgnoreCase(AppConstants.giftAllKey)) {
                Bundle bundle = new Bundle();
                String title = v.getTag().toString().split("::")[2];
                bundle.putString("title", title);
                String url = kindURL.equalsIgnoreCase(AppConstants.giftCelebrationKey) ?
                        FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.FixedGiftCelebration) :
                        FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.FixedGiftAll);
                bundle.putString("url", url);

                GiftRegistryWebFragment fragment = new GiftRegistryWebFragment();
                ScreenManager.getInstance().showFragmentWithBundle(fragment, "WebViewKindGiftRegistryFragment", bundle);
                return;
            }

            // Any type other than "showInBrowser" (ignoring case) is forwarded with its route, and
            // a blank route arrives there as "-".
            if (kindURL.equalsIgnoreCase("showInBrowser")) {
                // Browser links are not handled here
            } else {
                new LogicViewsManager().requestGoTo(routeGo, kindURL, "", "giftregistry", "", "", "", "");
            }
        });

        holder.descriptionView.setText(Html.fromHtml(item.getDescription() != null ? item.getDescription() : ""));
        // The title is always hidden; the description is shown only when it is non-empty.
        holder.titleView.setVisibility(View.GONE);
        int values = !TextUtils.isEmpty(item.getDescription()) ? View.VISIBLE : View.GONE;
        holder.descriptionView.setVisibility(values);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_grid, parent, false);
        return new BannerHolder(view);
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {

        private final LinearLayout container;

        private final ImageView imageView;

        private final TextView titleView;

        private final TextView descriptionView;


        public BannerHolder(View view) {
            super(view);
            container = view.findViewById(R.id.lnView);
            imageView = view.findViewById(R.id.imgGift);
            titleView = view.findViewById(net.quarerio.pif.R.id.txtTitle);
            descriptionView = view.findViewById(R.id.txtDescription);
        }

    }


}
