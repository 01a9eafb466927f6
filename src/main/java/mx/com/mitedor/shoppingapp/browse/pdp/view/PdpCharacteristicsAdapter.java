/*
 * Feeds an ExpandableListView with product characteristics. Each group is a title from
 * groupTitles, and its children are the DynamicAttribute entries stored under that same title in
 * attributesByGroup. Group rows show the title and an up or down arrow depending on whether the
 * group is expanded; child rows show an attribute's name and value. Ids are plain positions and
 * rows cannot be selected.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DynamicAttribute;
import mx.com.mitedor.shoppingapp.R;

public class PdpCharacteristicsAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<String> groupTitles;
    /**
     * Keyed by the same strings as groupTitles; a title with no entry has no children.
     */
    private HashMap<String, ArrayList<DynamicAttribute>> attributesByGroup;

    public PdpCharacteristicsAdapter(Context pdpActivity, ArrayList<String> groupTitles, HashMap<String, ArrayList<DynamicAttribute>> attributesByGroup) {
        this.groupTitles = groupTitles;
        this.attributesByGroup = attributesByGroup;
        context = pdpActivity;
    }


    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title missing from the map gives 0, so that group expands to nothing instead of
        // failing.
        if ((this.attributesByGroup.get(this.groupTitles.get(groupPosition))) != null) {
            return this.attributesByGroup.get(this.groupTitles.get(groupPosition)).size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not handle a missing key; it relies on childPosition
        // being below getChildrenCount for the group.
        return this.attributesByGroup.get(this.groupTitles.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and change when the lists change, which is why hasStableIds
        // returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise the row is inflated with a null
        // parent, so layout_ attributes on the layout's root are not applied.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.pdpcaracteristicasgroupadapter, null);
        }

        TextView textGroupTitle = convertView.findViewById(R.id.text_title_caract);
        ImageView imageView = convertView.findViewById(R.id.img_icon_expandable);


        textGroupTitle.setText(groupTitles.get(groupPosition));
        // An expanded group shows the up arrow and a collapsed group the down arrow; both branches
        // set the icon, so a recycled row never keeps a stale one.
        if (isExpanded) {
            imageView.setImageResource(R.drawable.ic_flecha_gris_arriba_);


        } else {
            imageView.setImageResource(R.drawable.ic_flecha_gris_abajo_);
        }

        String groupTitle = groupTitles.get(groupPosition);

        return convertView;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows use the same recycle-or-inflate pattern as group rows, with their own layout.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.pdpcaracteristicasadapter, null);
        }

        TextView txtType = convertView.findViewById(R.id.type_caract);
        TextView txtValue = convertView.findViewById(R.id.value_type);

        // Looks up the attribute through the group's title, just as getChild does.
        DynamicAttribute dyanmicAttribute = this.attributesByGroup.get(this.groupTitles.get(groupPosition)).get(childPosition);

        txtType.setText(dyanmicAttribute.getName());
        txtValue.setText(dyanmicAttribute.getValue());

        String groupTitle = dyanmicAttribute.getName();



        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes every characteristic row display-only.
        return false;
    }


}
