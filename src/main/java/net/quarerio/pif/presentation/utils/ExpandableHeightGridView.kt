package net.quarerio.pif.presentation.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/** A grid that, when expanded, measures to the height of all its cells instead of scrolling. */
class ExpandableHeightGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GridView(context, attrs) {

    var isExpanded: Boolean = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isExpanded) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
            layoutParams?.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
