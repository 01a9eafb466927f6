/*
 * Shows gift-registry search results, one row per registry, with up to three owner names, the
 * event date and type, a website link and an event image. Each row's show-list button gets the
 * listener set through setClickListener and is tagged with the event id, so one listener can tell
 * the rows apart. The link opens the browser. In selectable mode the link and button are hidden,
 * and the whole row becomes clickable and is tagged with the registry itself. The listener is read
 * at bind time, so it must be set before rows are bound; a later change reaches only rows bound
 * after it.
 */
package util.adapters;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.OwnerGiftRegistryDto;
import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.ResultSearchGiftRegistryDto;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CircleTransform;

import util.ui.SearchResultViewHolder;

public class SearchGiftRegistryAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {


    private List<ResultSearchGiftRegistryDto> registries;
    private View.OnClickListener clickListener;
    private boolean enabled = false;
    /**
     * Fixed at construction, so every row takes the same selectable or non-selectable branch.
     */
    private boolean selectable;

    public SearchGiftRegistryAdapter(List<ResultSearchGiftRegistryDto> registries, boolean selectable) {
        this.registries = registries;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return registries.size();
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // Positions past the end of the list are skipped and left unbound.
        if (position < registries.size()) {
            holder.bind(registries.get(position));
        }
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_gift_registry, parent, false);
        return getSearchResultViewHolder(view);
    }

    @NonNull
    private SearchResultViewHolder getSearchResultViewHolder(View view) {
        return new RegistryViewHolder(view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class RegistryViewHolder extends SearchResultViewHolder {
        private TextView celebrated1Text;
        private TextView celebrated2Text;
        private TextView celebrated3Text;
        private TextView dateKindText;
        private TextView linkText;
        private ImageView eventImage;
        private Button showListButton;
        private ImageView arrowImage;

        public RegistryViewHolder(View itemView) {
            super(itemView);

            celebrated1Text = itemView.findViewById(R.id.txtCelebrated1);
            celebrated2Text = itemView.findViewById(R.id.txtCelebrated2);
            celebrated3Text = itemView.findViewById(R.id.txtCelebrated3);
            dateKindText = itemView.findViewById(R.id.txtDateKind);
            linkText = itemView.findViewById(R.id.txtLink);
            eventImage = itemView.findViewById(R.id.imgEvent);
            showListButton = itemView.findViewById(R.id.btnShowList);
            arrowImage = itemView.findViewById(R.id.imageview_arrow);
        }

        /**
         * Returns "First Last" for the owner at pos, or null when there are not enough owners or
         * that slot is null. For example, with two owners, pos 2 gives null and the third name
         * line is hidden.
         */
        private String ownerName(ResultSearchGiftRegistryDto registry, int pos) {
            if (!registry.getOwners().isEmpty() && registry.getOwners().size() > pos) {
                OwnerGiftRegistryDto owner = registry.getOwners().get(pos);
                if (owner != null) {
                    return owner.getFirstName() + " " + owner.getLastName();
                }
            }
            return null;
        }

        @Override
        public void bind(final ResultSearchGiftRegistryDto registry) {
            String owner1Name = ownerName(registry, 0);
            String owner2Name = ownerName(registry, 1);
            String owner3Name = ownerName(registry, 2);

            // Each name line is made visible or gone on every bind, so a recycled row cannot keep
            // names from a previous registry.
            if (owner1Name != null) {
                this.celebrated1Text.setText(owner1Name);
                this.celebrated1Text.setVisibility(View.VISIBLE);
            } else {
                this.celebrated1Text.setVisibility(View.GONE);
            }

            if (owner2Name != null) {
                this.celebrated2Text.setText(owner2Name);
                this.celebrated2Text.setVisibility(View.VISIBLE);
            } else {
                this.celebrated2Text.setVisibility(View.GONE);
            }

            if (owner3Name != null) {
                this.celebrated3Text.setText(owner3Name);
                this.celebrated3Text.setVisibility(View.VISIBLE);
            } else {
                this.celebrated3Text.setVisibility(View.GONE);
            }

            // Date and event type are joined with two spaces.
            this.dateKindText.setText(registry.getEventDate() + "  " + registry.getEventType());
            this.linkText.setVisibility(registry.getEventWebSiteURL() != null ? View.VISIBLE : View.GONE);
            // The URL is stored as the tag, and the visibility line above shows the link only when
            // a URL exists.
            this.linkText.setTag(registry.getEventWebSiteURL());
            this.showListButton.setTag(registry.getEventId());

            // The underline goes over whatever text the link view already shows, which this
            // binding never sets, and the text is wrapped again on each bind.
            final SpannableString content = new SpannableString(linkText.getText().toString());
            content.setSpan(new UnderlineSpan(), 0, linkText.getText().toString().length(), 0);
            linkText.setText(content);

            // Any exception from image loading is caught and ignored, so a failure leaves the
            // image view as it was instead of ending the bind early.
            try {
                if (!TextUtils.isEmpty(registry.getEventImageURL())) {
                    // The no-image drawable serves as both the loading placeholder and the error
                    // image. The downloaded image is passed through CircleTransform.
                    com.squareup.picasso.Picasso.get().load(registry.getEventImageURL()).placeholder(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_no_image_giftregistry)).error(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_no_image_giftregistry)).transform(new CircleTransform()).into(eventImage);

                } else {
                    eventImage.setImageDrawable(ContextCompat.getDrawable(AppSession.getInstance().getAppContext(), R.drawable.ic_no_image_giftregistry));
                }

            } catch (Exception e) { }

            showListButton.setOnClickListener(clickListener);

            linkText.setOnClickListener(v -> {
                String link = registry.getEventWebSiteURL();

                if (link != null) {
                    Uri websiteUri = Uri.parse(link);
                    if (!link.startsWith("http://") && !link.startsWith("https://")) {
                        websiteUri = Uri.parse("http://" + link);
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, websiteUri);
                    v.getContext().startActivity(browserIntent);


                }
            });

            // This block must run after the visibility set above, or the link would be shown
            // again. Since selectable does not change, the views hidden here never need restoring
            // on rebind.
            if (selectable) {
                this.linkText.setVisibility(View.GONE);
                this.showListButton.setVisibility(View.GONE);
                itemView.setOnClickListener(clickListener);
                itemView.setTag(registry);
            } else {
                this.arrowImage.setVisibility(View.GONE);
            }
        }
    }
}
