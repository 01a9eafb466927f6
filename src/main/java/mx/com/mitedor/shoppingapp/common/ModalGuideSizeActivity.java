/*
 * Shows a full-screen size guide built from the SizeGuideContent that the caller places in the
 * intent extras under guideJsonExtra. onCreate binds the views, reads that content and then calls
 * setupTabs, which adds two tabs and draws the measuring guide at once. This order matters because
 * the drawing methods use both the bound views and sizeGuide. Selecting a tab swaps which of
 * measureLayout and mySizeLayout is visible and rebuilds its content. The guide list is rebuilt
 * through populateGuideInfo, and the size tables through fillTables, populateTable and
 * populateTableWithTitle. Closing by button or back press returns RESULT_CANCELED.
 */
package mx.com.mitedor.shoppingapp.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.Content;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.SizeGuideContent;
import mx.com.mitedor.shoppingapp.R;

import util.base2.BaseActivity2;

public class ModalGuideSizeActivity extends BaseActivity2 {

    LinearLayout closeButton = null;
    RelativeLayout viewPagerContainer, measureLayout, mySizeLayout;
    ImageView mainImage;
    LinearLayout guideSizeLayout, contentLayout;
    TextView descriptionText, descriptionTextA;

    private SizeGuideContent sizeGuide;
    /**
     * Extras key under which callers must put the SizeGuideContent; onCreate reads it with
     * getParcelable, so the value must be that parcelable type.
     */
    public static String guideJsonExtra = "GuideJson";
    TableLayout sizeTable, sizeTableA;
    TabLayout tabLayout;


    // Activity Events

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns RESULT_CANCELED with no data, the same as a back press; the transition is
            // set right after finish so the closing screen uses pop_down_out while the one below
            // uses hold.
            setResult(RESULT_CANCELED, null);
            finish();
            overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modal_guide_size);
        closeButton = findViewById(R.id.btnClose);
        closeButton.setOnClickListener(closeListener);
        viewPagerContainer = findViewById(R.id.relative_viewpager);
        measureLayout = findViewById(R.id.rlMedirte);
        mySizeLayout = findViewById(R.id.rlMySize);
        descriptionText = findViewById(R.id.tv_description);
        descriptionTextA = (TextView) findViewById(R.id.descriptionA);
        mainImage = findViewById(R.id.img_main_image);
        contentLayout = findViewById(R.id.linearLayoutContent);
        guideSizeLayout = findViewById(R.id.layout_guide_size);

        // getExtras is used without a null check, so this screen has to be started with extras
        // that hold guideJsonExtra.
        Bundle bundle = getIntent().getExtras();
        sizeGuide = bundle.getParcelable(guideJsonExtra);
        setupTabs();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, null);
        finish();
        overridePendingTransition(R.anim.hold, R.anim.pop_down_out);
    }

    @Override
    public void bagAnimationUpdate() {

    }

    private void fillTables(SizeGuideContent sizePDP) {
        // Fill Size Table
        if (sizePDP.getMainTitle() != null) {
            // Each table is built only when its main title is present; removeAllViews runs first
            // so that selecting the size tab again does not append a second copy of the rows.
            sizeTable = findViewById(R.id.tallas_tbl);
            sizeTable.removeAllViews();
            populateTable(sizePDP.getMainTitle(), sizePDP.getCaption(), sizePDP.getTitles(), sizePDP.getTableContent(), sizeTable);
        }
        // Fill Size A Table
        if (sizePDP.getMainTitleA() != null) {
            sizeTableA = (TableLayout) findViewById(R.id.tallas_tbl2);
            sizeTableA.removeAllViews();
            populateTableWithTitle(sizePDP.getMainTitleA(), sizePDP.getTitlesA(), sizePDP.getTableContentA(), sizeTableA);
        }

        // Redraw the size table when a caption is present
        if (sizePDP.getMainTitle() != null && sizePDP.getCaption() != null) {
            // With a caption present the main table is cleared and built once more from the same
            // data, so it still ends up holding a single copy of its rows.
            sizeTable = findViewById(R.id.tallas_tbl);
            sizeTable.removeAllViews();
            populateTable(sizePDP.getMainTitle(), sizePDP.getCaption(), sizePDP.getTitles(), sizePDP.getTableContent(), sizeTable);
        }

    }

    private void populateGuideInfo(SizeGuideContent sizePDP) {
        descriptionText.setText(sizePDP.getDescription());
        descriptionTextA.setText(sizePDP.getDescriptionA());
        // Picasso loads the image asynchronously into mainImage and shows ic_silueta if the load
        // fails.
        Picasso.get().load(sizePDP.getMainImage()).error(R.drawable.ic_silueta).into(mainImage);
        // Badge numbers start at 1 and rise by one per content entry, so three entries get the
        // badges 1, 2 and 3.
        int number = 1;
        for (Content item : sizePDP.getContent()) {

            // Each entry gets its own inflated guidesize_info row; rows are only appended here, so
            // the tab listener clears contentLayout before calling this again.
            View vi = getLayoutInflater().inflate(R.layout.guidesize_info, null, false);

            TextView txtNumber = vi.findViewById(R.id.txtNumberIcon);
            txtNumber.setText(Integer.toString(number));

            TextView txtInfoTittle = vi.findViewById(R.id.titleinfo);
            txtInfoTittle.setText(item.title);
            TextView txtInfo = vi.findViewById(R.id.txtContent);
            txtInfo.setText(item.content);

            contentLayout.addView(vi);
            number++;
        }
    }

    private void setupTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayoutGuideSize);
        // The second tab's text is what onTabSelected compares against, so these string resources
        // decide which tab shows the tables.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_tab_other_guide_size));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.title_tab_other_serch_size));
        // Draws the guide content directly, because the listener is added only after the tabs, so
        // adding them sends it no selection event.
        populateGuideInfo(sizeGuide);

        // ============= Tab Changed Listener ==================
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their displayed text, compared without case; any tab
                // whose text differs from the search-size string takes the guide branch.
                if (tab.getText().toString().equalsIgnoreCase(getString(R.string.title_tab_other_serch_size))) {
                    measureLayout.setVisibility(View.GONE);
                    mySizeLayout.setVisibility(View.VISIBLE);
                    fillTables(sizeGuide);
                } else {
                    measureLayout.setVisibility(View.VISIBLE);
                    mySizeLayout.setVisibility(View.GONE);
                    // contentLayout is emptied first because populateGuideInfo only appends, so
                    // returning to this tab does not list the entries twice.
                    contentLayout.removeAllViews();
                    populateGuideInfo(sizeGuide);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void populateTable(String mainTitle, String caption, List<String> titles, List<List<String>> tableData, TableLayout mTable)

    {
        // Every row and cell below shares these params, so all cells carry the same weight of 1.0.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1.0f);
        TableRow headerRow;
        headerRow = new TableRow(this);
        headerRow.setLayoutParams(layoutParams);

        // Main Title Table
        TextView textH = new TextView(this, null, 0, R.style.TablerowTextStyleTitle);
        // The first row holds only the main title, in the title style.
        textH.setLayoutParams(layoutParams);
        textH.setText(mainTitle);
        headerRow.addView(textH);
        mTable.addView(headerRow);

        // Caption Table
        headerRow = new TableRow(this);
        // The second row holds the caption in the same title style; a null caption still adds this
        // row, with empty text.
        headerRow.setLayoutParams(layoutParams);
        textH = new TextView(this, null, 0, R.style.TablerowTextStyleTitle);
        textH.setLayoutParams(layoutParams);
        textH.setText(caption);
        headerRow.addView(textH);
        mTable.addView(headerRow);

        headerRow = new TableRow(this);
        headerRow.setLayoutParams(layoutParams);

        // One header cell per entry in titles, in the plain cell style, all in a single row.
        for (String item : titles) {
            textH = new TextView(this, null, 0, R.style.TablerowTextStyle);
            textH.setText(item);
            textH.setLayoutParams(layoutParams);
            headerRow.addView(textH);
        }
        mTable.addView(headerRow);

        // Each inner list becomes one row with a cell per string, and rows need not be of equal
        // length. Example: three data rows give 1 + 1 + 1 + 3 = 6 rows in the table.
        for (List<String> row : tableData) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(layoutParams);
            for (String cell : row) {
                TextView textView = new TextView(this, null, 0, R.style.TablerowTextStyle);
                textView.setText(cell);
                textView.setLayoutParams(layoutParams);
                tableRow.addView(textView);
            }
            mTable.addView(tableRow);
        }
    }


    /**
     * Builds the same layout as populateTable without the caption row, so two data rows give 1 + 1
     * + 2 = 4 rows.
     */
    public void populateTableWithTitle(String mainTitle, List<String> titles, List<List<String>> tableData, TableLayout mTable)

    {
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1.0f);
        TableRow headerRow;
        headerRow = new TableRow(this);
        headerRow.setLayoutParams(layoutParams);

        // Main Title Table
        TextView textH = new TextView(this, null, 0, R.style.TablerowTextStyleTitle);
        textH.setLayoutParams(layoutParams);
        textH.setText(mainTitle);
        headerRow.addView(textH);
        mTable.addView(headerRow);
        // After the title row, a fresh row is started for the column titles.
        headerRow = new TableRow(this);
        headerRow.setLayoutParams(layoutParams);

        for (String item : titles) {
            textH = new TextView(this, null, 0, R.style.TablerowTextStyle);
            textH.setText(item);
            textH.setLayoutParams(layoutParams);
            headerRow.addView(textH);
        }

        mTable.addView(headerRow);

        for (List<String> row : tableData) {

            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(layoutParams);

            for (String cell : row) {
                TextView textView = new TextView(this, null, 0, R.style.TablerowTextStyle);
                textView.setText(cell);
                textView.setLayoutParams(layoutParams);
                tableRow.addView(textView);
            }
            mTable.addView(tableRow);
        }


    }

}
