/*
 * Shows ribbon choices as round swatches and tracks one selected position, where -1 means none.
 * Taps in getView and calls to selectByLabel change the selection, report the chosen label to the
 * RibbonListener and redraw through notifyDataSetChanged. setSelectedPosition redraws without
 * telling the listener.
 */
package util.ribbon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.checkout.bag.GiftRibbonsCatalog;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class GiftRibbonAdapter extends BaseAdapter {

    private List<GiftRibbonsCatalog> ribbons;
    private int selectedPosition = -1;
    private RibbonListener listener;
    private Context context;

    public GiftRibbonAdapter(List<GiftRibbonsCatalog> ribbons, Context context) {
        this.ribbons = ribbons;
        this.context = context;
    }

    @Override
    public GiftRibbonsCatalog getItem(int position) {
        return this.ribbons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return this.ribbons.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View convertedView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertedView = inflater.inflate(R.layout.item_circle_color, parent, false);
            // The tag holds the row view itself, so the reuse branch gets back the same view that
            // was passed in.
            convertedView.setTag(convertedView);
        } else {
            convertedView = (View) convertView.getTag();
        }
        View imageView = convertedView.findViewById(R.id.imageView_circle_color);
        // The ribbon is stored on the swatch so the click handler can read its label.
        imageView.setTag(this.ribbons.get(position));
        imageView.setSelected(this.selectedPosition == position);
        // The first entry is the "no ribbon" option
        if (position == 0) {
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.no_ribbon));
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setSize(CommonUtils.dpToPxXdpi(40), CommonUtils.dpToPxXdpi(40));
            // Color.parseColor needs the catalog value to be six or eight hex digits after the
            // added # and throws IllegalArgumentException otherwise. The selected swatch gets a 3
            // dp black ring and the others a 2 dp gray one.
            shape.setColor(Color.parseColor("#" + this.ribbons.get(position).getHexRGB()));
            shape.setStroke(CommonUtils.dpToPxXdpi(this.selectedPosition == position ? 3 : 2), this.selectedPosition == position ? Color.BLACK : ContextCompat.getColor(context, R.color.gray6));
            imageView.setBackground(shape);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the swatch that is already selected does nothing, so the listener hears
                // each selection only once.
                if (position != selectedPosition) {
                    selectedPosition = position;
                    if (listener != null) {
                        listener.onRibbonSelected(((GiftRibbonsCatalog) v.getTag()).getLabel().equals(context.getString(R.string.no_ribbons))?context.getString(R.string.no_ribbons):((GiftRibbonsCatalog) v.getTag()).getLabel());
                    }
                    notifyDataSetChanged();
                }
            }
        });

        return convertedView;
    }

    /**
     * Selects the first ribbon whose label equals the value exactly and reports that value to the
     * listener; a value with no match changes nothing.
     */
    public void selectByLabel(String selected) {
        for (int i = 0; ribbons.size() > i; i++) {
            if (selected.equals(ribbons.get(i).getLabel())) {
                setSelectedPosition(i);
                if (listener != null) {
                    listener.onRibbonSelected(selected);
                }
                return;
            }
        }
    }

    public void setListener(RibbonListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface RibbonListener {
        void onRibbonSelected(String value);
    }
}
