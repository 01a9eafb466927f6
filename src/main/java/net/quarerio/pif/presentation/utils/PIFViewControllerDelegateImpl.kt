package net.quarerio.pif.presentation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import net.quarerio.pif.PIFActivity

/** Entry of the PIF module: the host app sets it up with init and listener, then calls start. */
class PIFViewControllerDelegateImpl {
    companion object {
        var pifViewControllerDelegate: PIFViewControllerDelegate? = null
        var packageName: String = ""
        private var sessionId: String = ""
        private var endPoints: EndPoints = EndPoints()

        fun init(sessionId: String, endPoints: EndPoints, packageName: String) {
            this.sessionId = sessionId
            this.endPoints = endPoints
            this.packageName = packageName
        }

        fun listener(delegate: PIFViewControllerDelegate?) {
            pifViewControllerDelegate = delegate
        }

        /** Opens PIFActivity with the environment and the encrypted card given to init. */
        fun start(context: Context) {
            val intent = Intent(context, PIFActivity::class.java)
            intent.putExtra("env", endPoints)
            intent.putExtra("tarjetaEncriptada", sessionId)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
