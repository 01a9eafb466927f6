package util.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same spacing (a dimension resource) around every cell of a product grid.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public GridSpacingItemDecoration(Context context, @DimenRes int offsetRes) {
        this.offset = context.getResources().getDimensionPixelSize(offsetRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(offset, offset, offset, offset);
    }
}
