package net.quarerio.pif.presentation.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Window
import net.quarerio.pif.R

/** Modal progress shown while a PIF request runs. */
class LoadingDialog(private val activity: Activity?, context: Context) {
    private val dialog = Dialog(context)
    private var prepared = false

    fun loading() {
        if (activity?.isFinishing == true || dialog.isShowing) return
        if (!prepared) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.loading_pif)
            prepared = true
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
