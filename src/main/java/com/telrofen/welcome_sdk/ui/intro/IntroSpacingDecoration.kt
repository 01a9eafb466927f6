/*
 * Gives every intro page a top offset of one full display height, and gives the last page the same
 * offset at its bottom.
 */
package com.telrofen.welcome_sdk.ui.intro

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class IntroSpacingDecoration(private val activity: IntroActivity, private val pages: Array<String>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = IntroActivity.displayHeightPixels(activity)
        // Only the last adapter position, pages.size - 1, gets bottom space; with three pages that
        // is position 2.
        if (parent.getChildAdapterPosition(view) == pages.size - 1) {
            outRect.bottom = IntroActivity.displayHeightPixels(activity)
        }
    }
}
