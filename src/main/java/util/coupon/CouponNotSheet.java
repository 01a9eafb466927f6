/*
 * Bottom sheet with a close icon and a link text. Once the view exists, initViews wires both
 * clicks and records an analytics event for the sheet being shown. The link reports to the
 * listener given through setListener and then closes the sheet. Callers create it with
 * newInstance, call setListener, then show it.
 */
package util.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import mx.com.mitedor.shoppingapp.R;

import util.navigation2.AnalyticsManager;

public class CouponNotSheet extends BottomSheetDialogFragment {
    private CouponNotListener listener;

    private void initViews(View view) {
        if (view == null) {
            return;
        }

        ImageView closeImage = view.findViewById(R.id.image_close);

        // The close icon only dismisses the sheet. It neither notifies the listener nor tracks
        // anything.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView linkTextView = view.findViewById(R.id.text_link_notification);

        linkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a link click does nothing at all: there is no tracking, no
                // callback, and the sheet stays open. Tracking runs before the callback, and
                // dismiss comes last.
                if (listener != null) {
                    AnalyticsManager.getInstance().trackCouponNotificationLinkClick();
                    listener.onLinkClicked();
                    dismiss();
                }
            }
        });

        // Runs on every view creation, so a sheet whose view is rebuilt records the shown event
        // again.
        AnalyticsManager.getInstance().trackCouponNotificationShown();
    }

    public static CouponNotSheet newInstance(int type) {
        Bundle args = new Bundle();

        CouponNotSheet fragment = new CouponNotSheet();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_coupon_not,  container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
    }

    public void setListener(CouponNotListener listener) {
        this.listener = listener;
    }

    public interface CouponNotListener {
        void onLinkClicked();
    }
}
