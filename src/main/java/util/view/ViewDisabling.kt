package util.view

import android.view.View

/** Disables the view for a moment (against double taps); see [ViewDisabler]. */
fun View.disableBriefly() = ViewDisabler.disableBriefly(this)

fun disableView(view: View) = ViewDisabler.disableTemporarily(view)
