/*
 * Shows a modal product-details screen whose content is chosen from intent extras. It can show an
 * HTML description, an expandable list of attributes grouped by name, a remotely configured
 * disclaimer, or plain policy HTML. onCreate reads the extras, shows the description when enabled,
 * and then takes exactly one of three branches. When showDescription is set and attributes exist,
 * prepareGroups fills groupNames and attributesByGroup, which feed PdpCharacteristicsAdapter, and
 * setExpandableListHeight sizes the list because it does not scroll on its own height. Otherwise a
 * custom-policy flag asks DynamicKeyCache to refresh the "custom_product" module, and onFinished
 * renders the disclaimer when that completes. Any other case loads the policy string directly.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DynamicAttribute;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.cache.DynamicKeyCache;

public class OptionsPdpModalActivity extends AppCompatActivity implements View.OnClickListener, DynamicKeyCache.Callback2 {

    public static String TITLE_EXTRA = "title";
    public static String BODY_EXTRA = "body";
    public static String CAT_ID_EXTRA = "CATID";
    public static String POLICITY_EXTRA = "POLICITY";
    public static String POLICITY_CUSTOM_EXTRA = "policity_custom";
    public static String CHARACTERISTICS_EXTRA = "characteristics";
    public static String CHARACTERISTICS_ARRAY_EXTRA = "characteristics_array";
    public static String DESCRIPTION_EXTRA ="Description";

    private TextView   titleText = null;
    private WebView    webView = null;
    private WebView    descriptionWebView = null;
    private ImageView  closeButton = null;

    private String     title = "";
    public String    body = "";
    public String    policity = "";
    private boolean policityCustom;
    private boolean characteristics;
    private List<DynamicAttribute> attributes = new ArrayList<DynamicAttribute>();
    private boolean showDescription;
    private String disclaimer;
    private String[] disclaimerParts;
    private View divDetails;
    private ExpandableListView expandableList;
    private TextView specificationsText;
    private RelativeLayout modalLayout;
    /**
     * Filled by prepareGroups; groupNames keeps the display order of groups while the map holds
     * each group's sorted children.
     */
    HashMap<String, ArrayList<DynamicAttribute>> attributesByGroup = new HashMap<String, ArrayList<DynamicAttribute>>();
    ArrayList<String> groupNames= new ArrayList<String>();

    // Resizes the list to fit every group header and the children of the groups that will be expanded;
    // the state of the given group is treated as about to toggle.
    private static void setExpandableListHeight(ExpandableListView list, int group, Boolean mayor) {
        ExpandableListAdapter listAdapter = list.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, list);
            groupItem.measure(list.getWidth(), 0);
            // When mayor is true, 40 is added per group and 15 per child on top of the measured
            // heights.
            if(mayor){
                totalHeight += 40;
            }
            totalHeight += groupItem.getMeasuredHeight();

            // Counts a group's children if it is expanded and not the target, or collapsed and the
            // target, so the height reflects the state after the pending toggle.
            if (((list.isGroupExpanded(i)) && i != group) || (!list.isGroupExpanded(i) && i == group)) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null, list);
                    listItem.measure(list.getWidth(), 0);
                    if(mayor){
                        totalHeight +=15;
                    }
                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        int height = totalHeight + (list.getDividerHeight() * (listAdapter.getGroupCount()));
        if (height < 10)
            height = 200;
        params.height = height;
        list.setLayoutParams(params);
        list.requestLayout();
        list.refreshDrawableState();
    }

    @Override
    public void onFinished() {
        disclaimer = DynamicKeyCache.instance.getValue("custom_product", "pdp.product.disclaimer.message");
        // Splits on the literal ". " and re-adds a period to each piece, so "A. B" becomes two
        // paragraphs, "A." and "B.".
        disclaimerParts = disclaimer.split(Pattern.quote(". "));
        String dis="";
        for(String msn: disclaimerParts){
            dis += "<p style=\"font-size:90%;\">"+ msn +".</p>";
        }
        webView.loadDataWithBaseURL(null, dis, "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_options_pdp);

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Missing keys leave the booleans false; a missing array extra makes attributes null,
            // which skips the attribute branch.
            title = extras.getString(TITLE_EXTRA, "");
            body = extras.getString(BODY_EXTRA);
            policity = extras.getString(POLICITY_EXTRA);
            policityCustom = extras.getBoolean(POLICITY_CUSTOM_EXTRA);
            characteristics = extras.getBoolean(CHARACTERISTICS_EXTRA);
            attributes = extras.getParcelableArrayList(CHARACTERISTICS_ARRAY_EXTRA);
            showDescription = extras.getBoolean(DESCRIPTION_EXTRA);
        }

        titleText = (TextView)findViewById(R.id.txtTitleWeb);
        specificationsText = (TextView)findViewById(R.id.text_especificaciones);
        divDetails = findViewById(R.id.div_details);
        expandableList = (ExpandableListView) findViewById(R.id.expandable_list_detalles);
        webView = (WebView)findViewById(R.id.webView);
        descriptionWebView = (WebView)findViewById(R.id.webViewDescription);
        modalLayout = (RelativeLayout) findViewById(R.id.relative_modaloption);
        closeButton = (ImageView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);

        titleText.setText(title);

        // Upper-cases the title only for category ids that CommonUtils treats as custom.
        if (extras != null && CommonUtils.isCustomCategoryId(extras.getString(CAT_ID_EXTRA))) {
            titleText.setAllCaps(true);
        }

        if(body == null) body = "";

        // The description web view is made visible only when there is body text and the
        // description flag is set.
        if(!body.equalsIgnoreCase("") && showDescription == true) {
            String txtHtml = "<html><head></head><body style='background-color: rgb(253, 253, 253);'>";
            txtHtml += "<br/>";
            txtHtml += "<font style=\"color:rgb(102, 102, 102);\">";
            txtHtml += body;
            txtHtml += "</font>";
            txtHtml += "</body></html>";
            descriptionWebView.setVisibility(View.VISIBLE);
            descriptionWebView.loadDataWithBaseURL("", txtHtml, "text/html", "UTF-8", null);
        }

        // This branch runs when attributes exist and the description flag is set; otherwise the
        // custom-policy fetch or the plain policy HTML is used, never both.
        if(attributes != null && showDescription == true) {

            int groups = prepareGroups(attributes);
                if( groups> 0) {
                    modalLayout.setVisibility(View.VISIBLE);
                    specificationsText.setVisibility(View.VISIBLE);
                    if(!body.equalsIgnoreCase("") && showDescription == true) {
                        // The divider between the description and the specifications appears only
                        // when both are shown.
                        divDetails.setVisibility(View.VISIBLE);
                    }
                }

                // The list itself is shown even when prepareGroups finds no groups; only the
                // heading and the container depend on the count.
                expandableList.setVisibility(View.VISIBLE);
                BaseExpandableListAdapter expandableListAdapter = new PdpCharacteristicsAdapter(this,groupNames, attributesByGroup);
                expandableList.setAdapter(expandableListAdapter);

                expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        // Returning false lets the list perform its default expand or collapse
                        // after the height is recomputed for the toggled state.
                        setExpandableListHeight(parent, groupPosition, false);
                        return false;
                    }
                });
                expandableList.setGroupIndicator(null);
                expandableListAdapter.notifyDataSetChanged();
                // At step k, groups before k are already expanded and group k is counted as about
                // to open. After the last step, the height covers every child, with mayor padding
                // added.
                for (int k = 0; k <= expandableList.getExpandableListAdapter().getGroupCount() - 1; k++) {
                    setExpandableListHeight(expandableList, k, true);
                    expandableList.expandGroup(k, false);
                }
        } else if (policityCustom) {
            DynamicKeyCache.getInstance(this).updateModules("custom_product", this);
        } else if(policity != null){
            String txtHtml = "<html><head></head><body style='background-color: rgb(253, 253, 253);'>";
            txtHtml += "<br/>";
            txtHtml += "<font style=\"color:rgb(102, 102, 102);\">";
            txtHtml += policity;
            txtHtml += "</font>";
            txtHtml += "</body></html>";

            webView.loadDataWithBaseURL("", txtHtml, "text/html", "utf-8", null);
        }
    }

    // Groups the attributes by group name (each group sorted by index) and returns the number of groups.
    public int prepareGroups(List<DynamicAttribute> attributes){
        Collections.sort(attributes, new Comparator<DynamicAttribute>(){
            public int compare(DynamicAttribute a1, DynamicAttribute a2) {
                return a1.getIndexGroup().compareTo(a2.getIndexGroup());
            }
        });

        for (int i = 0; i <= attributes.size() - 1; i++) {
            String currentGroup = attributes.get(i).getNameGroup();

            if (!attributesByGroup.containsKey(currentGroup)) {
                ArrayList<DynamicAttribute> currentGroupAttributes = new ArrayList<DynamicAttribute>();
                for (DynamicAttribute attAux : attributes) {
                    String group = currentGroup;

                    if (group.equalsIgnoreCase(attAux.getNameGroup())) {
                        currentGroupAttributes.add(attAux);
                        attributesByGroup.put(attAux.getNameGroup(), currentGroupAttributes);
                        if(!groupNames.contains(currentGroup)){
                            groupNames.add(currentGroup);
                        }
                    }
                }
                Collections.sort(currentGroupAttributes, new Comparator<DynamicAttribute>(){
                    public int compare(DynamicAttribute a1, DynamicAttribute a2) {
                        return a1.getIndex().compareTo(a2.getIndex());
                    }
                });
                // Overwrites the entry with the now-sorted list, under the key that was checked
                // with containsKey.
                attributesByGroup.put(currentGroup, currentGroupAttributes);
            }
        }
        return groupNames.size();
    }
}
