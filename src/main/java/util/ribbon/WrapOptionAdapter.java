/*
 * Shows text options as radio buttons and tracks one selected position, where -1 means none. A
 * single click listener serves every row and reads the row's position from the button's tag.
 * getView sets that tag on every bind because rows are recycled.
 */
package util.ribbon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;

public class WrapOptionAdapter extends BaseAdapter {

    private List<String> options;
    private int selectedPosition = -1;
    private WrapListener listener;
    /**
     * Reports the tapped option to the listener on every tap, even when it is already the current
     * choice, and redraws only when the selection moves.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (listener != null) {
                listener.onWrapSelected(options.get(position));
            }
            if (position != selectedPosition) {
                selectedPosition = position;
                notifyDataSetChanged();
            }
        }
    };

    public WrapOptionAdapter(List<String> options) {
        this.options = options;
    }

    @Override
    public String getItem(int position) {
        return this.options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return this.options.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View convertedView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertedView = inflater.inflate(R.layout.item_wrap, parent, false);
            // The tag holds the row view itself, so the reuse branch gets back the same
            // convertView it was given.
            convertedView.setTag(convertedView);
        } else {
            convertedView = (View) convertView.getTag();
        }
        RadioButton radioButton = (AppCompatRadioButton) convertedView.findViewById(R.id.item_wrap_radio);

        radioButton.setText(options.get(position));
        radioButton.setTag(position);
        radioButton.setChecked(position == selectedPosition);
        radioButton.setOnClickListener(clickListener);

        return convertedView;
    }

    /**
     * Selects the first option equal to the value without calling the listener; a null or
     * unmatched value leaves the selection as it was.
     */
    public void selectByValue(String selectedOption) {
        if (selectedOption != null) {
            for (int i = 0; options.size() > i; i++) {
                if (selectedOption.equals(options.get(i))) {
                    setSelectedPosition(i);
                    return;
                }
            }
        }
    }

    public void setListener(WrapListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface WrapListener {
        void onWrapSelected(String value);
    }
}
