/*
 * Lists events as plain tappable names for the text mode of ScanEventsFragment. Each row's
 * container sends taps to its holder, which carries the event bound to it.
 */
package mx.com.mitedor.shoppingapp.common.widgets.scanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.EventInfoDto;
import mx.com.mitedor.shoppingapp.R;

import util.listing.BaseRecyclerAdapter;
import util.listing.BaseViewHolder;
import util.listing.OnItemClickListener;

public class TextEventsAdapter extends BaseRecyclerAdapter<EventInfoDto, TextEventsAdapter.TextViewHolder> {

    public TextEventsAdapter(Context mContext, OnItemClickListener mListener, List<EventInfoDto> items) {
        super(mContext, mListener, items);
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_select_gifttable_text, parent, false);
        return new TextViewHolder(view, listener);
    }

    @Override
    protected void bindItem(final TextViewHolder holder, final int position, final EventInfoDto item) {

        holder.nameView.setText(item.getEventName());
        // Holders are reused for different positions, so each bind gives the holder its current
        // event.
        holder.setItem(item);

    }

    @Override
    public void onViewRecycled(TextViewHolder holder) {
        super.onViewRecycled(holder);
    }

    class TextViewHolder extends BaseViewHolder<EventInfoDto> {
        private TextView nameView = null;
        private FrameLayout container = null;

        public TextViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            nameView = (TextView) itemView.findViewById(R.id.rv_item_text_name_select_gifttable);
            container = (FrameLayout) itemView.findViewById(R.id.frame_rv_item_text_select_container);
            // The container id is the one ScanEventsFragment.onItemClick matches to submit the
            // product to the tapped event.
            container.setOnClickListener(TextViewHolder.this);
        }

    }

}
