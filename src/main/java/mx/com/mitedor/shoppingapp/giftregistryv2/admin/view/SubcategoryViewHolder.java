/*
 * View holder for a subcategory row: it looks up the name TextView once at construction, and
 * setSubcategoryName writes text into that view.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.view.View;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.holder2.SimpleViewHolder;

public class SubcategoryViewHolder extends SimpleViewHolder {

  private TextView subcategoryView;

  public SubcategoryViewHolder(View view) {
    super(view);
    subcategoryView = view.findViewById(R.id.subcategoryName);
  }

  public void setSubcategoryName(String name) {
    subcategoryView.setText(name);
  }

}
