/*
 * Draws a row of circular indicator dots in a RecyclerView, one per entry in the given list. The
 * first dot gets one color resource and every later dot gets a gray resource, so the highlight is
 * always at position 0.
 */
package util.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.optiongid.view.CircleView;

public class CircleIndicatorAdapter extends RecyclerView.Adapter<CircleIndicatorAdapter.IndicatorHolder>
{
    private List<Integer> colors;
    protected Context context;

    public CircleIndicatorAdapter(Context context,List<Integer> colors)
    {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public void onBindViewHolder(@NonNull IndicatorHolder holder, int position) {
        // Position 0 is the highlighted dot. The color resource is read as a string and passed to
        // Color.parseColor, which throws IllegalArgumentException if that text is not a color it
        // recognizes.
        if(position==0)
            holder.circle.setCircleColor(Color.parseColor(context.getResources().getString(R.color.liverpool)));
        else
            holder.circle.setCircleColor(Color.parseColor(context.getResources().getString(R.color.gray4)));
    }

    @NonNull
    @Override
    public IndicatorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.customindicatoradapter, parent, false);
        return new IndicatorHolder(root);
    }

    @Override
    public int getItemCount() {
        // The dot count follows the list length, so a null list throws here.
        return colors.size();
    }


    public static class IndicatorHolder extends RecyclerView.ViewHolder
    {
        private CircleView circle;
        public IndicatorHolder(@NonNull View itemView)
        {
            super(itemView);
            // The dot view is looked up once per holder and reused on every later bind.
            circle = itemView.findViewById(R.id.indicator_colors);
        }
    }
}
