/*
 * Builds a form row for one product dimension: a radio group with one button per value, or, for
 * dimension type 2, a seek bar with a label under each step. The constructor inflates the matching
 * layout into this view and then runs the setup for that layout, which finds the child views the
 * rest of the class reads. For the radio form, getSelectedOption reads back the ID of the checked
 * value from the tag of the checked button.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.DimensionValue;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductDimension;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class DimensionSelectorView extends LinearLayout {

    TextView titleView;
    LinearLayout optionsContainer;
    RadioGroup optionsGroup;
    SeekBar seekBar;
    LinearLayout tagsContainer;
    Context context;
    ProductDimension dimension;


    public DimensionSelectorView(Context context,ProductDimension dimension) {
        super(context);
        this.context = context;
        this.dimension = dimension;
        // type 2 is shown as a range
        if (dimension.getType()!= 2){
            inflate(context, R.layout.item_dimensions_write,this);
            setupOptionView();
        }else
        {
            inflate(context, R.layout.item_dimensions_range_write,this);
            setupRangeView();
        }

    }

    private void addValueLabels(){
        // Each label gets weight 1 except the last, which gets 0, so the spare width is shared
        // among the earlier labels and the last one keeps its natural width; with three values the
        // weights are 1, 1, 0.
        for (int i=0; i<dimension.getValues().size();i++){
            TextView textView = new TextView(context);
            textView.setText(dimension.getValues().get(i).getLabel());
            textView.setGravity(Gravity.LEFT);
            tagsContainer.addView(textView);
            textView.setLayoutParams(weightedLayoutParams(i==dimension.getValues().size()-1?0:1));
        }
    }

     private void setupRangeView(){

         titleView = (TextView) findViewById(R.id.txtDimensionTitle_Write);
         seekBar = (SeekBar) findViewById(R.id.seekBar);
         tagsContainer = (LinearLayout) findViewById(R.id.lnSeekTags);

         // The title is built from an asterisk and the dimension label, with the red color
         // resource passed for both parts.
         CharSequence cadenaTitle = CommonUtils.twoColorText("*",dimension.getLabel(), getResources().getColor(R.color.red),getResources().getColor(R.color.red));
         titleView.setText(cadenaTitle);
         seekBar.setMax(0);
         // The seek bar runs from 0 to one less than the value count, so each step is an index
         // into getValues(); with four values the progress can be 0 to 3.
         seekBar.setMax(dimension.getValues().size()-1);
         seekBar.setProgress(0);

         try {
             addValueLabels();
             optionsContainer.addView(tagsContainer);
         } catch (Exception e) {

             e.printStackTrace();
         }
    }
    private void setupOptionView(){
        titleView  = (TextView) findViewById(R.id.txtDimensionTitle_Write);
        optionsContainer = (LinearLayout) findViewById(R.id.lnDimensionContainer_Write);
        optionsGroup = (RadioGroup) findViewById(R.id.rdgDimensionsGroup);

        CharSequence cadenaTitle = CommonUtils.twoColorText("*",dimension.getLabel(), getResources().getColor(R.color.red),getResources().getColor(R.color.red));
        titleView.setText(cadenaTitle);
        for (DimensionValue values :
                dimension.getValues()) {
            // Inflated with no parent, so the root of the cell layout is what comes back, and it
            // must be a RadioButton for the cast to hold.
            RadioButton button = (RadioButton)  inflate(getContext(),R.layout.cell_dimension_write,null);
            button.setText(values.getLabel());
            button.setTag(values.getId()); //guardo el ID
            this.optionsGroup.addView(button);

        }
    }

    LinearLayout.LayoutParams weightedLayoutParams(float weight)
    {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,weight);
    }

    public int getSelectedOption(){
        // With nothing checked the group reports -1, no child is found, indexOfChild gives -1, and
        // the method falls through to return 0.
        int checkedOptionId = this.optionsGroup.getCheckedRadioButtonId();
        View radioButton = this.optionsGroup.findViewById(checkedOptionId);
        int radioButtonId = this.optionsGroup.indexOfChild(radioButton);
        if(radioButtonId>=0)
        {
            RadioButton btn = (RadioButton) this.optionsGroup.getChildAt(radioButtonId);
            // The tag is the value ID stored when the button was built in setupOptionView, read
            // back as an Integer.
            return (Integer)btn.getTag();
        }
        return 0;
    }

}
