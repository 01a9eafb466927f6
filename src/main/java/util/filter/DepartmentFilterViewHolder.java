/*
 * Binds department and category rows in a filter list, in three layouts. bindCategory handles root
 * or parent levels and the child list, bindSelected handles highlighted selections, and
 * bindDivider handles section headers or plain dividers. Each of them ends in bindListeners. The
 * label and radio click handlers build a breadcrumb string from the breadcrums list, send an
 * analytics event, and call applySelection. applySelection sends a left-menu event and passes the
 * item's category id to FilterListener.onFilterValueSelected.
 */
package util.filter;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.BrowseFiltersFragment;
import mx.com.mitedor.shoppingapp.browse.filters.FilterAdapter;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.holder2.SimpleViewHolder;
import util.navigation2.AnalyticsManager;

public class DepartmentFilterViewHolder extends SimpleViewHolder {

    private TextView label;
    private RadioButton radio;
    private View topView, topDivider, bottomDivider ;
    /**
     * The label's original colors are captured once, before any highlight, so bindSelected can
     * restore them on unselected rows after a recycled holder was tinted.
     */
    private ColorStateList labelColors;
    /**
     * The radio's layout margins as defined in the XML. bindCategory zeroes them for child rows,
     * and showRadio restores them when a later bind shows the radio again.
     */
    private int[] radioMargins;

    public DepartmentFilterViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    /**
     * The listeners capture the bound item and arguments, and they are replaced on every bind. The
     * label listener flips the radio before it applies the selection. The radio listener relies on
     * the platform's own toggle.
     */
    private void bindListeners(String rangeId, Refinement item, String stringId, FilterAdapter.FilterListener callback, String query, Boolean showAll, ArrayList<Refinement> breadcrums) {

        label.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text="";
                String path = rangeId;
                Boolean selected = radio.isChecked();
                setChecked(!selected );

                applySelection(callback, item, stringId, path, query, showAll, breadcrums);

                // The breadcrumb text stays empty when breadcrums is null or empty.
                // applySelection, by contrast, calls isEmpty() directly, so it needs a non-null
                // list.
                if(breadcrums!= null && breadcrums.size() > 0)
                    text = buildBreadcrumb(breadcrums, item);
                String action = CommonUtils.getStringSafe(R.string.filter);
                // Outside a search this uses the navigation string. When the fragment holds a
                // search text, it uses "Search: " followed by that text.
                String path1 = TextUtils.isEmpty(BrowseFiltersFragment.searchText)? CommonUtils.getStringSafe(R.string.navegacion) : "Search: " + BrowseFiltersFragment.searchText ;

                AnalyticsManager.getInstance().trackFilterClickEvent( text, action, path1);

            }
        });

        radio.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = rangeId;

                // The path is trimmed only for items whose level category is "category.ancester".
                if(!TextUtils.isEmpty(item.getLevelCategory())) {
                    if(item.getLevelCategory().equalsIgnoreCase("category.ancester")) {

                        // keep only the path segments above this category
                        String[] p = rangeId.split("/");
                        String pathTmp = "";
                        // Segments are copied until one equals the item label, ignoring case. For
                        // example, rangeId "A/B/C" with label "B" gives "A/". If no segment
                        // matches, the result is the whole path plus a trailing slash.
                        for (String s : p) {
                            if(s.equalsIgnoreCase(item.getLabel()))
                                break;
                            pathTmp = pathTmp.concat(s).concat("/");
                        }

                        path = pathTmp;
                    }
                }

                String breadcrumb =  "";
                if(breadcrums != null && breadcrums.size() > 0)
                    breadcrumb = buildBreadcrumb(breadcrums, item);
                String action = CommonUtils.getStringSafe(R.string.filter);
                String path1 =TextUtils.isEmpty(BrowseFiltersFragment.searchText)? CommonUtils.getStringSafe(R.string.navegacion) : "Search: " + BrowseFiltersFragment.searchText  ;
                AnalyticsManager.getInstance().trackFilterClickEvent( breadcrumb, action, path1);
                // Unlike the label listener, this handler tracks the analytics event before
                // applying the selection.
                applySelection(callback, item, stringId, path, query, showAll, breadcrums);


            }
        });
    }

    private void bindViews(@NonNull View itemView) {
        label = itemView.findViewById(R.id.text_label_department_filter_item);
        labelColors = label.getTextColors();
        radio = itemView.findViewById(R.id.radio_department_filter_item);
        // This cast needs the radio's parent to produce MarginLayoutParams, which is the case for
        // the usual layout containers.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) radio.getLayoutParams();
        radioMargins = new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
        topView = itemView.findViewById(R.id.viewtop);
        topDivider = itemView.findViewById(R.id.viewtopdivider);
        bottomDivider = itemView.findViewById(R.id.viewbottomdivider);
    }

    private void showRadio() {
        radio.setVisibility(View.VISIBLE);
        ShoppingAppUtils.setMargins(radio, radioMargins[0], radioMargins[1], radioMargins[2], radioMargins[3]);
    }

    /**
     * Joins breadcrumb labels with "/" up to and including the first entry whose category id
     * matches the item's. With no match, it joins every entry. For example, entries Home(1),
     * Shoes(2), Boots(3) and item id 2 give "Home/Shoes". The entries' category ids and the item's
     * level category must be non-null.
     */
    private String buildBreadcrumb(ArrayList<Refinement> breadcrums, Refinement item){
        String label = "";
        for (int i = 0; i <= breadcrums.size() - 1 ; i ++ ){
            if (i == 0) {
                label = breadcrums.get(i).getLabel();
            } else {
                label = label + "/" + breadcrums.get(i).getLabel();
            }

            if(breadcrums.get(i).getCategoryId().equalsIgnoreCase(item.getCategoryId()))
                break;
        }


        // For a child category, the item's own label is appended. In the example above, a child
        // item "Sandals" gives "Home/Shoes/Sandals".
        if (item.getLevelCategory().equalsIgnoreCase("category.child")) {
            label = label + "/" + item.getLabel();
        }
        return label;
    }

    private void applySelection(FilterAdapter.FilterListener callback, Refinement item, String stringId, String path, String query, Boolean showAll, ArrayList<Refinement> breadcrums) {
        String value="";

        // showAll is unboxed here, so a null Boolean throws. When it is true, the tracked value
        // becomes "Search: " followed by the query.
        if(!showAll) {
            value = CommonUtils.getStringSafe(R.string.navegacion);
        }else {
            value = "Search: " + query;
        }

        // The item's category id is rewritten in place, so the callback below, and any later use
        // of the same Refinement, sees "others" for this label.
        if(item.getLabel().equalsIgnoreCase("Otros departamentos")){
            item.setCategoryId("others");
        }

        String breadcrumbs ="";
        // There are three cases. With no usable first breadcrumb, the string is empty. In search
        // mode outside the "Otros departamentos" group, it is that prefix plus the item label.
        // Otherwise it is the joined trail from buildBreadcrumb.
        if(breadcrums.isEmpty() || breadcrums.get(0)== null || breadcrums.get(0).getLabel() == null){
            breadcrumbs = "";
        }else if(showAll && !breadcrums.get(0).getLabel().equalsIgnoreCase("Otros departamentos") ){
            breadcrumbs =  "Otros departamentos/" + item.getLabel();
        }else {
            breadcrumbs = buildBreadcrumb(breadcrums, item);
        }

        AnalyticsManager.getInstance().trackLeftMenuEvent( breadcrumbs, value, "Filtro");

        // Runs last, after both analytics events, with the category id that may have just been
        // rewritten.
        callback.onFilterValueSelected(item.getCategoryId(), stringId);
    }

    /**
     * The first two branches give the same layout: root rows (no first breadcrumb) and rows
     * outside search or under "Otros departamentos" get a bold label and the previous-level icon.
     * The top spacer is hidden for position 0. Other rows are child entries with a normal label, a
     * hidden radio with zero margins, and a bottom divider only when position equals selection
     * minus 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindCategory(String rangeId, Refinement item, String stringId, FilterAdapter.FilterListener callback, int position, int selection, Boolean showAll , String query, ArrayList<Refinement> breadcrums) {
        bottomDivider.setVisibility(View.GONE);

        label.setText(item.getLabel());
        label.setVisibility(View.VISIBLE);

        setChecked(item.getSelected());

        if(breadcrums.isEmpty() || breadcrums.get(0)== null || breadcrums.get(0).getLabel() == null ){
            topView.setVisibility(View.INVISIBLE);

            ShoppingAppUtils.applyTextStyle(label, "bold");
            if( position != 0)
                topView.setVisibility(View.VISIBLE);

            radio.setButtonDrawable(R.drawable.ic_plp_nav_prev_level);
            // showRadio restores the original margins, which a child binding on this recycled
            // holder may have zeroed.
            showRadio();

        } else if(!showAll || breadcrums.get(0).getLabel().equalsIgnoreCase("Otros departamentos") ){
            topView.setVisibility(View.INVISIBLE);

            ShoppingAppUtils.applyTextStyle(label, "bold");
            if( position != 0)
                topView.setVisibility(View.VISIBLE);

            radio.setButtonDrawable(R.drawable.ic_plp_nav_prev_level);
            showRadio();
        } else {

            ShoppingAppUtils.applyTextStyle(label, "normal");

            radio.setVisibility(View.INVISIBLE);
            // The margins are zeroed so the invisible radio takes up no horizontal space, and the
            // label starts at the row edge.
            ShoppingAppUtils.setMargins(radio, 0, 0, 0, 0);
            if ((selection - 1) == position ) {
                bottomDivider.setVisibility(View.VISIBLE);
            }
        }

        bindListeners( rangeId,  item, stringId,  callback, query, showAll,  breadcrums);
    }

    /**
     * Both dividers are hidden first and then only the last row (position equal to size minus 1)
     * shows the bottom one. The label is tinted with the highlight color when selected, or reset
     * to the saved original colors otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindSelected(String rangeId, Refinement item, String stringId, FilterAdapter.FilterListener callback, int position,int size, Boolean showAll , String query, ArrayList<Refinement> breadcrums) {
        topDivider.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);

        ShoppingAppUtils.applyTextStyle(label, "normal");

        if(item.getSelected())
            label.setTextColor(ContextCompat.getColor(label.getContext(), R.color.rosaLiverpool));
        else
            label.setTextColor(labelColors);

        label.setText(item.getLabel());
        label.setVisibility(View.VISIBLE);

        setChecked(item.getSelected());

        radio.setVisibility(View.INVISIBLE);

        if((size - 1) == position)
            bottomDivider.setVisibility(View.VISIBLE);

        bindListeners( rangeId,  item, stringId,  callback, query, showAll,  breadcrums);
    }

    /**
     * A category id of "divider" turns the row into a bare bottom divider, with the label, radio
     * and top views gone. Any other id becomes a bold header with the next-level icon and its own
     * bottom divider. Listeners are bound in both cases.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindDivider(String rangeId, Refinement item, String stringId, FilterAdapter.FilterListener callback, int position,int size, Boolean showAll , String query, ArrayList<Refinement> breadcrums) {

        label.setText(item.getLabel());

        setChecked(item.getSelected());

        if(!item.getCategoryId().equalsIgnoreCase("divider")){

            if(position != 0)
                topView.setVisibility(View.VISIBLE);

            ShoppingAppUtils.applyTextStyle(label, "bold");

            bottomDivider.setVisibility(View.VISIBLE);

            radio.setButtonDrawable(R.drawable.ic_plp_nav_level);
            label.setVisibility(View.VISIBLE);
            showRadio();
        } else{
            topDivider.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            radio.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.VISIBLE);
        }

        bindListeners( rangeId,  item, stringId,  callback, query, showAll,  breadcrums);
    }

    public void setChecked(boolean checked) {
        radio.setChecked(checked);
    }

}
