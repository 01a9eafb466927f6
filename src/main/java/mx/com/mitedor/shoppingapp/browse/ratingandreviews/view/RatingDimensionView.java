/*
 * Builds one rating dimension row for reviews: a title plus either a min-to-max range with an
 * average marker or one DimensionRatingCell per value. The constructor stores the dimension, style
 * and width first, then inflates a layout and binds it, because both bind methods read those
 * fields.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DimensionValue;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDimension;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppConstants;
import mx.com.mitedor.shoppingapp.common.AppSession;

public class RatingDimensionView extends LinearLayout {

    TextView titleView;
    LinearLayout dimensionContainer;
    ProductDimension dimension;
    int styleType;
    int totalWidth;

    public RatingDimensionView(Context context, ProductDimension dimension, int styleType, int totalWidth, int stepCount) {
        super(context);

        this.dimension = dimension;
        this.styleType = styleType;
        this.totalWidth = totalWidth;

        // The range layout is used only when stepCount equals AppConstants.stepCount; any other
        // count gets the per-value cell layout.
        if (stepCount != AppConstants.stepCount) {
            LinearLayout.inflate(context, R.layout.item_dimensions, this);
            this.bindDimension();
        }else {
            LinearLayout.inflate(context, R.layout.item_dimensions_range, this);
            bindRange();
        }
    }

    private void bindRange(){
        titleView = (TextView) this.findViewById(R.id.txtDimensionTitle);
        dimensionContainer = (LinearLayout) this.findViewById(R.id.lnDimensionContainer);
        TextView min = (TextView) this.findViewById(R.id.lblMin);
        TextView max = (TextView) this.findViewById(R.id.lblMax);

        titleView.setText(dimension.getLabel());
        // When the values list is empty, get(0) throws and the exception is caught and printed, so
        // the title still shows and the min and max labels keep their layout text.
        try {
            min.setText("" + dimension.getValues().get(0).getLabel());
            max.setText("" + dimension.getValues().get(dimension.getValues().size() - 1).getLabel());
        }catch (Exception e){
            e.printStackTrace();
        }
        LinearLayout lnRatingValueContainer = (LinearLayout) this.findViewById(R.id.lnRatingValue);
        LinearLayout lnParentRange = (LinearLayout) this.findViewById(R.id.lnParentRange);
        // place the average marker proportionally along the range width
        int percent = (int) (dimension.getAverage() * 100/(dimension.getValues().size()-1));
        int pixels = percent * totalWidth/100;
        FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(30,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The marker is 30 px wide and its left margin is pixels-30, so its right edge lands on
        // the computed position. In the 300 px example the margin is 270, and at 0 percent the
        // margin becomes -30.
        lParam.setMargins(pixels-30,0 ,0 ,0);
        lnRatingValueContainer.setLayoutParams(lParam);
    }

    private void bindDimension() {
        titleView = (TextView) this.findViewById(R.id.txtDimensionTitle);
        dimensionContainer = (LinearLayout) this.findViewById(R.id.lnDimensionContainer);

        titleView.setText(dimension.getLabel());

        // Cells are added in list order and are built with the application context from
        // AppSession, not this view's context.
        for (DimensionValue value : dimension.getValues()) {
            DimensionRatingCell cell =  new DimensionRatingCell(AppSession.getInstance().getAppContext(), value, styleType, totalWidth);
            dimensionContainer.addView(cell);
        }
    }
}
