/*
 * Shows ToggleSetting entries as attendance rows from item_guest_notification, with the label as
 * the guest name. A checked entry shows ic_check with the confirmed_assistance string. An
 * unchecked one shows ic_x with the attendanceStatusUnassist string. No click handling is attached
 * to these rows.
 */
package util.guest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import util.giftregistry4.ToggleSetting;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    private List<ToggleSetting> notifications;

    public NotificationAdapter(List<ToggleSetting> notifications) {
        this.notifications = notifications;

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        holder.bind(notifications.get(position));
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new NotificationViewHolder(inflater.inflate(R.layout.item_guest_notification, parent, false));
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView, assistanceView;
        private ImageView icon;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused across every later bind.
            bindViews(itemView);
        }

        private void bindViews(View itemView) {

            icon = itemView.findViewById(R.id.imageview_notification);
            nameView = itemView.findViewById(R.id.textview_guest_name);
            assistanceView = itemView.findViewById(R.id.textview_assitance);
        }

        public void bind(ToggleSetting s) {
            nameView.setText(s.getLabel());
            // Both branches set the icon and the text, so a recycled row keeps nothing from the
            // entry it showed before.
            if (s.isChecked()) {
                icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_check));
                assistanceView.setText(CommonUtils.getStringSafe(R.string.confirmed_assistance));
            } else {
                icon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_x));
                assistanceView.setText(CommonUtils.getStringSafe(R.string.attendanceStatusUnassist));
            }
        }
    }
}
