/*
 * Builds the welcome pop-up from the dialog_welcome layout, with the client's name in its title.
 * The close icon and the start-shopping button both close it. The dialog is returned without being
 * shown, so the caller must call show().
 */
package mx.com.mitedor.shoppingapp.auth0

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import mx.com.mitedor.shoppingapp.R
import mx.com.mitedor.shoppingapp.common.AppSession

class WelcomeDialog {
    companion object {
        fun showWelcomeDialog(activity: Activity, clientName: String): AlertDialog{
            val builder = AlertDialog.Builder(activity)
            val viewInflated = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_welcome, null, false)
            builder.setView(viewInflated)
            // Back presses and outside taps do not close the dialog, so only the close icon and
            // the button can close it.
            builder.setCancelable(false)
            val imageCloseIcon = viewInflated.findViewById<AppCompatImageView>(R.id.imageview_close_icon)
            val buttonStartShopping = viewInflated.findViewById<AppCompatButton>(R.id.button_start_shopping)
            val titulo = viewInflated.findViewById<AppCompatTextView>(R.id.textview_welcome_title)
            // clientName fills the format placeholder in the welcome_title string resource.
            titulo.text = String.format(activity.getString(R.string.welcome_title), clientName)
            val dialog = builder.create()
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window lets the inflated layout's own background show instead of the
            // default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            imageCloseIcon.setOnClickListener { dismissOnClose(dialog, it) }
            buttonStartShopping.setOnClickListener { dismissOnStart(dialog, it) }
            return dialog
        }

        /**
         * Both click handlers only dismiss the dialog and do not read the clicked view.
         */
        private fun dismissOnClose(dialog: AlertDialog, view: View){
            dialog.dismiss()
        }

        private fun dismissOnStart(dialog: AlertDialog, view: View){
            dialog.dismiss()
        }
    }
}
