/*
 * Sets a TextView's text color from a color resource id, which ContextCompat resolves against the
 * view's own context.
 */
package util.view

import android.widget.TextView
import androidx.core.content.ContextCompat

object TextColorHelper {

    fun setTextColorFromResource(textView: TextView, colorResId: Int) {
        val context = textView.context
        val color = ContextCompat.getColor(context, colorResId)
        textView.setTextColor(color)
    }
}
