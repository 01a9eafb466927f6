/*
 * Shows each banner item as a grid cell with a Picasso-loaded image and an HTML-rendered title and
 * description, and turns a tap into navigation. While binding, blank type, redirect, title and
 * link fields are replaced with "-" on the bound item objects. The four values are then packed
 * into the container's tag, joined by "::". The click handler splits that tag back apart. A "-"
 * type does nothing, the two gift keys open a web fragment whose URL comes from remote
 * configuration, and any other type goes to LogicViewsManager with the redirect value.
 */
package util.adapters;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.targeters.BannerItem;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.config.FirebaseManager;
import util.giftregistry9.GiftRegistryWebFragment;
import util.navigation2.LogicViewsManager;
import util.navigation2.ScreenManager;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    Context context;
    List<BannerItem> items;

    private final BannerClickListener listener;

    public BannerAdapter(Context context, List<BannerItem> items, BannerClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        BannerItem item = items.get(position);
        ImageView image = holder.image;
        Picasso.get().load(item.getImage()).into(image);
        holder.title.setText(Html.fromHtml(item.getTitle()));

        // These replacements write into the bound item itself, so they persist across later binds.
        // They keep every tag segment non-empty, and a missing type reaches the click handler as
        // the "-" case.
        if(CommonUtils.isBlank(item.getType())) {
            item.setType("-");
        }

        if(CommonUtils.isBlank(item.getRedirectsTo())) {
            item.setRedirectsTo("-");
        }

        if(CommonUtils.isBlank(item.getTitle())) {
            item.setTitle("-");
        }

        if(CommonUtils.isBlank(item.getLink())) {
            item.setLink("-");
        }

        // The tag format is type::redirectsTo::title::link. For example, type "promo", redirect
        // "/sale", title "Gifts" and a blank link give "promo::/sale::Gifts::-". The handler reads
        // index 0 and 1, and also index 2 for gift types.
        holder.container.setTag(item.getType() + "::" + item.getRedirectsTo() + "::" + item.getTitle() + "::" + item.getLink());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values come from the clicked view's tag, not from the captured item, so the
                // handler acts on whatever the container's tag holds when it is tapped.
                String type = view.getTag().toString().split("::")[0];
                String url = view.getTag().toString().split("::")[1];

                if(type.equalsIgnoreCase("-")){

                    // Placeholder type, nothing to open

                }else if(type.equalsIgnoreCase(AppConstants.giftCelebrationKey) || type.equalsIgnoreCase(AppConstants.giftAllKey)){
                    Bundle bundle = new Bundle();

                    bundle.putString("title", view.getTag().toString().split("::")[2]);

                    // The celebration key reads the FixedGiftCelebration remote value, and the
                    // other gift key reads FixedGiftAll. The tag's link segment is not used on
                    // this path.
                    String link = type.equalsIgnoreCase(AppConstants.giftCelebrationKey)
                            ? FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.FixedGiftCelebration)
                            : FirebaseManager.getInstance().getStringRemoteConfiguration(FirebaseManager.RemoteConfigKey.FixedGiftAll);

                    bundle.putString("url", link);

                    GiftRegistryWebFragment fragmentWeb = new GiftRegistryWebFragment();

                    // The bundle carries "title" and "url" to the web fragment, which is shown
                    // under the name given here.
                    ScreenManager.getInstance().showFragmentWithBundle(fragmentWeb, "WebViewKindGiftRegistryFragment", bundle);

                }else{
                    LogicViewsManager logicViewsManager = new LogicViewsManager();
                    // Other types pass the redirect value and the type, with the fixed string
                    // "giftregistry" as the fourth argument and empty strings for the rest.
                    logicViewsManager.requestGoTo(url, type, "", "giftregistry", "", "", "", "");
                }

            }
        });
        holder.description.setText(Html.fromHtml(item.getDescription()));
        holder.title.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        holder.description.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_gift_grid, parent, false);

        return new BannerViewHolder(view);
    }

    @Override
    public int getItemCount() {
       return items.size();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private ImageView image;
        private TextView title;
        private TextView description;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView.findViewById(R.id.lnView);
            this.image = itemView.findViewById(R.id.imgGift);
            // The title id is looked up through a different package's R class than the other three
            // views.
            this.title = itemView.findViewById(net.quarerio.pif.R.id.txtTitle);
            this.description = itemView.findViewById(R.id.txtDescription);
        }
    }

    public interface BannerClickListener {
    }

}
