/*
 * Shows a list of Notification objects in a RecyclerView. Each row shows the title, body, a
 * relative start time, a read marker and an icon. removeItem and restoreItem edit the list in
 * place and notify the view, and removal also gives the row status 2 in the database. Tapping a
 * row sets status 1, changes the row to its read look, calls the ItemClickListener and sends an
 * analytics event. detach releases the activity, list and listener.
 */
package mx.com.mitedor.shoppingapp.notifications.view;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.notifications.model.Notification;

import util.navigation2.AnalyticsManager;
import util.notifications.NotificationDbHelper;

@Deprecated
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>{
    private static final String LOG_TAG = "NotificationsAdapter";
    Activity context;
    ItemClickListener itemClickListener;
    /**
     * Holds the caller's list itself, so removeItem and restoreItem change that list too.
     */
    private List<Notification> notifications = null;

    public NotificationAdapter(Activity context, List<Notification> notifications, ItemClickListener itemClickListener){
        this.notifications = notifications;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, Notification notification);
    }

    /**
     * Sets the activity, list and listener to null so the adapter keeps no reference to them.
     */
    public void detach(){
        this.notifications = null;
        this.context = null;
        this.itemClickListener = null;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Returns an empty string when formatting throws, for example on a null date.
     */
    private String dateToString(Date date)
    {
        String dateString = "";
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dateString  = dateformat.format(date);
        } catch (Exception e){
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Produces the day and the full month name in the es-ES locale, with a literal "de" between
     * them.
     */
    String getSpanishDate(Date date) {
        String dateString = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd 'de' MMMM", new Locale("es", "ES"));
        try {
            dateString = dateFormat.format(date);

        } catch (Exception e){
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Returns seconds from the first date to the second; the result is negative when the second
     * date is earlier.
     */
    private long timeBetweenDates(Date initDate, Date expiredate)
    {
        long diff = expiredate.getTime() - initDate.getTime();
        return TimeUnit.MILLISECONDS.toSeconds(diff);
    }

    /**
     * Returns whole hours, truncated: 5 h 59 min gives 5.
     */
    private long hoursBetweenDates(Date initDate, Date expiredate)
    {
        long diff = expiredate.getTime() - initDate.getTime();
        return TimeUnit.HOURS.convert(diff,TimeUnit.MILLISECONDS);
    }

    /**
     * Returns whole days, truncated: 47 hours gives 1.
     */
    private long daysBetweenDates(Date initDate, Date expiredate)
    {
        long diff = expiredate.getTime() - initDate.getTime();
        return TimeUnit.DAYS.convert(diff,TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the item before removing it so its id is still there for the status update to 2. The
     * range notification refreshes the positions of the rows that moved up.
     */
    public void removeItem(int position) {
        Notification myLocalNotification = notifications.get(position);
        notifications.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());

        NotificationDbHelper dbManager = new NotificationDbHelper(AppSession.getInstance().getAppContext());
        dbManager.updateStatus(myLocalNotification.getId(), 2);
    }

    /**
     * Reverses removeItem for the list and the view only; the database status stays at the value
     * removeItem wrote.
     */
    public void restoreItem(Notification item, int position) {
        notifications.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount());
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        NotificationDbHelper dbManager = new NotificationDbHelper(AppSession.getInstance().getAppContext());

        holder.txtTitle.setText(notification.getTitle());
        holder.txtBody.setText(notification.getBody());
        String initDate = dateToString(notification.getInitdate());

        // Only statuses 1 and 0 change the marker and background; any other value leaves whatever
        // the recycled holder showed before.
        if (notification.getStatus() == 1) {
            holder.ivNewNotification.setVisibility(View.INVISIBLE);
            holder.vBackground.setBackgroundResource(R.drawable.background_item_notification_readed);
        }
        else if (notification.getStatus() == 0) {
            holder.ivNewNotification.setVisibility(View.VISIBLE);
            holder.vBackground.setBackgroundResource(R.drawable.background_item_notification_unreaded);
        }

        String date = "";
        // The label is chosen in this order. If the start is at most 3600 seconds ago, or in the
        // future, the text is "now". Otherwise, if the start is today, it shows hours ago, so 5 h
        // 40 min gives 5. Otherwise a truncated day count of 1 gives "yesterday" (30 hours, for
        // example), and a larger count gives the days-ago text. Anything else leaves the label
        // empty.
        if(timeBetweenDates(notification.getInitdate(), new Date()) <= 3600)
            date = AppSession.getInstance().getAppContext().getString(R.string.now);
        else if(DateUtils.isToday( notification.getInitdate().getTime() )){
            int hours = (int) hoursBetweenDates(notification.getInitdate(), new Date());
            date = AppSession.getInstance().getAppContext().getResources().getQuantityString(R.plurals.hours_ago,  hours, hours);
        }
        else if(daysBetweenDates(notification.getInitdate(), new Date()) == 1)
            date = AppSession.getInstance().getAppContext().getString(R.string.yesterdar);
        else if(daysBetweenDates(notification.getInitdate(), new Date()) > 1)
            date = AppSession.getInstance().getAppContext().getString(R.string.days_ago, daysBetweenDates(notification.getInitdate(), new Date()));
        else
            date = "";
        holder.txtInitDate.setText(date);

        // icono
        boolean iconNotificationFound = false;
        // A key equal to "icon", ignoring case, is used as an image URL. If no such key exists or
        // the load throws, the bundled bag icon is loaded instead.
        Map<String, String> parameters = notification.getParameters();
        Set<String> keys =  parameters.keySet();
        for (String key : keys) {
            if(key.equalsIgnoreCase("icon")){
                String _url = parameters.get(key);
                try{
                    Picasso.get().load(_url).into(holder.ivIcon);
                    iconNotificationFound = true;
                }catch (Exception ex) {
                    ex.getMessage();
                }
            }
        }
        if(!iconNotificationFound)
            Picasso.get().load(R.drawable.ic_notification_bag).into(holder.ivIcon);

        // The listener captures this bind's position and the helper created above. It marks the
        // item read in the database before it changes the view and calls back.
        holder.vBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Notification item = notifications.get(position);
                dbManager.updateStatus(item.getId(), 1);
                holder.ivNewNotification.setVisibility(View.INVISIBLE);
                holder.vBackground.setBackgroundResource(R.drawable.background_item_notification_readed);
                itemClickListener.onItemClick(position, item);
                // actualizar phoneNumber en la sesiòn
                if("coupon".equals(item.getParameters().get("type"))){
                    // For coupon items, the goTo parameter is stored as the session phone number.
                    AppSession.getInstance().setPhoneNumber(item.getParameters().get("goTo"));
                }

                // Parameters missing from the map reach analytics as null, because HashMap.get
                // returns null for an absent key.
                AnalyticsManager.getInstance().trackNotificationClick(item.getId(), item.getTitle(), item.getParameters().get("type"), item.getParameters().get("goTo"), item.getParameters().get("desc"));
            }
        });
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the view to its parent
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(itemView);
    }


    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public View vBackground = null;
        public TextView txtTitle = null;
        public TextView txtBody = null;
        public TextView txtInitDate = null;
        public ImageView ivNewNotification = null;
        public ImageView ivIcon = null;
        public NotificationViewHolder(View itemView)
        {
            super(itemView);

            // Each view is looked up once per inflated row, so binding reuses the cached
            // references.
            vBackground = itemView.findViewById(R.id.ItemNotification_vBackground);
            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtBody = (TextView) itemView.findViewById(R.id.txtBody);
            txtInitDate = (TextView) itemView.findViewById(R.id.txtInitDate);
            ivNewNotification = (ImageView) itemView.findViewById(R.id.ivNewNotification);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        }
    }
}
