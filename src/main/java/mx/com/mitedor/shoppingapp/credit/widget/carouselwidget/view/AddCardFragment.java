/*
 * Supplies the add-card page of the credit card carousel. Tapping anywhere on it calls the
 * AddCardCallback, unless a stored flag blocks adding, in which case a remote-config alert appears
 * instead. The flag is read from SharedPreferences on every tap, and once at view creation to swap
 * the icon. The carousel can show or hide the arrow views, which exist only after onCreateView.
 * Tab host events are accepted but ignored.
 */
package mx.com.mitedor.shoppingapp.credit.widget.carouselwidget.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.tabs.TabFragmentHost.TabDismissEvent;
import util.tabs.TabFragmentHost.TabFragmentListener;
import util.tabs.TabFragmentHost.TabPresentEvent;
import util.base2.BaseFragment2;

public class AddCardFragment extends BaseFragment2 implements TabFragmentListener {

    private ImageView rightArrow, leftArrow, addIcon;
    private AddCardCallback listener;
    private View rootView;

    public static AddCardFragment newInstance() {
        return new AddCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_card, container, false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap does nothing, not even the blocked alert.
                if (listener != null) {

                    if(isAddCardBlocked()){
                        AppSession.getInstance().getRemoteConfig().showAlert(true, getString(R.string.add_card_block_alert_title),
                                getString(R.string.add_card_block_alert_message));
                    }
                    else {
                        listener.onAddCardClick();
                    }
                }
            }
        });

        addIcon = rootView.findViewById(R.id.image_add_card);
        rightArrow  = rootView.findViewById(R.id.txt_right);
        leftArrow = rootView.findViewById(R.id.txt_left);

        // The icon is chosen only when the view is built, so a later change to the flag shows only
        // after the view is rebuilt.
        if(isAddCardBlocked()){
            addIcon.setImageDrawable(ShoppingAppUtils.getVectorDrawable(getContext(), R.drawable.ic_plus_circle));
        }

        return rootView;
    }

    @Override
    public View onSaveTabFragmentInstance(Bundle currentState) {
        // Hands the tab host the same root view to keep instead of writing values into the bundle.
        return rootView;
    }

    @Override
    public void onRestoreTabFragmentInstance(Bundle currentState) {
    }

    @Override
    public void onTabFragmentPresented(TabPresentEvent event) {
    }

    @Override
    public void onTabFragmentDismissed(TabDismissEvent event) {
    }

    /**
     * Needs onCreateView to have run first; before that the arrow fields are null.
     */
    public void hideArrows(){
        leftArrow.setVisibility(View.GONE);
        rightArrow.setVisibility(View.GONE);
    }

    public void setCallback(AddCardCallback callback){
        this.listener = callback;
    }

    public void showArrows(){
        leftArrow.setVisibility(View.VISIBLE);
        rightArrow.setVisibility(View.VISIBLE);
    }

    private boolean isAddCardBlocked(){
        // A missing flag reads as false, so adding is allowed by default.
        // Needs an attached context.
        SharedPreferences settings = getContext().getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        return settings.getBoolean("isAddCardBlocked", false);
    }

    public interface AddCardCallback {
        void onAddCardClick();
    }
}
