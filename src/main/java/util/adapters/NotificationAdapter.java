package util.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.giftregistryv2.NotificationData;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.groupid.view.GlideHelper;

/**
 * ListView adapter over notifications. Unread rows are bold on white and get the click listener;
 * read rows are normal weight on gray5.
 */
public class NotificationAdapter extends BaseAdapter {

    private List<NotificationData> notifications;
    Context context;
    private View.OnClickListener clickListener;

    public NotificationAdapter(Context context, List<NotificationData> notifications, View.OnClickListener listener) {
        this.context = context;
        this.notifications = notifications;
        clickListener = listener;
    }

    /**
     * Marks only the first notification whose id matches and refreshes only when one is found.
     * Every stored id must be non-null; a null argument never matches.
     */
    public void markAsRead(String idNotification){
        for(NotificationData n : notifications){
            if(n.getNotificationid().equals(idNotification)){
                n.setIsread(true);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Keeps the given list reference and redraws.
     */
    public void setNotifications(List<NotificationData> notificationData) {
        this.notifications = notificationData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with a notification across setNotifications.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationHolder holder;

        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_gift_notification, null);
            holder = new NotificationHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (NotificationHolder) convertView.getTag();
        }

        NotificationData notificationData = notifications.get(position);
        // The data is put on the root's tag so the shared click listener can tell which
        // notification was tapped.
        holder.rootView.setTag(notificationData);
        holder.descriptionView.setText(Html.fromHtml(notificationData.getMessage()));

        // The generated date must be non-null. An empty date hides the row; otherwise the time is
        // appended after a space.
        if(!notificationData.getNotificationgenerateddate().equalsIgnoreCase("")) {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(notificationData.getNotificationgenerateddate() + " " + notificationData.getNotificationgeneratedtime());
        }
        else {
            holder.dateView.setVisibility(View.GONE);
        }

        // The click listener is attached here only for unread notifications.
        if(!notificationData.getIsread()){
            holder.rootView.setOnClickListener(clickListener);
            holder.descriptionView.setTypeface(holder.descriptionView.getTypeface(), Typeface.BOLD);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        else{
            holder.descriptionView.setTypeface(holder.descriptionView.getTypeface(), Typeface.NORMAL);
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.gray5));
        }

        // Fallback placeholder for any type not listed below.
        int imageId = R.drawable.ic_placeholder_image_plp;

        // The match is exact and case-sensitive; a null type throws NullPointerException.
        switch(notificationData.getType())
        {
            case "Guest_Submit_Survey_Response":
            case "Guest_Add_Companions":
            case "Guest_Accept_Potluck":
            case "Guest_Attendance_Confirmation":
            case "CoOwner_FirstTime__Event_Accessed":
            case "Guest_Reject_PotLuck":

                imageId = R.drawable.ic_guest;
                break;
            case "Gift_Opening_Shipping_Process":
            case "Gift_Purchased_WithOut_Message":
            case "Gift_Purchased":
            case "Gift_Cancelled":
            case "Gift_Returned":

                imageId = R.drawable.ic_gift;
                break;
            case "Guest_Submitted_NewComment":

                imageId = R.drawable.ic_heart;
                break;
            case "Change_Availability_Preferred_Delivery_Day":
            case "Event_Suspended_TimeStatus":
            case "Event_Data_Change":
            case "Event_Reactivation_from_Suspended":
            case "Event_Status_Changed_AdminProcess":
            case "Event_Validity_Period_GetsOver":

                imageId = R.drawable.ic_event;
                break;
            case "Approaching_ToDoList_DueDate":

                imageId = R.drawable.ic_alert_information;
                break;
            case "Event_Owner_Partial_Transference":
            case "Event_Closure": {

                imageId = R.drawable.ic_symbol_money;
                break;
            }
            case "Uploaded_Photos_Videos":

                imageId = R.drawable.ic_camera_transparent;
                break;
            case "Website_Password_Change":

                imageId = R.drawable.ic_padlock;
                break;
            case "Congratulation_Message":
            case "Special_Promotion_Extra_Validity_Period":
            case "Special_Promotion_Extra_Bonus":

                imageId = R.drawable.ic_star;
                break;
            case "Bank_Transference_Failure":

                imageId = R.drawable.ic_bank;
                break;
            default:
                break;
        }

        // The type icon is the placeholder while the URL loads, and a failed load shows the
        // not-available image. Any exception is printed and the row is still returned.
        try {
            GlideHelper.withContext(context).load(notificationData.getImageUrl())
                    .placeholder(imageId)
                    .error(R.drawable.ic_placeholder_not_available_image_plp)
                    .into(holder.imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    /**
     * Kept in the row's tag so findViewById runs once per inflated row, not on every getView.
     */
    private static class NotificationHolder{
        TextView descriptionView;
        TextView dateView;
        ImageView imageView;
        RelativeLayout container;
        LinearLayout rootView;

        public NotificationHolder(View convertView) {
            descriptionView = (TextView)convertView.findViewById(R.id.txtNotificationDescription);
            dateView = (TextView)convertView.findViewById(R.id.txtNotificationDate);
            imageView = (ImageView)convertView.findViewById(R.id.imgNotificationImage);
            container = (RelativeLayout) convertView.findViewById(R.id.relative_notification);
            rootView = (LinearLayout) convertView.findViewById(R.id.lnNotification);
        }
    }
}
