/*
 * Lets the user choose departments and a price order for a gift table, then returns that choice to
 * the caller. onCreate reads the chosen departments, all departments and two sort flags from the
 * Intent and gives them to a GiftTableDepartmentsFragment presenter, which fills the RecyclerView.
 * Apply keeps, in their original order, the departments whose names match the presenter's
 * selection. It sorts each kept department's SKUs by price if a sort flag is on and returns
 * everything as RESULT_OK. Close returns RESULT_CANCELED. The extras keys match the ones
 * GiftTableDetailFragment sends and reads.
 */
package mx.com.mitedor.shoppingapp.gifttable.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GrDepartment;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrSku;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

import util.gifttable.GiftTableDepartmentsFragment;
import util.base2.BaseActivity2;

public class GiftTableFiltersActivity extends BaseActivity2 {
    private List<GrDepartment> selectedFilters = null;
    private List<GrDepartment> allDepartments = null;
    private GiftTableDepartmentsFragment presenter;

    View.OnClickListener closeListener = this::cancelFilters;

    View.OnClickListener applyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            List<GrDepartment> selected = presenter.getDepartments();
            List<GrDepartment> pickedDepartments = new ArrayList<>();
            GrDepartment sourceDep;
            // The outer loop runs over allDepartments so that the result follows their order; for
            // example, all = [A, B, C] and selected = [C, A] gives [A, C]. The object added is the
            // presenter's selected department, matched by name.
            for(int i = 0; i < allDepartments.size(); i++) {
                sourceDep = allDepartments.get(i);
                for(int j = 0; j < selected.size(); j++) {
                    GrDepartment department = selected.get(j);
                    if(department.getDepartmentName().equals(sourceDep.getDepartmentName())) {
                        // If both flags are set, the lowest-price branch wins and the
                        // highest-price one is skipped.
                        if (presenter.isSortByLowestPrice()) {
                            // Ascending by price
                            List<GrSku> grSkus = department.getGrSkus();
                            // Prices are strings parsed to float on every comparison; "99" against
                            // "120.5" returns -1, so the 99 SKU comes first.
                            Collections.sort(grSkus, (m1, m2) -> {
                                if (Float.parseFloat(m1.getPrice()) > Float.parseFloat(m2.getPrice())) {
                                    return 1;
                                } else if (Float.parseFloat(m1.getPrice()) < Float.parseFloat(m2.getPrice())) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            });

                            // The sort reorders the list getGrSkus returned, and that same list is
                            // then stored back on the department.
                            department.setGrSkus(grSkus);

                        } else if (presenter.isSortByHighestPrice()) {
                            // Descending by price
                            List<GrSku> grSkus = department.getGrSkus();
                            // Same comparison with the signs flipped, so the highest price comes
                            // first.
                            Collections.sort(grSkus, (m1, m2) -> {
                                if (Float.parseFloat(m1.getPrice()) < Float.parseFloat(m2.getPrice())) {
                                    return 1;
                                } else if(Float.parseFloat(m1.getPrice()) > Float.parseFloat(m2.getPrice())) {
                                    return -1;
                                } else {
                                    return 0;
                                }
                            });

                            department.setGrSkus(grSkus);
                        }
                        pickedDepartments.add(department);
                        // Stops at the first name match, so each entry of allDepartments adds at
                        // most one department.
                        break;
                    }
                }
            }

            bundle.putParcelableArrayList("GiftTableFilters", (ArrayList<? extends Parcelable>) pickedDepartments);
            bundle.putBoolean("GiftTableMayor", presenter.isSortByHighestPrice());
            bundle.putBoolean("GiftTableMinus", presenter.isSortByLowestPrice());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The result is set before finish so that the caller's ActivityResultLauncher receives
            // the picked departments and flags.
            setResult(RESULT_OK, intent);
            // finish and the closing transition are called on the activity that AppSession returns
            // from getRemoteConfig.
            AppSession.getInstance().getRemoteConfig().finish();
            AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_out);
        }
    };

    private void cancelFilters(View v) {
        setResult(RESULT_CANCELED, null);
        AppSession.getInstance().getRemoteConfig().finish();
        AppSession.getInstance().getRemoteConfig().overridePendingTransition(R.anim.hold, R.anim.pop_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags stay false when the Intent has no extras.
        Boolean sortByLowestPrice = false;
        Boolean sortByHighestPrice = false;

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            selectedFilters = bundle.getParcelableArrayList("GiftTableFilters");
            allDepartments = bundle.getParcelableArrayList("GiftTableAll");
            sortByLowestPrice = bundle.getBoolean("GiftTableMinus");
            sortByHighestPrice = bundle.getBoolean("GiftTableMayor");
        }

        setContentView(R.layout.activity_gift_table_filters);
        LinearLayout btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(closeListener);
        Button btnApply = findViewById(R.id.btnAcept);
        btnApply.setOnClickListener(applyListener);

        RecyclerView recyclerView = findViewById(R.id.tableFilters);

        // The presenter receives both lists and this activity, and it holds the selection and sort
        // flags that the apply listener reads back later.
        presenter = new GiftTableDepartmentsFragment(selectedFilters, allDepartments, this);
        presenter.setSortByHighestPrice(sortByHighestPrice);
        presenter.setSortByLowestPrice(sortByLowestPrice);
        presenter.setRecyclerView(recyclerView);
        presenter.setupList();
    }

    @Override
    public void bagAnimationUpdate() {

    }
}
