/*
 * Hosts the PIF flow. After injection and the layout, init reads the environment and card extras
 * from the launching intent, applies the base URL, stores the card and hands over any registered
 * delegate. It then builds the navigation graph with the planes screen as the start destination
 * and the card as its argument. onCreate catches any exception from init, so the activity stays
 * open but the steps after the failing one are skipped.
 */
package net.quarerio.pif

import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import net.quarerio.pif.presentation.ui.base.BaseActivity
import net.quarerio.pif.presentation.utils.EndPoints
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegateImpl
import net.quarerio.pif.presentation.utils.Preferences
import net.quarerio.pif.presentation.utils.Utils
import util.ut.Logger2

class PIFActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent?.inject(this)
        setContentView(R.layout.activity_pif)
        try {
            init()
        } catch (e: Exception) {
            Logger2.c("" + e.message)
        }
    }

    override fun init() {
        // If the "env" extra is missing or is not an EndPoints, this cast throws and the rest of
        // init is skipped.
        val ambiente: EndPoints = intent.getSerializableExtra("env") as EndPoints
        Utils.setBaseUrl(ambiente.url)
        val tarjetaEncriptada: String = intent.getSerializableExtra("tarjetaEncriptada").toString()
        Preferences.saveData(this, tarjetaEncriptada, "card")

        PIFViewControllerDelegateImpl.pifViewControllerDelegate?.let { initDelegate(it) }

        window.setFormat(1)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        val navInflater = navHostFragment?.navController?.navInflater
        val navController = navHostFragment?.navController
        var navGraph: NavGraph? = null
        if (navInflater != null) {
            navGraph = navInflater.inflate(R.navigation.nav_graph)
        }
        // Inflating the graph here lets the start destination be changed and the card passed to it
        // as start arguments through setGraph. Without a nav host fragment, no graph is set.
        navGraph?.setStartDestination(R.id.pif_planes_Fragment)
        val args = Bundle()
        args.putString("tarjetaEncriptada", tarjetaEncriptada)
        if (navGraph != null) {
            if (navController != null) {
                navController.setGraph(navGraph, args)
            }
        }
    }

}
