/*
 * Shows the app-update dialog, whose texts and close icon depend on UpdateManager. When
 * shouldShowClose is true, the close icon is visible and the screen1 texts are used. Otherwise the
 * icon is hidden and the screen2 texts are used. Tapping update notifies the listener, and the
 * dialog dismisses itself only when the close icon is hidden.
 */
package mx.com.mitedor.shoppingapp.update

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import mx.com.mitedor.shoppingapp.R

class UpdateDialog(
    context: Context,
    private val listener: UpdateListener
) : Dialog(context) {

    /**
     * Receives update-button taps, while the dialog decides on its own whether to dismiss.
     */
    interface UpdateListener {
        fun onUpdate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update)

        val btnClose = this.findViewById<ImageView>(R.id.btnClose)
        btnClose.visibility = if (UpdateManager.instance.shouldShowClose()) View.VISIBLE else View.GONE

        val title: TextView = this.findViewById(R.id.title)
        // Each of these lines parses the remote JSON again, and if parsing fails, fetchUpdateRoot
        // returns null and the view gets null text.
        title.text = if(UpdateManager.instance.shouldShowClose())UpdateManager.instance.fetchUpdateRoot()?.screen1?.title else UpdateManager.instance.fetchUpdateRoot()?.screen2?.title
        val text1: TextView = this.findViewById(R.id.text1)
        text1.text = if(UpdateManager.instance.shouldShowClose())UpdateManager.instance.fetchUpdateRoot()?.screen1?.text1 else UpdateManager.instance.fetchUpdateRoot()?.screen2?.text1
        val text2: TextView = this.findViewById(R.id.text2)
        text2.text = if(UpdateManager.instance.shouldShowClose())UpdateManager.instance.fetchUpdateRoot()?.screen1?.text2 else UpdateManager.instance.fetchUpdateRoot()?.screen2?.text2
        val btnUpdate: Button = this.findViewById(R.id.btnUpdate)
        btnUpdate.text = if(UpdateManager.instance.shouldShowClose())UpdateManager.instance.fetchUpdateRoot()?.screen1?.buttonTitle else UpdateManager.instance.fetchUpdateRoot()?.screen2?.buttonTitle

        btnClose.setOnClickListener { this.dismiss() }
        btnUpdate.setOnClickListener {
            listener.onUpdate()
            if(!UpdateManager.instance.shouldShowClose())this.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The width is fixed at 375dp converted to pixels, for example 750 px at density 2.0,
        // while the height wraps the content.
        window?.setLayout(
            context.dpToPx(375f).toInt(),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Converts dp to pixels using the display density of this Context.
     */
    fun Context.dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        )
    }
}
