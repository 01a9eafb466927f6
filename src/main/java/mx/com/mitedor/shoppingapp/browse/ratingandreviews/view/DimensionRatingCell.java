/*
 * Renders one row of a rating breakdown: a dimension's label, its vote count, and a bar whose
 * pixel width is that count's share of totalCount scaled to maxWidth.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DimensionValue;
import mx.com.mitedor.shoppingapp.R;

public class DimensionRatingCell extends LinearLayout {
    DimensionValue dimension;
    int totalCount;
    LinearLayout ratingParent;
    TextView txtValueDimension,txtValueRate;
    LinearLayout lnRatingValue;
    int maxWidth;

    /**
     * Fields are assigned before bindViews runs because it reads all three; the layout is inflated
     * into this view itself.
     */
    public DimensionRatingCell(Context context, DimensionValue dimension, int totalCount, int maxWidth) {
        super(context);
        this.dimension = dimension;
        this.totalCount = totalCount;
        this.maxWidth = maxWidth;
        LinearLayout.inflate(context, R.layout.cell_dimension, this);
        bindViews();
    }

    private void bindViews() {
        txtValueDimension = findViewById(R.id.txtValueDimension);
        txtValueRate = findViewById(R.id.txtValueRate);
        lnRatingValue = findViewById(R.id.lnRatingValue);
        ratingParent = findViewById(R.id.lnParentRate);
        txtValueDimension.setText(dimension.getLabel());
        txtValueRate.setText(String.valueOf(dimension.getCount()));
        // Integer math truncates twice: a count of 3 out of 12 with maxWidth 400 gives 25, then
        // 100 pixels; a count of 1 out of 3 gives 33, then 132. totalCount must be nonzero or the
        // division throws.
        int percentage = ((dimension.getCount() * 100) / totalCount) * maxWidth / 100;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(percentage, ViewGroup.LayoutParams.MATCH_PARENT);
        lnRatingValue.setLayoutParams(lp);
    }
}
