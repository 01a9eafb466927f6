package util.filter;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.browse.search.Refinement;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.filters.FilterAdapter;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.utils.ShoppingAppUtils;

import util.holder2.SimpleViewHolder;
import util.navigation2.AnalyticsManager;

/**
 * Row of the department filter list. One of bindLevel, bindSearch or bindDivider must run before
 * any click, because each one sets the path and attaches the click listeners again.
 */
public class DepartmentFilterViewHolder2 extends SimpleViewHolder {
    /**
     * Set from currentPath on every bind. This field, not the path given to the click handlers, is
     * what onFilterSelected reports to the listener.
     */
    private String path;
    private TextView label;
    private RadioButton radioButton;
    private View topDividerLine;
    private View topDivider;
    private View bottomDivider;
    private ColorStateList defaultLabelColors;


    public DepartmentFilterViewHolder2(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    /**
     * Binds the ViewHolder with the click listeners
     * @param path the refinements path
     * @param refinement the refinement that will be bound to the ViewHolder
     * @param group the group of the refinement
     * @param listener the implementation of the FilterListener
     * @param searchText the string of the text to search
     * @param isAppliedSearch whether a search is applied
     * @param refinementsPathTree the refinements path
     */
    private void setClickListeners(String path, final Refinement refinement, String group,
                                   final FilterAdapter.FilterListener listener, final String searchText,
                                   final Boolean isAppliedSearch,final ArrayList<Refinement> refinementsPathTree){

        // Label clicks update the radio button, notify the listener, then track the filter event.
        // The radio handler below tracks the event before notifying.
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pathf = path;
                setChecked(!radioButton.isChecked());
                onFilterSelected(listener,refinement,group,pathf,searchText,isAppliedSearch,refinementsPathTree);
                // With a null or empty path tree the filter event is tracked with an empty path.
                String leve3 = "";
                if (refinementsPathTree != null && refinementsPathTree.size() >0) {
                    leve3 = buildPath(refinementsPathTree, refinement);
                }
                AnalyticsManager.getInstance().trackFilterEvent( leve3,
                        CommonUtils.getStringSafe(R.string.filter), "");
            }
        });

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pathf = path;

                // For an ancestor category, keep only the path segments above its label
                if(!TextUtils.isEmpty(refinement.getLevelCategory()) && refinement.getLevelCategory().equalsIgnoreCase("category.ancester")){
                    // Example: path "a/b/c" with label "b" gives "a/", keeping the trailing slash.
                    // If no segment matches the label (ignoring case), the whole path comes back
                    // as "a/b/c/".
                    String fooResult = "";
                    for (String subPath: pathf.split("/")){
                        if(subPath.equalsIgnoreCase(refinement.getLabel())){
                            break;
                        }
                        fooResult = fooResult.concat(subPath)
                                .concat("/");
                    }
                    pathf=fooResult;
                }
                String leve3 = "";
                if (refinementsPathTree != null && refinementsPathTree.size() >0) {
                    leve3 = buildPath(refinementsPathTree, refinement);
                }
                AnalyticsManager.getInstance().trackFilterEvent( leve3,
                        CommonUtils.getStringSafe(R.string.filter), "");
                onFilterSelected(listener,refinement,group,pathf,searchText,isAppliedSearch,refinementsPathTree);
            }
        });
    }


    /**
     * Method to bound views
     * @param view view to search the views by id
     */
    private void bindViews(@NonNull View view) {
        label = view.findViewById(R.id.text_label_department_filter_item);
        defaultLabelColors = label.getTextColors();
        radioButton = view.findViewById(R.id.radio_department_filter_item);
        topDivider =view.findViewById(R.id.viewtop);
        topDividerLine= view.findViewById(R.id.viewtopdivider);
        bottomDivider=view.findViewById(R.id.viewbottomdivider);
    }

    /**
     * Joins labels from the start of the tree up to and including the first entry whose id equals
     * last's id, ignoring case. If none matches, it joins all labels. Every entry needs a non-null
     * refinement id and last needs a non-null level category, or a NullPointerException is thrown.
     */
    private String buildPath(ArrayList<Refinement> refinements, Refinement last) {
        String path = "";
        for (int i=0;i<=refinements.size()-1;i++) {
            if(i == 0) {
                path = refinements.get(i).getLabel();
            } else {
                path = path + "/"+ refinements.get(i).getLabel();
            }
            if (refinements.get(i).getRefinementId().equalsIgnoreCase(last.getRefinementId())){
                break;
            }

        }


        // A child is appended after the joined labels. Example: a tree labelled A, B with no
        // matching id and a child C gives "A/B/C". An empty tree gives "/C".
        if(last.getLevelCategory().equalsIgnoreCase("category.child")) {
            path = path + "/" + last.getLabel();
        }

        return path;

    }

    /**
     * Tracks the analytics event and notifies the listener of the selected refinement
     * @param listener the implementation of the FilterListener
     * @param refinement the refinement that will be bound to the ViewHolder
     * @param group the group of the refinement
     * @param path the refinements path
     * @param searchText  the string of the text to search
     * @param isAppliedSearch whether a search is applied
     * @param refinementsPathTree the refinements path
     */

    private void onFilterSelected(FilterAdapter.FilterListener listener,
                                  Refinement refinement,
                                  String group,String path,String searchText,
                                  Boolean isAppliedSearch,ArrayList<Refinement> refinementsPathTree){

        String navName;

        // isAppliedSearch is unboxed here, so it must not be null. refinementsPathTree must not be
        // null either, since isEmpty is called on it below.
        if(!isAppliedSearch){
            navName = CommonUtils.getStringSafe(R.string.navegacion);
        }else{
            navName = "Search: "+searchText;
        }
        // This changes the refinement object itself. The listener call at the end then receives
        // "others" as the id, and so does any later bind of the same object.
        if(refinement.getLabel().equalsIgnoreCase("Otros departamentos")){
            refinement.setRefinementId("others");
        }
        String others = "";
        // Same test as in bindLevel. Under a search whose first level is not "Otros
        // departamentos", the menu path is "Otros departamentos/<label>"; otherwise it is built
        // from the tree. With an empty tree or a null first label it stays empty.
        if (!refinementsPathTree.isEmpty() && refinementsPathTree.get(0)!=null && refinementsPathTree.get(0).getLabel()!=null){

            if (isAppliedSearch && !refinementsPathTree.get(0).getLabel().equalsIgnoreCase("Otros departamentos")){
                others = "Otros departamentos";
                others = others+"/" +  refinement.getLabel();
            }
            else {
                others = buildPath(refinementsPathTree,refinement);

            }
        }

        AnalyticsManager.getInstance().trackLeftMenuEvent(
                others,
                navName,
                "Filtro");
        // Sends the opposite of the refinement's stored selection as the requested state, whatever
        // the radio button shows.
        listener.onFilterRangeSelected(refinement.getRefinementId(),!refinement.getSelected(), group, this.path, refinement.getLabel());
    }



    /**
     * Binds the ViewHolder with the information of a category level refinement.
     * When a search is applied and the first level of the path is not "Otros departamentos",
     * the item is shown as a plain entry; otherwise it is shown in bold with the previous level icon
     * @param path the refinements path
     * @param refinement the refinement that will be bound to the ViewHolder
     * @param group the group of the refinement
     * @param listener the implementation of the FilterListener
     * @param level the level of the refinement
     * @param itemsCount number of items in the current level
     * @param isAppliedSearch whether a search is applied
     * @param searchText the string of the text to search
     * @param refinementsPathTree the refinements path
     * @param currentPath the path reported to the listener on selection
     */

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindLevel(String path, final Refinement refinement, final String group,
                          final FilterAdapter.FilterListener listener , int level, int itemsCount,
                          Boolean isAppliedSearch, String searchText, ArrayList<Refinement> refinementsPathTree, String currentPath){
        // Stored before the listeners are attached, since clicks report this field.
        this.path = currentPath;
        // Reset first because rows are reused; only the last row shows it again.
        bottomDivider.setVisibility(View.GONE);
        label.setText(refinement.getLabel());
        setChecked(refinement.getSelected());
        label.setVisibility(View.VISIBLE);
        radioButton.setVisibility(View.VISIBLE);

        // Plain search entry with no radio and normal text. Keep this test in line with the one in
        // onFilterSelected.
        if (!refinementsPathTree.isEmpty() && refinementsPathTree.get(0)!=null && refinementsPathTree.get(0).getLabel()!=null&& isAppliedSearch && !refinementsPathTree.get(0).getLabel().equalsIgnoreCase("Otros departamentos")){
            ShoppingAppUtils.applyTextStyle(label,"normal");
            radioButton.setVisibility(View.INVISIBLE);
            ShoppingAppUtils.setMargins(radioButton,0,0,0,0);
            // level acts as the row position here. With itemsCount 5, only level 4 gets the bottom
            // divider.
            if (itemsCount -1 == level){
                bottomDivider.setVisibility(View.VISIBLE);
            }
        }

        else{
            // Hidden, then shown for level != 0, so only the first row has no top divider.
            topDivider.setVisibility(View.INVISIBLE);
            ShoppingAppUtils.applyTextStyle(label,"bold");

            if (level != 0) {
                topDivider.setVisibility(View.VISIBLE);
            }
            // The radio button keeps its checked state but shows the previous-level icon as its
            // button drawable.
            radioButton.setButtonDrawable(R.drawable.ic_plp_nav_prev_level);

        }

        setClickListeners(path,refinement,group,listener,searchText,isAppliedSearch,refinementsPathTree);
    }





    /**
     * Binds the ViewHolder with the information of a refinement shown as a plain entry,
     * highlighting it when it is selected
     *
     * @param path the refinements path
     * @param refinement the refinement that will be bound to the ViewHolder
     * @param group the group of the refinement
     * @param listener the implementation of the FilterListener
     * @param level the level of the refinement
     * @param itemsCount number of items in the current level
     * @param isAppliedSearch whether a search is applied
     * @param searchText the string of the text to search
     * @param refinementsPathTree the refinements path
     * @param currentPath the path reported to the listener on selection
     */
    @RequiresApi(api= Build.VERSION_CODES.M)
    public void bindSearch(String path, final Refinement refinement, final String group,
                           final FilterAdapter.FilterListener listener, int level, int itemsCount,
                           Boolean isAppliedSearch, String searchText, ArrayList<Refinement> refinementsPathTree, String currentPath) {
        this.path = currentPath;

        // Search rows never show the top divider line and hide the radio button. The bottom
        // divider appears only on the row where itemsCount - 1 equals level.
        topDividerLine.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
        ShoppingAppUtils.applyTextStyle(label,"normal");

        if (refinement.getSelected()){
            label.setTextColor(ContextCompat.getColor(label.getContext(),R.color.rosaLiverpool));
        } else {
            label.setTextColor(defaultLabelColors);
        }
        label.setVisibility(View.VISIBLE);
        label.setText(refinement.getLabel());
        setChecked(refinement.getSelected());
        radioButton.setVisibility(View.INVISIBLE);


        if (itemsCount -1 == level){
            bottomDivider.setVisibility(View.VISIBLE);
        }

        setClickListeners(path,refinement,group,listener,searchText,isAppliedSearch,refinementsPathTree);

    }


    /**
     * Binds the ViewHolder with the information of the refinement,
     * or shows only a divider when the refinement id is "divider"
     * @param path the refinements path
     * @param refinement the refinement that will be bound to the ViewHolder
     * @param group the group of the refinement
     * @param listener the implementation of the FilterListener
     * @param level the level of the refinement
     * @param itemsCount number of items in the current level
     * @param isAppliedSearch whether a search is applied
     * @param searchText the string of the text to search
     * @param refinementsPathTree the refinements path
     * @param currentPath the path reported to the listener on selection
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindDivider(String path, final Refinement refinement ,final String group,
                            final FilterAdapter.FilterListener listener, int level, int itemsCount,
                            Boolean isAppliedSearch, String searchText, ArrayList<Refinement> refinementsPathTree, String currentPath) {
        this.path = currentPath;

        label.setText(refinement.getLabel());
        setChecked(refinement.getSelected());



        label.setVisibility(View.VISIBLE);
        radioButton.setVisibility(View.VISIBLE);

        // Any refinement id other than "divider" (ignoring case) becomes a bold next-level entry
        // with a bottom divider. The id must be non-null.
        if(!refinement.getRefinementId().equalsIgnoreCase("divider")) {
            if (level != 0) {
                topDivider.setVisibility(View.VISIBLE);
            }


            ShoppingAppUtils.applyTextStyle(label,"bold");

            bottomDivider.setVisibility(View.VISIBLE);
            radioButton.setButtonDrawable(R.drawable.ic_plp_nav_level);
        }


        else{

            // A divider row shows only its bottom divider. Its listeners are still attached, but
            // the label and radio button are gone.
            topDividerLine.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            radioButton.setVisibility(View.GONE);
            label.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.VISIBLE);

        }


        setClickListeners(path,refinement,group,listener,searchText,isAppliedSearch,refinementsPathTree);


    }

    /**
     * Set the check mark on the filter
     * @param check flag that set the "checked" or "unchecked" state
     */
    public void setChecked(boolean check) {

        radioButton.setChecked(check);
    }
}
