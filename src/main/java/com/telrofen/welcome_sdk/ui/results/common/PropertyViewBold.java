/*
 * A bold LinearLayout row with a name and a value, inflated from its own layout when it is built.
 * The two-argument constructor delegates to the three-argument one, which inflates the layout into
 * this view, binds the fields with ButterKnife and reads an optional name resource from the XML
 * attributes. setValue takes bare text or a text-and-ResultsStatus pair, and bindValue colours the
 * text only when a status is known.
 */
package com.telrofen.welcome_sdk.ui.results.common;
import com.telrofen.welcome_sdk.ViewIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ResourceIds2;
import com.telrofen.welcome_sdk.data.remote.beans.ResultsStatus;

public class PropertyViewBold extends LinearLayout {

    @BindView(ViewIds.tvName)
    TextView tvName;
    @BindView(ViewIds.tvValue)
    TextView tvValue;

    private ResultsStatus status;
    private String value;

    public PropertyViewBold(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropertyViewBold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must happen before the attributes are read, since tvName exists only after
        // inflate and ButterKnife.bind.
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        inflate(getContext(), LayoutIds.propertyViewBold, this);
        ButterKnife.bind(this);

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds2.propertyViewBoldAttrs, 0, 0);
            // 0 is the default when the attribute is absent, and in that case the layout's own
            // name text is kept.
            int name = typedArray.getResourceId(ResourceIds2.propertyViewBoldName, 0);
            if (name != 0) {
                tvName.setText(name);
            }
            // Returns the TypedArray to the framework; it must not be read after this.
            typedArray.recycle();
        }
    }

    public void setValue(String value) {
        // A null string is ignored. Any earlier status keeps colouring the new text.
        if (value != null) {
            this.value = value;
            bindValue();
        }
    }

    public void setValue(Pair<String, ResultsStatus> result) {
        if (result == null) {
            return;
        }
        value = result.first;
        status = result.second;
        bindValue();
    }

    private void bindValue() {
        // status stays null until a pair is set, so plain text keeps the layout's colour.
        if (status != null) {
            tvValue.setTextColor(ContextCompat.getColor(getContext(), status.getColorResId()));
        }
        tvValue.setText(value);
    }
}
