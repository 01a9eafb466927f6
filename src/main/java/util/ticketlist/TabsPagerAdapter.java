package util.ticketlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitedor.apigeeshoppings.dto.listServices.TicketListDTO;
import com.mitedor.apigeeshoppings.dto.listServices.TypeTicketsList;

import mx.com.mitedor.shoppingapp.R;
import util.order3.ProductDetails;
import util.service.ServiceTicketsFragment;

/**
 * The post-sale services tabs: one page of service tickets per ticket type, titled with the
 * type's tab name.
 */
public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private final TicketListDTO tickets;
    private final ProductDetails model;

    public TabsPagerAdapter(@NonNull FragmentManager fragmentManager, Context context, TicketListDTO tickets,
                            ProductDetails model) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tickets = tickets;
        this.model = model;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        TypeTicketsList type = tickets.getTypeTicketsList()[position];
        return ServiceTicketsFragment.newInstance(type, model);
    }

    @Override
    public int getCount() {
        return tickets.getTypeTicketsList() == null ? 0 : tickets.getTypeTicketsList().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tickets.getTypeTicketsList()[position].getTabName();
    }

    /**
     * The tab's own view: the page title, drawn selected or not.
     */
    public View createTabView(Activity activity, int position, boolean selected) {
        View view = LayoutInflater.from(activity).inflate(R.layout.tab_service_tickets, null);
        ((TextView) view.findViewById(R.id.text_tab_title)).setText(getPageTitle(position));
        updateTabView(activity, selected, view);
        return view;
    }

    public void updateTabView(Activity activity, boolean selected, View view) {
        if (view != null) {
            view.setSelected(selected);
            TextView title = view.findViewById(R.id.text_tab_title);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
