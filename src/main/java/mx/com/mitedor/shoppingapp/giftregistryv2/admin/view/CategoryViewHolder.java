/*
 * Holds one category header row in a list: it shows the group's title and switches between a
 * collapsed and an expanded look by rotating an arrow, changing the row background and toggling
 * bold text. bind() applies the collapsed look and unbind() the expanded one, so which look a row
 * shows depends on when the caller invokes those two hooks.
 */
package mx.com.mitedor.shoppingapp.giftregistryv2.admin.view;

import android.graphics.Typeface;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import mx.com.mitedor.shoppingapp.R;

import util.group.FilterRow;
import util.holder2.ClickableViewHolder;
import util.giftregistry4.ProductGroup;

public class CategoryViewHolder extends ClickableViewHolder {
    private TextView categoryNameText;
    private ImageView categoryArrow;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        categoryNameText = itemView.findViewById(R.id.categoryName);
        categoryArrow = itemView.findViewById(R.id.categoryArrow);
    }

    private void collapse() {
        // Turns the arrow from 180 to 360 degrees around its own centre over 300 ms; setFillAfter
        // keeps the final angle once the animation ends.
        RotateAnimation animation = new RotateAnimation(180f,360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        categoryArrow.setAnimation(animation);
        itemView.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.gray_border_less_up));
        categoryNameText.setTypeface(categoryNameText.getTypeface(), Typeface.NORMAL);
    }

    private void expand() {
        // The reverse turn, from 360 back to 180 degrees, with the same centre pivot and 300 ms
        // duration as collapse.
        RotateAnimation animation = new RotateAnimation(360f,180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);

        categoryArrow.setAnimation(animation);
        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.gray4));
        categoryNameText.setTypeface(categoryNameText.getTypeface(), Typeface.BOLD);
    }

    @Override
    public void bind() {
        collapse();
    }

    @Override
    public void unbind() {
        expand();
    }

    /**
     * Only a ProductGroup sets the title; any other FilterRow leaves the text the holder already
     * showed.
     */
    public void bindCategory(FilterRow category) {
        if (category instanceof ProductGroup) {
            categoryNameText.setText(category.getTitle());
        }
    }

}
