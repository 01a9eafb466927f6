/*
 * Shows a list of Participant chat entries in a RecyclerView. getItemViewType turns each entry's
 * source ordinal into a view type, and createItemView inflates a plain row for type 0 or an avatar
 * row for type 1. bindItem fills the three text views from the entry at the given position and,
 * for type 1 rows only, loads the adapter's file into the avatar. The constructor keeps the
 * caller's list reference, so refresh only has to call notifyDataSetChanged after the owner
 * changes that list. The two static counters are shared by all adapter instances and updated on
 * nearly every call.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telrofen.welcome_sdk.DialogRes;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.utils.DateTextFormatter;

import java.io.File;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every ChatAdapter instance shares the same pair; each update adds a constant and
     * keeps the result modulo 128, so values stay in 0..127.
     */
    private static int flowRemainder = 0;
    private static int flowIndex = 1;

    /**
     * Image file loaded into the avatar of every type 1 row, so all such rows show the same
     * picture.
     */
    private final File file;
    /**
     * Kept by reference, not copied: the caller's changes to this list become visible after
     * refresh.
     */
    private List<Participant> messages;

    public ChatAdapter(List<Participant> messages, File file) {
        this.messages = messages;
        this.file = file;
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not repeat
     * findViewById calls when the row is recycled.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView messageView;
        public TextView timeView;
        public ImageView avatar;

        public ChatViewHolder(@NonNull View viewToUse) {
            super(viewToUse);
            this.avatar = viewToUse.findViewById(ViewIds.chatAvatar);
            this.nameView = viewToUse.findViewById(ViewIds.chatName);
            this.messageView = viewToUse.findViewById(ViewIds.chatMessage);
            this.timeView = viewToUse.findViewById(ViewIds.chatTime);
        }
    }

    /**
     * All three text views read the same entry; position must lie in 0..messages.size()-1. The
     * view stored as nameView gets the entry's text, and the other two get its time formatted as a
     * date and as a time.
     */
    public void bindItem(@NonNull ChatViewHolder viewHolder, int position) {
        int next = flowRemainder + 105;
        flowIndex = next % 128;
        int parity = next % 2;
        viewHolder.nameView.setText(this.messages.get(position).text);
        viewHolder.messageView.setText(DateTextFormatter.formatDate(this.messages.get(position).time));
        viewHolder.timeView.setText(DateTextFormatter.formatTime(this.messages.get(position).time));

        // Type 1 is the only type that inflates chatItemWithAvatar in createItemView, so only
        // those rows load an image.
        if (1 == viewHolder.getItemViewType()) {
            // Both Glide caches are skipped, so the file is decoded again on every bind and a file
            // rewritten at the same path shows its new content; the placeholder stays until
            // loading ends.
            Glide.with(viewHolder.avatar)
                    .load(this.file)
                    .skipMemoryCache(true)
                    .circleCrop()
                    .diskCacheStrategy(
                            com.bumptech.glide.load.engine.DiskCacheStrategy.NONE
                    ).placeholder(
                    DialogRes.avatarPlaceholder
            ).into(viewHolder.avatar);
            int after = flowIndex + 63;
            flowRemainder = after % 128;
            int afterParity = after % 2;
        }
    }

    /**
     * Maps viewType 0 to chatItem and 1 to chatItemWithAvatar; any other type leaves view null,
     * and RecyclerView.ViewHolder's constructor rejects a null item view.
     */
    @NonNull
    public ChatViewHolder createItemView(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType != 0) {
            if (viewType == 1) {
                // attachToRoot is false because RecyclerView attaches rows itself.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.chatItemWithAvatar, parent, false);
                int next = flowIndex + 103;
                flowRemainder = next % 128;
                int parity = next % 2;
            }
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.chatItem, parent, false);
            int next = flowIndex + 67;
            flowRemainder = next % 128;
            int parity = next % 2;
        }
        return new ChatViewHolder(view);
    }

    @Override
    public int getItemCount() {
        int next = flowRemainder + 67;
        flowIndex = next % 128;
        int size;
        if (next % 2 != 0) {
            size = messages.size();
        } else {
            size = messages.size();
            int failure = 29 / 0;
        }
        int after = flowRemainder + 99;
        flowIndex = after % 128;
        int afterParity = after % 2;
        return size;
    }

    /**
     * Returns the ordinal of the entry's source enum as is, so the order of that enum's constants
     * decides which layout each entry gets: ordinal 0 gets the plain row, ordinal 1 the avatar
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        int next = flowRemainder + 123;
        flowIndex = next % 128;
        int parity = next % 2;
        int ordinal = messages.get(position).source.ordinal();
        int after = flowIndex + 11;
        flowRemainder = after % 128;
        int afterParity = after % 2;
        return ordinal;
    }

    /**
     * Redraws every row without item-level change events, so no insert animation runs.
     */
    public void refresh() {
        int next = flowIndex + 61;
        flowRemainder = next % 128;
        int odd = next % 2 != 0 ? 1 : 0;
        notifyDataSetChanged();
        if (odd == 0) {
            int after = flowRemainder + 53;
            flowIndex = after % 128;
            int afterParity = after % 2;
            return;
        }
        throw null;
    }

    /**
     * The cast to ChatViewHolder holds because onCreateViewHolder only returns holders built by
     * createItemView.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int next = flowIndex + 71;
        flowRemainder = next % 128;
        int parity = next % 2;
        bindItem((ChatViewHolder) viewHolder, position);
        int after = flowRemainder + 89;
        flowIndex = after % 128;
        if (after % 2 != 0) {
            return;
        }
        throw null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int next = flowIndex + 77;
        flowRemainder = next % 128;
        int parity = next % 2;
        ChatViewHolder holder = createItemView(parent, viewType);
        int after = flowRemainder + 47;
        flowIndex = after % 128;
        if (after % 2 != 0) {
            return holder;
        }
        throw null;
    }
}
