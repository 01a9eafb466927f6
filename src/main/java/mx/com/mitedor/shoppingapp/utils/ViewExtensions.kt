/*
 * Shorthands that take a view out of the layout or make it visible.
 */
package mx.com.mitedor.shoppingapp.utils

import android.view.View

fun View.hide() {
    this.visibility = View.GONE
}

fun View.show() {
    this.visibility = View.VISIBLE
}
