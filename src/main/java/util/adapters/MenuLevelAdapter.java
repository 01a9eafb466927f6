/*
 * Adapts a MenuLevelDto's category list for a BaseAdapter list, one text row per category showing
 * its name.
 */
package util.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import mx.com.mitedor.atgadapterclient.dto.menulevel.CategoryInfo;
import mx.com.mitedor.atgadapterclient.dto.menulevel.MenuLevelDto;
import mx.com.mitedor.shoppingapp.R;

public class MenuLevelAdapter extends BaseAdapter {

    Context context;
    MenuLevelDto menuLevel;
    FragmentManager fragmentManager;

    public MenuLevelAdapter(Context context, MenuLevelDto menu, FragmentManager oHome){
        this.context = context;
        this.menuLevel = menu;
        this.fragmentManager = oHome;
    }

    @Override
    public int getCount() {

        // The count and the items read the category list on each call, so they follow changes made
        // to that list.
        return menuLevel.getCategoryInfo().size();
    }

    @Override
    public Object getItem(int position) {

        return menuLevel.getCategoryInfo().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the recycled view passed in is ignored. Any
        // exception is logged. If it happens before inflation, the incoming view is returned as
        // is, and that view may be null.
        try{
            CategoryInfo item = menuLevel.getCategoryInfo().get(position);

            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = mInflater.inflate(R.layout.cell_menu_level, viewGroup,false);

            TextView title = (TextView) view.findViewById(R.id.titleMenu);
            title.setText(item.getName());
        }catch (Exception ex){
            Log.e("MenuLevelAdapter", "Issue with MenuLevel when show elements",ex);
        }
        return view;
    }
}
