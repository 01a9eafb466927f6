/*
 * Lists the people attached to a registry, showing a name line and a styled role line for each
 * person. onBindViewHolder tags, wires and fills a row only after setItemClickListener has
 * supplied a listener, so the listener must be set before the list is first drawn. The role text
 * uses the title, falls back to the celebrity label, and gets an administrator suffix when the
 * person has an email.
 */
package util.giftregistry7;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.CelebrityInfo;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

public class StakeholderAdapter extends RecyclerView.Adapter<StakeholderAdapter.StakeholderViewHolder> {

    private List<CelebrityInfo> stakeholders;
    private View.OnClickListener itemClickListener;

    public StakeholderAdapter(List<CelebrityInfo> stakeholders) {
        this.stakeholders = stakeholders;
    }

    @Override
    public void onBindViewHolder(StakeholderViewHolder holder, int position) {
        // With no listener set, a row is neither tagged nor bound, and a recycled holder keeps
        // whatever it last showed.
        if (this.itemClickListener != null) {
            // The tag carries the CelebrityInfo, so the shared click listener can tell which
            // person was tapped.
            holder.itemView.setTag(this.stakeholders.get(position));
            holder.itemView.setOnClickListener(this.itemClickListener);
            holder.bind(this.stakeholders.get(position));
        }
    }

    @Override
    public StakeholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stakeholder, parent, false);
        return new StakeholderViewHolder(layoutView);
    }

    @Override
    public int getItemCount() {
        return this.stakeholders.size();
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class StakeholderViewHolder extends RecyclerView.ViewHolder {

        TextView roleView;
        TextView nameView;

        public StakeholderViewHolder(View itemView) {
            super(itemView);
            roleView = itemView.findViewById(R.id.textview_profile_role);
            nameView = itemView.findViewById(R.id.textview_name);
        }

        public void bind(CelebrityInfo stakeholder) {
            // Each name part is added with a leading space only when it is non-empty. For example,
            // first name "A" and last name "B" give "Nombre:  A B", with two spaces after the
            // colon.
            String textNombre = "Nombre: " + (TextUtils.isEmpty(stakeholder.getFirstName()) ? "" : " " + stakeholder.getFirstName())
                    + (TextUtils.isEmpty(stakeholder.getLastName()) ? "" : " " + stakeholder.getLastName());

            // Falls back to the celebrity label when there is no title
            String title;
            if (!TextUtils.isEmpty(stakeholder.getTitle())) {
                title = stakeholder.getTitle();
            } else if (!TextUtils.isEmpty(stakeholder.getCelebrityLabel())) {
                title = stakeholder.getCelebrityLabel();
            } else {
                title = "";
            }

            // The suffix depends only on a non-empty email. For example, title "T" plus an email
            // gives "T (Administrador)".
            String textRole = title
                    + (TextUtils.isEmpty(stakeholder.getEmail()) ? "" : " (Administrador)");

            Spannable span = new SpannableString(textRole);
            // The colour covers only the length of the title field itself. When the label fallback
            // is used, getTitle is empty and the colour span has zero length.
            span.setSpan(new ForegroundColorSpan(AppSession.getInstance().getAppContext().getResources().getColor(net.quarerio.pif.R.color.black)), 0
                    , TextUtils.isEmpty(stakeholder.getTitle()) ? 0 : stakeholder.getTitle().length(), 0);
            // Bold covers the chosen title. SPAN_EXCLUSIVE_INCLUSIVE also makes text inserted at
            // the title's end bold.
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            if(!TextUtils.isEmpty(stakeholder.getEmail())) {
                // Shrinks the 16 characters after the title to 75% size. That is exactly the
                // length of " (Administrador)": a space, two brackets and 13 letters.
                span.setSpan(new RelativeSizeSpan(.75f), title.length()
                        , title.length() + 16, 0);
            }
            nameView.setText(textNombre);
            // BufferType.SPANNABLE keeps the spans in the TextView's text.
            roleView.setText(span, TextView.BufferType.SPANNABLE);
        }
    }

}
