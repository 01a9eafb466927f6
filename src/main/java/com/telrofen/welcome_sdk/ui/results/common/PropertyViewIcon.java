package com.telrofen.welcome_sdk.ui.results.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrofen.welcome_sdk.LayoutIds;

import butterknife.ButterKnife;

/** A numbered results row with a status icon. */
public class PropertyViewIcon extends LinearLayout {
    public TextView tvIndex;
    public TextView tvName;
    public ImageView ivStatus;

    public PropertyViewIcon(Context context) {
        this(context, null);
    }

    public PropertyViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, LayoutIds.propertyViewIcon, this);
        ButterKnife.bind(this);
    }
}
