/*
 * Shows stored notifications as swipeable rows in a RecyclerView and sends row taps, shares and
 * deletes to a listener supplied at construction. The adapter owns the list of notifications; each
 * row's swipe layout is tracked by notification id in a shared ViewBinderHelper, so only one row
 * opens at a time and all rows can be closed together. Removing a row also writes a status change
 * for that notification to the local notification database, while restoring a row only puts it
 * back in the list. Each bind sets the title, the body, the read state, a relative date label and
 * an icon.
 */
package mx.com.mitedor.shoppingapp.notifications.view;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;

import util.notifications.NotificationDbHelper;

public class NotificationItemAdapter extends RecyclerView.Adapter<NotificationItemAdapter.NotificationItemViewHolder> {

    /**
     * Appends after any rows already shown and refreshes the whole list; a null batch is ignored.
     */
    public void add(List<Notification> list) {
        if (list == null)
            return;
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    private List<Notification> list = new ArrayList<>();

    /**
     * Closes every row's swipe layout, found by the same ids used in onBindViewHolder.
     */
    public void closeSwipe() {
        for (Notification item: list) {
            viewBinderHelper.closeLayout(item.getId());
        }
    }

    public interface NotificationItemListener {
        void onItemClicked(Notification notification);
        void onShareItem(Notification notification);
        void onDeleteItem(Notification notification, int position);
    }

    private NotificationItemListener listener;
    private ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public NotificationItemAdapter(NotificationItemListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the list, swipe helper and listener references.
     */
    public void detach() {
        list = null;
        viewBinderHelper = null;
        listener = null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fetches the item before removing it so its id is still known for the database update below.
     * The range-change notification rebinds the rows after the gap, whose positions have moved
     * down by one.
     */
    public void removeItem(int position) {
        Notification item = list.get(position);
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());

        // status 2 marks the notification as deleted
        NotificationDbHelper dbHelper = new NotificationDbHelper(AppSession.getInstance().getAppContext());
        dbHelper.updateStatus(item.getId(), 2);
    }

    /**
     * Puts an item back at the given position in the list only; the database status written by
     * removeItem is left as it is.
     */
    public void restoreItem(Notification item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationItemViewHolder holder, int position) {
        // Binds the recycled swipe layout to this notification's id and then closes it, so a
        // reused view never shows another row's open state.
        viewBinderHelper.setOpenOnlyOne(true);
        viewBinderHelper.bind(holder.swipeRevealLayout, list.get(position).getId());
        viewBinderHelper.closeLayout(list.get(position).getId());
        holder.bindData(list.get(position));
    }

    @NonNull
    @Override
    public NotificationItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    class NotificationItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View vRoot = null;
        public View vBackground = null;
        public TextView txtTitle = null;
        public TextView txtBody = null;
        public TextView txtInitDate = null;
        public ImageView ivNewNotification = null;
        public ImageView ivIcon = null;

        private final View ivShare;
        private final View ivDelete;
        private final SwipeRevealLayout swipeRevealLayout;

        public NotificationItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivShare = itemView.findViewById(R.id.NotificationItem_ivShare);
            ivDelete = itemView.findViewById(R.id.NotificationItem_ivDelete);
            swipeRevealLayout = itemView.findViewById(R.id.NotificationItem_srlRoot);
            vBackground = itemView.findViewById(R.id.ItemNotification_vBackground);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtBody = itemView.findViewById(R.id.txtBody);
            txtInitDate = itemView.findViewById(R.id.txtInitDate);
            ivNewNotification = itemView.findViewById(R.id.ivNewNotification);
            ivIcon = itemView.findViewById(R.id.ivIcon);

            ivShare.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
            vBackground.setOnClickListener(this);
        }

        private String dateToString(Date date) {
            String ret = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                ret = simpleDateFormat.format(date);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return ret;
        }

        private long timeBetweenDates(Date date1, Date date2) {
            // Truncates toward zero, so 5,400,000 ms gives 5400 seconds; a date in the future
            // gives a negative result.
            long millisecondsDifference = date2.getTime() - date1.getTime();
            return TimeUnit.MILLISECONDS.toSeconds(millisecondsDifference);
        }

        void bindData(Notification notification) {

            // Share is shown only when "isPromotion" is exactly one digit equal to 1; "10", "" or
            // a missing parameter all hide it, and the digit check keeps parseInt from failing.
            boolean isPromotion = (notification.getParameters() != null && notification.getParameters().get("isPromotion") != null && notification.getParameters().get("isPromotion").matches("\\d") && Integer.parseInt(notification.getParameters().get("isPromotion")) == 1);

            ((View)ivShare.getParent()).setVisibility(isPromotion ? View.VISIBLE : View.GONE);

            txtTitle.setText(notification.getTitle());
            txtBody.setText(notification.getBody());

            // status 1 = read, 0 = unread
            if (notification.getStatus() == 1) {
                ivNewNotification.setVisibility(View.INVISIBLE);
                vBackground.setBackgroundResource(R.drawable.background_item_notification_readed);
            }
            else if (notification.getStatus() == 0) {
                ivNewNotification.setVisibility(View.VISIBLE);
                vBackground.setBackgroundResource(R.drawable.background_item_notification_unreaded);
            }

            // Whole seconds from the start date to now, e.g. a notification from 90 minutes ago
            // gives 5400.
            long diff = timeBetweenDates(notification.getInitdate(), new Date());
            String sDateText = "";
            // Anything up to one hour old, including start dates in the future, reads as "now".
            if (diff <= 3600)
                sDateText = AppSession.getInstance().getAppContext().getString(R.string.now);
            else if (DateUtils.isToday(notification.getInitdate().getTime())) {
                // Truncated hours, e.g. 2.5 hours ago gives 2, which picks the plural form and
                // fills its placeholder.
                int hours_ago = (int)TimeUnit.HOURS.convert((new Date().getTime() - notification.getInitdate().getTime()), TimeUnit.MILLISECONDS);
                sDateText= AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.hours_ago, hours_ago, hours_ago);
            } else {
                // For days before today the label is "yesterday" for a difference of 1 and "N days
                // ago" for more than 1; a difference of 0 or less leaves the label empty.
                if (CommonUtils.daysBetween(notification.getInitdate(), new Date()) == 1)
                    sDateText= AppSession.getInstance().getAppContext().getString(R.string.yesterdar);
                else if (CommonUtils.daysBetween(notification.getInitdate(), new Date()) > 1)
                    sDateText= AppSession.getInstance().getAppContext().getString(R.string.days_ago,
                            CommonUtils.daysBetween(notification.getInitdate(), new Date()));
            }
            txtInitDate.setText(sDateText);

            boolean loaded = false;

            // A custom icon is looked for only on "pedidos" notifications that have parameters.
            if (!TextUtils.isEmpty(notification.getType()) && notification.getType().equals("pedidos") && notification.getParameters() != null) {

                Map<String, String> map = notification.getParameters();
                Set<String> keys = map.keySet();
                for(String key: keys) {
                    // Keys match "icon" or "image" in any letter case. Every valid URL found is
                    // loaded into the same ImageView, so with more than one the order of the map's
                    // keys decides which request runs last.
                    if (key.equalsIgnoreCase("icon") || key.equalsIgnoreCase("image")) {
                        String url = map.get(key);
                        // An empty or invalid URL ends the whole search, so any later matching key
                        // is not tried and the default icon is used unless an earlier key already
                        // loaded one.
                        if (TextUtils.isEmpty(url) || !URLUtil.isValidUrl(url))
                            break;
                        Picasso.get()
                                .load(url)
                                .into(ivIcon);
                        loaded = true;
                    }
                }
            }

            // The default bag icon also resets views recycled from a row that had a custom icon.
            if (!loaded) {
                Picasso.get().load(R.drawable.ic_notification_bag).into(ivIcon);
            }
        }

        @Override
        public void onClick(View view) {

            // Clicks that arrive while the row has no adapter position, such as during a removal
            // animation, are dropped so list.get cannot be called with an invalid index.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            switch (view.getId()) {
                case R.id.ItemNotification_vBackground: {
                    // Shows the row as read straight away, without waiting for a rebind.
                    ivNewNotification.setVisibility(View.INVISIBLE);
                    vBackground.setBackgroundResource(R.drawable.background_item_notification_readed);
                    listener.onItemClicked(list.get(getAdapterPosition()));
                    break;
                }

                case R.id.NotificationItem_ivShare: {
                    listener.onShareItem(list.get(getAdapterPosition()));
                    break;
                }

                case R.id.NotificationItem_ivDelete : {
                    listener.onDeleteItem(list.get(getAdapterPosition()), getAdapterPosition());
                    break;
                }

            }

        }
    }
}
