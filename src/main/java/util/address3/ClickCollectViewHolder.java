/*
 * Binds the click-and-collect row, made of a state selector and a gift-registry event selector
 * with a tooltip. Selection is handled by StoreAdapter.StoreListener: the holder shows the fields,
 * fills their text and forwards taps. setEventError marks or clears the event field's error.
 */
package util.address3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import mx.com.mitedor.shoppingapp.R;

import util.delivery4.StoreAdapter;

public class ClickCollectViewHolder extends RecyclerView.ViewHolder {

    private TextInputLayout stateSelector;
    private TextInputLayout eventSelector;
    private TextView tooltipGiftText;
    private ImageView tooltipGiftImage;
    private Context context;

    public ClickCollectViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
        context = itemView.getContext();
    }

    private void bindViews(@NonNull View view) {
        stateSelector = view.findViewById(R.id.text_state_selector_click_collect);
        eventSelector = view.findViewById(R.id.text_event_selector_click_collect);
        tooltipGiftText = view.findViewById(R.id.text_tooltip_gift_selector_click_collect);
        tooltipGiftImage = view.findViewById(R.id.image_tooltip_gift_selector_click_collect);
    }

    /**
     * Clearing turns error mode off and empties the message.
     */
    public void setEventError(boolean setError) {
        if (setError) {
            eventSelector.setErrorEnabled(true);
            eventSelector.setError(context.getString(R.string.select_an_event));
        } else {
            eventSelector.setErrorEnabled(false);
            eventSelector.setError("");
        }
    }

    /**
     * The event selector and tooltip are always made visible. Existing text is kept when eventText
     * is null or empty, and taps are only forwarded to the listener.
     */
    public void bindEvent(String eventText, int selectedIndex, final StoreAdapter.StoreListener listener) {
        eventSelector.setVisibility(View.VISIBLE);
        tooltipGiftImage.setVisibility(View.VISIBLE);
        tooltipGiftText.setVisibility(View.VISIBLE);

        if (eventSelector != null && eventSelector.getEditText() != null) {
            if (eventText != null && !eventText.isEmpty()) {
                eventSelector.getEditText().setText(eventText);
            }
            eventSelector.getEditText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEventClick();
                }
            });
        }

        tooltipGiftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTooltipClick(v);
            }
        });
    }

    /**
     * Returns early when the selector has no edit text, leaving its visibility unchanged. A
     * non-null hint is written as the field's text, not as a hint. Otherwise, for example, a store
     * search by number with 3 states gets the select-other-state hint, while 1 state or a search
     * not by number gets the step-1 hint.
     */
    public void bindState(boolean isStoreByNumber, int stateListSize, String hint, final StoreAdapter.StoreListener listener) {
        if (stateSelector.getEditText() == null) {
            return;
        }

        if (hint != null) {
            stateSelector.getEditText().setText(hint);
        } else if (isStoreByNumber && stateListSize > 1){
            stateSelector.setHint(context.getString(R.string.delivery_click_collect_select_other_state));
        } else {
            stateSelector.setHint(context.getString(R.string.step_1_select_state));
        }

        stateSelector.setVisibility(View.VISIBLE);

        stateSelector.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onStateClick();
            }
        });
    }

}
