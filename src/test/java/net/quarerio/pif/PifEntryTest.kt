package net.quarerio.pif

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import net.quarerio.pif.domain.entities.beneficiario.ListBeneficiario
import net.quarerio.pif.domain.entities.infotartjeta.InfoTarjeta
import net.quarerio.pif.domain.entities.programaelegible.ProgramaElegible
import net.quarerio.pif.presentation.ui.programaElegible.view.ProgramaElegibleFragment
import net.quarerio.pif.presentation.utils.Constants
import net.quarerio.pif.presentation.utils.EndPoints
import net.quarerio.pif.presentation.utils.PIFViewControllerDelegateImpl
import net.quarerio.pif.presentation.utils.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PifEntryTest {

    @Test
    fun startOpensThePlanScreenForTheHostsCardAndServer() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val env = EndPoints()
        env.setCustomUrl("http://127.0.0.1:8089/pif/")
        PIFViewControllerDelegateImpl.init("tarjeta-cifrada", env, host.packageName)

        PIFViewControllerDelegateImpl.start(host)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PIFActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(PIFActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is ProgramaElegibleFragment)
        assertEquals("http://127.0.0.1:8089/pif/", Constants.BASE_URL_ENV)
        assertEquals("tarjeta-cifrada", Preferences.loadData(activity, "card"))
    }

    /** After hiring, the usage guide opens the document link as the server gave it, escapes included. */
    @Test
    fun theUsageGuideOpensItsLinkUnchanged() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val env = EndPoints()
        env.setCustomUrl("http://127.0.0.1:8089/pif/")
        PIFViewControllerDelegateImpl.init("tarjeta-cifrada", env, host.packageName)
        PIFViewControllerDelegateImpl.start(host)
        val activity = Robolectric.buildActivity(PIFActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val guia = "https://seguros.example/docs/Gu%C3%ADa%20de%20uso.pdf"
        val args = Bundle()
        args.putParcelable("listBeneficiario", ListBeneficiario(arrayListOf(), "P-1", guia, "https://seguros.example/docs/hoja.pdf"))
        args.putParcelable("plan", ProgramaElegible("PIF", "$149", "", "", "", "", "", "", "", "", "", "", "PIF", "SIS_PIF"))
        args.putParcelable("infotarjeta", InfoTarjeta())
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.navigate(R.id.pif_contratacion_Fragment, args)
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.btnGuiaUso).performClick()

        assertEquals(guia, shadowOf(activity).nextStartedActivity.data.toString())
    }
}
